/*
 * Keeps the app's options menu and its settings screen in step with the shared settings object
 * PgCommon.PgInfo. setMenu refreshes titles, check marks and enabled states of menu items from
 * those settings. setMenu_Option builds one row descriptor per MenuIndex entry, stores the root
 * descriptor in slot 0 of nsdev_SettingList.argumentList and starts the settings-list activity for
 * a result. Each setViewInfo_ helper installs callbacks that bind a row, write any change back
 * into PgCommon.PgInfo and call PgCommon.save_preferences. Value pickers go through
 * setSettingSelectList, which puts a second descriptor in slot 1. DoubleStart_REQUEST_CODE is
 * allocated in setMenu_Option and stops a child screen from being started twice before its result
 * arrives.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.util.ObjectsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList.NSDEV_ADAPTER_INFO;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList.NSDEV_SETTING_INFO;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingListRecyclerViewAdapter;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList_Activity;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList_select_Activity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenMsgActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdView;

/**
 * Every member is static, so all state lives in PgCommon.PgInfo, in nsdev_SettingList.argumentList
 * and in the static DoubleStart_REQUEST_CODE table, not in an instance. The row helpers below are
 * reached only through setMenu_Option.
 */
public class PgCommonMenu {


    public static void setMenu(final Context context,Menu menu){
    }
    /**
     * Called with a menu each time it is prepared, so the menu reflects current settings. Every
     * findItem result is null-checked, which lets the same method serve menus that contain only
     * some of these items. It covers the course title with its length, the one checked item in the
     * orientation and camera-rotation groups, the charset title, zoom availability by API level
     * and lap editing by lap count.
     */
    public static void setMenu(final Activity activity, final Context context, Menu menu){

        MenuItem m=menu.findItem(R.id.menu_course);
        // The course length is appended in metres. For example, with course_length 20 the title
        // becomes the menu_course string followed by " (20m)".
        if(m!=null)m.setTitle(context.getString(R.string.menu_course)+" ("+PgCommon.PgInfo.course_length+"m)");

        // Exactly one of the three orientation items ends up checked. Any stored value other than
        // style_landscape or style_portrait goes to the default branch and checks the auto item,
        // so an unknown value shows as auto rather than as no selection.
        switch(PgCommon.PgInfo.int_screen_orientation) {
            case PgCommonConstants.SCREEN_ORIENTATION_STYLE.style_landscape:
                m=menu.findItem(R.id.menu_screen_orientation_auto);
                if(m!=null)m.setChecked(false);
                m=menu.findItem(R.id.menu_screen_orientation_landscape);
                if(m!=null)m.setChecked(true);
                m=menu.findItem(R.id.menu_screen_orientation_portrait);
                if(m!=null)m.setChecked(false);
                break;
            case PgCommonConstants.SCREEN_ORIENTATION_STYLE.style_portrait:
                m=menu.findItem(R.id.menu_screen_orientation_auto);
                if(m!=null)m.setChecked(false);
                m=menu.findItem(R.id.menu_screen_orientation_landscape);
                if(m!=null)m.setChecked(false);
                m=menu.findItem(R.id.menu_screen_orientation_portrait);
                if(m!=null)m.setChecked(true);
                break;
            default:
                m=menu.findItem(R.id.menu_screen_orientation_auto);
                if(m!=null)m.setChecked(true);
                m=menu.findItem(R.id.menu_screen_orientation_landscape);
                if(m!=null)m.setChecked(false);
                m=menu.findItem(R.id.menu_screen_orientation_portrait);
                if(m!=null)m.setChecked(false);
                break;
        }

        // The stored camera orientation is used as a position from 0 to 3, matching the rotation
        // items 0, 90, 180 and 270 in that order. For example, a value of 2 checks rotation_180
        // and unchecks the other three. A value outside 0 to 3 leaves all four unchecked.
        int iCameraOrientationNo_rotation = PgCommon.PgInfo.int_camera_orientation;
        // Only the array's length (four) is used here: it bounds the loop, while the switch below
        // looks each item up by its id directly. Keep the array and the switch cases in the same
        // order when adding a rotation.
        int menuId[]={
                R.id.menu_camera_orientation_rotation_0
                ,R.id.menu_camera_orientation_rotation_90
                ,R.id.menu_camera_orientation_rotation_180
                ,R.id.menu_camera_orientation_rotation_270
        };
        int i;
        for (i = 0; i < menuId.length; i++) {
            MenuItem mI = null;
            boolean bChecked;

            // The item checks only when its loop position equals the stored rotation number, so
            // each pass both sets the matching item and clears the rest.
            bChecked=(iCameraOrientationNo_rotation == i);
            switch (i) {
                case 0:
                    mI = menu.findItem(R.id.menu_camera_orientation_rotation_0);
                    break;
                case 1:
                    mI = menu.findItem(R.id.menu_camera_orientation_rotation_90);
                    break;
                case 2:
                    mI = menu.findItem(R.id.menu_camera_orientation_rotation_180);
                    break;
                case 3:
                    mI = menu.findItem(R.id.menu_camera_orientation_rotation_270);
                    break;
                default:
                    break;
            }
            if(mI!=null)mI.setChecked(bChecked);
        }
        // The charset name is appended in brackets. For example, with sCharsetName "UTF-8" the
        // title becomes the base label followed by " [UTF-8]".
        m=menu.findItem(R.id.menu_file_management_charset);
        if(m!=null)m.setTitle(context.getString(R.string.menu_file_management_charset)+" ["+PgCommon.PgInfo.sCharsetName+"]");

        //Android6未満はズーム不可
        if(Build.VERSION.SDK_INT<23){
            // Below API 23 the zoom item is disabled but not hidden. At API 23 and above the
            // method leaves it as it is, so whatever enabled state the menu already has is kept.
            m=menu.findItem(R.id.menu_camera_zoom);
            if(m!=null)m.setEnabled(false);
        }
        // Lap editing is offered only when at least one lap is recorded. An empty laps list (size
        // 0) disables the item, and it re-enables the next time the menu is prepared after a lap
        // is added.
        m=menu.findItem(R.id.menu_edit_lap);
        if(m!=null)m.setEnabled(PgCommon.PgInfo.taInfo.laps.size()>0);

    }
    /**
     * Only the menu_AdHidden id is handled here. Every other item id falls through with no action,
     * so the calling activity must handle its own items before or after this call.
     */
    public static void onOptionsItemSelected(final Activity activity, final Context context, MenuItem item) {

        if(item.getItemId()==R.id.menu_AdHidden){
            show_AdHidden(activity,context);
        }
    }
    /**
     * Starts AdmobHiddenActivity for a result on the given activity. The result comes back under
     * AD_HIDDEN_REQUEST_CODE (12), which lies inside the DoubleStart_REQUEST_CODE table.
     */
    static void show_AdHidden(final Activity activity, final Context context){

        Intent intent = new Intent(context,AdmobHiddenActivity.class);
        intent.putExtra("bAdvDebugFlag", BuildConfig.bDEBUG);//デバッグ時 必ず true
        intent.putExtra("iAdvTimer_millisec", PgCommonConstants.videoreward.timer_millisec);//デバッグ用 true時有効 1秒後に広告を表示する
        intent.putExtra("iAdHiddenStyleNo",PgCommonConstants.adInfo.hidden_style);//admob

        // Passes the integer resource id, not the resolved string, so the receiving activity has
        // to look the string up itself. The id list below, by contrast, is resolved into a String
        // array here.
        intent.putExtra("iAdHidden_admob_Banner_ID",R.string.admob_id);
        intent.putExtra("sAdHidden_admob_id_rw_list",context.getResources().getStringArray(R.array.adhidden_admob_id_rw_list));

        activity.startActivityForResult(intent, REQUEST_CODE_INFO.AD_HIDDEN_REQUEST_CODE);

    }
    /**
     * Sends the same extras as show_AdHidden plus iHiddenCheckStyle, and builds the intent from
     * the application rather than the passed context. Its request code 1000001 is far above
     * REQUEST_CODE_INFO.count (18). The length check in the settings stateInfo's onActivityResult
     * therefore skips it instead of indexing the guard table.
     */
    static void show_AdMsgHidden(final Activity activity, final Context context) {

        Intent intent = new Intent(activity.getApplication(), AdmobHiddenMsgActivity.class);
        intent.putExtra("bAdvDebugFlag", BuildConfig.bDEBUG); //デバッグ時 必ず true
        intent.putExtra("iAdvTimer_millisec", PgCommonConstants.videoreward.timer_millisec);//デバッグ用 true時有効 1秒後に広告を表示する
        intent.putExtra("iAdHiddenStyleNo",PgCommonConstants.adInfo.hidden_style);//admob

        intent.putExtra("iAdHidden_admob_Banner_ID",R.string.admob_id);
        intent.putExtra("sAdHidden_admob_id_rw_list",activity.getResources().getStringArray(R.array.adhidden_admob_id_rw_list));

        // The same number is used as both the extra and the request code, so a result handler that
        // checks the code sees the value the activity was started with.
        intent.putExtra("iHiddenCheckStyle",1000001);
        activity.startActivityForResult(intent, 1000001);

    }

