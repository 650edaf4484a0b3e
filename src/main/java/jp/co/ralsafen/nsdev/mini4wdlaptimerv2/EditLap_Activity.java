/*
 * Lists the laps in PgCommon.PgInfo.taInfo.laps for editing and tells the caller whether anything
 * changed. onCreate sets RESULT_CANCELED, and the adapter's splitOk and deleteOk callbacks switch
 * the result to RESULT_OK. Those callbacks also rebuild both lists through setListView, keeping
 * the scroll position in int_ListViweTop. The title image closes the screen with whatever result
 * is set at that moment.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;

public class EditLap_Activity extends NSDEV_adViewStdActivity {
    /**
     * First visible row of the lap list; it is saved before each rebuild and restored after it,
     * and its starting value of 0 begins at the top.
     */
    private int int_ListViweTop = 0;
    private ListView lv_data;
    private ListView lv_title;
    private Parcelable parcelable = null;
    private ImageView iv_title;
    private TextView tv_title;
    /**
     * One empty intent is reused for every setResult call, so the caller gets only the result code
     * and no extras.
     */
    private Intent intent_ret = new Intent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.edit_lap);
        setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.EditLap_Activity);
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
        initView();
        setListView();
        // Set after the lists are built, so leaving without a split or delete reports
        // RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED, this.intent_ret);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        this.iv_title = (ImageView) findViewById(R.id.iv_title);
        this.iv_title.setColorFilter(Nsdev_stdCommon.NSDResource.getColor(this, R.color.white));
        this.iv_title.setVisibility(View.VISIBLE);
        this.iv_title.setClickable(true);
        // Closes with finish() directly, so the caller receives the result code that was last set.
        this.iv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditLap_Activity.this.finish();
            }
        });
        this.tv_title = (TextView) findViewById(R.id.tv_title);
        this.lv_title = (ListView) findViewById(R.id.lv_title);
        this.lv_data = (ListView) findViewById(R.id.lv_data);
    }

    public void savePosition() {
    }

    public void restorePosition() {
    }

    /**
     * Builds new adapters on each call. The title list gets one blank item, and the data list gets
     * one item per lap holding only that lap's index. Because laps.size() is read again each time,
     * a split or delete shows up in the new row count.
     */
    private void setListView() {
        ArrayList<editLap_InflaterData> data_title = new ArrayList<>();
        data_title.add(new editLap_InflaterData());
        editLap_InflaterListTitleAdapter adapter_title = new editLap_InflaterListTitleAdapter(this, data_title);
        this.lv_title.setAdapter(adapter_title);
        ArrayList<editLap_InflaterData> data = new ArrayList<>();
        for (int i = 0; i < PgCommon.PgInfo.taInfo.laps.size(); i++) {
            editLap_InflaterData od = new editLap_InflaterData();
            od.setIndex(i);
            data.add(od);
        }
        editLap_InflaterListAdapter adapter = new editLap_InflaterListAdapter(this, data);
        adapter.clickInfo = new editLap_InflaterListAdapter.ClickInfo() {
            @Override
            public void splitOk(int position) {
                // The position is captured before setListView replaces the adapter. If row 7 was
                // at the top when a lap was split, the rebuilt list scrolls back to row 7.
                EditLap_Activity.this.int_ListViweTop = EditLap_Activity.this.lv_data.getFirstVisiblePosition();
                EditLap_Activity.this.setResult(RESULT_OK, EditLap_Activity.this.intent_ret);
                EditLap_Activity.this.setListView();
            }

            @Override
            public void deleteOk(int position) {
                EditLap_Activity.this.int_ListViweTop = EditLap_Activity.this.lv_data.getFirstVisiblePosition();
                EditLap_Activity.this.setResult(RESULT_OK, EditLap_Activity.this.intent_ret);
                EditLap_Activity.this.setListView();
            }
        };
        this.lv_data.setAdapter(adapter);
        // Applied after setAdapter, since a new adapter starts the list at the top.
        this.lv_data.setSelection(this.int_ListViweTop);
    }
}
