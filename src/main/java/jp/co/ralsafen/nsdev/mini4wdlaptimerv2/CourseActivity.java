/*
 * Turns counts of six piece types plus a free decimal entry into a total course length, shows it,
 * and saves it when asked. Calc_save_click gets each weighted count from course_calc and adds the
 * other field scaled by 1000. It divides the long sum by 1000 to three decimals and writes the
 * text into tv_total2. Only the save button stores that text in PgCommon.PgInfo.course_length,
 * persists it with PgCommon.save_preferences and closes the screen.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;

public class CourseActivity extends NSDEV_adViewStdActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.course);
        setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.CourseActivity);
        PgCommonAd.argAdInfo adInfo = new PgCommonAd.argAdInfo(this, this, this, PgCommonAd.getMainInfo());
        adInfo.bMain = false;
        adInfo.bDEBUG = BuildConfig.bDEBUG;
        adInfo.bDEBUG_releaseId = false;
        adInfo.iLinearLayoutID = R.id.lladView1;
        adInfo.iBannerAdId = R.string.admob_id_7;
        PgCommonAd pgAd = new PgCommonAd();
        pgAd.setAdInfo(adInfo);
        super.onCreate(savedInstanceState);
        PgCommon.pShared = getSharedPreferences(PgCommon.string_SharedPreferences, MODE_PRIVATE);
        PgCommon.load_preferences();
        PgCommon.screen_roate(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Multiplies the whole number in field resId by dividing. An empty field, a decimal such as
     * "1.5", text or an out-of-range number yields 0, because every exception is caught. For
     * example, "4" with dividing 1272 gives 5088.
     */
    private long course_calc(int resId, long dividing) {
        long course;
        EditText et = (EditText) findViewById(resId);
        String buf = et.getText().toString();
        try {
            if (buf.equals("")) {
                course = 0;
            } else {
                course = Long.parseLong(buf) * dividing;
            }
            return course;
        } catch (Exception e) {
            return 0;
        }
    }

    public void return_click(View v) {
        if (v.getId() == R.id.button_cancel) {
            finishActivity();
        }
    }

    public void Calc_save_click(View v) {
        // Example: 3 straights and 2 slopes give 3*1620 + 2*1659 = 8178, which later displays as
        // "8.178".
        long total_wk = course_calc(R.id.et_straight, 1620) +
                course_calc(R.id.et_curve, 1272) +
                course_calc(R.id.et_wave, 1650) +
                course_calc(R.id.et_lchange, 4960) +
                course_calc(R.id.et_bank, 678) +
                course_calc(R.id.et_slope, 1659);
        String buf = ((EditText) findViewById(R.id.et_other)).getText().toString();
        if (!buf.equals("")) {
            // The free entry is a decimal in whole units, scaled by 1000 and truncated toward
            // zero, so "0.5" adds 500. An entry that is no number, such as "." alone, adds 0.
            try {
                total_wk += (long) (Double.parseDouble(buf) * 1000);
            } catch (NumberFormatException e) {
                // Nothing to add.
            }
        }
        // The quotient by 1000 is always exact, and setScale(3) only adds trailing zeros, so 2000
        // shows as "2.000" rather than "2".
        BigDecimal bd_total_wk = BigDecimal.valueOf(total_wk);
        bd_total_wk = bd_total_wk.divide(BigDecimal.valueOf(1000));
        bd_total_wk = bd_total_wk.setScale(3, RoundingMode.HALF_UP);
        String str_total_wk = bd_total_wk.toString();
        // An all-zero total, such as from an empty form, is shown as "0" rather than "0.000".
        if (str_total_wk.equals("0.000")) {
            str_total_wk = "0";
        }
        TextView tv_total_wk = (TextView) findViewById(R.id.tv_total2);
        tv_total_wk.setText(str_total_wk);
        // Both buttons share this handler; only the save button persists the text and closes the
        // screen.
        if (v.getId() == R.id.button_course_save) {
            PgCommon.PgInfo.course_length = str_total_wk;
            PgCommon.save_preferences();
            finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
