package com.belrivik.maker.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.belrivik.maker.R;
import com.belrivik.maker.adapter.SpinnerFontAdapter;
import com.belrivik.maker.objects.FontItem;
import com.belrivik.maker.utils.FileUtils;
import com.belrivik.maker.utils.StickerUtils;

import java.util.ArrayList;

/**
 * Asks for a bubble's text, font and bubble image; OK with a text adds the bubble to the canvas.
 */
public class MyBubbleInputDialog extends Dialog {
    private int bubblePosition = 0;

    public MyBubbleInputDialog(Context context, final RelativeLayout content) {
        super(context);
        setContentView(R.layout.dialog_bubble_input);
        final EditText etBubbleText = findViewById(R.id.etBubbleText);
        final Spinner spinnerFont = findViewById(R.id.spinnerFont);
        final ArrayList<String> fonts = FileUtils.getAllFonts();
        spinnerFont.setAdapter(new SpinnerFontAdapter(context, fonts));

        // Position 0 is the plain text background, as StickerUtils.addBubble reads it.
        final ArrayList<Integer> bubbles = FileUtils.getBubbleList();
        bubbles.add(0, R.drawable.icon_text_bg);
        final LinearLayout llBubbles = findViewById(R.id.llBubbles);
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < bubbles.size(); i++) {
            final int position = i;
            ImageView ivBubble = new ImageView(context);
            ivBubble.setImageResource(bubbles.get(i));
            ivBubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llBubbles.getChildAt(bubblePosition).setBackgroundColor(Color.TRANSPARENT);
                    bubblePosition = position;
                    v.setBackgroundColor(Color.LTGRAY);
                }
            });
            llBubbles.addView(ivBubble, new LinearLayout.LayoutParams(size, size));
        }
        llBubbles.getChildAt(0).setBackgroundColor(Color.LTGRAY);

        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etBubbleText.getText().toString();
                if (text.isEmpty()) {
                    return;
                }
                FontItem fontItem = new FontItem(text, fonts.get(spinnerFont.getSelectedItemPosition()));
                new StickerUtils().addBubble(getContext(), content, fontItem, bubbles.get(bubblePosition), bubblePosition);
                dismiss();
            }
        });
    }
}
