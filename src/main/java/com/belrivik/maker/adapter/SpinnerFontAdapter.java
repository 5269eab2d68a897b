/*
 * Supplies the rows of a font spinner. Each row is a freshly inflated layout whose TextView uses a
 * typeface loaded from the assets folder at "Fonts/" plus the list entry.
 */
package com.belrivik.maker.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrivik.maker.R;

import java.util.List;

public class SpinnerFontAdapter extends BaseAdapter {
    private Context context;
    private List<String> listFontSrc;
    private LayoutInflater inflater;

    public SpinnerFontAdapter(Context applicationContext, List<String> listFontSrc) {
        this.context = applicationContext;
        this.listFontSrc = listFontSrc;
        inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return listFontSrc.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object is returned, so callers read the chosen font from their own list by
        // position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The passed-in view is ignored, so every call inflates a new row and creates the Typeface
        // again from the asset.
        view = inflater.inflate(R.layout.spinner_font_item, null);
        TextView tvFont = view.findViewById(R.id.tvFont);
        String pathFont = "Fonts/" + listFontSrc.get(i);
        tvFont.setTypeface(Typeface.createFromAsset(context.getAssets(), pathFont));
        return view;
    }
}
