/*
 * Shows the name and text of a lap-time file, both passed in through the launching intent, and
 * closes when the return button is tapped. initView also copies both strings into PgCommon.PgInfo,
 * so code reading those static fields sees the file shown here.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;

public class DispLapTimeActivity extends NSDEV_adViewStdActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.text_laptimefile);
        setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.DispLapTimeActivity);
        PgCommonAd.argAdInfo adInfo = new PgCommonAd.argAdInfo(this, this, this, PgCommonAd.getMainInfo());
        adInfo.bMain = false;
        adInfo.bDEBUG = BuildConfig.bDEBUG;
        adInfo.bDEBUG_releaseId = false;
        adInfo.iLinearLayoutID = R.id.lladView1;
        adInfo.iBannerAdId = R.string.admob_id_6;
        PgCommonAd pgAd = new PgCommonAd();
        pgAd.setAdInfo(adInfo);
        super.onCreate(savedInstanceState);
        PgCommon.pShared = getSharedPreferences(PgCommon.string_SharedPreferences, MODE_PRIVATE);
        PgCommon.load_preferences();
        initView();
        PgCommon.screen_roate(this);
    }

    /**
     * Reads the extras by key, "laptimefile" for the name and "laptime" for the contents. The
     * intent must carry extras, since the result of getExtras() is dereferenced without a check.
     */
    private void initView() {
        TextView tv_laptime_flie_name = (TextView) findViewById(R.id.tv_filename);
        PgCommon.PgInfo.sTextLapTimeFileName = getIntent().getExtras().getString("laptimefile");
        tv_laptime_flie_name.setText(PgCommon.PgInfo.sTextLapTimeFileName);
        EditText et_memo_contents = (EditText) findViewById(R.id.et_memo_contents);
        PgCommon.PgInfo.sTextLapTimeFileData = getIntent().getExtras().getString("laptime");
        et_memo_contents.setText(PgCommon.PgInfo.sTextLapTimeFileData);
    }

    /**
     * Reacts only to btn_return; any other view wired to this handler does nothing.
     */
    public void ButtonOnClick(View v) {
        if (v.getId() == R.id.btn_return) {
            finishActivity();
        }
    }
}
