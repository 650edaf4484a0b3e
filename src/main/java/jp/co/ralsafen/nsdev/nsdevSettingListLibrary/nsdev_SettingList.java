/*
 * Holds the setting-list library's shared types and helpers. An NSDEV_SETTING_INFO describes one
 * screen: its rows, colours, ad hooks through StateInfo, and the adapter the screen creates. Each
 * row's SettingListInfo builds and binds its view, and receives the chosen value or the cancel.
 * Choices are lists of NSDEV_MENU_RANGE_SELECT_INFO, built from a string array or a numeric range.
 * They are shown as radio buttons either in the in-screen sub list (dispSubMenu) or in the picker
 * screen. The picker finds its row through iSelectViewInfoIndex, so setSelectViewInfo must run
 * before it starts. After a pick or a cancel, the list is refreshed and the highlighted sub row is
 * restored.
 */
package jp.co.ralsafen.nsdev.nsdevSettingListLibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The setting-list screens' shared data. A caller fills an NSDEV_SETTING_INFO, puts it at a slot
 * of argumentList and starts the screen with the slot number in the "index" extra.
 */
public class nsdev_SettingList {

    /**
     * Static for the process. A slot must exist before its screen starts, since ArrayList.get
     * throws for an index past the end.
     */
    public static ArrayList<NSDEV_SETTING_INFO> argumentList = new ArrayList<>();

    /**
     * Read through getDrawableId: index 0 is the plain row chevron, and 4 and 5 are the toggle off
     * and on images.
     */
    private static final int[] drawableIds = {
            R.drawable.ic_outline_chevron_right_48, R.drawable.ic_baseline_navigate_next_48,
            R.drawable.ic_baseline_navigate_before_48, R.drawable.ic_baseline_arrow_back_48,
            R.drawable.ic_outline_toggle_off_48, R.drawable.ic_outline_toggle_on_48};

    public static class NSDEV_SETTING_INFO {
        public ArrayList<NSDEV_SETTINGLIST_VIEW_INFO> viewInfoArrayList = new ArrayList<>();
        public int index = 0;
        public Activity activity;
        public Context context;
        public boolean bAds;
        public Object obj_AdsView;
        public Object obj_InterstitialAd;
        public StateInfo stateInfo;
        public LinearLayout lladView1;
        public int int_OrientationStyle = 0;     // 0: auto, 1: portrait, 2: landscape
        public String _sTitle;
        public boolean _bTitle_backButton;
        public nsdev_SettingListRecyclerViewAdapter settingListRecyclerViewAdapter;
        public int iChangeItemSelectBackColor = Color.rgb(0, 96, 100);
        public int iChangeItemNotSelectBackColor = Color.BLACK;
        public int iSubMenuListCommandColor_On_enabledOn = Color.CYAN;
        public int iSubMenuListCommandColor_Off_enabledOn = Color.WHITE;
        public int iSubMenuListCommandColor_Off_enabledOff = Color.GRAY;
        /**
         * Becomes -1 when setSelectViewInfo is given a row not in viewInfoArrayList.
         */
        public int iSelectViewInfoIndex;
        /**
         * Holds one view at a time; a second setChangeItemSelectViewBackColor replaces the
         * reference without recolouring the first view.
         */
        private View changeItemSelectView;

        public interface StateInfo {
            void onCreate(Activity activity, Context context);
            void setInterstitialAd(Activity activity, Context context);
            void finishActivity(Activity activity);
            void onActivityResult(int requestCode, int resultCode, Intent data);
            void onResume();
            void onPause();
            void onDestroy();
            void setAdsView(Activity activity, NSDEV_SETTING_INFO settingInfo);
        }

        public void setSelectViewInfo(NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
            // ArrayList.indexOf uses equals, which for this class is identity, so the exact row
            // object must be passed.
            iSelectViewInfoIndex = viewInfoArrayList.indexOf(viewInfo);
        }

        // Highlights the sub row being changed until the choice ends.
        public void setChangeItemSelectViewBackColor(View view) {
            view.setBackgroundColor(iChangeItemSelectBackColor);
            changeItemSelectView = view;
        }

