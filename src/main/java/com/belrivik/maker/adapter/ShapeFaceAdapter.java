/*
 * Shows a face picker whose first two cells are actions: add a face, which opens FaceShapeActivity
 * for a result with request code ADD_NEW_FACE, and delete the current face. Every later cell is a
 * face image path. Tapping a face places it as a face sticker on the content layout and stores it
 * in the static StickerUtils.CURRENT_EMOJI. The delete action reads that value to know which file
 * to remove. Deleting removes the file and its list entry, then shows the last remaining face or
 * falls back to a default asset shape.
 */
package com.belrivik.maker.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belrivik.maker.R;
import com.belrivik.maker.activities.FaceShapeActivity;
import com.belrivik.maker.utils.FileUtils;
import com.belrivik.maker.utils.StickerUtils;
import com.belrivik.maker.view.MyBubbleTextView;
import com.belrivik.maker.view.MyStickerView;
import com.bumptech.glide.Glide;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.util.ArrayList;

public class ShapeFaceAdapter extends BaseAdapter {

    private Context context;
    private int layoutResourceId;
    ArrayList<String> listStrImage;
    private ArrayList<View> mViews;
    private MyBubbleTextView mCurrentEditTextView;
    private MyStickerView mCurrentView;
    StickerUtils stickerUtils;
    RelativeLayout mContentRootView;
    private String nameImg;
    /**
     * Request code passed with startActivityForResult; the result returns to the hosting
     * activity's onActivityResult with this code.
     */
    static final int ADD_NEW_FACE = 99;

    public ShapeFaceAdapter(Context context, int layoutResourceId,
                            ArrayList<String> listStrImage, RelativeLayout mContentRootView, String nameImg) {
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.listStrImage = listStrImage;
        this.mContentRootView = mContentRootView;
        this.nameImg = nameImg;

        // Inserting at index 0 twice leaves "ItemAddFace" first and "ItemDeleteFace" second:
        // ["a.png"] becomes ["ItemAddFace", "ItemDeleteFace", "a.png"]. The caller's list itself
        // is changed, and the rest of the class assumes positions 0 and 1 are these two actions.
        listStrImage.add(0,  "ItemDeleteFace"); // Delete face shape
        listStrImage.add(0, "ItemAddFace"); // Add shape item
    }

    @Override
    public int getCount() {
        return listStrImage.size();
    }

    @Override
    public Object getItem(int position) {
        return listStrImage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.imgItem);
            // The position is stored as a tag and refreshed on recycle, so the one listener per
            // view dispatches on the position the cell currently shows.
            holder.image.setTag(R.id.imgItem, position);

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = Integer.parseInt(v.getTag(R.id.imgItem).toString());
                    if(index==0){ // Add face
                        Intent intent = new Intent(context, FaceShapeActivity.class);
                        ((Activity) context).startActivityForResult(intent, ADD_NEW_FACE);
                    }else if(index==1){ // Delete face
                        // Captured before the dialog opens, so the file deleted is the one that
                        // was current when the user tapped.
                        final String currentFace = StickerUtils.CURRENT_EMOJI;
                        // Delete is offered only when the current shape's path contains the app's
                        // face folder, so an asset shape such as "Shape/1.png" is refused here
                        // with a toast.
                        if (currentFace != null && currentFace.contains(FileUtils.APP_PATH + "/" +FileUtils.FACE)) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Delete Face")
                                    .setContentText("Do you want delete this Face?")
                                    .setCancelText("Cancel")
                                    .setConfirmText("Delete")
                                    .showCancelButton(true)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            actionDeleteFace(currentFace);
                                            sDialog.cancel();
                                        }
                                    })
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.cancel();
                                        }
                                    })
                                    .show();

                        } else {
                            Toast.makeText(context, "You have not selected a face yet!", Toast.LENGTH_SHORT).show();
                        }
                    }else{ // Select face
                        // Face entries are file paths, placed with addStickerViewFace rather than
                        // the asset-based addStickerView used in the fallback.
                        String uriShape = listStrImage.get(index);

                        stickerUtils= new StickerUtils();
                        stickerUtils.addStickerViewFace(context,uriShape,mContentRootView);
                        StickerUtils.CURRENT_EMOJI = uriShape;
                    }
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.image.setTag(R.id.imgItem, position);
        }

        // The two action cells show fixed drawables; their sentinel strings are never loaded as
        // images.
        if(position==0){
            holder.image.setImageResource(R.drawable.icon_add_face);
        }else if(position==1){
            holder.image.setImageResource(R.drawable.icon_delete_face);
        }else{
            String path = listStrImage.get(position);
            // Face paths are passed to Glide as given, with no asset prefix.
            Glide.with(context).load(path).into(holder.image);
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView image;
    }

    /**
     * Deletes the face file first; the list and the layout change only if File.delete returns
     * true, otherwise the user just sees a failure toast.
     */
    private void actionDeleteFace(String path){
        File fileNew = new File(path);
        if (fileNew.delete()) {
            Toast.makeText(context, "Delete Face successfully!", Toast.LENGTH_SHORT).show();

            // Removes by value, the first entry equal to path.
            listStrImage.remove(path);
            notifyDataSetChanged();

            // The two action entries always stay in the list, so a size above two means a face
            // remains. Example: with [add, delete, f1, f2], deleting f2 leaves size 3 and f1 is
            // shown; deleting f1 then leaves size 2 and the default shape is used.
            if(listStrImage.size()>2){ // Faces remain: show the last one
                String uriShape = listStrImage.get(listStrImage.size()-1);

                stickerUtils= new StickerUtils();
                try {
                    // A failure while placing the sticker is printed, and CURRENT_EMOJI is still
                    // updated below.
                    stickerUtils.addStickerViewFace(context,uriShape,mContentRootView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                StickerUtils.CURRENT_EMOJI = uriShape;
            }else{ // No face left: fall back to the default shape
                Toast.makeText(context, "No Face to show. Please add a new Face(+)!", Toast.LENGTH_LONG).show();
                stickerUtils = new StickerUtils();
                try {
                    // The fallback is an asset path placed with addStickerView; once CURRENT_EMOJI
                    // holds it, delete taps are refused until a face is chosen again.
                    stickerUtils.addStickerView(context, "Shape/1.png", mContentRootView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                StickerUtils.CURRENT_EMOJI = "Shape/1.png";
            }
        } else {
            Toast.makeText(context, "Delete Face failed!", Toast.LENGTH_SHORT).show();
        }
    }
}
