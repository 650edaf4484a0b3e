package jp.co.ralsafen.nsdev.nsdevSettingListLibrary;

import android.app.Activity;
import android.os.Bundle;

/**
 * The value picker: one radio per choice of the selected row (extra "CheckValue" checked). A pick
 * goes to the row's onMenuDialogClick, return to its onMenuCancelClick; either closes.
 */
public class nsdev_SettingList_select_Activity extends Activity {

    private nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nsdev_settinglist_select);
        nsdev_SettingList.NSDEV_SETTING_INFO settingInfo = nsdev_SettingList.argumentList.get(getIntent().getIntExtra("index", 1));
        viewInfo = settingInfo.viewInfoArrayList.get(settingInfo.iSelectViewInfoIndex);
        settingInfo.onCreateScreen(this, getString(viewInfo.iSubTitleID), v -> cancel());
        nsdev_SettingList.addRadioButtons(this, findViewById(R.id.rg_list), viewInfo.menuRangeSelectInfo,
                viewInfo.iRangeSelectRadioButtonMinimumHeight, getIntent().getIntExtra("CheckValue", -1), v -> {
                    viewInfo.listInfo.onMenuDialogClick(viewInfo, v.getTag());
                    finish();
                });
    }

    private void cancel() {
        viewInfo.listInfo.onMenuCancelClick(viewInfo);
        finish();
    }

    @Override
    public void onBackPressed() {
        cancel();
    }
}
