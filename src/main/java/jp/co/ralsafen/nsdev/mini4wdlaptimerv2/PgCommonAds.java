/*
 * Sets up AdMob ads: an interstitial shown when an activity ends, standalone banner views, and a
 * banner row inserted into a settings list. getInterstitialAd starts an asynchronous load and
 * returns a holder at once. Its load and full-screen callbacks later fill and clear the holder's
 * ad field, and myPgEnd reads that field to either show the ad or end the activity. Music volume
 * is muted while the interstitial is on screen and restored from the shared static field when it
 * is dismissed. getAds and getAdsAddInfo both take their unit id from getAdsId, which picks the
 * debug or release id.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.ISActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdView;

public class PgCommonAds {
    /**
     * Music volume saved while an interstitial is on screen and written back when it is
     * dismissed. A second ad showing before the first closes would overwrite it.
     */
    public static int iVolume_STREAM_MUSIC;
    /**
     * Returns before the ad has loaded, so the holder's mInterstitialAd stays null until
     * onAdLoaded runs. A myPgEnd call made before then finds no ad and takes its fallback path.
     */
    public static Object getInterstitialAd(Activity activity, Context context){
        // --------------------------------------------------------
        //  インタースティシャル広告設定
        // --------------------------------------------------------
        int iAdID;
        // Debug builds read a separate interstitial unit id resource from release builds.
        if (BuildConfig.bDEBUG){
            iAdID = R.string.admob_id_is_debug;
        }else{
            iAdID = R.string.admob_id_is;
        }

        AdRequest.Builder adRequest = new AdRequest.Builder();
        final AdRequest request = adRequest.build();

        final nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO nsdevInterstitialadInfo = new nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO();
        // The callbacks run after this method has returned. They write into the final holder
        // captured here, which is the same object returned below.
        InterstitialAd.load(
                context, context.getString(iAdID), request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd mInterstitialAd) {
                        super.onAdLoaded(mInterstitialAd);
                        // The full-screen callback is attached as soon as the ad arrives, so it is
                        // already in place when myPgEnd calls show.
                        nsdevInterstitialadInfo.mInterstitialAd = mInterstitialAd;
                        // Set the fullscreen content callback.
                        nsdevInterstitialadInfo.mInterstitialAd.setFullScreenContentCallback(
                            new FullScreenContentCallback() {
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    // The volume is left as it is: only onAdShowedFullScreenContent
                                    // mutes it, and that did not run. Then set the ad reference to
                                    // null so the ad isn't shown a second time.
                                    // The interstitial is shown on exit, so the activity still
                                    // finishes when the ad cannot be shown.
                                    activity.finish();
                                    nsdevInterstitialadInfo.mInterstitialAd = null;
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    super.onAdShowedFullScreenContent();
                                    AudioManager audioManager = (AudioManager)(activity.getSystemService(Context.AUDIO_SERVICE));
                                    // Saves the current music volume before muting the stream;
                                    // flag 0 shows no volume UI. For example, a volume of 9 is
                                    // stored and the stream is set to 0.
                                    iVolume_STREAM_MUSIC = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                                    // With the holder cleared, a later myPgEnd call sees no ad and
                                    // either opens ISActivity or finishes.
                                    nsdevInterstitialadInfo.mInterstitialAd = null;
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    super.onAdDismissedFullScreenContent();
                                    AudioManager audioManager = (AudioManager) (activity.getSystemService(Context.AUDIO_SERVICE));
                                    // Writes back the value saved on show, for example 9.
                                    // Finishing happens here, so with a shown ad the activity
                                    // closes only after the user closes the ad.
                                    audioManager.setStreamVolume(
                                            AudioManager.STREAM_MUSIC, iVolume_STREAM_MUSIC,0);
                                    // Set the ad reference to null so you don't show the ad a second time.
                                    activity.finish();
                                    nsdevInterstitialadInfo.mInterstitialAd = null;
                                }
                            });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        super.onAdFailedToLoad(loadAdError);
                        // A failed load leaves the holder empty, which myPgEnd handles through its
                        // fallback branch.
                        nsdevInterstitialadInfo.mInterstitialAd = null;
                    }
                });

        return nsdevInterstitialadInfo;
    }

    /**
     * Ends the activity, showing the interstitial first when one is loaded. With a loaded ad,
     * finishing is left to the dismissed or failed-to-show callback. With a holder but no ad, the
     * main info flag chooses between launching ISActivity and finishing at once; with no holder at
     * all, the activity finishes.
     */
    public static void myPgEnd(Activity activity, Object Interstitialad)
    {
        if (!nsdev_SettingList.NSDObject.isNull(Interstitialad))
        {
            nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO nsdevInterstitialadInfo = (nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO)Interstitialad;
            if (!nsdev_SettingList.NSDObject.isNull(nsdevInterstitialadInfo.mInterstitialAd)) {
                nsdevInterstitialadInfo.mInterstitialAd.show(activity);
            }else{
                if (PgCommonAd.getMainInfo().bInterstitialAdChangeMyAd) {
                    // Request code 1000002 lets the caller's onActivityResult recognise this
                    // launch. The activity is not finished on this path.
                    activity.startActivityForResult(new Intent(activity, ISActivity.class), 1000002);
                }else{
                    // 対応なし。
                    activity.finish();
                }
            }
        }else {
            // 対応なし。
            activity.finish();
        }
    }

    /**
     * Builds a banner AdView and starts its load. The view is returned as Object, so it needs a
     * cast to AdView before it can be added to a layout.
     */
    public static Object getAds(Context context, int istyle){
        AdView adView = new AdView(context);

        switch(istyle){
            // default shares the BANNER branch, so any istyle other than 1 (for example 7) gets a
            // standard banner.
            default:
            case PgCommonAds.NSDEV_ADS_SIZE_STYLE.style_BANNER:
                adView.setAdSize(AdSize.BANNER);
                break;

            case PgCommonAds.NSDEV_ADS_SIZE_STYLE.style_MEDIUM_RECTANGLE:
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                break;
        }
        // Banners use the id from getAdsId, not the interstitial id resources used above.
        adView.setAdUnitId(getAdsId(context));
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        return adView;
    }

    public static String getAdsId(Context context){
        String sAdId;
        int id;
        if (BuildConfig.bDEBUG){
            id = R.string.admob_id_debug;
        }else{
            id = R.string.admob_id;
        }
        sAdId = context.getString(id);
        return sAdId;
    }

    /**
     * Returns null when ads are hidden, so callers must handle a missing entry. Otherwise it
     * returns a SelectInfo that inserts one banner row into the settings list. The single AdView
     * is created and its load started here, once, before any row is bound.
     */
    public static PgCommonMenu.SelectInfo getAdsAddInfo(final Activity activity, final Context context){
        PgCommonMenu.SelectInfo ret = null;
        if (!nsdev_AdView.isHiddenAdv(activity).bAdHidden) {
            final AdView adView_list = new AdView(context);
            // The banner size comes from a random draw between 0 and 10 compared with 5, so the
            // list shows either the large rectangle or the small banner.
            if (Nsdev_stdCommon.NSDNumeric.IntRandom(0, 10) <= 5) {
                adView_list.setAdSize(AdSize.MEDIUM_RECTANGLE);//大きいバナー
            } else {
                adView_list.setAdSize(AdSize.BANNER);//小さいバナー
            }
            adView_list.setAdUnitId(getAdsId(context));
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView_list.loadAd(adRequest);
            ret=new PgCommonMenu.SelectInfo(){
                @Override
                public void onSetSettingInfo(nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo)
                {
                    // バナー広告用レイアウト（リスト内のランダムな位置に挿入）
                    nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO();
                    viewInfo.ViewType = 1;
                    viewInfo.layoutId = R.layout.banner_ad_container;
                    // The row goes at a random index between 0 and one less than the list size.
                    // add shifts the entry at that index and all after it down one place: with 6
                    // entries and a draw of 2, the banner becomes the third row.
                    int iRandom = Nsdev_stdCommon.NSDNumeric.IntRandom(0, nsdevSettingInfo.viewInfoArrayList.size() - 1);
                    nsdevSettingInfo.viewInfoArrayList.add(iRandom, viewInfo);
                    viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo() {
                        @Override
                        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view) {
                            return new PgCommonAds.AdViewHolder(view);
                        }

                        @Override
                        public void onBindViewHolder_before(RecyclerView.ViewHolder viewHolder, int position, nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
                        }

                        @Override
                        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, final nsdev_SettingList.NSDEV_ADAPTER_INFO adapterInfo) {
                            PgCommonAds.AdViewHolder holder = (PgCommonAds.AdViewHolder) viewHolder;
                            // The one AdView may still sit in an earlier recycled holder, and
                            // Android lets a View have only one parent. So the view is detached
                            // from its old parent and the target container is emptied before
                            // adding.
                            ViewGroup lladView1 = (ViewGroup) holder.itemView;
                            if (lladView1.getChildCount() > 0) {
                                lladView1.removeAllViews();
                            }
                            if (adView_list.getParent() != null) {
                                ((ViewGroup) adView_list.getParent()).removeView(adView_list);
                            }
                            lladView1.addView(adView_list);
                        }

                        @Override
                        public void onMenuDialogClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object obj) {

                        }

                        @Override
                        public void onMenuCancelClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

                        }

                    };
                }

                //----------------------------------------
                // OverRide Method
                //----------------------------------------
                @Override
                public void onSelect(int i, int j){
                }
            };
        }

        return ret;
    }

    /**
     * Values for the istyle argument of getAds.
     */
    public static class NSDEV_ADS_SIZE_STYLE{
        public static final int style_BANNER = 0;
        public static final int style_MEDIUM_RECTANGLE = 1;
    }

    /**
     * Wraps the banner container view only; onBindViewHolder fills it with the shared AdView.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder{
        AdViewHolder(View itemView) { super(itemView); }
    }
}
