package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;

/**
 * The information classes of the standard screen and its ads.
 */
public class nsdev_AdCommon {

    public static class NSDEV_AD_STYLE {
        public static final int Banner = 0;
        public static final int InterstitialAd = 1;
        public static final int count = 2;
    }

    public static class NSDEV_ACTIVITY_INFO {
        public Activity activity;
        public Context context;
        public int iActivityStyle;
        public boolean bfinish;
    }

    // サブメニュー: the item whose submenu is filled from a menu XML
    public static class NSDEV_EQUAL_MENU_IFNO {
        public int _menuItem_ID;
        public int _menuXmlFile_ID;
    }

    // サイトへのリンク
    public static class NSDEV_GOOGLE_SITE {
        public int _iSiteStyle;
        public int _menu_ID;
        public String _google_site_AddUrl;
    }

    public static class NSDEV_STARTUP_MESSAGE_DISP_INFO {
        public boolean bSetBackColor;
        public int iBackColor;
        public boolean bSetTextColor;
        public int iTextColor;
        public int iFrameSize;
    }

    public static class NSDEV_STARTUP_MESSAGE_BUTTON_INFO {
        public interface Interface_State {
            void click(NSDEV_STARTUP_MESSAGE_BUTTON_INFO _button_info);
        }

        public Interface_State Interface_State;
        public boolean bVisibled = true;
    }

    public static class NSDEV_STARTUP_MESSAGE_INFO {
        public final int button_PositiveNo = 0;
        public final int button_NeutralNo = 1;
        public final int button_NegativeNo = 2;
        public NSDEV_STARTUP_MESSAGE_BUTTON_INFO[] button = {
                new NSDEV_STARTUP_MESSAGE_BUTTON_INFO(), new NSDEV_STARTUP_MESSAGE_BUTTON_INFO(), new NSDEV_STARTUP_MESSAGE_BUTTON_INFO()};
        public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_Title = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
        public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_Message = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
        public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_CheckboxFrame = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
        public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_Checkbox = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
    }

    public static class NSDEV_BANNERAD_INFO {
        public int _iBannerViewStyle;   // 0: AdView, 1: AdManagerAdView
        public AdView _adView_banner;
        public AdManagerAdView _adManagerAdView_banner;
        public boolean _bBannerAdShow = true;
        public int _iBannerAdShowHeight;
        public AdSize _BannerAd_AdSize = AdSize.BANNER;
        public boolean _bChangeMyAd;
        public String _BannerAd_ID;
    }

    public static class NSDEV_INTERSTITIALAD_INFO {
        public InterstitialAd mInterstitialAd;
    }

    public static class NSDEV_STD_INFO {
        public int _btn_menu_ID;
        public int tv_appname_ID;
        public int _app_name_string_ID;
        public int _copyright_string_ID;
        public Class<?> _helpActivity;
        public String _sMenuNotOpenMsg;
        public int _menu_help_ID;
        public int _menu_all_apps_ID;
        public int _menu_apps_googleplay_ID;
        public int _menu_friends_ID;
        public int _menu_update_ID;
        public int _menu_review_ID;
        public int _menu_reports_ID;
        public int _menu_PrivacyPolicy_ID;
        public int _menu_AppInfo_ID;
        public int _menu_verinfo_ID;
        public int _menu_end_ID;
        public int _menu_ret_ID;
        public boolean _bSkipContextMenu = false;
        public ArrayList<NSDEV_EQUAL_MENU_IFNO> equalMenuIfnoArrayList = new ArrayList<>();
        public ArrayList<NSDEV_GOOGLE_SITE> googleSiteArrayList = new ArrayList<>();
        public NSDEV_STARTUP_MESSAGE_INFO startupMessageInfo = new NSDEV_STARTUP_MESSAGE_INFO();
        public NSDEV_BANNERAD_INFO _banneradInfo = new NSDEV_BANNERAD_INFO();
        public LinearLayout _lladView1;
        public View _adView1;
        public NSDEV_ACTIVITY_INFO nsdevActivityInfo = new NSDEV_ACTIVITY_INFO();
    }

    // *****************************************
    // バナー広告を作成し、_lladView1に入れて読み込みを開始する
    // *****************************************
    public static Object onCreate_AdManager_loadAd(NSDEV_ACTIVITY_INFO activityInfo, NSDEV_STD_INFO stdInfo) {
        if (stdInfo._lladView1 == null || !stdInfo._banneradInfo._bBannerAdShow) {
            return null;
        }
        AdView adView = new AdView(activityInfo.context);
        adView.setAdSize(stdInfo._banneradInfo._BannerAd_AdSize);
        adView.setAdUnitId(stdInfo._banneradInfo._BannerAd_ID);
        stdInfo._lladView1.removeAllViews();
        stdInfo._lladView1.addView(adView);
        stdInfo._banneradInfo._adView_banner = adView;
        stdInfo._adView1 = adView;
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    // *****************************************
    // バナー領域の大きさ (0: wrap content)
    // *****************************************
    public static void setAd_LinearLayoutViewSize(NSDEV_STD_INFO stdInfo) {
        if (stdInfo._lladView1 == null) {
            return;
        }
        if (!stdInfo._banneradInfo._bBannerAdShow) {
            stdInfo._lladView1.setVisibility(View.GONE);
            return;
        }
        int iHeight = stdInfo._banneradInfo._iBannerAdShowHeight;
        ViewGroup.LayoutParams lp = stdInfo._lladView1.getLayoutParams();
        if (lp != null && iHeight > 0) {
            lp.height = iHeight;
            stdInfo._lladView1.setLayoutParams(lp);
        }
    }
}