    /**
     * Builds or reuses the root settings descriptor, fills one row per MenuIndex entry and
     * launches nsdev_SettingList_Activity under OPTION_REQUEST_CODE. bAds turns on banner and
     * interstitial handling. bOpenInterstitialAd also allows interstitial loading and the
     * finish-time count. selectInfo, if not null, may adjust the descriptor before it is
     * registered. This method also allocates DoubleStart_REQUEST_CODE, which the row click
     * handlers index, so it must run before any row can be clicked.
     */
    public static void setMenu_Option(final Activity activity, final Context context, final SelectInfo selectInfo, boolean bAds, boolean bOpenInterstitialAd){

        boolean bCreate;

        Intent intent = new Intent(context, nsdev_SettingList_Activity.class);
        // Index 0 tells the settings activity to read slot 0 of nsdev_SettingList.argumentList,
        // where the root descriptor is kept.
        intent.putExtra("index", 0);//親メニュー
        nsdev_SettingList.NSDEV_SETTING_INFO argument=null;
        // If slot 0 already exists, its descriptor object is reused and its row list is cleared,
        // so reopening the screen does not append a second set of rows. bCreate records that a new
        // descriptor must still be added to the list at the end.
        if (nsdev_SettingList.argumentList.size()-1>=0){
            argument=nsdev_SettingList.argumentList.get(0);
            argument.viewInfoArrayList.clear();
            bCreate=false;
        }else{
            argument=new nsdev_SettingList.NSDEV_SETTING_INFO();
            bCreate=true;
        }

        // A fresh array sized by REQUEST_CODE_INFO.count (18) starts every guard at false. Any
        // flag left true from an earlier opening whose result never arrived is discarded, so every
        // row is clickable again.
        DoubleStart_REQUEST_CODE=new boolean[REQUEST_CODE_INFO.count];

        // Ad objects and the previous stateInfo are cleared before being rebuilt. A reused
        // descriptor therefore never keeps an ad view or interstitial from an earlier opening.
        argument.bAds           =bAds;
        argument.obj_AdsView   =null;
        argument.obj_InterstitialAd=null;
        argument.stateInfo=null;

        // The banner size follows the current orientation: landscape gets a medium rectangle,
        // anything else a banner. The interstitial is requested only when both bAds and
        // bOpenInterstitialAd are true.
        if(argument.bAds){
            if(context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
                argument.obj_AdsView = PgCommonAds.getAds(context, PgCommonAds.NSDEV_ADS_SIZE_STYLE.style_MEDIUM_RECTANGLE);
            }else{
                argument.obj_AdsView = PgCommonAds.getAds(context, PgCommonAds.NSDEV_ADS_SIZE_STYLE.style_BANNER);
            }
            if(bOpenInterstitialAd){
                argument.obj_InterstitialAd = PgCommonAds.getInterstitialAd(activity, context);
            }

        }
        // A final alias is needed so the anonymous classes below can capture the descriptor,
        // whether it was reused or newly created.
        final nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo = argument;

        // Lifecycle hooks the settings activity calls. onCreate stores the activity and context,
        // setAdsView builds the banner from them once per onCreate, and onResume, onPause and
        // onDestroy forward to whichever banner view setAdsView chose. onActivityResult also
        // clears the double-start guard for the returned request code.
        nsdevSettingInfo.stateInfo=new nsdev_SettingList.NSDEV_SETTING_INFO.StateInfo(){

            // Holds the banner state shared by setAdsView (which fills it) and the resume, pause
            // and destroy hooks (which read it). Each stateInfo instance has its own holder.
            nsdev_AdCommon.NSDEV_STD_INFO nsdevStdInfo=new nsdev_AdCommon.NSDEV_STD_INFO();
            Activity _activity;
            Context  _context;
            // Once true, later setAdsView calls do nothing until onCreate clears it again. This
            // prevents a second banner load on the same activity instance.
            boolean _b_setAdsView=false;

            @Override
            public void onCreate(Activity activity,Context context) {

                // Stored because setAdsView builds its activity info from these fields rather than
                // from its own activity argument. Clearing _b_setAdsView lets a recreated activity
                // load its banner again.
                _activity=activity;
                _context =context;
                _b_setAdsView =false;
            }
            @Override
            public void setInterstitialAd(Activity activity,Context context){

                // Reloads the interstitial only when ads are on and interstitials were allowed
                // when the screen was opened. The captured bOpenInterstitialAd value cannot change
                // afterwards.
                if (nsdevSettingInfo.bAds) {
                    if(bOpenInterstitialAd) nsdevSettingInfo.obj_InterstitialAd = PgCommonAds.getInterstitialAd(activity, context);
                }

            }

            @Override
            public void finishActivity(Activity activity) {
                // With ads and interstitials on, a persisted counter is raised by one on each
                // finish. Only when the new value is exactly 2 is the message screen started and
                // the activity finished directly. For example, a stored 1 becomes 2 and shows the
                // message screen, while a stored 2 becomes 3 and goes to myPgEnd with the current
                // interstitial. With ads on but interstitials off, the activity simply finishes.
                if(nsdevSettingInfo.bAds){
                    if(bOpenInterstitialAd) {
                        int interstitialADCount = nsdev_AdView.getInterstitialADCount(activity) + 1;
                        nsdev_AdView.setInterstitialADNo(activity, interstitialADCount);

                        if (interstitialADCount == 2) {
                            show_AdMsgHidden(activity, activity.getBaseContext());
                            activity.finish();
                        } else {
                            PgCommonAds.myPgEnd(activity, nsdevSettingInfo.obj_InterstitialAd);
                        }
                    }else{
                        activity.finish();
                    }
                }
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Any result clears the guard flag for its own request code, so the row that
                // launched that screen can be tapped again. The null and length checks keep
                // request codes outside the table, such as 1000001, from indexing it.
                if(DoubleStart_REQUEST_CODE!=null){
                    if(requestCode<DoubleStart_REQUEST_CODE.length) DoubleStart_REQUEST_CODE[requestCode]=false;
                }
                if(nsdevSettingInfo.bAds){
                    // When ads are reported hidden, the banner is taken out of its container,
                    // destroyed and set to null. Later code, including another pass through this
                    // branch, then sees no view to remove.
                    if(nsdev_AdView.isHiddenAdv(nsdevSettingInfo.activity).bAdHidden){
                        if (nsdevSettingInfo.obj_AdsView != null) {
                            // The container is looked up on the settings activity stored in the
                            // descriptor, and a missing container only skips the removal. The
                            // destroy call still runs.
                            LinearLayout lladView1 = (LinearLayout)nsdevSettingInfo.activity.findViewById(R.id.lladView1);
                            if (lladView1 != null)  lladView1.removeView((AdView) nsdevSettingInfo.obj_AdsView);
                            ((AdView) nsdevSettingInfo.obj_AdsView).destroy();
                            nsdevSettingInfo.obj_AdsView=null;
                        }
                        if(nsdevSettingInfo.bAds){
                            if(bOpenInterstitialAd) {
                                nsdevSettingInfo.obj_InterstitialAd = PgCommonAds.getInterstitialAd(activity, context);

                                if (nsdevSettingInfo.obj_InterstitialAd != null) {
                                    nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO iInfo = (nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO) nsdevSettingInfo.obj_InterstitialAd;
                                    if (iInfo.mInterstitialAd != null) {
                                        iInfo.mInterstitialAd = null;
                                    }
                                }
                            }
                        }
                    }

                }

            }

            @Override
            public void onResume() {

                if(nsdevSettingInfo.bAds) {

                    // Chooses which of two banner views to resume. setAdsView sets the style to 1,
                    // so after it runs only the ad-manager view is resumed. Before that, the style
                    // is whatever NSDEV_STD_INFO starts with, and a null view is skipped either
                    // way.
                    switch(nsdevStdInfo._banneradInfo._iBannerViewStyle){
                        case 0:
                            if(nsdevStdInfo._banneradInfo._adView_banner!=null) nsdevStdInfo._banneradInfo._adView_banner.resume();
                            break;
                        case 1:
                            if(nsdevStdInfo._banneradInfo._adManagerAdView_banner!=null) nsdevStdInfo._banneradInfo._adManagerAdView_banner.resume();
                            break;

                        default:break;
                    }

                }

            }

            @Override
            public void onPause() {
                if(nsdevSettingInfo.bAds) {

                    // Mirrors onResume for the same style value, so the view resumed there is the
                    // one paused here.
                    switch(nsdevStdInfo._banneradInfo._iBannerViewStyle){
                        case 0:
                            if(nsdevStdInfo._banneradInfo._adView_banner!=null) nsdevStdInfo._banneradInfo._adView_banner.pause();
                            break;
                        case 1:
                            if(nsdevStdInfo._banneradInfo._adManagerAdView_banner!=null) nsdevStdInfo._banneradInfo._adManagerAdView_banner.pause();
                            break;

                        default:break;
                    }

                }

            }

            @Override
            public void onDestroy() {
                // Destroys the selected banner view and sets it to null. A second onDestroy on the
                // same holder then finds null and does nothing.
                if(nsdevSettingInfo.bAds) {
                    switch(nsdevStdInfo._banneradInfo._iBannerViewStyle){
                        case 0:
                            if(nsdevStdInfo._banneradInfo._adView_banner!=null){
                                nsdevStdInfo._banneradInfo._adView_banner.destroy();
                                nsdevStdInfo._banneradInfo._adView_banner=null;
                            }
                            break;
                        case 1:
                            if(nsdevStdInfo._banneradInfo._adManagerAdView_banner!=null){
                                nsdevStdInfo._banneradInfo._adManagerAdView_banner.destroy();
                                nsdevStdInfo._banneradInfo._adManagerAdView_banner=null;
                            }
                            break;

                        default:break;
                    }

                }
            }
            //******************************************************************************************************************************************
            //広告Viewのセット
            //******************************************************************************************************************************************
            @Override
            public void setAdsView(Activity activity,final NSDEV_SETTING_INFO settingInfo) {

                if (nsdevSettingInfo.bAds) {
                    // The flag makes the whole load happen once per onCreate, even if the activity
                    // asks for the ad view several times.
                    if(!_b_setAdsView){
                        _b_setAdsView =true;
                        // The activity info is built from the fields saved in onCreate.
                        // iActivityStyle 0 and bfinish false are passed on as they stand.
                        nsdev_AdCommon.NSDEV_ACTIVITY_INFO nsdevActivityInfo=new nsdev_AdCommon.NSDEV_ACTIVITY_INFO();
                        nsdevActivityInfo.activity        =_activity;
                        nsdevActivityInfo.iActivityStyle   =0;
                        nsdevActivityInfo.context         =_context;
                        nsdevActivityInfo.bfinish         =false;//終了時 true

                        // Takes the ad container from the descriptor the activity passes in, so
                        // the banner is placed in that activity's layout.
                        nsdevStdInfo._lladView1 = settingInfo.lladView1;

                        nsdevStdInfo.nsdevActivityInfo = nsdevActivityInfo;


                        // Banner on/off and height are read through nsdev_AdView before the size
                        // is chosen, and they are stored in the same holder the loader reads.
                        nsdevStdInfo._banneradInfo._bBannerAdShow = nsdev_AdView.loadBannerDispOnOff(nsdevActivityInfo, nsdevStdInfo);
                        nsdevStdInfo._banneradInfo._iBannerAdShowHeight = nsdev_AdView.loadBannerHeight(nsdevActivityInfo, nsdevStdInfo);


                        //Admobのバナー表示方式のセット
                        if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            // Landscape uses a fixed medium rectangle. This matches the size the
                            // descriptor requested in setMenu_Option for the same orientation.
                            nsdevStdInfo._banneradInfo._BannerAd_AdSize = AdSize.MEDIUM_RECTANGLE;
                        }else{
                            // Portrait uses an anchored adaptive banner sized to the current
                            // screen width in dp. For example, a 360dp wide screen asks for the
                            // adaptive size for 360dp, so the height follows the device.
                            int dpWidth = activity.getResources().getConfiguration().screenWidthDp;
                            nsdevStdInfo._banneradInfo._BannerAd_AdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, dpWidth);
                        }

                        // Style 1 selects the ad-manager banner view. The resume, pause and
                        // destroy hooks switch on this same value.
                        nsdevStdInfo._banneradInfo._iBannerViewStyle = 1;
                        PgCommonAd.argAdInfo  my=PgCommonAd.getMainInfo();
                        nsdevStdInfo._banneradInfo._bChangeMyAd = my.bBannerAdChangeMyAd;

                        PgCommonAd nsdevAd=new PgCommonAd();
                        //バナーID
                        nsdevStdInfo._banneradInfo._BannerAd_ID = nsdevAd.getBannerAdId(BuildConfig.bDEBUG);

                        // The loaded view is kept on the descriptor so onActivityResult can later
                        // remove and destroy it when ads are hidden.
                        settingInfo.obj_AdsView = nsdev_AdCommon.onCreate_AdManager_loadAd(nsdevActivityInfo, nsdevStdInfo);

                        // Sizes the container before visibility is toggled below, so the container
                        // is measured with its final size.
                        nsdev_AdCommon.setAd_LinearLayoutViewSize(nsdevStdInfo);

                        if(settingInfo.obj_AdsView!= null){
                            // Switching each view to GONE and back to VISIBLE requests a new
                            // layout of the ad and its container after the size change. It only
                            // runs when both the returned view and _adView1 exist.
                            if(nsdevStdInfo._adView1 != null){
                                nsdevStdInfo._adView1.setVisibility(View.GONE);
                                nsdevStdInfo._adView1.setVisibility(View.VISIBLE);
                                nsdevStdInfo._lladView1.setVisibility(View.GONE);
                                nsdevStdInfo._lladView1.setVisibility(View.VISIBLE);
                            }
                        }


                    }
                }

            }
        };

        // Maps the app's orientation setting to the number the settings activity expects: 2 for
        // landscape, 1 for portrait and 0 for any other value. Any other value therefore means no
        // fixed orientation, as in setMenu.
        switch(PgCommon.PgInfo.int_screen_orientation) {
            case PgCommonConstants.SCREEN_ORIENTATION_STYLE.style_landscape:
                nsdevSettingInfo.int_OrientationStyle = 2;
                break;
            case PgCommonConstants.SCREEN_ORIENTATION_STYLE.style_portrait:
                nsdevSettingInfo.int_OrientationStyle = 1;
                break;
            default:
                nsdevSettingInfo.int_OrientationStyle = 0;
                break;
        }

        // The screen title is the options menu label, and the title bar shows a back button.
        nsdevSettingInfo._sTitle=context.getString(R.string.menu_option);
        nsdevSettingInfo._bTitle_backButton=true;

        // Cleared on every opening. The zoom-reset row only offers its confirmation dialog while
        // this is false, so each visit allows one reset and then shows it as done.
        PgCommon.PgInfo.bZoomClear=false;

        // Builds one row for each index from 0 to count_option - 1 (ten rows). Rows are added in
        // index order, so viewInfoArrayList.get(i).index equals i. An index without a case below
        // would still be added, with only its type, index and height set.
        for(int index=0;index<MenuIndex.count_option;index++){

            // A new row object is created for every row on every opening, so state set on rows in
            // an earlier visit is not carried over.
            nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO  viewInfo=new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO();
            viewInfo.ViewType=0;
            viewInfo.index=index;
            // Gives range-select radio buttons a minimum height of 48dp, converted to pixels for
            // this context's screen.
            viewInfo.iRangeSelectRadioButtonMinimumHeight= Nsdev_stdCommon.NSDResource.convertDpToPx(context,48);
            //Viewの数分 作成していく
            switch (index) {
                case MenuIndex.index_option_sensitivity:
                    setViewInfo_option_sensitivity(nsdevSettingInfo,viewInfo);
                    break;
                case MenuIndex.index_option_passcheck:
                    setViewInfo_option_pass_check(context,nsdevSettingInfo,viewInfo);
                    break;
                case MenuIndex.index_option_zoom_init:
                    setViewInfo_option_zoom_clear(nsdevSettingInfo,viewInfo);
                    break;
                case MenuIndex.index_option_used_pause:
                    setViewInfo_option_used_pause(nsdevSettingInfo,viewInfo);
                    break;
                case MenuIndex.index_option_maxlapcount:
                    setViewInfo_option_measurement(nsdevSettingInfo,viewInfo);
                    break;
                case MenuIndex.index_option_textsize:
                    setViewInfo_option_textsize(nsdevSettingInfo,viewInfo);
                    break;
                case MenuIndex.index_option_sound:
                    setViewInfo_option_sound(nsdevSettingInfo,viewInfo);
                    break;
                case MenuIndex.index_option_speed_unit:
                    setViewInfo_option_speed_unit(context,nsdevSettingInfo,viewInfo);
                    break;
                case MenuIndex.index_option_share_memo_add:
                    setViewInfo_option_share_memo_add(nsdevSettingInfo,viewInfo);
                    break;
                case MenuIndex.index_option_Delimiter:
                    setViewInfo_option_Delimiter(context,nsdevSettingInfo,viewInfo);
                    break;
                default:break;
            }

            // Appending inside the loop keeps list order equal to MenuIndex order. The
            // RecyclerView positions depend on that order.
            nsdevSettingInfo.viewInfoArrayList.add(viewInfo);

        }

        // The caller's hook runs after all rows are built but before the descriptor is registered
        // and the activity starts, so changes made there are what the screen shows.
        if(selectInfo!=null)selectInfo.onSetSettingInfo(nsdevSettingInfo);

        // Only a new descriptor is appended. A reused one is already at slot 0, and appending it
        // again would create a second entry.
        if(bCreate)nsdev_SettingList.argumentList.add(nsdevSettingInfo);

        // The settings screen reports back under OPTION_REQUEST_CODE (1).
        activity.startActivityForResult(intent, REQUEST_CODE_INFO.OPTION_REQUEST_CODE);

    }

    /**
     * Row positions in the settings list, used by setMenu_Option's switch and as each row's index.
     * To add a row, add a constant, raise count_option to the last index plus one and add a case
     * in setMenu_Option.
     */
    public static class MenuIndex{

        final static public int index_option_sensitivity     =0;
        final static public int index_option_passcheck       =1;
        final static public int index_option_zoom_init     =2;

        final static public int index_option_used_pause      =3;
        final static public int index_option_maxlapcount   =4;
        final static public int index_option_textsize   =5;
        final static public int index_option_sound         =6;
        final static public int index_option_speed_unit         =7;
        final static public int index_option_share_memo_add =8;
        final static public int index_option_Delimiter =9;
        /**
         * Numbered separately from the option rows, which is why it shares the value 0 with
         * index_option_sensitivity.
         */
        final static public int index_mainmenu_option     =0;

        /**
         * One more than the last main-menu index, which gives one entry.
         */
        final static public int count_mainmenu            =index_mainmenu_option+1;
        //最後・・＋１
        final static public int count_option            =index_option_Delimiter+1;
    }

    /**
     * A row holding two slider sub-views: sensitivity and lap ignore time. Each slider writes its
     * value to PgCommon.PgInfo and saves on every progress change, so there is no separate confirm
     * step.
     */
    private static void setViewInfo_option_sensitivity(final NSDEV_SETTING_INFO nsdevSettingInfo, NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

        viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo() {

            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view) {

                ArrayList<nsdev_SettingListRecyclerViewAdapter.ItemSubView> itemSubViewList =new ArrayList<nsdev_SettingListRecyclerViewAdapter.ItemSubView>();

                // One sub-view is created per OPTION_SENSITIVITY_STYLE entry, each with the layout
                // for its style. onBindViewHolder picks the binding by list position, so the list
                // order must match the style constants.
                for(int i=0;i<PgCommonConstants.OPTION_SENSITIVITY_STYLE.count;i++) {
                    nsdev_SettingListRecyclerViewAdapter.ItemSubView  itemSubView =new nsdev_SettingListRecyclerViewAdapter.ItemSubView();
                    itemSubView.index=i;
                    switch(i){
                        case PgCommonConstants.OPTION_SENSITIVITY_STYLE.style_sensitivity: itemSubView.iLayoutID=R.layout.menu_item_sensitivity;break;
                        case PgCommonConstants.OPTION_SENSITIVITY_STYLE.style_ignoretime: itemSubView.iLayoutID=R.layout.menu_item_sensitivity_2;break;
                        default:break;
                    }
                    itemSubViewList.add(itemSubView);
                }
                return new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(view, itemSubViewList);
            }


            @Override
            public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int index, NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

            }

            // Hides the right-side value and image and stretches the value area to the row's
            // width, so the two sliders get the full width.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, NSDEV_ADAPTER_INFO NsdevAdapterInfo) {

                NsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);
                NsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_sensitivity_label);
                NsdevAdapterInfo.itemViewHolder.item_value_right().setVisibility(View.GONE);

                NsdevAdapterInfo.itemViewHolder.item_Image_right().setVisibility(View.GONE);

                ((LinearLayout.LayoutParams)(NsdevAdapterInfo.itemViewHolder.ll_item_value().getLayoutParams())).width=ViewGroup.LayoutParams.MATCH_PARENT;

                ArrayList<nsdev_SettingListRecyclerViewAdapter.ItemSubView> itemSubViewList=NsdevAdapterInfo.itemViewHolder.item_sub_ViewList();

                // The loop position is compared with the style constants. Position 0 or 1
                // therefore has to hold the sub-view created for that same style in getViewHolder.
                for(int index=0;index<itemSubViewList.size();index++){
                    nsdev_SettingListRecyclerViewAdapter.ItemSubView itemSubView=itemSubViewList.get(index);
                    ((LinearLayout.LayoutParams)(itemSubView.view.getLayoutParams())).leftMargin=Nsdev_stdCommon.NSDResource.convertDpToPx(itemSubView.view.getContext(),10);


                    switch(index){
                        case PgCommonConstants.OPTION_SENSITIVITY_STYLE.style_sensitivity:
                            TextView tv=getItemTitleTextView(NsdevAdapterInfo.context,itemSubView.view,R.string.menu_option_sensitivity);

                            // The title view returned above is replaced by the description view,
                            // and sTitle is filled from the resource before it is shown there.
                            String sTitle="";
                            tv=(TextView)itemSubView.view.findViewById(R.id.tv_item_description);
                            sTitle=NsdevAdapterInfo.context.getString(R.string.dialog_sensitivity_text);
                            tv.setText(sTitle);

                            SeekBar seekBar = (SeekBar) itemSubView.view.findViewById(R.id.sb_item);
                            // Slider range is 0 to 50. The value is stored in
                            // PgCommon.PgInfo.sensitivity as a decimal string, for example
                            // progress 12 is stored as "12".
                            seekBar.setMax(50);
                            // Each progress change also saves the preferences immediately, so
                            // dragging the slider writes many times.
                            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
                                    PgCommon.PgInfo.sensitivity=String.valueOf(progress);
                                    ((TextView) seekBar.getTag()).setText(PgCommon.PgInfo.sensitivity);
                                    PgCommon.save_preferences();
                                }
                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }
                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {

                                }
                            });
                            // The value label is stored as the slider's tag because the listener
                            // reads it through getTag. The tag is set before setProgress below,
                            // since setProgress can call the listener straight away.
                            TextView tv_sb_value = (TextView) itemSubView.view.findViewById(R.id.tv_sb_value);
                            seekBar.setTag(tv_sb_value);

                            // The stored string is converted with NSDNumeric.ToInt for both the
                            // label and the slider position. The label shows the converted number
                            // rather than the raw string.
                            tv_sb_value.setText(String.valueOf(Nsdev_stdCommon.NSDNumeric.ToInt(PgCommon.PgInfo.sensitivity)));
                            seekBar.setProgress(Nsdev_stdCommon.NSDNumeric.ToInt(PgCommon.PgInfo.sensitivity));
                            break;
                        case PgCommonConstants.OPTION_SENSITIVITY_STYLE.style_ignoretime:
                            tv=getItemTitleTextView(NsdevAdapterInfo.context,itemSubView.view,R.string.menu_option_ignoretime);

                            sTitle="";
                            tv=(TextView)itemSubView.view.findViewById(R.id.tv_item_description);
                            sTitle=NsdevAdapterInfo.context.getString(R.string.dialog_ignoretime_text);
                            tv.setText(sTitle);

                            seekBar = (SeekBar) itemSubView.view.findViewById(R.id.sb_item);
                            // Slider range is 0 to 4000. The listener stores the raw progress in
                            // lap_ignore_time and saves it, and the tag and setProgress order
                            // matches the sensitivity slider.
                            seekBar.setMax(4000);
                            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
                                    PgCommon.PgInfo.lap_ignore_time =progress;
                                    ((TextView) seekBar.getTag()).setText(String.valueOf(PgCommon.PgInfo.lap_ignore_time));
                                    PgCommon.save_preferences();
                                }
                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }
                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {

                                }
                            });
                            tv_sb_value = (TextView) itemSubView.view.findViewById(R.id.tv_sb_value);

                            seekBar.setTag(tv_sb_value);

                            tv_sb_value.setText(String.valueOf(PgCommon.PgInfo.lap_ignore_time));
                            seekBar.setProgress((int)PgCommon.PgInfo.lap_ignore_time);
                            break;
                        default:break;
                    }
                }
            }

            @Override
            public void onMenuCancelClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

            }

            @Override
            public void onMenuDialogClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object info) {

            }
        };

    }


    /**
     * Shows how many pass-check states are switched on, and opens PassCheckStateActivity to edit
     * them on API 23 and above. Below API 23 the row is shown gray and clicks are ignored.
     */
    private static void setViewInfo_option_pass_check(Context context, final NSDEV_SETTING_INFO nsdevSettingInfo, NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

        // Attaches the checkpoint-count range list and title to the row, for the list library to
        // use.
        viewInfo.menuRangeSelectInfo = nsdev_SettingList.getMenuRangeList(context, R.array.menu_checkpointcount_label_List);
        viewInfo.iTitleID=R.string.menu_checkpointcount_label;
        viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo() {

            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view) {
                return new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(view);
            }


            @Override
            public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int index, NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, NSDEV_ADAPTER_INFO NsdevAdapterInfo) {

                NsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);
                NsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_checkpointcount_label);
                // Below API 23 the row shows a fixed 3. From API 23 it counts every true
                // bStateOnOff across the two-dimensional passCheckStateInfo array. For example,
                // two rows of [on, off, on] show 4.
                int iDispCount=3;
                if(Build.VERSION.SDK_INT>=23){
                    iDispCount=0;
                    for(int index=0;index<PgCommon.PgInfo.passCheckStateInfo.length;index++){
                        for(int subIndex=0;subIndex<PgCommon.PgInfo.passCheckStateInfo[index].length;subIndex++){
                            if(PgCommon.PgInfo.passCheckStateInfo[index][subIndex].bStateOnOff) iDispCount++;
                        }
                    }
                }
                NsdevAdapterInfo.itemViewHolder.item_value_right().setText(String.valueOf(iDispCount));

                NsdevAdapterInfo.itemViewHolder.item_Image_right().setVisibility(View.GONE);


                // Below API 23 both the name and the value are disabled and grayed. Together with
                // the early return in the click handler, this makes the row read-only.
                if(Build.VERSION.SDK_INT<23){
                    NsdevAdapterInfo.itemViewHolder.item_name().setEnabled(false);
                    NsdevAdapterInfo.itemViewHolder.item_name().setTextColor(Nsdev_stdCommon.NSDResource.getColor(nsdevSettingInfo.context,R.color.gray));
                    NsdevAdapterInfo.itemViewHolder.item_value_right().setEnabled(false);
                    NsdevAdapterInfo.itemViewHolder.item_value_right().setTextColor(Nsdev_stdCommon.NSDResource.getColor(nsdevSettingInfo.context,R.color.gray));
                }

                //MenuにCLick
                nsdev_SettingList.setCardViweClick(NsdevAdapterInfo.itemViewHolder, new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {

                        // The click only acts on API 23 and above, and only when no
                        // PassCheckStateActivity started from here is still waiting for its
                        // result.
                        if(Build.VERSION.SDK_INT<23) return;
                        // The flag is set before the launch and cleared by the root stateInfo's
                        // onActivityResult for request code 2. A second tap before the result
                        // comes back is therefore ignored.
                        if (DoubleStart_REQUEST_CODE[REQUEST_CODE_INFO.OPTION_REQUEST_PASS_CHECK_STATE]) return;
                        DoubleStart_REQUEST_CODE[REQUEST_CODE_INFO.OPTION_REQUEST_PASS_CHECK_STATE]=true;

                        // The list position is saved before the child screen opens, and the result
                        // returns to the settings activity under OPTION_REQUEST_PASS_CHECK_STATE.
                        Intent intent = new Intent(nsdevSettingInfo.context, PassCheckStateActivity.class);
                        ((nsdev_SettingList_Activity)nsdevSettingInfo.activity).savePosition();
                        nsdevSettingInfo.activity.startActivityForResult(intent, REQUEST_CODE_INFO.OPTION_REQUEST_PASS_CHECK_STATE);
                    }
                });

            }

            @Override
            public void onMenuCancelClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

            }

            @Override
            public void onMenuDialogClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object info) {

            }
        };

    }

    /**
     * A toggle-style row whose check state mirrors PgCommon.PgInfo.bZoomClear. Tapping the image
     * while the flag is false asks for confirmation. Confirming sets the zoom level to 0, sets the
     * flag, saves and refreshes. Once the flag is true, taps do nothing until setMenu_Option
     * clears it on the next opening.
     */
    private static void setViewInfo_option_zoom_clear(final NSDEV_SETTING_INFO nsdevSettingInfo, NSDEV_SETTINGLIST_VIEW_INFO viewInfo){

        viewInfo.iTitleID=R.string.menu_camera_zoom_init;
        // Click style 1 is shared with the other toggle rows in this class (used pause, sound,
        // share memo).
        viewInfo.iViewClickStyle=1;

        viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo() {

            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view) {
                return new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int index, NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
                // The check state is copied from bZoomClear before each bind, so a rebind after
                // the dialog draws the row from the flag.
                viewInfo.bCheckOnOff= PgCommon.PgInfo.bZoomClear;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, NSDEV_ADAPTER_INFO NsdevAdapterInfo) {

                NsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);
                NsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_camera_zoom_init);
                NsdevAdapterInfo.itemViewHolder.item_value_right().setVisibility(View.GONE);
                NsdevAdapterInfo.itemViewHolder.item_Image_right().setClickable(true);
                // The listener is set on every bind, so it always reflects the current bZoomClear
                // value when clicked.
                NsdevAdapterInfo.itemViewHolder.item_Image_right().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PgCommon.PgInfo.bZoomClear == false) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(nsdevSettingInfo.context);
                            builder.setTitle(R.string.msg_title_zoom_init);
                            builder.setMessage(nsdevSettingInfo.context.getString(R.string.msg_zoom_init));
                            builder.setPositiveButton(nsdevSettingInfo.context.getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The zoom level is reset to 0 and the flag is saved together,
                                    // so both persist even if the app stops right after.
                                    PgCommon.PgInfo.iZoomLevel = 0;
                                    PgCommon.PgInfo.bZoomClear = true;
                                    PgCommon.save_preferences();
                                    nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                                }
                            });
                            builder.setNegativeButton(nsdevSettingInfo.context.getString(R.string.msg_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel and back both only rebind the list, so the row is
                                    // redrawn from bZoomClear, which is still false.
                                    nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                                }
                            });
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                                }
                            });
                            builder.setCancelable(true);
                            builder.create().show();
                        }
                    }
                });
            }

            @Override
            public void onMenuCancelClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

            }

            @Override
            public void onMenuDialogClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object info) {

            }
        };

    }

    /**
     * A toggle row for PgCommon.PgInfo.pauseUsed. Its check is drawn from the setting, and a tap
     * flips the setting, saves it and rebinds the list.
     */
    private static void setViewInfo_option_used_pause(final NSDEV_SETTING_INFO nsdevSettingInfo, NSDEV_SETTINGLIST_VIEW_INFO viewInfo){

        viewInfo.iTitleID=R.string.menu_option_used_pause;
        viewInfo.iViewClickStyle=1;

        viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo() {

            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view) {
                return new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int index, NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
                // The row shows as checked only when pauseUsed equals Mode_On. Any other stored
                // value shows unchecked.
                viewInfo.bCheckOnOff= (PgCommon.PgInfo.pauseUsed==PgCommonConstants.OnOffMode.Mode_On);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, NSDEV_ADAPTER_INFO NsdevAdapterInfo) {

                NsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);
                NsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_option_used_pause);
                NsdevAdapterInfo.itemViewHolder.item_value_right().setVisibility(View.GONE);
                NsdevAdapterInfo.itemViewHolder.item_Image_right().setClickable(true);
                NsdevAdapterInfo.itemViewHolder.item_Image_right().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only Mode_Off turns into Mode_On. Any other value, including an
                        // unexpected one, turns into Mode_Off.
                        if (PgCommon.PgInfo.pauseUsed == PgCommonConstants.OnOffMode.Mode_Off) {
                            PgCommon.PgInfo.pauseUsed = PgCommonConstants.OnOffMode.Mode_On;
                        } else {
                            PgCommon.PgInfo.pauseUsed = PgCommonConstants.OnOffMode.Mode_Off;
                        }
                        PgCommon.save_preferences();
                        nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onMenuCancelClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

            }

            @Override
            public void onMenuDialogClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object info) {

            }
        };

    }

    /**
     * A six-part row. Three radio buttons (infinite, select lap, select time) set
     * PgCommon.PgInfo.iMeasurementStyle. Three value lines (lap count, total minutes, bell count)
     * open a picker, and each is active only in its mode: lap count needs select lap, and the
     * other two need select time. Picked values come back through onMenuDialogClick, keyed by
     * index_sub.
     */
    private static void setViewInfo_option_measurement(final NSDEV_SETTING_INFO nsdevSettingInfo, final NSDEV_SETTINGLIST_VIEW_INFO viewInfo){

        // The array length 6 must be at least OPTION_MEASUREMENT_STYLE.count, because
        // getViewHolder writes one entry per style index.
        viewInfo.menuSubItemInfo=new nsdev_SettingList.NSDEV_MENU_SUB_ITEM_INFO[6];

        // Layout style 2 is also used by the sound row, the other row built from sub-views with
        // their own sub-item info.
        viewInfo.layoutStyle=2;
        viewInfo.iTitleID=R.string.menu_option_measurement;

        viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo() {

            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view) {

                ArrayList<nsdev_SettingListRecyclerViewAdapter.ItemSubView> itemSubViewList =new ArrayList<nsdev_SettingListRecyclerViewAdapter.ItemSubView>();

                // The sub-view index and the menuSubItemInfo slot are both the loop index, so
                // index i in either list refers to the same style.
                for(int i=0;i<PgCommonConstants.OPTION_MEASUREMENT_STYLE.count;i++) {
                    nsdev_SettingListRecyclerViewAdapter.ItemSubView  itemSubView =new nsdev_SettingListRecyclerViewAdapter.ItemSubView();
                    itemSubView.index=i;
                    // Every slot gets an info object. Only the three value lines also get a range
                    // list and title, read from the resource arrays for lap counts, total minutes
                    // and bell counts.
                    viewInfo.menuSubItemInfo[i]=new nsdev_SettingList.NSDEV_MENU_SUB_ITEM_INFO();
                    switch(i){
                        case PgCommonConstants.OPTION_MEASUREMENT_STYLE.style_Infinite: itemSubView.iLayoutID=R.layout.menu_item_radiobutton;break;
                        case PgCommonConstants.OPTION_MEASUREMENT_STYLE.style_Selectlap: itemSubView.iLayoutID=R.layout.menu_item_radiobutton;break;
                        case PgCommonConstants.OPTION_MEASUREMENT_STYLE.style_LapCount: itemSubView.iLayoutID=R.layout.menu_item_textsize_rbutton;
                            viewInfo.menuSubItemInfo[i].RangeSelectInfo=nsdev_SettingList.getMenuRangeList(nsdevSettingInfo.context,R.array.menu_maxlapcount_value);
                            viewInfo.menuSubItemInfo[i].iTitleID=R.string.menu_option_measurement_lap_count;
                            break;
                        case PgCommonConstants.OPTION_MEASUREMENT_STYLE.style_SelectTime: itemSubView.iLayoutID=R.layout.menu_item_radiobutton;break;
                        case PgCommonConstants.OPTION_MEASUREMENT_STYLE.style_AllTime: itemSubView.iLayoutID=R.layout.menu_item_textsize_rbutton;
                            viewInfo.menuSubItemInfo[i].RangeSelectInfo=nsdev_SettingList.getMenuRangeList(nsdevSettingInfo.context,R.array.menu_measurementallminutes_value);
                            viewInfo.menuSubItemInfo[i].iTitleID=R.string.menu_option_measurement_all_time;
                            break;
                        case PgCommonConstants.OPTION_MEASUREMENT_STYLE.style_TimeBellCount: itemSubView.iLayoutID=R.layout.menu_item_textsize_rbutton;
                            viewInfo.menuSubItemInfo[i].RangeSelectInfo=nsdev_SettingList.getMenuRangeList(nsdevSettingInfo.context,R.array.menu_measurementbellcount_value);
                            viewInfo.menuSubItemInfo[i].iTitleID=R.string.menu_option_measurement_time_bell_count;
                            break;
                        default:break;
                    }
                    itemSubViewList.add(itemSubView);
                }

                return new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(view, itemSubViewList);
            }


            // Binding redraws every part of the row from PgCommon.PgInfo. Any change that calls
            // notifyDataSetChanged therefore updates radio checks, colors and values together.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int index, NSDEV_ADAPTER_INFO NsdevAdapterInfo) {

                NsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);
                NsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_option_measurement);
                NsdevAdapterInfo.itemViewHolder.item_value_right().setVisibility(View.GONE);

                NsdevAdapterInfo.itemViewHolder.item_Image_right().setVisibility(View.GONE);

                //itemView ワークエリア
                holder.itemView.setBackgroundColor(nsdevSettingInfo.iChangeItemNotSelectBackColor);
                //value_right
                ((LinearLayout.LayoutParams)(NsdevAdapterInfo.itemViewHolder.ll_item_value().getLayoutParams())).width=ViewGroup.LayoutParams.MATCH_PARENT;

                ArrayList<nsdev_SettingListRecyclerViewAdapter.ItemSubView> itemSubViewList=NsdevAdapterInfo.itemViewHolder.item_sub_ViewList();

                TextView tv;

                // The shared radio-button list is emptied on each bind. addRadioButtonArrayList
                // below only tags and wires a button and does not add to this list.
                PgCommon.PgInfo.optionmenu_radioButtonArrayList.clear();

                // The position in the loop is compared with OPTION_MEASUREMENT_STYLE constants,
                // matching the order in which getViewHolder created the sub-views.
                for(int idex=0;idex<itemSubViewList.size();idex++){
                    final nsdev_SettingListRecyclerViewAdapter.ItemSubView itemSubView=itemSubViewList.get(idex);

                    ((LinearLayout.LayoutParams)(itemSubView.view.getLayoutParams())).leftMargin=Nsdev_stdCommon.NSDResource.convertDpToPx(itemSubView.view.getContext(),10);

                    switch(idex){
                        case PgCommonConstants.OPTION_MEASUREMENT_STYLE.style_Infinite:
                            RadioButton rb=(RadioButton)itemSubView.view.findViewById(R.id.rb_item_title);
                            rb.setText(NsdevAdapterInfo.context.getString(R.string.menu_option_measurement_infinite));
                            // A radio button is checked only when the stored style equals its own
                            // style. Because a tap rebinds the whole list, the other two buttons
                            // lose their check on that rebind.
                            rb.setChecked((PgCommon.PgInfo.iMeasurementStyle==PgCommonConstants.MeasurementStyle.style_Infinite));
                            addRadioButtonArrayList(rb, PgCommonConstants.MeasurementStyle.style_Infinite);
                            break;
                        case PgCommonConstants.OPTION_MEASUREMENT_STYLE.style_Selectlap:
                            rb=(RadioButton)itemSubView.view.findViewById(R.id.rb_item_title);
                            rb.setText(NsdevAdapterInfo.context.getString(R.string.menu_option_measurement_select_lap));
                            rb.setChecked((PgCommon.PgInfo.iMeasurementStyle==PgCommonConstants.MeasurementStyle.style_Selectlap));
                            addRadioButtonArrayList(rb, PgCommonConstants.MeasurementStyle.style_Selectlap);
                            break;
                        case PgCommonConstants.OPTION_MEASUREMENT_STYLE.style_LapCount:
                            // The title view is kept in tv so the color block below can gray it
                            // together with the value.
                            tv=getItemTitleTextView(NsdevAdapterInfo.context,itemSubView.view,R.string.menu_option_measurement_lap_count);
                            ((TextView)itemSubView.view.findViewById(R.id.tv_item_value)).setText(String.valueOf(PgCommon.PgInfo.Max_lapCount));

                            // The whole sub-view is the click target, and any earlier listener is
                            // dropped before the new one is set.
                            itemSubView.view.setClickable(true);
                            itemSubView.view.setOnClickListener(null);
                            itemSubView.view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Lap count can be changed only while select-lap mode is on.
                                    // In any other mode the tap does nothing, and the color block
                                    // shows the line gray.
                                    if(PgCommon.PgInfo.iMeasurementStyle==PgCommonConstants.MeasurementStyle.style_Selectlap) {
                                        if (DoubleStart_REQUEST_CODE[REQUEST_CODE_INFO.OPTION_REQUEST_LAPCOUNT]) return;
                                        DoubleStart_REQUEST_CODE[REQUEST_CODE_INFO.OPTION_REQUEST_LAPCOUNT]=true;
                                        // The row is prepared for the picker: its range list,
                                        // which value is being changed (index_sub) and the picker
                                        // title. onMenuDialogClick reads index_sub to decide which
                                        // setting receives the picked value.
                                        viewInfo.menuRangeSelectInfo = nsdev_SettingList.getMenuRangeList(nsdevSettingInfo.context, R.array.menu_maxlapcount_value);
                                        viewInfo.index_sub =PgCommonConstants.OPTION_MEASUREMENT_STYLE.style_LapCount;
                                        viewInfo.iSubTitleID=R.string.menu_option_measurement_lap_count;
                                        itemSubView.view.setBackgroundColor(nsdevSettingInfo.iChangeItemSelectBackColor);
                                        nsdevSettingInfo.setChangeItemSelectViewBackColor(itemSubView.view);
                                        // setSettingSelectList puts this descriptor in slot 1 of
                                        // argumentList and sets its index to 1, which the intent
                                        // passes so the picker screen reads that slot.
                                        NSDEV_SETTING_INFO select_argument=new NSDEV_SETTING_INFO();
                                        setSettingSelectList(select_argument,nsdevSettingInfo,viewInfo);

                                        Intent intent = new Intent(nsdevSettingInfo.context, nsdev_SettingList_select_Activity.class);
                                        intent.putExtra("index", select_argument.index);
                                        intent.putExtra("iSetValueFiledType", 5);

                                        // The current lap count goes to the picker as CheckValue,
                                        // so it can mark the present choice.
                                        intent.putExtra("CheckValue", PgCommon.PgInfo.Max_lapCount);

                                        // The result returns under OPTION_REQUEST_LAPCOUNT (3),
                                        // and the root stateInfo then clears this line's guard
                                        // flag.
                                        nsdevSettingInfo.activity.startActivityForResult(intent, REQUEST_CODE_INFO.OPTION_REQUEST_LAPCOUNT);
                                    }

                                }
                            });
                            {
                                // The title and value are white when the line's mode is active and
                                // gray otherwise. This matches the condition under which the click
                                // handler opens the picker.
                                int color;
                                if (PgCommon.PgInfo.iMeasurementStyle == PgCommonConstants.MeasurementStyle.style_Selectlap) {
                                    color = Nsdev_stdCommon.NSDResource.getColor(nsdevSettingInfo.context, R.color.white);
                                } else {
                                    color = Nsdev_stdCommon.NSDResource.getColor(nsdevSettingInfo.context, R.color.gray);
                                }

                                tv.setTextColor(color);
                                ((TextView)itemSubView.view.findViewById(R.id.tv_item_value)).setTextColor(color);
                            }
                            break;
                        case PgCommonConstants.OPTION_MEASUREMENT_STYLE.style_SelectTime:
                            rb=(RadioButton)itemSubView.view.findViewById(R.id.rb_item_title);
                            rb.setText(NsdevAdapterInfo.context.getString(R.string.menu_option_measurement_select_time));
                            rb.setChecked((PgCommon.PgInfo.iMeasurementStyle==PgCommonConstants.MeasurementStyle.style_SelectTime));
                            addRadioButtonArrayList(rb, PgCommonConstants.MeasurementStyle.style_SelectTime);
                            break;
                        case PgCommonConstants.OPTION_MEASUREMENT_STYLE.style_AllTime:
                            tv=getItemTitleTextView(NsdevAdapterInfo.context,itemSubView.view,R.string.menu_option_measurement_all_time);
                            ((TextView)itemSubView.view.findViewById(R.id.tv_item_value)).setText(String.valueOf(PgCommon.PgInfo.iMeasurementAllMinutes));
                            itemSubView.view.setClickable(true);
                            itemSubView.view.setOnClickListener(null);
                            itemSubView.view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Total minutes can be changed only in select-time mode. This
                                    // line uses OPTION_REQUEST_ALLTIME (4) for both its guard and
                                    // its result.
                                    if(PgCommon.PgInfo.iMeasurementStyle==PgCommonConstants.MeasurementStyle.style_SelectTime) {
                                        if (DoubleStart_REQUEST_CODE[REQUEST_CODE_INFO.OPTION_REQUEST_ALLTIME]) return;
                                        DoubleStart_REQUEST_CODE[REQUEST_CODE_INFO.OPTION_REQUEST_ALLTIME]=true;
                                        viewInfo.menuRangeSelectInfo = nsdev_SettingList.getMenuRangeList(nsdevSettingInfo.context, R.array.menu_measurementallminutes_value);
                                        viewInfo.index_sub =PgCommonConstants.OPTION_MEASUREMENT_STYLE.style_AllTime;
                                        viewInfo.iSubTitleID=R.string.menu_option_measurement_all_time;

                                        nsdevSettingInfo.setChangeItemSelectViewBackColor(itemSubView.view);

                                        NSDEV_SETTING_INFO select_argument=new NSDEV_SETTING_INFO();
                                        setSettingSelectList(select_argument,nsdevSettingInfo,viewInfo);

                                        Intent intent = new Intent(nsdevSettingInfo.context, nsdev_SettingList_select_Activity.class);
                                        intent.putExtra("index", select_argument.index);
                                        intent.putExtra("iSetValueFiledType", 5);

                                        intent.putExtra("CheckValue", PgCommon.PgInfo.iMeasurementAllMinutes);

                                        nsdevSettingInfo.activity.startActivityForResult(intent, REQUEST_CODE_INFO.OPTION_REQUEST_ALLTIME);
                                    }

                                }
                            });
                            {
                                int color;
                                if (PgCommon.PgInfo.iMeasurementStyle == PgCommonConstants.MeasurementStyle.style_SelectTime) {
                                    color = Nsdev_stdCommon.NSDResource.getColor(nsdevSettingInfo.context, R.color.white);
                                } else {
                                    color = Nsdev_stdCommon.NSDResource.getColor(nsdevSettingInfo.context, R.color.gray);
                                }

                                tv.setTextColor(color);
                                ((TextView)itemSubView.view.findViewById(R.id.tv_item_value)).setTextColor(color);
                            }
                            break;
                        case PgCommonConstants.OPTION_MEASUREMENT_STYLE.style_TimeBellCount:
                            tv=getItemTitleTextView(NsdevAdapterInfo.context,itemSubView.view,R.string.menu_option_measurement_time_bell_count);
                            ((TextView)itemSubView.view.findViewById(R.id.tv_item_value)).setText(String.valueOf(PgCommon.PgInfo.iMeasurementBellCount));
                            itemSubView.view.setClickable(true);
                            itemSubView.view.setOnClickListener(null);
                            itemSubView.view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Bell count shares the select-time condition with total
                                    // minutes, but uses its own guard and request code,
                                    // OPTION_REQUEST_TIMEBELLCOUNT (5).
                                    if(PgCommon.PgInfo.iMeasurementStyle==PgCommonConstants.MeasurementStyle.style_SelectTime) {
                                        if (DoubleStart_REQUEST_CODE[REQUEST_CODE_INFO.OPTION_REQUEST_TIMEBELLCOUNT]) return;
                                        DoubleStart_REQUEST_CODE[REQUEST_CODE_INFO.OPTION_REQUEST_TIMEBELLCOUNT]=true;
                                        viewInfo.menuRangeSelectInfo = nsdev_SettingList.getMenuRangeList(nsdevSettingInfo.context, R.array.menu_measurementbellcount_value);
                                        viewInfo.index_sub =PgCommonConstants.OPTION_MEASUREMENT_STYLE.style_TimeBellCount;
                                        viewInfo.iSubTitleID=R.string.menu_option_measurement_time_bell_count;

                                        nsdevSettingInfo.setChangeItemSelectViewBackColor(itemSubView.view);

                                        NSDEV_SETTING_INFO select_argument=new NSDEV_SETTING_INFO();
                                        setSettingSelectList(select_argument,nsdevSettingInfo,viewInfo);


                                        Intent intent = new Intent(nsdevSettingInfo.context, nsdev_SettingList_select_Activity.class);
                                        intent.putExtra("index", select_argument.index);
                                        intent.putExtra("iSetValueFiledType", 5);

                                        intent.putExtra("CheckValue", PgCommon.PgInfo.iMeasurementBellCount);

                                        nsdevSettingInfo.activity.startActivityForResult(intent, REQUEST_CODE_INFO.OPTION_REQUEST_TIMEBELLCOUNT);
                                    }

                                }
                            });
                            {
                                int color;
                                if (PgCommon.PgInfo.iMeasurementStyle == PgCommonConstants.MeasurementStyle.style_SelectTime) {
                                    color = Nsdev_stdCommon.NSDResource.getColor(nsdevSettingInfo.context, R.color.white);
                                } else {
                                    color = Nsdev_stdCommon.NSDResource.getColor(nsdevSettingInfo.context, R.color.gray);
                                }

                                tv.setTextColor(color);
                                ((TextView)itemSubView.view.findViewById(R.id.tv_item_value)).setTextColor(color);
                            }
                            break;
                        default:break;
                    }
                }
            }

            @Override
            public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int index, NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

            }


            // Tags the radio button with a MeasurementStyle value and makes a tap store that value
            // as iMeasurementStyle, save it and rebind the list. The rebind redraws all three
            // radio checks and the line colors.
            private void addRadioButtonArrayList(RadioButton rb,final int iRequest) {

                rb.setTag(iRequest);
                rb.setClickable(true);
                rb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag was set from an int and comes back as an Integer, which the cast
                        // unboxes. A tag of any other type would throw ClassCastException here.
                        int selectIndex=(int)((RadioButton)view).getTag();

                        PgCommon.PgInfo.iMeasurementStyle=selectIndex;
                        PgCommon.save_preferences();
                        nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                    }
                });


            }

            @Override
            public void onMenuCancelClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

            }

            @Override
            public void onMenuDialogClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object info) {
                // index_sub tells which line opened the picker. The click handlers here set it
                // only to the three value lines. Each of those casts info to int, stores it, saves
                // and rebinds.
                switch(viewInfo.index_sub){
                    case PgCommonConstants.OPTION_MEASUREMENT_STYLE.style_Infinite:
                        PgCommon.PgInfo.iMeasurementStyle=PgCommonConstants.MeasurementStyle.style_Infinite;
                        break;
                    case PgCommonConstants.OPTION_MEASUREMENT_STYLE.style_Selectlap:
                        PgCommon.PgInfo.iMeasurementStyle=PgCommonConstants.MeasurementStyle.style_Selectlap;
                        break;
                    case PgCommonConstants.OPTION_MEASUREMENT_STYLE.style_LapCount:
                        // info is cast straight to int, so the picker must return an Integer. For
                        // example, a picked 10 sets Max_lapCount to 10, and the rebind shows it.
                        PgCommon.PgInfo.Max_lapCount = (int)info;
                        PgCommon.save_preferences();
                        nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                        break;
                    case PgCommonConstants.OPTION_MEASUREMENT_STYLE.style_SelectTime:
                        PgCommon.PgInfo.iMeasurementStyle=PgCommonConstants.MeasurementStyle.style_SelectTime;
                        break;
                    case PgCommonConstants.OPTION_MEASUREMENT_STYLE.style_AllTime:
                        PgCommon.PgInfo.iMeasurementAllMinutes = (int)info;
                        PgCommon.save_preferences();
                        nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                        break;
                    case PgCommonConstants.OPTION_MEASUREMENT_STYLE.style_TimeBellCount:
                        PgCommon.PgInfo.iMeasurementBellCount = (int)info;
                        PgCommon.save_preferences();
                        nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                        break;
                    default:break;
                }
            }
        };

    }

    /**
     * Two lines, main text size and lap text size, each open a picker. The picked value is written
     * back in onMenuDialogClick according to index_sub.
     */
    private static void setViewInfo_option_textsize(final NSDEV_SETTING_INFO nsdevSettingInfo, final NSDEV_SETTINGLIST_VIEW_INFO viewInfo){
        viewInfo.iTitleID=R.string.menu_textsize;
        viewInfo.iViewClickStyle=2;
        viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo() {

            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view) {

                ArrayList<nsdev_SettingListRecyclerViewAdapter.ItemSubView> itemSubViewList =new ArrayList<nsdev_SettingListRecyclerViewAdapter.ItemSubView>();

                for(int i=0;i<PgCommonConstants.OPTION_TEXTSIZE_STYLE.count;i++) {
                    nsdev_SettingListRecyclerViewAdapter.ItemSubView  itemSubView =new nsdev_SettingListRecyclerViewAdapter.ItemSubView();
                    itemSubView.index=i;
                    switch(i){
                        case PgCommonConstants.OPTION_TEXTSIZE_STYLE.style_main_textsize: itemSubView.iLayoutID=R.layout.menu_item_textsize;break;
                        case PgCommonConstants.OPTION_TEXTSIZE_STYLE.style_lap_textsize: itemSubView.iLayoutID=R.layout.menu_item_textsize;break;
                        default:break;
                    }
                    itemSubViewList.add(itemSubView);
                }
                return new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(view, itemSubViewList);
            }

            @Override
            public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int index, NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, NSDEV_ADAPTER_INFO NsdevAdapterInfo) {

                NsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);
                NsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_textsize);
                NsdevAdapterInfo.itemViewHolder.item_value_right().setVisibility(View.GONE);

                NsdevAdapterInfo.itemViewHolder.item_Image_right().setVisibility(View.GONE);

                //value_right
                ((LinearLayout.LayoutParams)(NsdevAdapterInfo.itemViewHolder.ll_item_value().getLayoutParams())).width=ViewGroup.LayoutParams.MATCH_PARENT;

                ArrayList<nsdev_SettingListRecyclerViewAdapter.ItemSubView> itemSubViewList=NsdevAdapterInfo.itemViewHolder.item_sub_ViewList();

                TextView tv;
                for(int idex=0;idex<itemSubViewList.size();idex++){
                    final nsdev_SettingListRecyclerViewAdapter.ItemSubView itemSubView=itemSubViewList.get(idex);

                    ((LinearLayout.LayoutParams)(itemSubView.view.getLayoutParams())).leftMargin=Nsdev_stdCommon.NSDResource.convertDpToPx(itemSubView.view.getContext(),10);

                    switch(idex){
                        case PgCommonConstants.OPTION_TEXTSIZE_STYLE.style_main_textsize:
                            tv=getItemTitleTextView(NsdevAdapterInfo.context,itemSubView.view,R.string.menu_main_textsize);
                            ((TextView)itemSubView.view.findViewById(R.id.tv_item_value)).setText(String.valueOf(PgCommon.PgInfo.main_textsize));
                            itemSubView.view.setClickable(true);
                            itemSubView.view.setOnClickListener(null);
                            itemSubView.view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (DoubleStart_REQUEST_CODE[REQUEST_CODE_INFO.OPTION_REQUEST_MAIN_TEXTSIZE]) return;
                                    DoubleStart_REQUEST_CODE[REQUEST_CODE_INFO.OPTION_REQUEST_MAIN_TEXTSIZE]=true;
                                    // The picker list is built from the arguments 1, TEXT_SIZE_MAX
                                    // and 1. It is rebuilt on each tap, so a change to
                                    // TEXT_SIZE_MAX shows up on the next tap.
                                    viewInfo.menuRangeSelectInfo = nsdev_SettingList.getMenuRangeList(1, PgCommonConstants.TEXT_SIZE_MAX, 1);
                                    viewInfo.index_sub =PgCommonConstants.OPTION_TEXTSIZE_STYLE.style_main_textsize;
                                    viewInfo.iSubTitleID=R.string.menu_main_textsize;

                                    // The tapped line is highlighted directly and also registered
                                    // with the descriptor as the selected item.
                                    itemSubView.view.setBackgroundColor(nsdevSettingInfo.iChangeItemSelectBackColor);
                                    nsdevSettingInfo.setChangeItemSelectViewBackColor(itemSubView.view);

                                    NSDEV_SETTING_INFO select_argument=new NSDEV_SETTING_INFO();
                                    setSettingSelectList(select_argument,nsdevSettingInfo,viewInfo);

                                    Intent intent = new Intent(nsdevSettingInfo.context, nsdev_SettingList_select_Activity.class);
                                    intent.putExtra("index", select_argument.index);
                                    intent.putExtra("iSetValueFiledType", 5);

                                    // The current size goes to the picker as CheckValue. The
                                    // result returns under OPTION_REQUEST_MAIN_TEXTSIZE (6), which
                                    // clears the guard.
                                    intent.putExtra("CheckValue", PgCommon.PgInfo.main_textsize);

                                    nsdevSettingInfo.activity.startActivityForResult(intent, REQUEST_CODE_INFO.OPTION_REQUEST_MAIN_TEXTSIZE);
                                }
                            });
                            break;
                        case PgCommonConstants.OPTION_TEXTSIZE_STYLE.style_lap_textsize:
                            tv=getItemTitleTextView(NsdevAdapterInfo.context,itemSubView.view,R.string.menu_lap_textsize);
                            ((TextView)itemSubView.view.findViewById(R.id.tv_item_value)).setText(String.valueOf(PgCommon.PgInfo.laptextsize));
                            itemSubView.view.setClickable(true);
                            itemSubView.view.setOnClickListener(null);
                            itemSubView.view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (DoubleStart_REQUEST_CODE[REQUEST_CODE_INFO.OPTION_REQUEST_LAP_TEXTSIZE]) return;
                                    DoubleStart_REQUEST_CODE[REQUEST_CODE_INFO.OPTION_REQUEST_LAP_TEXTSIZE]=true;
                                    viewInfo.menuRangeSelectInfo = nsdev_SettingList.getMenuRangeList(1, PgCommonConstants.TEXT_SIZE_MAX, 1);
                                    viewInfo.index_sub =PgCommonConstants.OPTION_TEXTSIZE_STYLE.style_lap_textsize;
                                    viewInfo.iSubTitleID=R.string.menu_lap_textsize;
                                    itemSubView.view.setBackgroundColor(nsdevSettingInfo.iChangeItemSelectBackColor);
                                    nsdevSettingInfo.setChangeItemSelectViewBackColor(itemSubView.view);


                                    NSDEV_SETTING_INFO select_argument=new NSDEV_SETTING_INFO();
                                    setSettingSelectList(select_argument,nsdevSettingInfo,viewInfo);

                                    Intent intent = new Intent(nsdevSettingInfo.context, nsdev_SettingList_select_Activity.class);
                                    intent.putExtra("index", select_argument.index);
                                    intent.putExtra("iSetValueFiledType", 5);

                                    intent.putExtra("CheckValue", PgCommon.PgInfo.laptextsize);

                                    nsdevSettingInfo.activity.startActivityForResult(intent, REQUEST_CODE_INFO.OPTION_REQUEST_LAP_TEXTSIZE);
                                }
                            });
                            break;
                        default:break;
                    }
                }
            }

            @Override
            public void onMenuCancelClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

            }

            // Stores the picked size as an int in the field chosen by index_sub and saves it. Any
            // other index_sub is ignored.
            @Override
            public void onMenuDialogClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object info) {
                switch(viewInfo.index_sub){
                    case PgCommonConstants.OPTION_TEXTSIZE_STYLE.style_main_textsize:
                        PgCommon.PgInfo.main_textsize=(int)info;
                        PgCommon.save_preferences();
                        break;
                    case PgCommonConstants.OPTION_TEXTSIZE_STYLE.style_lap_textsize:
                        PgCommon.PgInfo.laptextsize=(int)info;
                        PgCommon.save_preferences();
                        break;
                    default:break;
                }
            }
        };

    }

    /**
     * The sound row. A master switch (soundON) controls three groups: lap time, last lap and end.
     * Each group has its own on/off flag plus choices for sound, voice and decimal-point reading,
     * with separator lines between groups. A choice line is usable only when both the master
     * switch and its group flag are on. Picked values return through onMenuDialogClick, keyed by
     * index_sub.
     */
    private static void setViewInfo_option_sound(final NSDEV_SETTING_INFO nsdevSettingInfo, final NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

        // The array length 14 must cover OPTION_SOUND_STYLE.count, since getViewHolder writes one
        // entry per style index.
        viewInfo.menuSubItemInfo=new nsdev_SettingList.NSDEV_MENU_SUB_ITEM_INFO[14];
        viewInfo.layoutStyle=2;
        viewInfo.iTitleID=R.string.menu_sound;
        viewInfo.iViewClickStyle=1;
        viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo() {

            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view) {

                ArrayList<nsdev_SettingListRecyclerViewAdapter.ItemSubView> itemSubViewList =new ArrayList<nsdev_SettingListRecyclerViewAdapter.ItemSubView>();

                for(int i=0;i<PgCommonConstants.OPTION_SOUND_STYLE.count;i++) {
                    nsdev_SettingListRecyclerViewAdapter.ItemSubView  itemSubView =new nsdev_SettingListRecyclerViewAdapter.ItemSubView();
                    itemSubView.index=i;
                    // Every slot gets an info object. The choice lines also get their range list
                    // and title; on/off and separator lines get neither.
                    viewInfo.menuSubItemInfo[i]=new nsdev_SettingList.NSDEV_MENU_SUB_ITEM_INFO();
                    switch(i){
                        case PgCommonConstants.OPTION_SOUND_STYLE.style_laptime_sound_onoff: itemSubView.iLayoutID=R.layout.menu_item_sound_subtitle;break;
                        case PgCommonConstants.OPTION_SOUND_STYLE.style_laptime_sound: itemSubView.iLayoutID=R.layout.menu_item_textsize_sound;
                            viewInfo.menuSubItemInfo[i].RangeSelectInfo=nsdev_SettingList.getMenuRangeList(nsdevSettingInfo.context,R.array.sound_lap_sound_list);
                            viewInfo.menuSubItemInfo[i].iTitleID=R.string.menu_sound_laptime_sound;
                            break;
                        case PgCommonConstants.OPTION_SOUND_STYLE.style_laptime_voice: itemSubView.iLayoutID=R.layout.menu_item_textsize_sound;
                            viewInfo.menuSubItemInfo[i].RangeSelectInfo=nsdev_SettingList.getMenuRangeList(nsdevSettingInfo.context,R.array.sound_lap_voice_List);
                            viewInfo.menuSubItemInfo[i].iTitleID=R.string.menu_sound_laptime_voice;
                            break;
                        case PgCommonConstants.OPTION_SOUND_STYLE.style_laptime_voice_decimal_point: itemSubView.iLayoutID=R.layout.menu_item_textsize_sound;
                            viewInfo. menuSubItemInfo[i].RangeSelectInfo=nsdev_SettingList.getMenuRangeList(nsdevSettingInfo.context,R.array.sound_voice_decimal_point);
                            viewInfo.menuSubItemInfo[i].iTitleID=R.string.menu_sound_laptime_voice_decimal_point;
                            break;
                        // Separator lines use their own layout and get no range list or title.
                        case PgCommonConstants.OPTION_SOUND_STYLE.style_line1: itemSubView.iLayoutID=R.layout.menu_item_sound_line;
                            break;
                        case PgCommonConstants.OPTION_SOUND_STYLE.style_lastlap_sound_onoff: itemSubView.iLayoutID=R.layout.menu_item_sound_subtitle;break;
                        case PgCommonConstants.OPTION_SOUND_STYLE.style_lastlap_sound: itemSubView.iLayoutID=R.layout.menu_item_textsize_sound;
                            viewInfo.menuSubItemInfo[i].RangeSelectInfo=nsdev_SettingList.getMenuRangeList(nsdevSettingInfo.context,R.array.sound_lap_sound_list);
                            viewInfo.menuSubItemInfo[i].iTitleID=R.string.menu_sound_lastlap_sound;
                            break;
                        case PgCommonConstants.OPTION_SOUND_STYLE.style_lastlap_voice: itemSubView.iLayoutID=R.layout.menu_item_textsize_sound;
                            viewInfo.menuSubItemInfo[i].RangeSelectInfo=nsdev_SettingList.getMenuRangeList(nsdevSettingInfo.context,R.array.sound_lap_voice_List);
                            viewInfo.menuSubItemInfo[i].iTitleID=R.string.menu_sound_lastlap_voice;
                            break;
                        case PgCommonConstants.OPTION_SOUND_STYLE.style_lastlap_voice_decimal_point: itemSubView.iLayoutID=R.layout.menu_item_textsize_sound;
                            viewInfo.menuSubItemInfo[i].RangeSelectInfo=nsdev_SettingList.getMenuRangeList(nsdevSettingInfo.context,R.array.sound_voice_decimal_point);
                            viewInfo.menuSubItemInfo[i].iTitleID=R.string.menu_sound_lastlap_voice_decimal_point;
                            break;
                        case PgCommonConstants.OPTION_SOUND_STYLE.style_line2: itemSubView.iLayoutID=R.layout.menu_item_sound_line;
                            break;
                        case PgCommonConstants.OPTION_SOUND_STYLE.style_end_sound_onoff: itemSubView.iLayoutID=R.layout.menu_item_sound_subtitle;break;
                        case PgCommonConstants.OPTION_SOUND_STYLE.style_end_sound: itemSubView.iLayoutID=R.layout.menu_item_textsize_sound;
                            viewInfo.menuSubItemInfo[i].RangeSelectInfo=nsdev_SettingList.getMenuRangeList(nsdevSettingInfo.context,R.array.sound_lap_sound_list);
                            viewInfo.menuSubItemInfo[i].iTitleID=R.string.menu_sound_end_sound;
                            break;
                        case PgCommonConstants.OPTION_SOUND_STYLE.style_end_voice: itemSubView.iLayoutID=R.layout.menu_item_textsize_sound;
                            viewInfo.menuSubItemInfo[i].RangeSelectInfo=nsdev_SettingList.getMenuRangeList(nsdevSettingInfo.context,R.array.sound_lap_voice_end_List);
                            viewInfo.menuSubItemInfo[i].iTitleID=R.string.menu_sound_end_voice;
                            break;
                        case PgCommonConstants.OPTION_SOUND_STYLE.style_end_voice_decimal_point: itemSubView.iLayoutID=R.layout.menu_item_textsize_sound;
                            viewInfo.menuSubItemInfo[i].RangeSelectInfo=nsdev_SettingList.getMenuRangeList(nsdevSettingInfo.context,R.array.sound_voice_decimal_point);
                            viewInfo.menuSubItemInfo[i].iTitleID=R.string.menu_sound_end_voice_decimal_point;
                            break;
                        default:break;
                    }
                    itemSubViewList.add(itemSubView);
                }

                return new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(view, itemSubViewList);
            }


            // The row's check state follows the master switch only. Group flags are drawn by their
            // own images.
            @Override
            public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int index, NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
                viewInfo.bCheckOnOff= (PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_On);
            }

            // The whole row is redrawn from PgCommon.PgInfo on each bind. The master image toggles
            // soundON, and each sub-view is colored and wired according to the master switch and
            // its group flag.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int index, final NSDEV_ADAPTER_INFO NsdevAdapterInfo) {

                NsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);
                NsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_sound);
                NsdevAdapterInfo.itemViewHolder.item_value_right().setVisibility(View.GONE);
                NsdevAdapterInfo.itemViewHolder.item_Image_right().setClickable(true);

                NsdevAdapterInfo.itemViewHolder.item_Image_right().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // bViewEnabled is true when sound is being switched on. Any stored value
                        // other than Mode_Off counts as on, so a tap turns it off.
                        boolean bViewEnabled= (PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_Off);

                        if(bViewEnabled){
                            PgCommon.PgInfo.soundON=PgCommonConstants.OnOffMode.Mode_On;
                        }else{
                            PgCommon.PgInfo.soundON=PgCommonConstants.OnOffMode.Mode_Off;
                        }
                        PgCommon.save_preferences();

                        // The new master state is copied into every other row's bViewEnabled, so
                        // the rest of the options follow the sound switch. This must happen before
                        // the rebind below so the rebind draws the new states.
                        setSoundEnabled(bViewEnabled,nsdevSettingInfo,viewInfo);

                        nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                        // A test sound plays only when sound is being turned on, using the default
                        // lap sound.
                        if(bViewEnabled) setLapSound();
                    }
                });

                //value_right
                ((LinearLayout.LayoutParams)(NsdevAdapterInfo.itemViewHolder.ll_item_value().getLayoutParams())).width=ViewGroup.LayoutParams.MATCH_PARENT;

                ImageView  imageView;
                TextView  tv;

                ArrayList<nsdev_SettingListRecyclerViewAdapter.ItemSubView> itemSubViewList=NsdevAdapterInfo.itemViewHolder.item_sub_ViewList();
                // Each sub-view is handled by its position, which is also its OPTION_SOUND_STYLE
                // value and its menuSubItemInfo slot.
                for(int idex=0;idex<itemSubViewList.size();idex++){
                    final nsdev_SettingListRecyclerViewAdapter.ItemSubView itemSubView=itemSubViewList.get(idex);

                    ((LinearLayout.LayoutParams)(itemSubView.view.getLayoutParams())).leftMargin=Nsdev_stdCommon.NSDResource.convertDpToPx(itemSubView.view.getContext(),10);

                    //idexが array値
                    switch(idex){
                        // A group on/off line. The title is white while the master switch is on.
                        // The image shows the group flag and can change it only while the master
                        // switch is on.
                        case PgCommonConstants.OPTION_SOUND_STYLE.style_laptime_sound_onoff://Laptime Sound onoff
                            tv=getItemTitleTextView(NsdevAdapterInfo.context,itemSubView.view,R.string.menu_sound_laptime_sound_onoff);
                            // For the title, only the master switch decides the color. The group
                            // flag is drawn separately on the image below.
                            setOnOffImage(nsdevSettingInfo, (PgCommon.PgInfo.soundON!=PgCommonConstants.OnOffMode.Mode_Off), new View[]{tv});
                            imageView=getItemImageView(itemSubView.view);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // With the master switch off, the tap does nothing and the
                                    // group flag stays as stored.
                                    if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_On){

                                        PgCommon.PgInfo.bSound_laptime_sound_onoff=!PgCommon.PgInfo.bSound_laptime_sound_onoff;
                                        PgCommon.save_preferences();
                                        nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                                        if(PgCommon.PgInfo.bSound_laptime_sound_onoff)setLapSound();

                                    }


                                }
                            });
                            // The image is drawn after the listener is set, using the group flag.
                            // Its tint also depends on the master switch, through
                            // getSoundFilterColor.
                            setOnOffImage(nsdevSettingInfo, PgCommon.PgInfo.bSound_laptime_sound_onoff, new View[]{imageView});
                            break;

                        case PgCommonConstants.OPTION_SOUND_STYLE.style_laptime_sound://Laptime 音
                            // A choice line is enabled only when its group flag is on and the
                            // master switch is not Mode_Off. For example, soundON Mode_On with
                            // bSound_laptime_sound_onoff false gives a gray line and an ignored
                            // tap.
                            boolean bViewEnabled=PgCommon.PgInfo.bSound_laptime_sound_onoff;
                            if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_Off)bViewEnabled=false;

                            tv=getItemTitleTextView(NsdevAdapterInfo.context,itemSubView.view,R.string.menu_sound_laptime_sound);
                            setOnOffImage(nsdevSettingInfo, bViewEnabled, new View[]{tv});
                            imageView=(ImageView)itemSubView.view.findViewById(R.id.menu_item_image);
                            // The line's icon is set to drawable number 5 regardless of state,
                            // while the title and value colors carry the enabled state.
                            imageView.setImageResource(nsdev_SettingList.getDrawableId(5));

                            tv=((TextView)itemSubView.view.findViewById(R.id.tv_item_value));
                            // The stored setting is an index into the line's range list, and the
                            // list entry's display name is shown. The stored value must stay
                            // within that list's size.
                            tv.setText(viewInfo.menuSubItemInfo[idex].RangeSelectInfo.get(PgCommon.PgInfo.sound_laptime_sound).sDispName);
                            setOnOffImage(nsdevSettingInfo, bViewEnabled, new View[]{tv});

                            // getLlItemView drops any earlier listener, so each bind leaves
                            // exactly one handler on the line.
                            getLlItemView(itemSubView.view).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Both checks repeat the enabled rule at click time, because
                                    // the settings may have changed since the line was drawn.
                                    if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_Off)return;
                                    if(PgCommon.PgInfo.bSound_laptime_sound_onoff==false)return;

                                    nsdevSettingInfo.setChangeItemSelectViewBackColor(itemSubView.view);
                                    viewInfo.index_sub=PgCommonConstants.OPTION_SOUND_STYLE.style_laptime_sound;

                                    // index_sub is set before dispSubMenu so the selection
                                    // returning through onMenuDialogClick updates this setting.
                                    // The current value is passed so the sub menu can mark it.
                                    nsdev_SettingList.dispSubMenu(NsdevAdapterInfo, nsdevSettingInfo, viewInfo, PgCommonConstants.OPTION_SOUND_STYLE.style_laptime_sound, PgCommon.PgInfo.sound_laptime_sound);
                                }
                            });
                            break;

                        case PgCommonConstants.OPTION_SOUND_STYLE.style_laptime_voice://Laptime 音声読み上げ 音
                            bViewEnabled=PgCommon.PgInfo.bSound_laptime_sound_onoff;
                            if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_Off)bViewEnabled=false;

                            tv=getItemTitleTextView(NsdevAdapterInfo.context,itemSubView.view,R.string.menu_sound_laptime_voice);
                            setOnOffImage(nsdevSettingInfo, bViewEnabled, new View[]{tv});
                            imageView=(ImageView)itemSubView.view.findViewById(R.id.menu_item_image);
                            imageView.setImageResource(nsdev_SettingList.getDrawableId(5));

                            tv=((TextView)itemSubView.view.findViewById(R.id.tv_item_value));
                            tv.setText(viewInfo.menuSubItemInfo[idex].RangeSelectInfo.get(PgCommon.PgInfo.sound_laptime_voice).sDispName);
                            setOnOffImage(nsdevSettingInfo, bViewEnabled, new View[]{tv});

                            getLlItemView(itemSubView.view).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_Off)return;
                                    if(PgCommon.PgInfo.bSound_laptime_sound_onoff==false)return;

                                    nsdevSettingInfo.setChangeItemSelectViewBackColor(itemSubView.view);
                                    viewInfo.index_sub=PgCommonConstants.OPTION_SOUND_STYLE.style_laptime_voice;

                                    nsdev_SettingList.dispSubMenu(NsdevAdapterInfo, nsdevSettingInfo, viewInfo, PgCommonConstants.OPTION_SOUND_STYLE.style_laptime_voice, PgCommon.PgInfo.sound_laptime_voice);
                                }
                            });
                            break;

                        case PgCommonConstants.OPTION_SOUND_STYLE.style_laptime_voice_decimal_point://Laptime 音声読み上げ 小数点読みあげ
                            bViewEnabled=PgCommon.PgInfo.bSound_laptime_sound_onoff;
                            if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_Off)bViewEnabled=false;

                            tv=getItemTitleTextView(NsdevAdapterInfo.context,itemSubView.view,R.string.menu_sound_laptime_voice_decimal_point);
                            setOnOffImage(nsdevSettingInfo, bViewEnabled, new View[]{tv});
                            imageView=(ImageView)itemSubView.view.findViewById(R.id.menu_item_image);
                            imageView.setImageResource(nsdev_SettingList.getDrawableId(5));

                            tv=((TextView)itemSubView.view.findViewById(R.id.tv_item_value));
                            tv.setText(viewInfo.menuSubItemInfo[idex].RangeSelectInfo.get(PgCommon.PgInfo.laptime_voice_decimal_point).sDispName);
                            setOnOffImage(nsdevSettingInfo, bViewEnabled, new View[]{tv});

                            getLlItemView(itemSubView.view).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_Off)return;
                                    if(PgCommon.PgInfo.bSound_laptime_sound_onoff==false)return;

                                    nsdevSettingInfo.setChangeItemSelectViewBackColor(itemSubView.view);
                                    viewInfo.index_sub=PgCommonConstants.OPTION_SOUND_STYLE.style_laptime_voice_decimal_point;

                                    nsdev_SettingList.dispSubMenu(NsdevAdapterInfo, nsdevSettingInfo, viewInfo, PgCommonConstants.OPTION_SOUND_STYLE.style_laptime_voice_decimal_point, PgCommon.PgInfo.laptime_voice_decimal_point);
                                }
                            });
                            break;

                        // Both separators share one branch. The title text is cleared by passing
                        // 0, and the background is yellow with the master switch on and gray
                        // otherwise.
                        case PgCommonConstants.OPTION_SOUND_STYLE.style_line1://区切り線
                        case PgCommonConstants.OPTION_SOUND_STYLE.style_line2://区切り線
                            tv=getItemTitleTextView(NsdevAdapterInfo.context,itemSubView.view,0);
                            if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_On) {
                                tv.setBackgroundColor(Nsdev_stdCommon.NSDResource.getColor(nsdevSettingInfo.context,R.color.yellow));
                            }else{
                                tv.setBackgroundColor(Nsdev_stdCommon.NSDResource.getColor(nsdevSettingInfo.context,R.color.gray));

                            }

                            break;

                        case PgCommonConstants.OPTION_SOUND_STYLE.style_lastlap_sound_onoff://最終Lap Sound onoff
                            tv=getItemTitleTextView(NsdevAdapterInfo.context,itemSubView.view,R.string.menu_sound_lastlap_sound_onoff);
                            setOnOffImage(nsdevSettingInfo , (PgCommon.PgInfo.soundON!=PgCommonConstants.OnOffMode.Mode_Off), new View[]{tv});
                            imageView=getItemImageView(itemSubView.view);

                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_On){

                                        PgCommon.PgInfo.bSound_lastlap_sound_onoff=!PgCommon.PgInfo.bSound_lastlap_sound_onoff;
                                        PgCommon.save_preferences();
                                        nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                                        if(PgCommon.PgInfo.bSound_lastlap_sound_onoff)setLapSound();

                                    }

                                }
                            });
                            setOnOffImage(nsdevSettingInfo, PgCommon.PgInfo.bSound_lastlap_sound_onoff, new View[]{imageView});

                            break;

                        case PgCommonConstants.OPTION_SOUND_STYLE.style_lastlap_sound://最終LapTime 音
                            bViewEnabled=PgCommon.PgInfo.bSound_lastlap_sound_onoff;
                            if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_Off)bViewEnabled=false;

                            tv=getItemTitleTextView(NsdevAdapterInfo.context,itemSubView.view,R.string.menu_sound_lastlap_sound);
                            setOnOffImage(nsdevSettingInfo , bViewEnabled, new View[]{tv});
                            imageView=(ImageView)itemSubView.view.findViewById(R.id.menu_item_image);
                            imageView.setImageResource(nsdev_SettingList.getDrawableId(5));

                            tv=((TextView)itemSubView.view.findViewById(R.id.tv_item_value));
                            tv.setText(viewInfo.menuSubItemInfo[idex].RangeSelectInfo.get(PgCommon.PgInfo.sound_lastlap_sound).sDispName);
                            setOnOffImage(nsdevSettingInfo, bViewEnabled, new View[]{tv});

                            getLlItemView(itemSubView.view).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_Off)return;
                                    if(PgCommon.PgInfo.bSound_lastlap_sound_onoff==false)return;

                                    nsdevSettingInfo.setChangeItemSelectViewBackColor(itemSubView.view);
                                    viewInfo.index_sub=PgCommonConstants.OPTION_SOUND_STYLE.style_lastlap_sound;

                                    nsdev_SettingList.dispSubMenu(NsdevAdapterInfo, nsdevSettingInfo, viewInfo, PgCommonConstants.OPTION_SOUND_STYLE.style_lastlap_sound, PgCommon.PgInfo.sound_lastlap_sound);
                                }
                            });
                            break;

                        case PgCommonConstants.OPTION_SOUND_STYLE.style_lastlap_voice://最終Laptime 音声読み上げ 音
                            bViewEnabled=PgCommon.PgInfo.bSound_lastlap_sound_onoff;
                            if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_Off)bViewEnabled=false;

                            tv=getItemTitleTextView(NsdevAdapterInfo.context,itemSubView.view,R.string.menu_sound_lastlap_voice);
                            setOnOffImage(nsdevSettingInfo , bViewEnabled, new View[]{tv});
                            imageView=(ImageView)itemSubView.view.findViewById(R.id.menu_item_image);
                            imageView.setImageResource(nsdev_SettingList.getDrawableId(5));

                            tv=((TextView)itemSubView.view.findViewById(R.id.tv_item_value));
                            tv.setText(viewInfo.menuSubItemInfo[idex].RangeSelectInfo.get(PgCommon.PgInfo.sound_lastlap_voice).sDispName);
                            setOnOffImage(nsdevSettingInfo, bViewEnabled, new View[]{tv});

                            getLlItemView(itemSubView.view).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_Off)return;
                                    if(PgCommon.PgInfo.bSound_lastlap_sound_onoff==false)return;

                                    nsdevSettingInfo.setChangeItemSelectViewBackColor(itemSubView.view);
                                    viewInfo.index_sub=PgCommonConstants.OPTION_SOUND_STYLE.style_lastlap_voice;

                                    nsdev_SettingList.dispSubMenu(NsdevAdapterInfo, nsdevSettingInfo, viewInfo, PgCommonConstants.OPTION_SOUND_STYLE.style_lastlap_voice, PgCommon.PgInfo.sound_lastlap_voice);
                                }
                            });
                            break;

                        case PgCommonConstants.OPTION_SOUND_STYLE.style_lastlap_voice_decimal_point://最終Laptime 音声読み上げ 小数点読み上げ
                            bViewEnabled=PgCommon.PgInfo.bSound_lastlap_sound_onoff;
                            if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_Off)bViewEnabled=false;

                            tv=getItemTitleTextView(NsdevAdapterInfo.context,itemSubView.view,R.string.menu_sound_lastlap_voice_decimal_point);
                            setOnOffImage(nsdevSettingInfo , bViewEnabled, new View[]{tv});
                            imageView=(ImageView)itemSubView.view.findViewById(R.id.menu_item_image);
                            imageView.setImageResource(nsdev_SettingList.getDrawableId(5));

                            tv=((TextView)itemSubView.view.findViewById(R.id.tv_item_value));
                            tv.setText(viewInfo.menuSubItemInfo[idex].RangeSelectInfo.get(PgCommon.PgInfo.lastlap_voice_decimal_point).sDispName);
                            setOnOffImage(nsdevSettingInfo, bViewEnabled, new View[]{tv});

                            getLlItemView(itemSubView.view).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_Off)return;
                                    if(PgCommon.PgInfo.bSound_lastlap_sound_onoff==false)return;

                                    nsdevSettingInfo.setChangeItemSelectViewBackColor(itemSubView.view);
                                    viewInfo.index_sub=PgCommonConstants.OPTION_SOUND_STYLE.style_lastlap_voice_decimal_point;

                                    nsdev_SettingList.dispSubMenu(NsdevAdapterInfo, nsdevSettingInfo, viewInfo, PgCommonConstants.OPTION_SOUND_STYLE.style_lastlap_voice_decimal_point, PgCommon.PgInfo.lastlap_voice_decimal_point);
                                }
                            });
                            break;

                        case PgCommonConstants.OPTION_SOUND_STYLE.style_end_sound_onoff://最終・合計 音 onoff
                            tv=getItemTitleTextView(NsdevAdapterInfo.context,itemSubView.view,R.string.menu_sound_end_sound_onoff);
                            setOnOffImage(nsdevSettingInfo , (PgCommon.PgInfo.soundON!=PgCommonConstants.OnOffMode.Mode_Off), new View[]{tv});
                            imageView=getItemImageView(itemSubView.view);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_On){

                                        PgCommon.PgInfo.bSound_end_sound_onoff=!PgCommon.PgInfo.bSound_end_sound_onoff;
                                        PgCommon.save_preferences();
                                        nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                                        if(PgCommon.PgInfo.bSound_end_sound_onoff)setLapSound();

                                    }


                                }
                            });
                            setOnOffImage(nsdevSettingInfo , PgCommon.PgInfo.bSound_end_sound_onoff, new View[]{imageView});

                            break;

                        case PgCommonConstants.OPTION_SOUND_STYLE.style_end_sound://最終・合計 音
                            bViewEnabled=PgCommon.PgInfo.bSound_end_sound_onoff;
                            if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_Off)bViewEnabled=false;

                            tv=getItemTitleTextView(NsdevAdapterInfo.context,itemSubView.view,R.string.menu_sound_end_sound);
                            setOnOffImage(nsdevSettingInfo, bViewEnabled, new View[]{tv});
                            imageView=(ImageView)itemSubView.view.findViewById(R.id.menu_item_image);
                            imageView.setImageResource(nsdev_SettingList.getDrawableId(5));

                            tv=((TextView)itemSubView.view.findViewById(R.id.tv_item_value));
                            tv.setText(viewInfo.menuSubItemInfo[idex].RangeSelectInfo.get(PgCommon.PgInfo.sound_end_sound).sDispName);
                            setOnOffImage(nsdevSettingInfo , bViewEnabled, new View[]{tv});

                            getLlItemView(itemSubView.view).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_Off)return;
                                    if(PgCommon.PgInfo.bSound_end_sound_onoff==false)return;

                                    nsdevSettingInfo.setChangeItemSelectViewBackColor(itemSubView.view);
                                    viewInfo.index_sub=PgCommonConstants.OPTION_SOUND_STYLE.style_end_sound;

                                    nsdev_SettingList.dispSubMenu(NsdevAdapterInfo, nsdevSettingInfo, viewInfo, PgCommonConstants.OPTION_SOUND_STYLE.style_end_sound, PgCommon.PgInfo.sound_end_sound);
                                }
                            });
                            break;

                        case PgCommonConstants.OPTION_SOUND_STYLE.style_end_voice://最終・合計 音声読み上げ 音
                            bViewEnabled=PgCommon.PgInfo.bSound_end_sound_onoff;
                            if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_Off)bViewEnabled=false;

                            tv=getItemTitleTextView(NsdevAdapterInfo.context,itemSubView.view,R.string.menu_sound_end_voice);
                            setOnOffImage(nsdevSettingInfo, bViewEnabled, new View[]{tv});
                            imageView=(ImageView)itemSubView.view.findViewById(R.id.menu_item_image);
                            imageView.setImageResource(nsdev_SettingList.getDrawableId(5));

                            tv=((TextView)itemSubView.view.findViewById(R.id.tv_item_value));
                            tv.setText(viewInfo.menuSubItemInfo[idex].RangeSelectInfo.get(PgCommon.PgInfo.sound_end_voice).sDispName);
                            setOnOffImage(nsdevSettingInfo, bViewEnabled, new View[]{tv});

                            getLlItemView(itemSubView.view).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_Off)return;
                                    if(PgCommon.PgInfo.bSound_end_sound_onoff==false)return;

                                    nsdevSettingInfo.setChangeItemSelectViewBackColor(itemSubView.view);
                                    viewInfo.index_sub=PgCommonConstants.OPTION_SOUND_STYLE.style_end_voice;

                                    nsdev_SettingList.dispSubMenu(NsdevAdapterInfo, nsdevSettingInfo, viewInfo, PgCommonConstants.OPTION_SOUND_STYLE.style_end_voice, PgCommon.PgInfo.sound_end_voice);
                                }
                            });
                            break;

                        case PgCommonConstants.OPTION_SOUND_STYLE.style_end_voice_decimal_point://最終・合計 音声読み上げ 小数点読み上げ
                            bViewEnabled=PgCommon.PgInfo.bSound_end_sound_onoff;
                            if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_Off)bViewEnabled=false;

                            tv=getItemTitleTextView(NsdevAdapterInfo.context,itemSubView.view,R.string.menu_sound_end_voice_decimal_point);
                            setOnOffImage(nsdevSettingInfo, bViewEnabled, new View[]{tv});
                            imageView=(ImageView)itemSubView.view.findViewById(R.id.menu_item_image);
                            imageView.setImageResource(nsdev_SettingList.getDrawableId(5));

                            tv=((TextView)itemSubView.view.findViewById(R.id.tv_item_value));
                            tv.setText(viewInfo.menuSubItemInfo[idex].RangeSelectInfo.get(PgCommon.PgInfo.end_voice_decimal_point).sDispName);
                            setOnOffImage(nsdevSettingInfo , bViewEnabled, new View[]{tv});

                            getLlItemView(itemSubView.view).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_Off)return;
                                    if(PgCommon.PgInfo.bSound_end_sound_onoff==false)return;

                                    nsdevSettingInfo.setChangeItemSelectViewBackColor(itemSubView.view);
                                    viewInfo.index_sub=PgCommonConstants.OPTION_SOUND_STYLE.style_end_voice_decimal_point;

                                    nsdev_SettingList.dispSubMenu(NsdevAdapterInfo, nsdevSettingInfo, viewInfo, PgCommonConstants.OPTION_SOUND_STYLE.style_end_voice_decimal_point, PgCommon.PgInfo.end_voice_decimal_point);
                                }
                            });
                            break;
                        default:break;
                    }
                }
            }

            // Returns the line's image view, made clickable and with its previous listener
            // removed, so the caller attaches the only listener for this bind.
            private ImageView getItemImageView(View view){
                ImageView imageView=(ImageView) view.findViewById(R.id.menu_item_image);
                imageView.setClickable(true);
                imageView.setOnClickListener(null);

                return imageView;
            }
            // Same as getItemImageView, but for the line's ll_item container, which is the click
            // target for choice lines.
            private LinearLayout getLlItemView(View view){
                LinearLayout llItem=(LinearLayout)view.findViewById(R.id.ll_item);
                llItem.setClickable(true);
                llItem.setOnClickListener(null);
                return llItem;
            }

            @Override
            public void onMenuDialogClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object info) {

                // Stores the picked choice for the line named by index_sub, saves it and rebinds,
                // then plays a preview if the master switch and that group's flag are both on.
                // Voice previews are skipped when the group's voice is style_vice_nothing.
                switch(viewInfo.index_sub){
                    //Menuパターン
                    case PgCommonConstants.OPTION_SOUND_STYLE.style_laptime_sound://Lap Sound
                        PgCommon.PgInfo.sound_laptime_sound   =(int)info;
                        PgCommon.save_preferences();
                        nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                        // The preview plays the newly chosen lap sound through setLapSound.
                        if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_On && PgCommon.PgInfo.bSound_laptime_sound_onoff)setLapSound(PgCommon.PgInfo.sound_laptime_sound);
                        break;
                    case PgCommonConstants.OPTION_SOUND_STYLE.style_laptime_voice://voice
                        PgCommon.PgInfo.sound_laptime_voice   =(int)info;
                        PgCommon.save_preferences();
                        nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                        // The voice preview uses the group's own decimal-point setting and the
                        // fixed argument 1234L, so every preview reads out the same value.
                        if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_On && PgCommon.PgInfo.bSound_laptime_sound_onoff && PgCommon.PgInfo.sound_laptime_voice!=PgCommonConstants.TimeVoiceStyle.style_vice_nothing) {
                            PgCommon.SoundMillisec_SecondDec(PgCommon.PgInfo.laptime_voice_decimal_point, 1234L);
                        }
                        break;
                    case PgCommonConstants.OPTION_SOUND_STYLE.style_laptime_voice_decimal_point://decimal_point
                        PgCommon.PgInfo.laptime_voice_decimal_point   =(int)info;
                        PgCommon.save_preferences();
                        nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                        if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_On && PgCommon.PgInfo.bSound_laptime_sound_onoff && PgCommon.PgInfo.sound_laptime_voice!=PgCommonConstants.TimeVoiceStyle.style_vice_nothing) {
                            PgCommon.SoundMillisec_SecondDec(PgCommon.PgInfo.laptime_voice_decimal_point, 1234L);
                        }
                        break;

                    case PgCommonConstants.OPTION_SOUND_STYLE.style_lastlap_sound://Lap Sound
                        PgCommon.PgInfo.sound_lastlap_sound   =(int)info;
                        PgCommon.save_preferences();
                        nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                        if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_On && PgCommon.PgInfo.bSound_lastlap_sound_onoff)setLapSound(PgCommon.PgInfo.sound_lastlap_sound);
                        break;
                    case PgCommonConstants.OPTION_SOUND_STYLE.style_lastlap_voice://voice
                        PgCommon.PgInfo.sound_lastlap_voice   =(int)info;
                        PgCommon.save_preferences();
                        nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                        if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_On && PgCommon.PgInfo.bSound_lastlap_sound_onoff && PgCommon.PgInfo.sound_lastlap_voice!=PgCommonConstants.TimeVoiceStyle.style_vice_nothing) {
                            PgCommon.SoundMillisec_SecondDec(PgCommon.PgInfo.lastlap_voice_decimal_point, 1234L);
                        }
                        break;
                    case PgCommonConstants.OPTION_SOUND_STYLE.style_lastlap_voice_decimal_point://decimal_point
                        PgCommon.PgInfo.lastlap_voice_decimal_point   =(int)info;
                        PgCommon.save_preferences();
                        nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                        if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_On && PgCommon.PgInfo.bSound_lastlap_sound_onoff && PgCommon.PgInfo.sound_lastlap_voice!=PgCommonConstants.TimeVoiceStyle.style_vice_nothing) {
                            PgCommon.SoundMillisec_SecondDec(PgCommon.PgInfo.lastlap_voice_decimal_point, 1234L);
                        }
                        break;

                    case PgCommonConstants.OPTION_SOUND_STYLE.style_end_sound://Lap Sound
                        PgCommon.PgInfo.sound_end_sound   =(int)info;
                        PgCommon.save_preferences();
                        nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                        if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_On && PgCommon.PgInfo.bSound_end_sound_onoff)setLapSound(PgCommon.PgInfo.sound_end_sound);
                        break;
                    case PgCommonConstants.OPTION_SOUND_STYLE.style_end_voice://voice
                        PgCommon.PgInfo.sound_end_voice   =(int)info;
                        PgCommon.save_preferences();
                        nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                        if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_On && PgCommon.PgInfo.bSound_end_sound_onoff && PgCommon.PgInfo.sound_end_voice!=PgCommonConstants.TimeVoiceStyle.style_vice_nothing) {
                            PgCommon.SoundMillisec_SecondDec(PgCommon.PgInfo.end_voice_decimal_point, 1234L);
                        }
                        break;
                    case PgCommonConstants.OPTION_SOUND_STYLE.style_end_voice_decimal_point://decimal_point
                        PgCommon.PgInfo.end_voice_decimal_point   =(int)info;
                        PgCommon.save_preferences();
                        nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                        if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_On && PgCommon.PgInfo.bSound_end_sound_onoff && PgCommon.PgInfo.sound_end_voice!=PgCommonConstants.TimeVoiceStyle.style_vice_nothing) {
                            PgCommon.SoundMillisec_SecondDec(PgCommon.PgInfo.end_voice_decimal_point, 1234L);
                        }
                        break;

                    default:break;
                }
            }

            @Override
            public void onMenuCancelClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

            }

        };
    }

    /**
     * A single-choice row for the speed unit. The value shown is the range-list entry at
     * PgCommon.PgInfo.int_speedUnit. A tap opens the library sub menu, and the choice is stored
     * and saved in onMenuDialogClick.
     */
    private static void setViewInfo_option_speed_unit(Context context,final NSDEV_SETTING_INFO nsdevSettingInfo, NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

        viewInfo.menuRangeSelectInfo = nsdev_SettingList.getMenuRangeList( context, R.array.speed_unit_List);
        viewInfo.iTitleID = R.string.menu_speed_unit;

        viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo() {


            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view) {
                return new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int index, nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final nsdev_SettingList.NSDEV_ADAPTER_INFO NsdevAdapterInfo) {

                NsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);
                NsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_speed_unit);
                // int_speedUnit is used as a position in the speed_unit_List range list, so it
                // must stay within that list's size.
                nsdev_SettingList.NSDEV_MENU_RANGE_SELECT_INFO selectRange = viewInfo.menuRangeSelectInfo.get(PgCommon.PgInfo.int_speedUnit);

                NsdevAdapterInfo.itemViewHolder.item_value_right().setText(selectRange.sDispName);
                NsdevAdapterInfo.itemViewHolder.item_Image_right().setVisibility(View.GONE);

                // This row has no double-start guard because it uses the in-screen sub menu rather
                // than starting an activity.
                nsdev_SettingList.setCardViweClick(NsdevAdapterInfo.itemViewHolder, clickedView -> {
                    nsdevSettingInfo.setSelectViewInfo(viewInfo);
                    // -1 is passed as the sub index because this row has no sub-views. The current
                    // unit is passed so the sub menu can mark it.
                    nsdev_SettingList.dispSubMenu(NsdevAdapterInfo, nsdevSettingInfo, viewInfo, -1, PgCommon.PgInfo.int_speedUnit);
                });
            }


            @Override
            public void onMenuDialogClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object info) {

                // The picked value is stored and saved without a rebind here.
                PgCommon.PgInfo.int_speedUnit = (int) info;
                PgCommon.save_preferences();

            }
            @Override
            public void onMenuCancelClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

            }
        };

    }
    /**
     * A toggle row for bShare_Memo_AddMsg. Its check is drawn from the flag, and a tap flips the
     * flag, saves it and rebinds.
     */
    private static void setViewInfo_option_share_memo_add(final NSDEV_SETTING_INFO nsdevSettingInfo, NSDEV_SETTINGLIST_VIEW_INFO viewInfo){
        viewInfo.iTitleID=R.string.menu_share_memo;
        viewInfo.iViewClickStyle=1;

        viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo() {

            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view) {
                return new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(view);
            }


            @Override
            public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int index, NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
                viewInfo.bCheckOnOff= PgCommon.PgInfo.bShare_Memo_AddMsg;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, NSDEV_ADAPTER_INFO NsdevAdapterInfo) {

                NsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);
                NsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_share_memo);
                NsdevAdapterInfo.itemViewHolder.item_value_right().setVisibility(View.GONE);
                NsdevAdapterInfo.itemViewHolder.item_Image_right().setClickable(true);
                NsdevAdapterInfo.itemViewHolder.item_Image_right().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is a boolean, so every tap flips it, with no third state.
                        PgCommon.PgInfo.bShare_Memo_AddMsg = !PgCommon.PgInfo.bShare_Memo_AddMsg;
                        PgCommon.save_preferences();
                        nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onMenuCancelClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

            }

            @Override
            public void onMenuDialogClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object info) {

            }
        };

    }
    /**
     * Shows the current laptime-file delimiter and opens inputLaptimeFileDelimiterActivity to
     * change it. The row's onMenuDialogClick is empty, so the change is not written back through
     * this row's callbacks.
     */
    private static void setViewInfo_option_Delimiter(final Context context,final NSDEV_SETTING_INFO nsdevSettingInfo, NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

        viewInfo.menuRangeSelectInfo = nsdev_SettingList.getMenuRangeList( context, R.array.menu_lapfile_delimiter_List);
        viewInfo.iTitleID = R.string.menu_lapfile_delimiter;

        viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo() {


            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view) {
                return new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int index, nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final nsdev_SettingList.NSDEV_ADAPTER_INFO NsdevAdapterInfo) {

                NsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);
                NsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_lapfile_delimiter);
                // The display text is built by PgCommon.getDispInputText from the stored delimiter
                // style, the display style constant and this row's range list.
                String sDispName= PgCommon.getDispInputText(PgCommon.PgInfo.iLaptimeFileDelimiterStyle,PgCommonConstants.LAPFILE_DELIMITER_LIST_DISP_STYLE.style_Disp,viewInfo);
                NsdevAdapterInfo.itemViewHolder.item_value_right().setText(sDispName);
                NsdevAdapterInfo.itemViewHolder.item_Image_right().setVisibility(View.GONE);

                // The guard flag for request code 17 blocks a second launch until onActivityResult
                // clears it. The list position is saved before leaving.
                nsdev_SettingList.setCardViweClick(NsdevAdapterInfo.itemViewHolder, clickedView -> {
                    if(DoubleStart_REQUEST_CODE[REQUEST_CODE_INFO.InputLaptimeFileDelimiter_REQUEST_CODE]) return;
                    DoubleStart_REQUEST_CODE[REQUEST_CODE_INFO.InputLaptimeFileDelimiter_REQUEST_CODE]=true;

                    Intent intent = new Intent(nsdevSettingInfo.context, inputLaptimeFileDelimiterActivity.class);
                    ((nsdev_SettingList_Activity)nsdevSettingInfo.activity).savePosition();
                    nsdevSettingInfo.activity.startActivityForResult(intent, REQUEST_CODE_INFO.InputLaptimeFileDelimiter_REQUEST_CODE);
                });

            }
            @Override
            public void onMenuDialogClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object info) {
            }

            @Override
            public void onMenuCancelClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

            }
        };

    }
    /**
     * Prepares the picker screen's descriptor in slot 1 of nsdev_SettingList.argumentList. It
     * copies the ad flag and the selection index from the root descriptor, shares its row list
     * and, when ads are on, adds a stateInfo that loads a banner once. It also records the tapped
     * row as the root's selected row and saves the list position.
     */
    private static void setSettingSelectList(final NSDEV_SETTING_INFO select_argument, final NSDEV_SETTING_INFO change_argument,final NSDEV_SETTINGLIST_VIEW_INFO viewInfo){

        select_argument.bAds          =change_argument.bAds;

        // Index 1 matches the slot filled below. Each caller puts this value into the intent's
        // "index" extra.
        select_argument.index =1;


        select_argument.iSelectViewInfoIndex=change_argument.iSelectViewInfoIndex;
        // The same list object is assigned, not a copy. The picker therefore reads the very row
        // objects the caller just updated, including index_sub and menuRangeSelectInfo.
        select_argument.viewInfoArrayList=change_argument.viewInfoArrayList;
        // Without ads, stateInfo is left as the new descriptor's initial value, and no banner is
        // set up for the picker.
        if(select_argument.bAds){
            select_argument.stateInfo=new nsdev_SettingList.NSDEV_SETTING_INFO.StateInfo(){
                Activity _activity;
                Context _context;
                boolean _b_setAdsView=false;

                @Override
                public void onCreate(Activity activity,Context context) {

                }
                @Override
                public void setInterstitialAd(Activity activity,Context context){

                }
                @Override
                public void finishActivity(Activity activity) {
                }
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {

                }
                @Override
                public void onResume() {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onDestroy() {

                }
                //******************************************************************************************************************************************
                //広告Viewのセット
                //******************************************************************************************************************************************
                @Override
                public void setAdsView(Activity activity,final NSDEV_SETTING_INFO settingInfo) {

                    // Loads the picker's banner once per stateInfo instance. The activity and
                    // context come from select_argument, and a missing context on the passed
                    // descriptor is filled in first. Unlike the root screen, the banner size is
                    // left as NSDEV_STD_INFO's initial value.
                    if(!_b_setAdsView){
                        _b_setAdsView =true;
                        nsdev_AdCommon.NSDEV_ACTIVITY_INFO nsdevActivityInfo=new nsdev_AdCommon.NSDEV_ACTIVITY_INFO();
                        nsdevActivityInfo.activity        =select_argument.activity;
                        nsdevActivityInfo.iActivityStyle   =0;
                        nsdevActivityInfo.context         =select_argument.context;
                        nsdevActivityInfo.bfinish         =false;//終了時 true

                        nsdev_AdCommon.NSDEV_STD_INFO nsdevStdInfo=new nsdev_AdCommon.NSDEV_STD_INFO();
                        nsdevStdInfo._lladView1 = settingInfo.lladView1;

                        if (settingInfo.context == null) settingInfo.context = select_argument.context;
                        nsdevStdInfo.nsdevActivityInfo = nsdevActivityInfo;


                        nsdevStdInfo._banneradInfo._bBannerAdShow = nsdev_AdView.loadBannerDispOnOff(nsdevActivityInfo, nsdevStdInfo);
                        nsdevStdInfo._banneradInfo._iBannerAdShowHeight = nsdev_AdView.loadBannerHeight(nsdevActivityInfo, nsdevStdInfo);



                        nsdevStdInfo._banneradInfo._iBannerViewStyle = 1;
                        PgCommonAd.argAdInfo  my=PgCommonAd.getMainInfo();
                        nsdevStdInfo._banneradInfo._bChangeMyAd = my.bBannerAdChangeMyAd;

                        PgCommonAd nsdevAd=new PgCommonAd();
                        //バナーID
                        nsdevStdInfo._banneradInfo._BannerAd_ID = nsdevAd.getBannerAdId(BuildConfig.bDEBUG);

                        settingInfo.obj_AdsView = nsdev_AdCommon.onCreate_AdManager_loadAd(nsdevActivityInfo, nsdevStdInfo);

                        nsdev_AdCommon.setAd_LinearLayoutViewSize(nsdevStdInfo);

                        if(settingInfo.obj_AdsView!= null){
                            if(nsdevStdInfo._adView1 != null){
                                nsdevStdInfo._adView1.setVisibility(View.GONE);
                                nsdevStdInfo._adView1.setVisibility(View.VISIBLE);
                                nsdevStdInfo._lladView1.setVisibility(View.GONE);
                                nsdevStdInfo._lladView1.setVisibility(View.VISIBLE);
                            }
                        }


                    }

                }
            };
        }
        // With two or more entries, slot 1 is replaced so the picker always reads the newest
        // descriptor. With only the root entry, appending places it at slot 1.
        if(nsdev_SettingList.argumentList.size()>=2){
            nsdev_SettingList.argumentList.remove(1);
            nsdev_SettingList.argumentList.add(1,select_argument);
        }else{
            nsdev_SettingList.argumentList.add(select_argument);
        }

        // setSelectViewInfo updates the root's selection index, which is copied again so the
        // picker gets the value for the row just tapped, not the one copied at the start.
        change_argument.setSelectViewInfo(viewInfo);
        select_argument.iSelectViewInfoIndex=change_argument.iSelectViewInfoIndex;
        // The position is saved only when the root's activity is the settings-list activity, which
        // is the only type the cast allows.
        if(change_argument.activity instanceof nsdev_SettingList_Activity)((nsdev_SettingList_Activity)change_argument.activity).savePosition();

    }

    /**
     * Sets the sub-view's title and returns the view so callers can color it. An id of 0 means no
     * title and clears the text, which the separator lines rely on.
     */
    private static TextView getItemTitleTextView(Context context,View view,int iTitleId){
        TextView tv=((TextView)view.findViewById(R.id.tv_item_title));
        if(iTitleId==0){
            tv.setText("");
        }else{
            tv.setText(context.getString(iTitleId));
        }
        return tv;
    }

    /**
     * Shows enabled or disabled state on each view by its type. Image views get drawable 5 or 4
     * plus a tint from getSoundFilterColor, and text views turn white or gray.
     */
    private static void setOnOffImage(NSDEV_SETTING_INFO info,boolean bViewEnabled,View[] views){

        int iImageIndex;

        for(int j=0;j<views.length;j++){
            if(views[j] instanceof ImageView) {
                if (bViewEnabled) {
                    iImageIndex = 5;
                } else {
                    iImageIndex = 4;
                }
                ((ImageView) views[j]).setImageResource(nsdev_SettingList.getDrawableId(iImageIndex));

                // The tint depends on both the master sound switch and the line's own state, not
                // on bViewEnabled alone.
                int color = PgCommonMenu.getSoundFilterColor(info, bViewEnabled);

                ((ImageView) views[j]).setColorFilter(color);
            }else if(views[j] instanceof TextView) {

                if (bViewEnabled) {
                    ((TextView) views[j]).setTextColor(Nsdev_stdCommon.NSDResource.getColor(info.context, R.color.white));
                } else {
                    ((TextView) views[j]).setTextColor(Nsdev_stdCommon.NSDResource.getColor(info.context, R.color.gray));
                }
            }else if(views[j] instanceof EditText) {

            }
        }
    }

    /**
     * Picks one of three tint colors from the descriptor. With the master switch off it is always
     * Off_enabledOff. With it on, an enabled line gets On_enabledOn and a disabled line gets
     * Off_enabledOn.
     */
    private static int getSoundFilterColor(NSDEV_SETTING_INFO info,boolean bViewEnabled){

        int soundFilterColor=0;


        if(PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_Off){
            soundFilterColor=info.iSubMenuListCommandColor_Off_enabledOff;
        }else if(bViewEnabled){
            soundFilterColor=info.iSubMenuListCommandColor_On_enabledOn;
        }else{
            soundFilterColor=info.iSubMenuListCommandColor_Off_enabledOn;
        }
        return soundFilterColor;

    }
    /**
     * Copies the master sound state into every row of the descriptor except the one passed in, so
     * the sound row keeps its own enabled state while the others follow it.
     */
    private static void setSoundEnabled(boolean bViewEnabled, NSDEV_SETTING_INFO settingInfo, NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

        NSDEV_SETTINGLIST_VIEW_INFO viewInfo_comparison;
        for(int i=0;i<settingInfo.viewInfoArrayList.size();i++){
            viewInfo_comparison=settingInfo.viewInfoArrayList.get(i);
            // Rows are compared with ObjectsCompat.equals, and only rows that do not match the
            // passed row are changed.
            if(ObjectsCompat.equals(viewInfo_comparison,viewInfo)==false) viewInfo_comparison.bViewEnabled=bViewEnabled;
        }

    }

    /**
     * Plays the default lap sound, style_pi, as feedback when sound or a group is switched on.
     */
    private static void setLapSound() {
        setLapSound(PgCommonConstants.LapSoundStyle.style_pi);
    }
    /**
     * Builds a play request for the lap sound file with the chosen variant and hands it to
     * PgCommon's asynchronous player, so the click handler returns without waiting for playback.
     */
    private static void setLapSound(int iLapSoundIndex){
        PgCommon.SoundPoolPlayInfo soundPoolPlayInfo=new PgCommon.SoundPoolPlayInfo();
        soundPoolPlayInfo.iSoundIndex= PgCommonConstants.wavStyle.style_wav_lap;
        soundPoolPlayInfo.iLapSoundIndex=iLapSoundIndex;
        PgCommon.SoundPoolPlayAsynTask(soundPoolPlayInfo);
    }

    /**
     * One flag per request code, true while a child screen started with that code has not yet
     * returned. It stays null until setMenu_Option allocates it, and the row click handlers index
     * it directly.
     */
    public static boolean[] DoubleStart_REQUEST_CODE;

    /**
     * Request codes shared by this class and the screens it starts. Values run from 1 to 17 with
     * none repeated, and count is sized so each one indexes DoubleStart_REQUEST_CODE. A new code
     * must be below count, or count must be raised.
     */
    static public class REQUEST_CODE_INFO{
        public  static final int OPTION_REQUEST_CODE            =1;//オプション
        public  static final int OPTION_REQUEST_PASS_CHECK_STATE=2;//オプション
        public  static final int OPTION_REQUEST_LAPCOUNT        =3;//オプション
        public  static final int OPTION_REQUEST_ALLTIME         =4;
        public  static final int OPTION_REQUEST_TIMEBELLCOUNT   =5;
        public  static final int OPTION_REQUEST_MAIN_TEXTSIZE   =6;
        public  static final int OPTION_REQUEST_LAP_TEXTSIZE    =7;
        public  static final int REQUEST_CODE_COURSE1           =8;
        public  static final int REQUEST_CODE_COURSE2           =9;
        public  static final int REQUEST_CAMERA                 =10;
        public  static final int REQUEST_WRITE_EXTERNAL_STORAGE=11;
        public  static final int AD_HIDDEN_REQUEST_CODE         =12;
        public  static final int MEMO_REQUEST_CODE              =13;
        public  static final int MEMO_LIST_SELECT_REQUEST_CODE  =14;
        public  static final int DispLapTimeActivity_REQUEST_CODE=15;
        public  static final int EditLapActivity_REQUEST_CODE=16;
        public  static final int InputLaptimeFileDelimiter_REQUEST_CODE   =17;

        /**
         * The last code plus one, which gives 18 slots. Slot 0 is never used by any code here.
         */
        public  static final int count            =InputLaptimeFileDelimiter_REQUEST_CODE+1;
    }
    /**
     * Distinct numeric ids from 1 to 9, one per named activity.
     */
    public static class ACTIVITY_ID_INFO{
        public  static final int TimerActivity               =1;
        public  static final int Course2Activity              =2;
        public  static final int CourseActivity              =3;
        public  static final int DispLapTimeActivity              =4;
        public  static final int EditLap_Activity              =5;
        public  static final int inputLaptimeFileDelimiterActivity              =6;
        public  static final int PassCheckStateActivity                =7;
        public  static final int SaveTextDataActivity                =8;
        public  static final int HelpActivity                =9;
    }
    /**
     * A small holder for a menu item's on/off state, selected number and name. selectInfo starts
     * as null and, without a modifier, is visible only inside this package.
     */
    public static class NSDMenuItemInfo{


        public boolean bOnOff;
        public int iSelectNo;
        public String sItemName;
        PgCommonMenu.SelectInfo selectInfo=null;

    }


    /**
     * Callback contract for callers of setMenu_Option. onSetSettingInfo runs after all rows are
     * built and before the descriptor is registered and the settings screen starts.
     */
    public interface SelectInfo{
        void onSelect(int menuIndex, int iRetVal);
        void onSetSettingInfo(NSDEV_SETTING_INFO settingInfo);
    }
}