        void restoreChangeItemSelectViewBackColor() {
            // Does nothing when no row is highlighted, so result and cancel paths can call it
            // every time.
            if (changeItemSelectView != null) {
                changeItemSelectView.setBackgroundColor(iChangeItemNotSelectBackColor);
                changeItemSelectView = null;
            }
        }

        // Screen set-up shared by the list and the picker: slot, orientation, title bar, ad hooks.
        void onCreateScreen(Activity activity, String sTitle, View.OnClickListener backListener) {
            // activity and context point at whichever screen ran this last; dispSubMenu finds its
            // views through them.
            this.activity = activity;
            this.context = activity;
            // 1 gives sensor portrait, 2 gives landscape, and any other value, including 0, leaves
            // the orientation unspecified.
            switch (int_OrientationStyle) {
                case 1:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    break;
                case 2:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                default:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    break;
            }
            ((TextView) activity.findViewById(R.id.tv_title)).setText(sTitle);
            View iv_title = activity.findViewById(R.id.iv_title);
            iv_title.setVisibility(_bTitle_backButton ? View.VISIBLE : View.GONE);
            iv_title.setOnClickListener(backListener);
            activity.findViewById(R.id.btn_return).setOnClickListener(backListener);
            if (stateInfo != null) {
                // Runs onCreate before setInterstitialAd.
                stateInfo.onCreate(activity, activity);
                stateInfo.setInterstitialAd(activity, activity);
            }
            // Looked up before setAdsView, so the ad hook can place its view into lladView1.
            lladView1 = activity.findViewById(R.id.lladView1);
            if (stateInfo != null) {
                stateInfo.setAdsView(activity, this);
            }
        }
    }

    public static class NSDEV_SETTINGLIST_VIEW_INFO {
        public int ViewType;        // 0: a list row, 1: the caller's own layout (layoutId)
        public int layoutId;
        public int layoutStyle;
        public int index;
        public int index_sub;
        public int iTitleID;
        public int iSubTitleID;
        public int iViewClickStyle; // 1: a toggle drawn from bCheckOnOff
        public boolean bCheckOnOff;
        public boolean bViewEnabled = true;
        public int iRangeSelectRadioButtonMinimumHeight;
        public ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> menuRangeSelectInfo;
        /**
         * Indexed by dispSubMenu's iSubIndex; each entry carries its own title and choice list.
         */
        public NSDEV_MENU_SUB_ITEM_INFO[] menuSubItemInfo;
        public SettingListInfo listInfo;

