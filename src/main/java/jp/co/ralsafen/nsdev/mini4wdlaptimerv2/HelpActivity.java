/*
 * Shows the help screen with a medium rectangle ad in lladViewHelp and loads the shared
 * preferences; unlike the course screens, it sets no banner ad id.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import android.media.AudioManager;
import android.os.Bundle;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;

public class HelpActivity extends NSDEV_adViewStdActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.help);
        setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.HelpActivity);
        PgCommonAd.argAdInfo adInfo = new PgCommonAd.argAdInfo(this, this, this, PgCommonAd.getMainInfo());
        adInfo.bMain = false;
        adInfo.bDEBUG = BuildConfig.bDEBUG;
        adInfo.bDEBUG_releaseId = false;
        adInfo.iLinearLayoutID = R.id.lladViewHelp;
        adInfo.bMEDIUM_RECTANGLE = true;
        PgCommonAd pgAd = new PgCommonAd();
        pgAd.setAdInfo(adInfo);
        // The menu button id and menuAdClickEnd(true) are set before super.onCreate, like the ad
        // settings above.
        _nsdev_std_info._btn_menu_ID = R.id.btn_menu;
        menuAdClickEnd(true);
        super.onCreate(savedInstanceState);
        // The volume keys adjust media volume on this screen.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        PgCommon.pShared = getSharedPreferences(PgCommon.string_SharedPreferences, MODE_PRIVATE);
        PgCommon.load_preferences();
        PgCommon.screen_roate(this);
    }
}
