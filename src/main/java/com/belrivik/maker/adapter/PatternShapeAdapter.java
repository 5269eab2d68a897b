/*
 * Lists pattern shapes as thumbnails loaded from the assets folder under FileUtils.SHAPE_PATH. A
 * tap on a thumbnail decodes the same asset into a Drawable. That Drawable is set as the mask of
 * the MaskableFrameLayout passed to the constructor, so the chosen shape becomes the frame's mask.
 */
package com.belrivik.maker.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrivik.maker.R;
import com.belrivik.maker.objects.PatternShape;
import com.belrivik.maker.utils.FileUtils;
import com.bumptech.glide.Glide;
import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PatternShapeAdapter extends RecyclerView.Adapter<PatternShapeAdapter.MyViewHolder> {
    private Context mContext;
    private List<PatternShape> patternShapeList;
    private View activityEditor;
    private LayoutInflater mInflater;
    private ImageView ivFrame;
    private ImageView ivFrameItem;
    private MaskableFrameLayout frm_mask_animated;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView src;

        public MyViewHolder(View view) {
            super(view);
            src = view.findViewById(R.id.ivPatternShapeItem);
        }

        @Override
        public void onClick(View view) {
        }
    }


    public PatternShapeAdapter(List<PatternShape> patternShapeList, Context context, MaskableFrameLayout frm_mask_animated) {
        this.patternShapeList = patternShapeList;
        this.mContext = context;
        this.frm_mask_animated= frm_mask_animated;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pattern_shape, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listener can capture it; the listener is replaced on each bind, so a
        // recycled holder always applies the pattern it currently shows.
        final PatternShape pattern = patternShapeList.get(position);
        // Glide gets the android_asset URI string, while the click path opens the same file
        // through AssetManager with the relative path.
        String uriIcon = "file:///android_asset/"+ FileUtils.SHAPE_PATH + "/" +pattern.getSrc();
        Glide.with(mContext).load(uriIcon).into(holder.src);

        holder.src.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputStream ims = null;
                // If the asset cannot be opened or read, the IOException is printed and the
                // current mask stays as it was.
                try {
                    ims = mContext.getAssets().open(FileUtils.SHAPE_PATH+"/"+pattern.getSrc());
                    Drawable d = Drawable.createFromStream(ims, null);
                    // The stream is closed once the Drawable has been decoded from it.
                    ims.close();
                    frm_mask_animated.setMask(d);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return patternShapeList.size();
    }
}
