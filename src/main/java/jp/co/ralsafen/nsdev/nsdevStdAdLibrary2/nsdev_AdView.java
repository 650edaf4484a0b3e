package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored ad state: the ad-free period earned with a reward, the interstitial counters and the
 * banner settings.
 */
public class nsdev_AdView {
    static final String PREFS = "nsdev_AdView";
    static final String KEY_AD_HIDDEN_UNTIL = "lAdHiddenUntil";
    static final String KEY_INTERSTITIAL_COUNT = "iInterstitialADCount";
    static final String KEY_AD_OPEN_COUNT = "iAdOpenCount_";

    private static final int[] iAdOpenSetCount = new int[nsdev_AdCommon.NSDEV_AD_STYLE.count];

    public static class AD_HIDDEN_INFO {
        public boolean bAdHidden;
        public long lHiddenUntil;
    }

    static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // *****************************************
    // 広告非表示の期間中か
    // *****************************************
    public static AD_HIDDEN_INFO isHiddenAdv(Activity activity) {
        AD_HIDDEN_INFO info = new AD_HIDDEN_INFO();
        info.lHiddenUntil = getPrefs(activity).getLong(KEY_AD_HIDDEN_UNTIL, 0);
        info.bAdHidden = System.currentTimeMillis() < info.lHiddenUntil;
        return info;
    }

    // An ad of this style opens on every count-th _isAdOpen call.
    public static void setAdOpenSetCount(int iAdStyle, int iCount) {
        iAdOpenSetCount[iAdStyle] = iCount;
    }

    static boolean isAdOpen(Activity activity, int iAdStyle) {
        if (isHiddenAdv(activity).bAdHidden || iAdOpenSetCount[iAdStyle] <= 0) {
            return false;
        }
        SharedPreferences prefs = getPrefs(activity);
        int iCount = prefs.getInt(KEY_AD_OPEN_COUNT + iAdStyle, 0) + 1;
        prefs.edit().putInt(KEY_AD_OPEN_COUNT + iAdStyle, iCount).apply();
        return iCount % iAdOpenSetCount[iAdStyle] == 0;
    }

    public static int getInterstitialADCount(Activity activity) {
        return getPrefs(activity).getInt(KEY_INTERSTITIAL_COUNT, 0);
    }

    public static void setInterstitialADNo(Activity activity, int iCount) {
        getPrefs(activity).edit().putInt(KEY_INTERSTITIAL_COUNT, iCount).apply();
    }

    public static boolean loadBannerDispOnOff(nsdev_AdCommon.NSDEV_ACTIVITY_INFO activityInfo, nsdev_AdCommon.NSDEV_STD_INFO stdInfo) {
        return !isHiddenAdv(activityInfo.activity).bAdHidden;
    }

    public static int loadBannerHeight(nsdev_AdCommon.NSDEV_ACTIVITY_INFO activityInfo, nsdev_AdCommon.NSDEV_STD_INFO stdInfo) {
        return 0;
    }
}
