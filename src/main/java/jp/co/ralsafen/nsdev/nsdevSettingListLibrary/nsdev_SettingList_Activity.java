/*
 * Shows one NSDEV_SETTING_INFO as a vertical RecyclerView. It creates the adapter and stores it
 * back in the info, so dispSubMenu can refresh the rows after a pick or a cancel. Lifecycle calls
 * go to stateInfo. When ads are on, leaving the screen goes through stateInfo.finishActivity. Back
 * first closes an open in-screen sub list through its cancel view. A result from a child screen
 * refreshes the list, scrolls back to the row savePosition stored and clears the highlight.
 */
package jp.co.ralsafen.nsdev.nsdevSettingListLibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The setting list screen for the NSDEV_SETTING_INFO at argumentList["index"].
 */
public class nsdev_SettingList_Activity extends Activity {

    /**
     * Must differ from any code stateInfo or the rows use for other screens, since a result under
     * it closes this list.
     */
    static final int IS_ACTIVITY_REQUEST_CODE = 1000002;

    private nsdev_SettingList.NSDEV_SETTING_INFO settingInfo;
    private RecyclerView recyclerView;
    /**
     * Stays 0 until savePosition runs, so restorePosition otherwise scrolls to the top.
     */
    private int iSavePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nsdev_settinglist_main);
        // A missing "index" extra reads slot 0.
        settingInfo = nsdev_SettingList.argumentList.get(getIntent().getIntExtra("index", 0));
        // Called after setContentView, because it finds the title views and ad container in this
        // layout.
        settingInfo.onCreateScreen(this, settingInfo._sTitle != null ? settingInfo._sTitle : getString(R.string.SETLIST_main_title), v -> close());

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Stored in settingInfo, so dispSubMenu's endSubMenu and onActivityResult refresh the same
        // adapter.
        settingInfo.settingListRecyclerViewAdapter = new nsdev_SettingListRecyclerViewAdapter(this, settingInfo);
        recyclerView.setAdapter(settingInfo.settingListRecyclerViewAdapter);
    }

    // Remembers the first row shown, before a child screen opens.
    public void savePosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // findFirstVisibleItemPosition returns -1 (NO_POSITION) when nothing is laid out; max
        // turns that into 0.
        iSavePosition = Math.max(0, layoutManager.findFirstVisibleItemPosition());
    }

    public void restorePosition() {
        recyclerView.scrollToPosition(iSavePosition);
    }

    private void close() {
        // With ads on, the stateInfo hook decides when and how the screen finishes.
        if (settingInfo.bAds && settingInfo.stateInfo != null) {
            settingInfo.stateInfo.finishActivity(this);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        View ll_sub_list = findViewById(R.id.ll_sub_list);
        if (ll_sub_list.getVisibility() == View.VISIBLE) {
            // The click runs dispSubMenu's cancel handler, so the row gets onMenuCancelClick and
            // the highlight is cleared.
            findViewById(R.id.ll_sub_cancel1).performClick();
        } else {
            close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (settingInfo.stateInfo != null) {
            // stateInfo sees every result, including the exit-ad code, before this screen acts on
            // it.
            settingInfo.stateInfo.onActivityResult(requestCode, resultCode, data);
        }
        // The house ad stands for the exit interstitial, which closes the screen when it ends.
        if (requestCode == IS_ACTIVITY_REQUEST_CODE) {
            finish();
            return;
        }
        // Redraws every row, since the child screen may have changed any value.
        settingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
        restorePosition();
        settingInfo.restoreChangeItemSelectViewBackColor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (settingInfo.stateInfo != null) settingInfo.stateInfo.onResume();
    }

    @Override
    protected void onPause() {
        // Hooks run before super on pause and destroy, and after super on resume.
        if (settingInfo.stateInfo != null) settingInfo.stateInfo.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (settingInfo.stateInfo != null) settingInfo.stateInfo.onDestroy();
        super.onDestroy();
    }
}
