/*
 * Shows an 11 by 11 grid editor for the 9 by 9 pass-check on/off state held in
 * PgCommon.PgInfo.passCheckStateInfo, inside a sub screen with a banner ad and a menu. initView
 * builds the grid from layout rows and cells and tags each cell with a SetButtonInfo. It loads the
 * inner cells from the stored state and records which border buttons each preset menu item
 * replays. Taps and presets both go through setOnOff, which changes the tags' bSet flags and the
 * visibility of the inner marks. The tags are the working copy until OK writes them back and saves
 * preferences; Cancel drops them, and instance save and restore carry them across recreation.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

//------------------------------------------------------------------------
//
//  PassCheckStateActivity クラス（PassCheckState画面クラス）
//
//------------------------------------------------------------------------
public class PassCheckStateActivity extends NSDEV_adViewStdActivity {

    //------------------------------------------------------------------------
    //  Members
    //------------------------------------------------------------------------


    // . 画面情報
    LinearLayout    ll_main;
    /**
     * Frame that holds the grid; it is looked up in initView after the cells are built.
     */
    FrameLayout     fl_main;
    /**
     * One row container per grid row. It is used to find that row's cells, to set row heights and
     * to place the horizontal guide line.
     */
    View[]          line_view;
    /**
     * Cell containers indexed [row][column] in grid coordinates 0 to 10. Each cell's tag is its
     * SetButtonInfo, which carries the working on/off flag.
     */
    LinearLayout[][] ll_Point;
    /**
     * Image added at runtime inside each cell; for inner cells its visibility mirrors the tag's
     * bSet once setOnOff has run.
     */
    ImageView[][]   iv_Point;
    /**
     * Legend cells that show the Off and On button icons.
     */
    LinearLayout    ll_description_point_2;
    LinearLayout    ll_description_point_3;

    /**
     * Grid size in cells. The inner area is indexes 1 to 9, and the first and last index are
     * border buttons. The loops elsewhere hard-code 1 to 9 instead of deriving them from these
     * values, so a size change has to touch them too.
     */
    private final int       line_max_y      = 11;
    private final int       line_max_x      = 11;
    /**
     * Math.round(11 / 2f) is Math.round(5.5f) = 6, so both centres are index 5. Presets use half
     * of it, 5 / 2 = 2, to place points two cells from the centre, at 3 and 7.
     */
    private final int       iCenter_Y  = Math.round(line_max_y / 2f) - 1;
    private final int       iCenter_X  = Math.round(line_max_x / 2f) - 1;

    // . ボタン情報
    MenuInfo[] _menuInfo   = null;

    /**
     * Indexes into _menuInfo. onOptionsItemSelected maps menu ids to the same numbers written as
     * literals, so both places have to be kept in step.
     */
    static class MenuIndexInfo {
        static final int Count = 7;
        static final int index_menu_passcheck_all_on   = 0;
        static final int index_menu_passcheck_vh_line  = 1;
        static final int index_menu_passcheck_v_line   = 2;
        static final int index_menu_passcheck_h_line   = 3;
        static final int menu_passcheck_h_3dot         = 4;
        static final int index_menu_passcheck_x_line   = 5;
        static final int index_menu_passcheck_n_line   = 6;
    }

    /**
     * Tells setOnOff how to treat a tag. Off and On tags are border buttons that force a line off
     * or on whatever their own bSet is; Select tags are single inner points whose bSet decides.
     */
    static class SetButtonStyle {
        static final int Style_Off      = 0;
        static final int Style_On       = 1;
        static final int Style_Select   = 2;
    }

    /**
     * Per-cell tag data. iy and ix are grid coordinates. idata_y and idata_x are the matching
     * passCheckStateInfo indexes (grid minus one) and are set only for inner cells.
     */
    class SetButtonInfo {
        int iy        = 0;
        int ix        = 0;
        int idata_y   = 0;
        int idata_x   = 0;
        boolean bSet  = false;
        int iButtonStyle = SetButtonStyle.Style_Select;

        ArrayList<Point> pointArrayList = null;
    }

    /**
     * Tags that a preset replays through setOnOff, in list order, after the grid has been cleared.
     */
    class MenuInfo {
        ArrayList<SetButtonInfo> setButtonInfoArrayList = new ArrayList<SetButtonInfo>();
    }

    //------------------------------------------------------------------------
    //  Public methods
    //------------------------------------------------------------------------
    // ＜メソッド概要＞
    // ・初期処理
    //
    //[引数情報]
    //
    //            Bundle savedInstanceState -> 保存されているｲﾝｽﾀﾝｽ状態<br>
    //[戻り値]
    //            なし<br>
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The ad info, menu ids and _nsdev_std_info fields are all filled in before super.onCreate
        // below, so the base activity already has them when it initializes.
        setContentView(R.layout.set_point);

        // 　NSDEV_adViewStdActivityの初期化（setContentViewの実行以外）
        super.setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.PassCheckStateActivity);
        // Banner settings for this screen: not the main screen, debug flag taken from the build,
        // banner placed in lladView1.
        PgCommonAd.argAdInfo adInfo = new PgCommonAd.argAdInfo(this, this, this, PgCommonAd.getMainInfo());
        adInfo.bMain = false;
        adInfo.bDEBUG = BuildConfig.bDEBUG;
        adInfo.bDEBUG_releaseId = false;
        adInfo.iLinearLayoutID = R.id.lladView1;
        adInfo.iBannerAdId = R.string.admob_id_7;
        new PgCommonAd().setAdInfo(adInfo);

        // Options menu resource holding the preset items that onOptionsItemSelected handles.
        super.setAdMenuID(R.menu.passcheckmenu);
        PgCommon.setMenuId(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
        PgCommon.setHelpMenu(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);

        _nsdev_std_info.tv_appname_ID         = R.id.tv_appname;
        _nsdev_std_info._app_name_string_ID   = R.string.app_name;
        _nsdev_std_info._copyright_string_ID  = R.string.copyright;
        _nsdev_std_info._btn_menu_ID          = R.id.btn_menu;
        _nsdev_std_info._helpActivity         = HelpActivity.class;

        PgCommon.setHelpMenu_ExplicativVideoLink(this, _nsdev_std_info);

        // . 上位（継承元）の処理を継承
        super.onCreate(savedInstanceState);

        // . 設定の読み込み
        PgCommon.pShared = getSharedPreferences(PgCommon.string_SharedPreferences, Activity.MODE_PRIVATE);
        // Preferences are loaded before initView because initView copies passCheckStateInfo into
        // the inner cells' tags.
        PgCommon.load_preferences();

        // . 画面関連初期化処理
        initView();

        // . 画面の向き調整
        PgCommon.screen_roate(this);
    }

    //------------------------------------------------------------------------
    // . 画面関連初期化
    //------------------------------------------------------------------------
    private void initView() {

        // . ポイント情報
        ll_Point = new LinearLayout[line_max_y][line_max_x];
        iv_Point = new ImageView[line_max_y][line_max_x];

        // . ボタン情報初期化
        _menuInfo = new MenuInfo[MenuIndexInfo.Count];

        // Each preset starts with an empty list; the cell loop below appends the border tags that
        // make up each preset.
        for (int i = 0 ; i < MenuIndexInfo.Count; i++)
        {
            _menuInfo[i] = new MenuInfo();
        }

        // . line_view
        line_view   = new View[line_max_y];

        // . set color 
        int color_style_off = Nsdev_stdCommon.NSDResource.getColor(this, R.color.black);
        int color_style_on  = Nsdev_stdCommon.NSDResource.getColor(this, R.color.new_blue);

        // Tint of the On border buttons and of their legend icon.
        int color_style_relative_hue  = Nsdev_stdCommon.NSDResource.getColor(this, R.color.cyan);

        // Off buttons and the Off legend use new_blue; inner point marks are white.
        int color_mark_off   = Nsdev_stdCommon.NSDResource.getColor(this, R.color.new_blue);
        int color_mark_point = Nsdev_stdCommon.NSDResource.getColor(this, R.color.white);

        // Colour filter chosen per cell in the branches below and applied after them.
        int set_color = 0;

        for (int  iy = 0; iy < line_max_y ; iy++) {

            // Rows 0 to 10 map to the layout rows line_1 to line_11.
            int line_id = 0;
            switch(iy) {
                case 0:  {  line_id = R.id.line_1 ; break; }
                case 1:  {  line_id = R.id.line_2 ; break; }
                case 2:  {  line_id = R.id.line_3 ; break; }
                case 3:  {  line_id = R.id.line_4 ; break; }
                case 4:  {  line_id = R.id.line_5 ; break; }
                case 5:  {  line_id = R.id.line_6 ; break; }
                case 6:  {  line_id = R.id.line_7 ; break; }
                case 7:  {  line_id = R.id.line_8 ; break; }
                case 8:  {  line_id = R.id.line_9 ; break; }
                case 9:  { line_id = R.id.line_10 ; break; }
                case 10: { line_id = R.id.line_11 ; break; }
            }

            // Cell ids below are looked up inside this row, because every row reuses the same
            // ll_point_1 to ll_point_11 ids.
            line_view[iy] = findViewById(line_id);

            for (int ix = 0; ix <  line_max_x ; ix++) {

                int ll_id = 0;
                switch(ix) {
                    case 0:  {  ll_id = R.id.ll_point_1 ; break; }
                    case 1:  {  ll_id = R.id.ll_point_2 ; break; }
                    case 2:  {  ll_id = R.id.ll_point_3 ; break; }
                    case 3:  {  ll_id = R.id.ll_point_4 ; break; }
                    case 4:  {  ll_id = R.id.ll_point_5 ; break; }
                    case 5:  {  ll_id = R.id.ll_point_6 ; break; }
                    case 6:  {  ll_id = R.id.ll_point_7 ; break; }
                    case 7:  {  ll_id = R.id.ll_point_8 ; break; }
                    case 8:  {  ll_id = R.id.ll_point_9 ; break; }
                    case 9:  {  ll_id = R.id.ll_point_10 ; break; }
                    case 10: {  ll_id = R.id.ll_point_11 ; break; }
                }

                ll_Point[iy][ix] = (LinearLayout)line_view[iy].findViewById(ll_id);
                // A new ImageView is created for each cell; onDestroy removes it again.
                iv_Point[iy][ix] = new ImageView(this);

                // . 各種情報付加
                SetButtonInfo tagData = new SetButtonInfo();

                tagData.iy = iy;
                tagData.ix = ix;

                // . image view set
                ll_Point[iy][ix].addView(iv_Point[iy][ix]);

                // . tag set
                ll_Point[iy][ix].setTag(tagData);

                // .  pic 
                if ( (iy == PgCommonConstants.PassCheckState.line_1 || iy == PgCommonConstants.PassCheckState.line_11) || (ix == PgCommonConstants.PassCheckState.col_1 || ix == PgCommonConstants.PassCheckState.col_11)  ) {

                    // On the border, cells on line_1 or col_1 are Off buttons unless they are in
                    // col_11, so the top-right corner becomes an On button. The rest of the border
                    // (line_11 and col_11) holds On buttons: for example the bottom-left corner is
                    // Off and the bottom-right corner is On.
                    if ( (iy == PgCommonConstants.PassCheckState.line_1 || ix == PgCommonConstants.PassCheckState.col_1) && (ix != PgCommonConstants.PassCheckState.col_11) ) {
                        // .  STYLE_ALL_OFF
                        iv_Point[iy][ix].setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
                        // Border buttons keep bSet false; setOnOff uses a fixed flag for them
                        // instead.
                        tagData.bSet = false;

                        tagData.iButtonStyle = SetButtonStyle.Style_Off;
                        set_color = color_mark_off;

                    } else {
                        // .  STYLE_ALL_ON
                        iv_Point[iy][ix].setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
                        tagData.bSet = false;

                        tagData.iButtonStyle = SetButtonStyle.Style_On;
                        set_color = color_style_relative_hue;

                    }

                    // Every border button gets the same background; only the icon and tint tell
                    // Off from On.
                    ll_Point[iy][ix].setBackgroundColor(color_style_off);

                    // Fills the presets. This branch takes border cells with ix of at least 1 that
                    // are not in col_11, and the inner test drops line_1. Each remaining
                    // bottom-row On button turns its whole column on.
                    if ( (ix >= 1) && (ix != PgCommonConstants.PassCheckState.col_11) ) {

                        // . 下辺の場合（上辺は対象外）
                        if (iy != PgCommonConstants.PassCheckState.line_1) {
                            // all_on gets every such button, so replaying them lights every column
                            // of the inner area.
                            _menuInfo[MenuIndexInfo.index_menu_passcheck_all_on].setButtonInfoArrayList.add(tagData);

                            // Column iCenter_X (5) is the single vertical line; it belongs to both
                            // v_line and vh_line.
                            if ( ix == iCenter_X ) {
                                _menuInfo[MenuIndexInfo.index_menu_passcheck_v_line].setButtonInfoArrayList.add(tagData);
                                _menuInfo[MenuIndexInfo.index_menu_passcheck_vh_line].setButtonInfoArrayList.add(tagData);
                            }

                            // With iCenter_X = 5 this matches ix 3 or 7 (5 - 2 and 5 + 2), the two
                            // columns of the n_line preset.
                            if (((iCenter_X - (iCenter_X / 2)) == ix) ||
                                    ((iCenter_X + (iCenter_X / 2)) == ix) ) {
                                _menuInfo[MenuIndexInfo.index_menu_passcheck_n_line].setButtonInfoArrayList.add(tagData);
                            }
                        }
                    } else if (ix == PgCommonConstants.PassCheckState.col_11) {
                        // . 右辺の場合

                        if ((iy == PgCommonConstants.PassCheckState.line_1) || (iy == PgCommonConstants.PassCheckState.line_11)) {
                            // The right-column corners are the diagonal buttons; together they
                            // make the x_line preset.
                            _menuInfo[MenuIndexInfo.index_menu_passcheck_x_line].setButtonInfoArrayList.add(tagData);
                        } else {

                            // The right-column button on row iCenter_Y (5) turns the centre row on
                            // for h_line and vh_line.
                            if ( iy == iCenter_Y ) {
                                _menuInfo[MenuIndexInfo.index_menu_passcheck_h_line].setButtonInfoArrayList.add(tagData);
                                _menuInfo[MenuIndexInfo.index_menu_passcheck_vh_line].setButtonInfoArrayList.add(tagData);
                            }

                            // Rows 3 and 7 also join n_line, so that preset has two columns and
                            // two rows.
                            if (((iCenter_Y - (iCenter_Y / 2)) == iy) ||
                                    ((iCenter_Y + (iCenter_Y / 2)) == iy) ) {
                                _menuInfo[MenuIndexInfo.index_menu_passcheck_n_line].setButtonInfoArrayList.add(tagData);
                            }
                        }
                    }
                } else {
                    // STYLE_SELECT

                    iv_Point[iy][ix].setImageResource(R.drawable.ic_baseline_brightness_1_16);
                    // Inner cells: an always-visible background with a dot mark whose visibility
                    // shows the state.
                    ll_Point[iy][ix].setBackgroundColor(color_style_on);

                    // Grid coordinates minus one give the state index; for example cell (1,1)
                    // reads passCheckStateInfo[0][0].
                    tagData.idata_y = iy - 1;
                    tagData.idata_x = ix - 1;

                    tagData.bSet = PgCommon.PgInfo.passCheckStateInfo[tagData.idata_y][tagData.idata_x].bStateOnOff;
                    tagData.iButtonStyle = SetButtonStyle.Style_Select;

                    // Sets the mark's visibility to match the loaded bSet. setOnOff reads the tag
                    // back through ll_Point, which works only because the tag was attached before
                    // this call.
                    setOnOff(tagData);
                    set_color = color_mark_point;
                }

                // Border icons get their Off or On tint, and inner marks get white.
                iv_Point[iy][ix].setColorFilter(set_color);

                // . タップでON/OFFを切り替え
                ll_Point[iy][ix].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Flipping bSet decides the result only for Select cells. For Off and On
                        // buttons setOnOff uses a fixed flag, so each tap on them applies the same
                        // line again.
                        final SetButtonInfo tagDate = (SetButtonInfo) v.getTag();

                        tagDate.bSet = !tagDate.bSet;
                        setOnOff(tagDate);
                    }
                });
            }
        }

        _menuInfo[MenuIndexInfo.menu_passcheck_h_3dot].setButtonInfoArrayList.clear();

        // The three-dot preset uses its own tags, not grid tags. They sit on row iCenter_Y at ix
        // 2, 5 and col_11 minus 2, each marked Select with bSet true, so replaying them turns on
        // exactly those three points.
        for (int iaddCnt = 0; iaddCnt < 3; iaddCnt++) {

            final SetButtonInfo tagData = new SetButtonInfo();

            switch(iaddCnt) {
                case 0: {
                    // 左側
                    tagData.ix = iCenter_X / 2;
                    break;
                }
                case 1: {
                    // 中央
                    tagData.ix = iCenter_X;

                    break;
                }
                case 2: {
                    // 右側
                    tagData.ix = PgCommonConstants.PassCheckState.col_11 - (iCenter_X / 2);
                    break;
                }
            }

            tagData.iy = iCenter_Y;
            tagData.bSet = true;
            tagData.iButtonStyle = SetButtonStyle.Style_Select;

            _menuInfo[MenuIndexInfo.menu_passcheck_h_3dot].setButtonInfoArrayList.add(tagData);
        }

        fl_main = (FrameLayout) findViewById(R.id.fl_main);
        ll_main = (LinearLayout)findViewById(R.id.ll_main);

        // Final local copy so the anonymous listeners can reach the cell array.
        final LinearLayout[][] final_ll_Point = ll_Point;

        // Sizes are computed once layout gives ll_main a height. The listener stays registered
        // until that height is non-zero.
        ll_main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                int show_trq_height = ll_main.getHeight();
                int show_trq_width = ll_main.getWidth();

                int horizontal_Height = 0;
                int scalling_Height = 0;
                int rawData_Height = 0;
                int vertical_Width = 0;
                int scalling_Width = 0;

                //----------------------------------------------
                // . 高さ、幅の調整
                //----------------------------------------------
                if (show_trq_height != 0) {
                    // Row height divides the whole height by 11, while the cell slot subtracts
                    // padding first. For 1100 px with 22 px of vertical padding, rows are 100 px
                    // and slots are 98 px.
                    horizontal_Height = show_trq_height / line_max_y;

                    scalling_Height = (show_trq_height -
                            (ll_main.getPaddingTop() + ll_main.getPaddingBottom())) / line_max_y;

                    vertical_Width = show_trq_width;
                    scalling_Width =
                            (vertical_Width -
                                    (ll_main.getPaddingLeft() + ll_main.getPaddingRight())) / line_max_x;

                    // . 上下左右に2dpの隙間を確保する
                    int multitude = Nsdev_stdCommon.NSDResource.convertDpToPx(_activity_info.context, 2);

                    // Leaves a 2 dp margin on each side; with 2 dp = 4 px, a 98 px slot gives a 90
                    // px cell.
                    int iSub_Height =  scalling_Height - (multitude + multitude);
                    int iSub_Width  =  scalling_Width - (multitude + multitude);

                    for (int  iy = 0; iy < line_max_y ; iy++) {

                        // . 行の高さをセット
                        ((LinearLayout.LayoutParams) line_view[iy].getLayoutParams()).height = horizontal_Height;
                        // Sum of the row heights, later used as ll_main's height so it fits the 11
                        // rows exactly. Integer division can make it a little smaller than the
                        // measured height.
                        rawData_Height += horizontal_Height;

                        for (int ix = 0; ix <  line_max_x ; ix++) {

                            final LinearLayout.LayoutParams iv_layout_params_Point =
                                    (LinearLayout.LayoutParams) final_ll_Point[iy][ix].getLayoutParams();

                            iv_layout_params_Point.width  = iSub_Width;
                            iv_layout_params_Point.height = iSub_Height;
                            iv_layout_params_Point.leftMargin   = multitude;
                            iv_layout_params_Point.rightMargin  = multitude;
                            iv_layout_params_Point.topMargin    = multitude;
                            iv_layout_params_Point.bottomMargin = multitude;

                            iv_layout_params_Point.gravity    = Gravity.CENTER;
                            final_ll_Point[iy][ix].setGravity(Gravity.CENTER);

                        }
                    }

                    // Removed before ll_main's height is changed, so the relayout caused by the
                    // new height does not run this sizing again.
                    ll_main.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ((FrameLayout.LayoutParams) ll_main.getLayoutParams()).height = rawData_Height;


                    final_ll_Point[iCenter_Y][iCenter_X].setGravity(Gravity.CENTER);

                    // . 中央ポイントのレイアウト確定後に縦横ラインの位置を合わせる
                    final_ll_Point[iCenter_Y][iCenter_X].getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            // Runs once the centre cell has its final position. v_line_1 and
                            // h_line_1 are moved so they pass through its middle.
                            View temp_view = findViewById(R.id.v_line_1);

                            // . 垂直ライン
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)temp_view.getLayoutParams();

                            int ll_Point_center_left = final_ll_Point[iCenter_Y][iCenter_X].getLeft();
                            // Centres the line in the cell: with a 60 px cell and a 4 px line the
                            // offset is (60 - 4) / 2 = 28, added to the cell's left edge.
                            int ll_Point_center_center = (final_ll_Point[iCenter_Y][iCenter_X].getWidth() - temp_view.getWidth()) / 2;

                            layoutParams.leftMargin = ll_Point_center_left + ll_Point_center_center;


                            // . 水平ライン
                            temp_view = findViewById(R.id.h_line_1);
                            layoutParams = (LinearLayout.LayoutParams)temp_view.getLayoutParams();

                            // A cell's getTop is relative to its row, so the row's top is added to
                            // reach ll_main coordinates.
                            int ll_Point_line_top = line_view[iCenter_Y].getTop();
                            int ll_Point_center_top = final_ll_Point[iCenter_Y][iCenter_X].getTop();
                            int ll_Point_center_middle = (final_ll_Point[iCenter_Y][iCenter_X].getHeight() - temp_view.getHeight()) / 2;

                            layoutParams.topMargin = ll_Point_line_top + ll_Point_center_top + ll_Point_center_middle;

                            // . 一度だけ調整するので、終わったらremove
                            final_ll_Point[iCenter_Y][iCenter_X].getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });

                    // . 再レイアウトを発生させる
                    ll_Point[iCenter_Y][iCenter_X].setVisibility(View.GONE);
                    // Hiding and reshowing the centre cell requests another layout pass, so the
                    // listener above gets called.
                    ll_Point[iCenter_Y][iCenter_X].setVisibility(View.VISIBLE);
                }
            }
        });

        ll_description_point_2 = (LinearLayout)findViewById(R.id.ll_description_point_2);
        ll_description_point_3 = (LinearLayout)findViewById(R.id.ll_description_point_3);

        LinearLayout llTempInfo = null;
        ImageView ivTempInfo = null;
        int itemp_bitmap_id = 0;
        // Legend: the first description cell gets the Off icon and tint, the second the On icon
        // and tint, both on the border buttons' background.
        int stemp_color_style_relative_hue = color_style_off;

        for(int iSt=0; iSt < 2; iSt++) {

            switch(iSt)
            {
                case  0: {
                    llTempInfo = ll_description_point_2;
                    itemp_bitmap_id = R.drawable.ic_baseline_radio_button_unchecked_24;
                    stemp_color_style_relative_hue = color_mark_off;
                    break;
                }
                case  1: {
                    llTempInfo = ll_description_point_3;
                    itemp_bitmap_id = R.drawable.ic_baseline_radio_button_checked_24;
                    stemp_color_style_relative_hue = color_style_relative_hue;

                    break;
                }
            }

            ivTempInfo = new ImageView(this);
            ivTempInfo.setImageResource(itemp_bitmap_id);
            ivTempInfo.setColorFilter(stemp_color_style_relative_hue);

            llTempInfo.addView(ivTempInfo);
            llTempInfo.setBackgroundColor(color_style_off);
        }

    }

    /**
     * Draws a red cross on yellow: a 10 px wide vertical bar centred on the width and a 10 px tall
     * horizontal bar centred on the height. For 100 by 60 the bars span x 45 to 55 and y 25 to 35.
     */
    private Bitmap getCrossBmp(int iBmp_with, int iBmp_Height) {

        Bitmap bitmap = null;

        try {
            Paint local_back = new Paint();
            local_back.setColor(Nsdev_stdCommon.NSDResource.getColor(this, R.color.yellow));

            Paint local_fore = new Paint();
            local_fore.setColor(Nsdev_stdCommon.NSDResource.getColor(this, R.color.red));
            local_fore.setStyle(Paint.Style.FILL_AND_STROKE);

            bitmap = PgCommon.createBitmap(iBmp_with, iBmp_Height);
            Canvas tempCanvas = new Canvas(bitmap);

            tempCanvas.drawRect(0, 0, tempCanvas.getWidth(), tempCanvas.getHeight(), local_back);

            int iWidth = tempCanvas.getWidth();
            int iHeight = tempCanvas.getHeight();

            Rect rect = new Rect();
            rect.left   = (iWidth / 2) - 5;
            rect.right  = (iWidth / 2) + 5;
            rect.top    = 0;
            rect.bottom = iHeight;

            tempCanvas.drawRect(rect, local_fore);

            rect.left = 0;
            rect.right   = iBmp_with;
            rect.top    = (iBmp_Height / 2) - 5;
            rect.bottom = (iBmp_Height / 2) + 5;
            tempCanvas.drawRect(rect, local_fore);

            tempCanvas.save();
        } catch (Exception ex) {
            // . 失敗時は作成途中のbitmap（またはnull）を返す
        }


        // On an exception the result is whatever was reached: null if bitmap creation threw,
        // otherwise a partly drawn bitmap.
        return bitmap;
    }
    /**
     * Colours the cell found at the tag's data indexes: blue when bSet is true, new_blue
     * otherwise.
     */
    private void setBackColor(SetButtonInfo tagData) {


        // . set color
        int color_style_on  = Nsdev_stdCommon.NSDResource.getColor(this, R.color.blue);
        int color_item_error  = Nsdev_stdCommon.NSDResource.getColor(this, R.color.new_blue);

        if (tagData.bSet == true) {
            ll_Point[tagData.idata_y][tagData.idata_x].setBackgroundColor(color_style_on);
        } else {
            ll_Point[tagData.idata_y][tagData.idata_x].setBackgroundColor(color_item_error);
        }
    }

    /**
     * Clears the inner working state by hiding each mark and resetting bSet, without touching
     * passCheckStateInfo; presets call this before replaying.
     */
    private void setAllOff() {

        SetButtonInfo tag_temp = null;

        for (int iy = 1; iy < 10; iy++) {

            for (int ix = 1; ix < 10; ix++) {

                iv_Point[iy][ix].setVisibility(View.GONE);
                tag_temp = (SetButtonInfo) ll_Point[iy][ix].getTag();

                tag_temp.bSet = false;
            }
        }
    }

    /**
     * Turns a tag into an area of inner cells plus an on/off flag, then applies it. Mode 0 is the
     * range ySt..yEd by xSt..xEd, mode 1 the diagonal from (1,1) to (9,9), mode 2 the diagonal
     * from (1,9) to (9,1).
     */
    private void setOnOff(SetButtonInfo tagData) {

        // .  Sub grouping
        int iSub_mode = -1;

        int iSubParent_ySt = -1;
        int iSubParent_yEd = -1;

        int iSubParent_xSt = -1;
        int iSubParent_xEd = -1;

        boolean bOn_Flag = false;

        switch(tagData.iButtonStyle) {
            case SetButtonStyle.Style_Off:
            {

                // .  STYLE_ALL_OFF

                if ((tagData.ix == PgCommonConstants.PassCheckState.col_1) && (tagData.iy == PgCommonConstants.PassCheckState.line_1)) {
                    // . 左上アイコン
                    iSub_mode = 1;
                    // The top-left Off corner clears the (1,1)-(9,9) diagonal; the bottom-left Off
                    // corner below clears the (1,9)-(9,1) one.
                    bOn_Flag = false;
                } else if ((tagData.ix == PgCommonConstants.PassCheckState.col_1) && (tagData.iy == PgCommonConstants.PassCheckState.line_11)) {
                    // .  左下アイコン
                    iSub_mode = 2;
                    bOn_Flag = false;
                } else if (tagData.iy == PgCommonConstants.PassCheckState.line_1) {
                    // .  上辺アイコン
                    iSub_mode = 0;
                    // Top-row Off button: rows 0 to 9 of its column; row 0 is raised to 1 later,
                    // so rows 1 to 9 go off.
                    iSubParent_ySt = 0;
                    iSubParent_yEd = 9;
                    iSubParent_xSt = tagData.ix;
                    iSubParent_xEd = tagData.ix;
                    bOn_Flag = false;
                } else {
                    if (tagData.ix == PgCommonConstants.PassCheckState.col_1) {
                        // Left-column Off button: columns 0 to 9 of its row, that is inner cells 1
                        // to 9.
                        iSub_mode = 0;
                        iSubParent_ySt = tagData.iy;
                        iSubParent_yEd = tagData.iy;
                        iSubParent_xSt = 0;
                        iSubParent_xEd = 9;
                        bOn_Flag = false;
                    } else {
                        iSub_mode = 0;
                        iSubParent_ySt = tagData.iy;
                        iSubParent_yEd = tagData.iy;
                        iSubParent_xSt = tagData.ix;
                        iSubParent_xEd = tagData.ix;
                        bOn_Flag = false;
                    }
                }
                break;
            }
            case SetButtonStyle.Style_Select: {

                // .  STYLE_SELECT
                final SetButtonInfo by_tagData = tagData;

                // A Select tag is a one-cell range whose flag is its own bSet.
                iSub_mode = 0;

                iSubParent_ySt = by_tagData.iy;
                iSubParent_xSt = by_tagData.ix;

                iSubParent_yEd = by_tagData.iy;
                iSubParent_xEd = by_tagData.ix;

                bOn_Flag = by_tagData.bSet;

                break;
            }
            case SetButtonStyle.Style_On: {

                // .  STYLE_ALL_ON

                if ((tagData.ix == PgCommonConstants.PassCheckState.col_11) && (tagData.iy == PgCommonConstants.PassCheckState.line_1)) {
                    // . 右上アイコン
                    iSub_mode = 2;
                    // The top-right On corner lights the (1,9)-(9,1) diagonal and the bottom-right
                    // one lights (1,1)-(9,9), mirroring the Off corners.
                    bOn_Flag = true;
                } else if ((tagData.ix == PgCommonConstants.PassCheckState.col_11) && (tagData.iy == PgCommonConstants.PassCheckState.line_11)) {
                    // .  右下アイコン
                    iSub_mode = 1;
                    bOn_Flag = true;
                } else if (tagData.iy == PgCommonConstants.PassCheckState.line_11) {
                    // .  下辺アイコン
                    iSub_mode = 0;
                    // Bottom-row On button lights rows 1 to 9 of its column.
                    iSubParent_ySt = 0;
                    iSubParent_yEd = 9;
                    iSubParent_xSt = tagData.ix;
                    iSubParent_xEd = tagData.ix;
                    bOn_Flag = true;
                }  else {

                    if (tagData.ix == PgCommonConstants.PassCheckState.col_11) {
                        // Right-column On button lights columns 1 to 9 of its row.
                        iSub_mode = 0;
                        iSubParent_ySt = tagData.iy;
                        iSubParent_yEd = tagData.iy;
                        iSubParent_xSt = 0;
                        iSubParent_xEd = 9;
                        bOn_Flag = true;
                    } else {
                        iSub_mode = 0;
                        iSubParent_ySt = tagData.iy;
                        iSubParent_yEd = tagData.iy;
                        iSubParent_xSt = tagData.ix;
                        iSubParent_xEd = tagData.ix;
                        bOn_Flag = true;
                    }
                }
                break;
            }
        }

        int inRednerAxis_y = 0;
        int inRednerAxis_x = 0;

        switch(iSub_mode) {
            case 0: {
                // . Group
                if (iSubParent_ySt == 0) {
                    // A start of 0 would address a border cell, so ranges that begin at 0 are
                    // moved to 1. The ends are already 9 or an inner index.
                    iSubParent_ySt++;
                }

                if (iSubParent_xSt == 0) {
                    iSubParent_xSt++;
                }

                for (int  iy = iSubParent_ySt; iy <= iSubParent_yEd ; iy++)
                {
                    for (int  ix = iSubParent_xSt; ix <= iSubParent_xEd ; ix++)
                    {

                        inRednerAxis_x = ix;
                        inRednerAxis_y = iy;

                        // The mark is hidden first and shown again only when the flag is on, so
                        // one pass handles both on and off.
                        iv_Point[inRednerAxis_y][inRednerAxis_x].setVisibility(View.GONE);

                        SetButtonInfo tag_temp = (SetButtonInfo) ll_Point[inRednerAxis_y][inRednerAxis_x].getTag();

                        if (bOn_Flag == false) {
                            tag_temp.bSet = false;
                        } else {
                            tag_temp.bSet = true;
                            iv_Point[inRednerAxis_y][inRednerAxis_x].setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            }
            case 1: {
                // . 斜め（左上→右下）

                inRednerAxis_x = 1;

                // Main diagonal: x steps up from 1 with y, touching (1,1), (2,2) and so on up to
                // (9,9).
                for(int  iy=1; iy <= 9; iy++) {

                    inRednerAxis_y = iy;

                    iv_Point[inRednerAxis_y][inRednerAxis_x].setVisibility(View.GONE);

                    SetButtonInfo tag_temp = (SetButtonInfo) ll_Point[inRednerAxis_y][inRednerAxis_x].getTag();

                    if (bOn_Flag == false) {
                        tag_temp.bSet = false;
                    } else {
                        tag_temp.bSet = true;
                        iv_Point[inRednerAxis_y][inRednerAxis_x].setVisibility(View.VISIBLE);
                    }

                    inRednerAxis_x++;
                }
                break;
            }
            case 2: {
                // . 斜め（右上→左下）

                inRednerAxis_x = 9;

                // Anti-diagonal: x starts at 9 and falls as y rises, touching (1,9), (2,8) and so
                // on down to (9,1).
                for(int  iy=1; iy <= 9; iy++) {

                    inRednerAxis_y = iy;

                    iv_Point[inRednerAxis_y][inRednerAxis_x].setVisibility(View.GONE);

                    SetButtonInfo tag_temp = (SetButtonInfo) ll_Point[inRednerAxis_y][inRednerAxis_x].getTag();

                    if (bOn_Flag == false) {
                        tag_temp.bSet = false;
                    } else {
                        tag_temp.bSet = true;
                        iv_Point[inRednerAxis_y][inRednerAxis_x].setVisibility(View.VISIBLE);
                    }
                    inRednerAxis_x--;
                }
                break;
            }
        }
    }

    // ＜メソッド概要＞
    // ・OKキャンセル ボタンクリック処理
    // [引数情報]
    //      ﾀｯﾌﾟされたコントロールのView
    // [戻り値]
    //      なし
    public void onClickOkCancel(View v) {

        SetButtonInfo tag_temp = null;

        switch (v.getId()) {
            case R.id.btn_ok:
                // 　ポイントチェック情報の書き込み
                for (int iy = 1; iy < 10; iy++) {

                    for (int ix = 1; ix < 10; ix++) {

                        tag_temp = (SetButtonInfo)ll_Point[iy][ix].getTag();

                        // Grid cell (iy, ix) maps to state entry [iy-1][ix-1], the reverse of
                        // initView's load; preferences are saved after all 81 entries are written.
                        PgCommon.PgInfo.passCheckStateInfo[iy-1][ix-1].bStateOnOff = tag_temp.bSet;
                    }
                }

                // . データ更新
                PgCommon.save_preferences();
                break;

            // Cancel writes nothing, so the tags' changes are dropped when the screen closes.
            case R.id.btn_cancel:
                break;
        }

        // Both buttons close the screen; the logging calls below still run after finishActivity.
        finishActivity();

        PgCommon.setLog("onClickOkCancel", 999);
        PgCommon.setLog("onClickOkCancel", 1000, new String[]{"nsdev_SettingList.argumentList.size"}, new Object[]{nsdev_SettingList.argumentList.size()});
    }

    //------------------------------------------------------------------------
    //  Protected methods
    //------------------------------------------------------------------------
    // ＜メソッド概要＞
    // ・別のｱｸﾃｨﾋﾞﾃｨが前面に表示されたﾀｲﾐﾝｸﾞで呼び出される
    // [引数情報]
    //            なし
    // [戻り値]
    //            なし
    @Override
    protected void onPause() {
        // Only forwards to the base class.
        super.onPause();
    }
    // . onPause

    // ＜メソッド概要＞
    // ・ﾕｰｻﾞｰとのﾚｽﾎﾟﾝｽを作成するﾀｲﾐﾝｸﾞで呼び出される
    // [引数情報]
    //            なし
    // [戻り値]
    //            なし
    @Override
    protected void onResume() {
        // Only forwards to the base class.
        super.onResume();
    }
    // . onResume

    // ＜メソッド概要＞
    // ・ｱｸﾃｨﾋﾞﾃｨが破棄する直前に呼び出される
    //
    // [引数情報]
    //            なし
    // [戻り値]
    //            なし
    @Override
    protected void onDestroy() {

        // .  image view
        for(int  iy=0 ; iy < line_max_y ; iy++) {

            // Each runtime ImageView is detached from its cell and its reference cleared before
            // the base class tears the screen down.
            for(int  ix=0 ; ix < line_max_x ; ix++) {

                if (iv_Point[iy][ix] != null) {

                    if (ll_Point[iy][ix] != null) {

                        ll_Point[iy][ix].removeView(iv_Point[iy][ix]);
                        iv_Point[iy][ix] = null;
                    }
                }
            }
        }

        super.onDestroy();
    }

    // ＜メソッド概要＞
    // ・アクティビティーに対するウィンドウのフォーカスが変化した場合に、ウィンドウのフォーカスの有無と共に呼び出されます。<br>
    // [引数情報]
    //            Boolean hasFocus -> フォーカスの有無<br>
    // [戻り値]
    //           なし<br>
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // 　親クラスの処理の実行
        super.onWindowFocusChanged(hasFocus);
    }

    // ＜メソッド概要＞
    // ・このアクティビティのインスタンス状態を復元します。
    //            ポイントのON/OFF状態をBundleから読み戻す
    // [引数情報]
    //            Bundle savedInstanceState -> 保存されたデータ<br>
    // [戻り値]
    //            なし<br>
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Android calls this after onCreate, so values from the bundle replace the ones initView
        // loaded from preferences.
        for (int iy = 1; iy < 10; iy++) {

            // Keys bStateOnOff_0 to bStateOnOff_8 hold one row each, as written by
            // onSaveInstanceState.
            String key = "bStateOnOff" + "_" + String.valueOf(iy-1);
            boolean[] bStateOnOffArray = savedInstanceState.getBooleanArray(key);

            for (int ix = 1; ix < 10; ix++) {

                SetButtonInfo tag_temp = (SetButtonInfo) ll_Point[iy][ix].getTag();

                // Array element ix - 1 is the cell in grid column ix.
                tag_temp.bSet = bStateOnOffArray[ix - 1];

                iv_Point[iy][ix].setVisibility(View.GONE);

                if (tag_temp.bSet == true) {

                    iv_Point[iy][ix].setVisibility(View.VISIBLE);
                }
            }
        }

    }

    // ＜メソッド概要＞
    // ・ｱｸﾃｨﾋﾞﾃｨがkillされる前に、ｱｸﾃｨﾋﾞﾃｨの状態を保存します。<br>
    //            ポイントのON/OFF状態をBundleに書き込む
    // [引数情報]
    //            Bundle brunle -> 保存先のBundle<br>
    // [戻り値]
    //            なし<br>
    @Override
    protected void onSaveInstanceState(Bundle brunle) {
        super.onSaveInstanceState(brunle);

        for (int iy = 1; iy < 10; iy++) {

            // Arrays are 11 long, but only elements 0 to 8 are filled, one per inner column; the
            // rest stay false.
            boolean[] bStateOnOffArray = new boolean[11];

            for (int ix = 1; ix < 10; ix++) {

                SetButtonInfo tag_temp = (SetButtonInfo) ll_Point[iy][ix].getTag();

                bStateOnOffArray[ix - 1] = tag_temp.bSet;
            }

            // Row iy is stored under suffix iy - 1, giving keys bStateOnOff_0 to bStateOnOff_8.
            String key = "bStateOnOff" + "_" + String.valueOf(iy-1);
            brunle.putBooleanArray(key, bStateOnOffArray);
        }
    }

    // ＜メソッド概要＞
    // ・Menuを表示する（onCreateContextMenu/onMenuOpenedから呼び出される）
    // [引数情報]
    //          Menu menu -> Menuインスタンス
    // [戻り値]
    //          なし
    private void setMenu(Menu menu) {

        // Menu contents come from PgCommonMenu, shared by the context menu and the options menu.
        PgCommonMenu.setMenu(this, this, menu);
    }

    // ＜メソッド概要＞
    // ・コンテキストメニューが生成された際に呼ばれる（onCreateContextMenu用）
    // [引数情報]
    //          ContextMenu menu
    //              ※コンテキストメニューのオブジェクト
    //          View v
    //              ※コンテキストメニューが生成された元のView
    //          ContextMenu.ContextMenuInfo menuInfo
    //              ※メニューの追加情報
    // [戻り値]
    //          なし
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        setMenu(menu);
    }

    // ＜メソッド概要＞
    // ・メニューが開かれた際に呼ばれる<br>
    // [引数情報]
    //            int featureId -> パネルの機能ID<br>
    //            Menu menu ->  表示しているメニューのインスタンス
    // [戻り値]
    //           falseを返すと表示されない<br>
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {

        // The menu is rebuilt each time it opens, before the base class decides whether to show
        // it.
        setMenu(menu);
        return super.onMenuOpened(featureId, menu);
    }

    // ＜メソッド概要＞
    // ・メニューが選択された場合に呼ばれる<br>
    // [引数情報]
    //            MenuItem item -> ユーザーにより選択されたメニュー項目
    // [戻り値]
    //          trueを返すと、それ以降の処理がcallされなくなる<br>
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Menu ids map to MenuIndexInfo values written as literals; n_line is 6 and x_line is 5,
        // matching that class.
        int iMenuIndex = -1;

        switch (item.getItemId()) {
            case R.id.menu_passcheck_all_on: {
                iMenuIndex = 0;
                break;
            }
            case R.id.menu_passcheck_vh_line: {
                iMenuIndex = 1;
                break;
            }
            case R.id.menu_passcheck_v_line: {
                iMenuIndex = 2;
                break;
            }
            case R.id.menu_passcheck_h_line: {
                iMenuIndex = 3;
                break;
            }
            case R.id.menu_passcheck_h_3dot: {
                iMenuIndex = 4;
                break;
            }
            case R.id.menu_passcheck_n_line: {
                iMenuIndex = 6;
                break;
            }
            case R.id.menu_passcheck_x_line: {
                iMenuIndex = 5;
                break;
            }
        }

        // Any other item leaves the grid alone and goes only to the base class.
        if (iMenuIndex != -1) {
            // . Show control
            setAllOff();

            // A preset clears every inner point, then replays its tags in list order. For example
            // vh_line replays the right-column centre button (row 5 on) and the bottom-row centre
            // button (column 5 on), giving a plus shape.
            for (int iarrayCount = 0; iarrayCount < _menuInfo[iMenuIndex].setButtonInfoArrayList.size(); iarrayCount++)
            {
                setOnOff(_menuInfo[iMenuIndex].setButtonInfoArrayList.get(iarrayCount));
            }
        }


        // Every item, preset or not, is passed on to the base class.
        return super.onOptionsItemSelected(item);
    }


}
// . class PassCheckState