        public interface SettingListInfo {
            RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view);
            void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position, NSDEV_SETTINGLIST_VIEW_INFO viewInfo);
            void onBindViewHolder(RecyclerView.ViewHolder holder, int position, NSDEV_ADAPTER_INFO adapterInfo);
            void onMenuDialogClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object value);
            void onMenuCancelClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo);
        }
    }

    public static class NSDEV_ADAPTER_INFO {
        public nsdev_SettingListRecyclerViewAdapter.ItemViewHolder itemViewHolder;
        public Context context;
    }

    public static class NSDEV_MENU_SUB_ITEM_INFO {
        public ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> RangeSelectInfo;
        public int iTitleID;
    }

    public static class NSDEV_MENU_RANGE_SELECT_INFO {
        public String sDispName;
        public int iValue;

        NSDEV_MENU_RANGE_SELECT_INFO(String sDispName, int iValue) {
            this.sDispName = sDispName;
            this.iValue = iValue;
        }
    }

    public static class NSDObject {
        public static boolean isNull(Object obj) {
            return obj == null;
        }
    }

    // *****************************************
    // 選択肢: an entry that is a number stands for that number, a label for its position
    // *****************************************
    public static ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> getMenuRangeList(Context context, int arrayId) {
        // Example: items {"10", " 20 ", "Fast"} give values 10, 20 and 2. The displayed text keeps
        // the original " 20 ", spaces included.
        ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> list = new ArrayList<>();
        String[] items = context.getResources().getStringArray(arrayId);
        for (int i = 0; i < items.length; i++) {
            int iValue = i;
            try {
                iValue = Integer.parseInt(items[i].trim());
            } catch (NumberFormatException e) {
                // a label: its position is the value
            }
            list.add(new NSDEV_MENU_RANGE_SELECT_INFO(items[i], iValue));
        }
        return list;
    }

    public static ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> getMenuRangeList(int from, int to, int step) {
        ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> list = new ArrayList<>();
        // Example: 1 to 10 step 3 gives 1, 4, 7, 10. If from is greater than to, the list is
        // empty. step must be positive for the loop to end.
        for (int v = from; v <= to; v += step) {
            list.add(new NSDEV_MENU_RANGE_SELECT_INFO(String.valueOf(v), v));
        }
        return list;
    }

    public static void setCardViweClick(nsdev_SettingListRecyclerViewAdapter.ItemViewHolder holder, View.OnClickListener listener) {
        holder.card_view().setClickable(true);
        holder.card_view().setOnClickListener(listener);
    }

    public static int getDrawableId(int idx) {
        // idx must be 0 to 5; anything else throws ArrayIndexOutOfBoundsException.
        return drawableIds[idx];
    }

    // One RadioButton per choice in the group, the one whose value is iCheckValue checked.
    static void addRadioButtons(Context context, RadioGroup rg, ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> list, int iMinHeight, int iCheckValue, View.OnClickListener listener) {
        // Clearing first lets the same group be refilled each time a sub list opens without
        // keeping earlier buttons.
        rg.removeAllViews();
        for (NSDEV_MENU_RANGE_SELECT_INFO info : list) {
            RadioButton rb = new RadioButton(context);
            rb.setText(info.sDispName);
            rb.setTextColor(Color.WHITE);
            rb.setMinHeight(iMinHeight);
            // The tag carries the value back to the listener, which passes v.getTag() (a boxed
            // Integer) to onMenuDialogClick.
            rb.setTag(info.iValue);
            rg.addView(rb, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // If no entry's value equals iCheckValue, no button starts checked; for example, the
            // picker's default of -1.
            rb.setChecked(info.iValue == iCheckValue);
            rb.setOnClickListener(listener);
        }
    }

    // *****************************************
    // 画面内の選択リスト (iSubIndex < 0: the row's own list)
    // *****************************************
    public static void dispSubMenu(NSDEV_ADAPTER_INFO adapterInfo, NSDEV_SETTING_INFO settingInfo, NSDEV_SETTINGLIST_VIEW_INFO viewInfo, int iSubIndex, int iCheckValue) {
        Activity activity = settingInfo.activity;
        // A non-negative iSubIndex must be within menuSubItemInfo; the row's own list and title
        // are used only when it is negative.
        ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> list = iSubIndex < 0 ? viewInfo.menuRangeSelectInfo : viewInfo.menuSubItemInfo[iSubIndex].RangeSelectInfo;
        int iTitleID = iSubIndex < 0 ? viewInfo.iTitleID : viewInfo.menuSubItemInfo[iSubIndex].iTitleID;
        View ll_sub_list = activity.findViewById(R.id.ll_sub_list);
        ((TextView) activity.findViewById(R.id.tv_sub_title)).setText(iTitleID);
        // On a pick: hide the list, report the value to the row, then refresh the rows and clear
        // the highlight.
        addRadioButtons(activity, activity.findViewById(R.id.rg_sub), list, viewInfo.iRangeSelectRadioButtonMinimumHeight, iCheckValue, v -> {
            ll_sub_list.setVisibility(View.GONE);
            viewInfo.listInfo.onMenuDialogClick(viewInfo, v.getTag());
            endSubMenu(settingInfo);
        });
        // The listener is replaced on every open. The screen's back key performs a click on this
        // view, so back also reaches onMenuCancelClick.
        activity.findViewById(R.id.ll_sub_cancel1).setOnClickListener(v -> {
            ll_sub_list.setVisibility(View.GONE);
            viewInfo.listInfo.onMenuCancelClick(viewInfo);
            endSubMenu(settingInfo);
        });
        // Shown only after the title and buttons are in place.
        ll_sub_list.setVisibility(View.VISIBLE);
    }

    private static void endSubMenu(NSDEV_SETTING_INFO settingInfo) {
        // Rebinding every row lets the row that changed show its new value.
        settingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
        settingInfo.restoreChangeItemSelectViewBackColor();
    }
}
