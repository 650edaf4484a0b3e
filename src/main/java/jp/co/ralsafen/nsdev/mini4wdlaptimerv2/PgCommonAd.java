/*
 * Fills the ad library's per-screen standard info from an argAdInfo: the banner container, banner
 * size, house-ad switch and ad unit id string. A screen flagged bMain stores its argAdInfo in the
 * static mainInfo. A later screen passes that object to the four-argument constructor, so it
 * inherits the debug and house-ad flags and then overrides what it needs. getMainInfo hands out a
 * blank placeholder until a main screen registers. getBannerAdId reads strings through mainInfo's
 * context, which is set only once a bMain screen has gone through setAdInfo.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

/**
 * Hands each screen's ad settings to its base screen before super.onCreate. The main screen's
 * settings are kept for the other screens.
 */
public class PgCommonAd {

    /**
     * Lives for the whole process and is shared by every screen; each setAdInfo call with bMain
     * replaces it.
     */
    private static argAdInfo mainInfo = null;

    public static class argAdInfo {
        public Activity activity;
        public Context context;
        public NSDEV_adViewStdActivity stdActivity;
        public boolean bMain = false;
        public boolean bDEBUG = false;
        public boolean bDEBUG_releaseId = false;
        /**
         * true selects the medium-rectangle banner size; false selects the standard banner.
         */
        public boolean bMEDIUM_RECTANGLE = false;
        public boolean bBannerAdChangeMyAd = false;
        public boolean bInterstitialAdChangeMyAd = false;
        public int iLinearLayoutID = 0;
        /**
         * A string resource id for the banner unit; 0 falls back to R.string.admob_id.
         */
        public int iBannerAdId = 0;

        public argAdInfo(Activity activity, Context context, NSDEV_adViewStdActivity stdActivity) {
            this.activity = activity;
            this.context = context;
            this.stdActivity = stdActivity;
        }

        // Starts from the main screen's settings; the caller then overrides them.
        public argAdInfo(Activity activity, Context context, NSDEV_adViewStdActivity stdActivity, argAdInfo main) {
            this(activity, context, stdActivity);
            // Only the four flags are copied; the layout id, banner id, size and bMain keep their
            // defaults, so each screen sets those itself. A null main leaves every flag false.
            if (main != null) {
                bDEBUG = main.bDEBUG;
                bDEBUG_releaseId = main.bDEBUG_releaseId;
                bBannerAdChangeMyAd = main.bBannerAdChangeMyAd;
                bInterstitialAdChangeMyAd = main.bInterstitialAdChangeMyAd;
            }
        }
    }

    public static argAdInfo getMainInfo() {
        if (mainInfo == null) {
            // The placeholder has a null activity, context and stdActivity, so callers get an
            // object but no context to read strings through.
            mainInfo = new argAdInfo(null, null, null);
        }
        return mainInfo;
    }

    public void setAdInfo(argAdInfo info) {
        // Registration happens before the settings are applied, so even a main screen whose lookup
        // below fails is already stored.
        if (info.bMain) {
            mainInfo = info;
        }
        nsdev_AdCommon.NSDEV_STD_INFO std = info.stdActivity._nsdev_std_info;
        std._lladView1 = (LinearLayout) info.activity.findViewById(info.iLinearLayoutID);
        std._banneradInfo._iBannerViewStyle = 0;
        std._banneradInfo._BannerAd_AdSize = info.bMEDIUM_RECTANGLE ? AdSize.MEDIUM_RECTANGLE : AdSize.BANNER;
        std._banneradInfo._bChangeMyAd = info.bBannerAdChangeMyAd;
        // For example, bDEBUG true with bDEBUG_releaseId false gives the debug id. bDEBUG true
        // with bDEBUG_releaseId true and iBannerAdId 0 gives R.string.admob_id. bDEBUG false with
        // iBannerAdId set gives that resource.
        int iAdId = (info.bDEBUG && !info.bDEBUG_releaseId) ? R.string.admob_id_debug
                : (info.iBannerAdId != 0 ? info.iBannerAdId : R.string.admob_id);
        std._banneradInfo._BannerAd_ID = info.context.getString(iAdId);
    }

    public String getBannerAdId(boolean bDebug) {
        Context context = getMainInfo().context;
        // Picks the debug or release id only; a screen's own iBannerAdId is not consulted here.
        return context.getString(bDebug ? R.string.admob_id_debug : R.string.admob_id);
    }
}
