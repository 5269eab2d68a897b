/*
 * Shows a grid of image entries, each a path under the app's assets, and turns a tap into a
 * sticker added to the shared content layout, unless the entry is in the locked set. A tap on a
 * locked entry starts a rewarded-video flow. A confirm dialog remembers the tapped cell's lock
 * icon and the ad is shown. The reward callback then records the unlock in preferences and clears
 * that icon. The static StickerUtils.CURRENT_EMOJI links the modes: in "Shape" or "MoreShape" mode
 * a tap sets it, and in any other mode each cell draws it into its second image view.
 */
package com.belrivik.maker.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belrivik.maker.R;
import com.belrivik.maker.utils.FileUtils;
import com.belrivik.maker.utils.PreferencesUtil;
import com.belrivik.maker.utils.StickerUtils;
import com.belrivik.maker.view.MyBubbleTextView;
import com.belrivik.maker.view.MyStickerView;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

public class MyGridViewMainAdapter extends BaseAdapter {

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
     * The entry most recently tapped; adsAfterAction saves this one as unlocked, so it must be set
     * before the ad flow begins.
     */
    private String itemEmoji;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Lock icon of the cell whose locked item the user chose to unlock; set in the Watch handler
     * just before the ad is shown and cleared to transparent when the reward arrives.
     */
    private ImageView ivLockCurrent;
    /**
     * Set only by onRewarded and reset each time loadAds starts a new attempt, so the close
     * callback shows the success dialog only for a video that paid out during this attempt.
     */
    private boolean isRewarded = false;

    public MyGridViewMainAdapter(Context context, int layoutResourceId,
                                 ArrayList<String> listStrImage, RelativeLayout mContentRootView, String nameImg, RewardedVideoAd mRewardedVideoAd) {
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.listStrImage = listStrImage;
        this.mContentRootView = mContentRootView;
        this.nameImg = nameImg;
        this.mRewardedVideoAd = mRewardedVideoAd;

        //Video ads
        loadRewardedVideoAd();
        // The first ad is requested before the listener is attached; every later request comes
        // from the close callback or from a failed show attempt in loadAds, so a video is kept
        // loading for the next unlock.
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                if (isRewarded) {
                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("Good job!")
                            .setContentText("Unlock Emoji successfully!")
                            .show();
                }
                // Reloads after every close, rewarded or not, so the next unlock has a video to
                // show.
                loadRewardedVideoAd();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // The unlock is stored and the icon cleared here, before the flag is set; the
                // success dialog waits for the close callback.
                adsAfterAction();
                isRewarded = true;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }

    private void loadRewardedVideoAd() {
        // The ad unit id is read from string resources on each request.
        final String ADMOB_AD_UNIT_ID = context.getResources().getString(R.string.id_video_app);
        mRewardedVideoAd.loadAd(ADMOB_AD_UNIT_ID,
                new AdRequest.Builder().build());
    }

    /**
     * Resets the reward flag, then shows the video only if one is ready; otherwise it tells the
     * user and requests a new one, so a later tap on Watch can succeed.
     */
    private void loadAds() {
        isRewarded = false;
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            Toast.makeText(context, "Can't load Video. Please check Wifi or 3G and try again!", Toast.LENGTH_SHORT).show();
            loadRewardedVideoAd();
        }
    }

    private void adsAfterAction() {
        // Persists the unlock keyed by itemEmoji, the entry tapped before the dialog opened.
        PreferencesUtil.setUnlockSharePre(context, itemEmoji);

        // Clears only the remembered cell's icon, so the change shows at once without rebinding
        // the grid.
        ivLockCurrent.setImageResource(android.R.color.transparent);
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
            // The position lives in a tag keyed by the item's id and is rewritten on every
            // recycle, so the single click listener created here always reads the position the
            // cell currently shows.
            holder.image.setTag(R.id.imgItem, position);
            holder.imgShape = convertView.findViewById(R.id.imgShape);
            holder.ivLock = convertView.findViewById(R.id.ivLock);

            final ViewHolder finalHolder = holder;
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: a recycled cell now showing position 7 has tag 7, so index is 7 and
                    // itemEmoji is listStrImage.get(7).
                    int index = Integer.parseInt(v.getTag(R.id.imgItem).toString());

                    itemEmoji = listStrImage.get(index);

                    // Check lock emoji
                    if ((PreferencesUtil.arrEmojiLock != null) && PreferencesUtil.arrEmojiLock.contains(itemEmoji)) {
                        // For a locked entry this tap only opens the confirm dialog; no sticker is
                        // added.
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Unlock Item")
                                .setContentText("Do you want watch a short video to unlock this item?")
                                .setCancelText("Cancel")
                                .setConfirmText("Watch")
                                .showCancelButton(true)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // Captured before the ad starts so the reward callback
                                        // knows which cell's icon to clear.
                                        ivLockCurrent = finalHolder.ivLock;
                                        loadAds();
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
                        stickerUtils = new StickerUtils();
                        stickerUtils.addStickerView(context, itemEmoji, mContentRootView);

                        // In shape modes the tapped entry also becomes the current shape that
                        // grids in other modes draw as their overlay.
                        if (nameImg.equals("Shape") || nameImg.equals("MoreShape")) {
                            StickerUtils.CURRENT_EMOJI = itemEmoji;
                        }
                    }
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.image.setTag(R.id.imgItem, position);
        }

        // Entries are paths relative to the assets folder, loaded through the android_asset file
        // URI.
        String path = "file:///android_asset/" + listStrImage.get(position);
        Glide.with(context).load(Uri.parse(path)).into(holder.image);

        // The overlay is drawn only outside shape modes, and only when CURRENT_EMOJI is set.
        if (!(nameImg.equals("Shape") || nameImg.equals("MoreShape"))) {
            if (StickerUtils.CURRENT_EMOJI != null) {
                // Values containing FileUtils.FACE are loaded as given, as a file path, while
                // others are treated as asset-relative paths like the grid entries.
                if (StickerUtils.CURRENT_EMOJI.contains(FileUtils.FACE)) {
                    Glide.with(context).load(StickerUtils.CURRENT_EMOJI).into(holder.imgShape);
                } else {
                    String uriImageShape = "file:///android_asset/" + StickerUtils.CURRENT_EMOJI;
                    Glide.with(context).load(Uri.parse(uriImageShape)).into(holder.imgShape);
                }
            }
        }

        // Unlock emoji
        holder.ivLock.setImageResource(android.R.color.transparent);
        // The icon is reset to transparent just above, so a recycled cell never keeps a lock from
        // its previous item; it is set again only if the current entry is in the locked set.
        if ((PreferencesUtil.arrEmojiLock != null) && PreferencesUtil.arrEmojiLock.contains(listStrImage.get(position))) {
            holder.ivLock.setImageResource(R.mipmap.icon_locked_64);
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        ImageView imgShape;
        ImageView ivLock;
    }

    /**
     * Replaces the contents of the adapter's own list in place, so the list reference stays the
     * same, then redraws the grid.
     */
    public void updateImageList(ArrayList<String> newlist) {
        listStrImage.clear();
        listStrImage.addAll(newlist);
        this.notifyDataSetChanged();
    }
}
