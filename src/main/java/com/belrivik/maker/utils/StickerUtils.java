/*
 * Loads a sticker image (from the app's assets or from a file path) or a text bubble into a view,
 * adds it to the given RelativeLayout, and makes it the one item in edit mode. The two static
 * fields hold the sticker and the bubble being edited and are shared by every instance; each
 * setCurrentEdit overload turns both off before marking the new item. Sticker adds first ask
 * getTypeImage for a child sticker of the same or a paired category and, if one is found, swap the
 * new view in at that child index. mViews is replaced by a new list on each add call.
 */
package com.belrivik.maker.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrivik.maker.R;
import com.belrivik.maker.objects.FontItem;
import com.belrivik.maker.view.MyBubbleInputDialog;
import com.belrivik.maker.view.MyBubbleTextView;
import com.belrivik.maker.view.MyStickerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class StickerUtils {
    public static String CURRENT_EMOJI;
    /**
     * Set by every add method to the layout it was given; getTypeImage and the listeners read it.
     */
    RelativeLayout mContentRootView;
    private static MyStickerView mCurrentView; //sticker currently in edit mode
    /**
     * Bubble counterpart of mCurrentView; static, so it is shared by every instance.
     */
    private static MyBubbleTextView mCurrentEditTextView;
    private MyBubbleInputDialog mBubbleInputDialog;
    private ArrayList<View> mViews;    //contain list sticker and bubble

    public StickerUtils() {
    }

    /**
     * Reads the sticker from the app's assets at path, whose first segment names its category. On
     * an IOException the trace is printed and the view is still added, with no bitmap set.
     */
    public void addStickerView(Context context, String path, RelativeLayout content) {
        mContentRootView = content;
        final MyStickerView stickerView = new MyStickerView(context, mContentRootView);
        mViews = new ArrayList<>();
        // try-with-resources closes the asset stream once decoding ends, on success or failure.
        try (InputStream in = context.getAssets().open(path)) {
            stickerView.setBitmap(BitmapFactory.decodeStream(in));
            stickerView.setPathImg(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Delete removes the view from the list and the layout; edit moves edit mode from the
        // current sticker, and any bubble, to this one.
        stickerView.setOperationListener(new MyStickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                mContentRootView.removeView(stickerView);
            }

            @Override
            public void onEdit(MyStickerView myStickerView) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                mCurrentView.setInEdit(false);
                mCurrentView = myStickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(MyStickerView myStickerView) {
                // Moves the sticker to the end of mViews; an item already last, or not in the list
                // that the latest add call made, is left alone. Only the list order changes, not
                // the layout's child order.
                int position = mViews.indexOf(myStickerView);
                if (position == -1 || position == mViews.size() - 1) {
                    return;
                }
                MyStickerView stickerTemp = (MyStickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContentRootView.setGravity(6);

        // a sticker of the same category replaces the existing one
        String[] strings = path.split("/");
        // For "Eyes/a.png" the category is "Eyes", which getTypeImage also matches against a child
        // from "EyesBig".
        int k = getTypeImage(strings[0]);
        if (k != -1) {
            // Removing and re-adding at index k keeps the new sticker at the old one's place in
            // the layout's child order. This branch does not add it to mViews.
            mContentRootView.removeViewAt(k);
            mContentRootView.addView(stickerView, k, layoutParams);
            setCurrentEdit(stickerView);
        } else {
            mViews.add(stickerView);
            mContentRootView.addView(stickerView, layoutParams);
            setCurrentEdit(stickerView);
        }
    }

    /**
     * Like addStickerView but decodes an image file from a file path, and always uses the "Shape"
     * category, so it replaces a sticker from "Shape", "MoreShape" or one whose path contains
     * FileUtils.FACE.
     */
    public void addStickerViewFace(Context context, String pathImg, RelativeLayout content) {
        mContentRootView = content;
        final MyStickerView stickerView = new MyStickerView(context, mContentRootView);
        mViews = new ArrayList<>();
        try {
            // BitmapFactory.decodeFile returns null for a file it cannot decode rather than
            // throwing.
            stickerView.setBitmap(BitmapFactory.decodeFile(pathImg));
            stickerView.setPathImg(pathImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        stickerView.setOperationListener(new MyStickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                mContentRootView.removeView(stickerView);
            }

            @Override
            public void onEdit(MyStickerView myStickerView) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                mCurrentView.setInEdit(false);
                mCurrentView = myStickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(MyStickerView myStickerView) {
                int position = mViews.indexOf(myStickerView);
                if (position == -1 || position == mViews.size() - 1) {
                    return;
                }
                MyStickerView stickerTemp = (MyStickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContentRootView.setGravity(6);

        int k = getTypeImage("Shape");
        if (k != -1) {
            mContentRootView.removeViewAt(k);
            mContentRootView.addView(stickerView, k, layoutParams);
            setCurrentEdit(stickerView);
        } else {
            mViews.add(stickerView);
            mContentRootView.addView(stickerView, layoutParams);
            setCurrentEdit(stickerView);
        }
        // setCurrentEdit has just marked this view; this clears its edit flag while mCurrentView
        // still refers to it.
        stickerView.setInEdit(false);
    }

    /**
     * Returns the child index of the first MyStickerView whose path's first segment equals path or
     * is paired with it, else -1. Other child types are skipped, but the index counts all
     * children, so it suits removeViewAt and addView.
     */
    private int getTypeImage(String path) {
        for (int i = 0; i < mContentRootView.getChildCount(); i++) {
            if (!(mContentRootView.getChildAt(i) instanceof MyStickerView)) {
                continue;
            }
            String item = ((MyStickerView) mContentRootView.getChildAt(i)).getPathImg();
            String[] strings = item.split("/");

            if (strings[0].equals(path)) {
                return i;
            } else {
                // && binds tighter than ||. For path "Shape" and a child "MoreShape/x.png", the
                // left side is false and the right is false, so the else branch returns i; a
                // "Shape" request matches only "MoreShape" or face items. Any other path goes to
                // the pair checks.
                if (!path.equals("Shape") || !strings[0].equals("MoreShape") && !item.contains(FileUtils.FACE)) {
                    // MoreShape matches Shape or face items; the pairs below match each other both
                    // ways.
                    if (path.equals("MoreShape") && (strings[0].equals("Shape") || item.contains(FileUtils.FACE))) {
                        return i;
                    } else if (path.equals("Eyes") && strings[0].equals("EyesBig")) {
                        return i;
                    } else if (path.equals("EyesBig") && strings[0].equals("Eyes")) {
                        return i;
                    } else if (path.equals("HappyMouth") && strings[0].equals("SadMouth")) {
                        return i;
                    } else if (path.equals("SadMouth") && strings[0].equals("HappyMouth")) {
                        return i;
                    } else if (path.equals("Beard") && strings[0].equals("Stache")) {
                        return i;
                    } else if (path.equals("Stache") && strings[0].equals("Beard")) {
                        return i;
                    }
                } else {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Builds a text bubble from fontItem. A nonzero position uses page as the background resource
     * id, and zero uses the default text background.
     */
    public void addBubble(final Context context, RelativeLayout content, FontItem fontItem, int page, int position) {
        mContentRootView = content;
        mViews = new ArrayList<>();
        final MyBubbleTextView bubbleTextView = new MyBubbleTextView(context, 0L, fontItem);
        bubbleTextView.setText(fontItem.getText());
        if (position != 0) {
            bubbleTextView.setImageResource(page);
        } else {
            bubbleTextView.setImageResource(R.drawable.icon_text_bg);
        }
        bubbleTextView.setOperationListener(new MyBubbleTextView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(bubbleTextView);
                mContentRootView.removeView(bubbleTextView);
            }

            @Override
            public void onEdit(MyBubbleTextView myBubbleTextView) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                mCurrentEditTextView.setInEdit(false);
                mCurrentEditTextView = myBubbleTextView;
                mCurrentEditTextView.setInEdit(true);
            }

            @Override
            public void onTop(MyBubbleTextView myBubbleTextView) {
                int position = mViews.indexOf(myBubbleTextView);
                if (position == -1 || position == mViews.size() - 1) {
                    return;
                }
                MyBubbleTextView bubbleTemp = (MyBubbleTextView) mViews.remove(position);
                mViews.add(mViews.size(), bubbleTemp);
            }

            // Clicks need no action here.
            @Override
            public void onClick(final MyBubbleTextView myBubbleTextView) {
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Appended after all children, with no category replacement, and then made the edited
        // item.
        mContentRootView.addView(bubbleTextView, layoutParams);
        mViews.add(bubbleTextView);
        setCurrentEdit(bubbleTextView);
    }

    /**
     * Clears edit mode on both the sticker and the bubble being edited, then marks this sticker,
     * so only it remains editing.
     */
    private void setCurrentEdit(MyStickerView myStickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentView = myStickerView;
        mCurrentView.setInEdit(true);
    }

    /**
     * Same as the sticker overload, but marks the bubble and records it in mCurrentEditTextView.
     */
    private void setCurrentEdit(MyBubbleTextView bubbleTextView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentEditTextView = bubbleTextView;
        mCurrentEditTextView.setInEdit(true);
    }


    /**
     * Turns edit mode off for both items but keeps the references, so a later setCurrentEdit or
     * onEdit still acts on them.
     */
    public static void setInEdit() {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
    }
}
