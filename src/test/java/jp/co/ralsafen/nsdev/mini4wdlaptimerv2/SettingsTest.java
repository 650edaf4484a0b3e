/*
 * Drives the settings list screen, opened from the main timer screen under Robolectric, through
 * its rows and checks where each new value lands: in PgCommon.PgInfo, in shared preferences or on
 * the main screen. openOptions builds the settings activity from the intent the main screen
 * started. row and sub reach list rows and their sub-views by adapter position. pickInScreen
 * handles choices shown inside the screen, and pickOnPicker drives a separate picker activity and
 * feeds its result back. closeOptions returns to the main screen and delivers the settings result
 * there. Calls must run in this order: openOptions before any row access, and closeOptions before
 * the main screen is checked.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.ralsafen.nsdev.camerastandin.CameraStandIn;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingListRecyclerViewAdapter.ItemViewHolder;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList_Activity;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList_select_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The very tall screen lets the RecyclerView lay out every row at once.
 * findViewHolderForAdapterPosition returns null for a row that is not laid out, so a shorter
 * screen would make row() fail for the lower rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SettingsTest extends AppTestBase {
    /**
     * These are the adapter positions of the settings rows, in list order. If the list is
     * reordered, every constant after the change must shift with it, or tests will tap the wrong
     * row.
     */
    private static final int SENSITIVITY = 0, PASS_CHECK = 1, ZOOM_INIT = 2, PAUSE = 3, MEASUREMENT = 4,
            TEXT_SIZE = 5, SOUND = 6, SPEED_UNIT = 7, MEMO = 8, DELIMITER = 9;
    /**
     * Holds the settings activity from the latest openOptions. It is replaced each time the screen
     * is opened, so views found before a close are stale afterwards.
     */
    private nsdev_SettingList_Activity options;
    /**
     * Kept so that closeOptions can deliver the settings result against the same request the main
     * screen made.
     */
    private Intent optionsIntent;

    /**
     * Starts the main screen only if none exists, so a test can reopen settings within the same
     * run. getNextStartedActivity consumes the intent, so a menu item that starts nothing leaves a
     * null intent for buildActivity.
     */
    private void openOptions() {
        if (main == null) startMain();
        chooseMenu(main, s(R.string.menu_option));
        optionsIntent = shadowOf(main).getNextStartedActivity();
        options = Robolectric.buildActivity(nsdev_SettingList_Activity.class, optionsIntent).setup().get();
    }

    /** Back to the main screen, which gets the settings screen's result. */
    private void closeOptions() {
        // The return button either finishes the settings screen directly or first starts an ad
        // activity.
        click(options, jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.btn_return);
        if (!options.isFinishing()) {           // with ads on, every second exit shows the house ad
            Intent ad = shadowOf(options).getNextStartedActivity();
            click(Robolectric.buildActivity(jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.ISActivity.class, ad).setup().get(),
                    jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.R.id.imageButton);
            shadowOf(options).receiveResult(ad, Activity.RESULT_OK, null);
        }
        assertTrue(options.isFinishing());
        // The result code is CANCELED and carries no data. The tests that follow still expect the
        // main screen to have applied the new settings, so the main screen must not depend on the
        // code or the data.
        shadowOf(main).receiveResult(optionsIntent, Activity.RESULT_CANCELED, null);
        // Runs the work the result handling posted before any test reads the main screen.
        idle();
    }

    /**
     * Idles first so that pending layout and binding have finished, then returns the holder at
     * that adapter position. A row that is not laid out gives null, and the caller then fails.
     */
    private ItemViewHolder row(int index) {
        RecyclerView rv = options.findViewById(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.recycler_view);
        idle();
        return (ItemViewHolder) rv.findViewHolderForAdapterPosition(index);
    }

    /**
     * For example, sub(MEASUREMENT, 2) is the third sub-view in the list held by row 4.
     */
    private View sub(int index, int sub) {
        return row(index).item_sub_ViewList().get(sub).view;
    }

    /** The in-screen list of choices: picks the one with this text. */
    private void pickInScreen(String choice) {
        RadioGroup rg = options.findViewById(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.rg_sub);
        // The panel must be visible before the pick and hidden after it, so one pick both sets the
        // value and closes the panel.
        assertTrue(options.findViewById(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.ll_sub_list).isShown());
        clickRadio(rg, choice);
        assertFalse(options.findViewById(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.ll_sub_list).isShown());
    }

    /**
     * Clicks the first button whose text matches exactly, then idles. It assumes every child is a
     * RadioButton, and it fails with an AssertionError if no child matches.
     */
    private static void clickRadio(RadioGroup rg, String choice) {
        for (int i = 0; i < rg.getChildCount(); i++) {
            RadioButton rb = (RadioButton) rg.getChildAt(i);
            if (rb.getText().toString().equals(choice)) {
                rb.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no choice " + choice);
    }

    /** The picker screen the settings screen opened: picks the value, and returns. */
    private void pickOnPicker(String choice) {
        Intent intent = shadowOf(options).getNextStartedActivity();
        // Checking the class name catches a row that opened a different screen. A row that opened
        // nothing gives a null intent and fails here.
        assertEquals(nsdev_SettingList_select_Activity.class.getName(), intent.getComponent().getClassName());
        nsdev_SettingList_select_Activity picker = Robolectric.buildActivity(nsdev_SettingList_select_Activity.class, intent).setup().get();
        clickRadio(picker.findViewById(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.rg_list), choice);
        // The picker must finish by itself once a choice is clicked; it has no separate confirm
        // step.
        assertTrue(picker.isFinishing());
        // The result goes back as CANCELED with no data. The value checks after each pick
        // therefore show that the chosen value reaches the list without any result data.
        shadowOf(options).receiveResult(intent, Activity.RESULT_CANCELED, null);
        idle();
    }

    private static String value(View v) {
        return ((TextView) v.findViewById(R.id.tv_item_value)).getText().toString();
    }

    @Test
    public void sensitivityAndIgnoreTimeSliders() {
        openOptions();
        ((SeekBar) sub(SENSITIVITY, 0).findViewById(R.id.sb_item)).setProgress(30);
        ((SeekBar) sub(SENSITIVITY, 1).findViewById(R.id.sb_item)).setProgress(1200);
        assertEquals("30", ((TextView) sub(SENSITIVITY, 0).findViewById(R.id.tv_sb_value)).getText().toString());
        closeOptions();
        // One frame 25 above the TRACK level. The threshold text's last field then shows the new
        // value, 30, which proves the setting reached the main screen.
        CameraStandIn.frame(TRACK + 25);
        assertEquals("25/25/30", text(main, R.id.text_Threshold));
        // The second slider's value is stored unchanged as lap_ignore_time.
        assertEquals(1200, PgCommon.PgInfo.lap_ignore_time);
    }

    @Test
    public void zoomResetAfterConfirmation() {
        // Starting from a non-zero level makes both the kept value and the reset value visible.
        PgCommon.PgInfo.iZoomLevel = 12;
        openOptions();
        row(ZOOM_INIT).item_Image_right().performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button must leave the level at 12.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(12, PgCommon.PgInfo.iZoomLevel);
        row(ZOOM_INIT).item_Image_right().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, PgCommon.PgInfo.iZoomLevel);
        // getInt defaults to -1 here, so a missing key fails the check rather than passing as 0.
        assertEquals(0, options.getSharedPreferences("mini4wdlaptimerv2Prefs", 0).getInt("iZoomLevel", -1));
    }

    @Test
    public void pauseButtonOnAndOff() {
        openOptions();
        row(PAUSE).item_Image_right().performClick();
        idle();
        closeOptions();
        startRun();
        assertTrue(shown(main, R.id.button_pause));
        // Pressing the start button while running stops the run, which allows the menu to open
        // again.
        click(main, R.id.button_start);
        openOptions();
        row(PAUSE).item_Image_right().performClick();
        closeOptions();
        startRun();
        assertFalse(shown(main, R.id.button_pause));
    }

    @Test
    public void measurementStyleAndValuesOnThePicker() {
        openOptions();
        // The fifth sub-view is the total-time value, taken while the style is still the starting
        // free run.
        View allTime = sub(MEASUREMENT, 4);
        allTime.performClick();                       // free run: the timed values ignore taps
        // No activity was started, so the tap was ignored.
        assertNull(shadowOf(options).getNextStartedActivity());
        ((RadioButton) sub(MEASUREMENT, 1).findViewById(R.id.rb_item_title)).performClick();
        idle();
        assertEquals(1, PgCommon.PgInfo.iMeasurementStyle);
        sub(MEASUREMENT, 2).performClick();
        pickOnPicker("3");
        assertEquals("3", value(sub(MEASUREMENT, 2)));
        ((RadioButton) sub(MEASUREMENT, 3).findViewById(R.id.rb_item_title)).performClick();
        idle();
        sub(MEASUREMENT, 4).performClick();
        pickOnPicker("10");
        sub(MEASUREMENT, 5).performClick();
        pickOnPicker("5");
        closeOptions();
        // After the close, all four chosen values are set at once: style 2, 3 laps, 10 minutes and
        // bell count 5.
        assertEquals(2, PgCommon.PgInfo.iMeasurementStyle);
        assertEquals(3, PgCommon.PgInfo.Max_lapCount);
        assertEquals(10, PgCommon.PgInfo.iMeasurementAllMinutes);
        assertEquals(5, PgCommon.PgInfo.iMeasurementBellCount);
    }

    @Test
    public void mainAndLapTextSizes() {
        openOptions();
        sub(TEXT_SIZE, 0).performClick();
        pickOnPicker("60");
        sub(TEXT_SIZE, 1).performClick();
        pickOnPicker("25");
        assertEquals("60", value(sub(TEXT_SIZE, 0)));
        closeOptions();
        // Converts 1 sp to pixels for this display, so that sp sizes can be compared with
        // getTextSize, which returns pixels. A tolerance of 0.5 px is allowed.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, main.getResources().getDisplayMetrics());
        // text_lap_1 takes the main size of 60 and text_lap_2 takes the lap size of 25.
        assertEquals(60 * sp, ((TextView) main.findViewById(R.id.text_lap_1)).getTextSize(), 0.5);
        assertEquals(25 * sp, ((TextView) main.findViewById(R.id.text_lap_2)).getTextSize(), 0.5);
    }

    @Test
    public void soundSwitchesAndChoicesWithPreview() {
        openOptions();
        ShadowSoundPool pool = shadowOf(PgCommon.PgInfo.soundPool);
        sub(SOUND, 1).findViewById(R.id.ll_item).performClick();   // master off: ignored
        // The panel stays hidden, which shows the tap had no effect while the master switch is
        // off.
        assertFalse(options.findViewById(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.ll_sub_list).isShown());
        row(SOUND).item_Image_right().performClick();             // master on: preview
        idle();
        assertEquals(1, PgCommon.PgInfo.soundON);
        // The preview plays on another thread, so the check polls with until rather than asserting
        // once.
        until(() -> pool.wasResourcePlayed(R.raw.pi));
        sub(SOUND, 1).findViewById(R.id.ll_item).performClick();
        pickInScreen("Clapping");
        // Each in-screen pick is stored as the number asserted here and is shown by its label in
        // the row.
        assertEquals(7, PgCommon.PgInfo.sound_laptime_sound);
        assertEquals("Clapping", value(sub(SOUND, 1)));
        sub(SOUND, 2).findViewById(R.id.ll_item).performClick();
        pickInScreen("Split time");
        assertEquals(1, PgCommon.PgInfo.sound_laptime_voice);
        sub(SOUND, 3).findViewById(R.id.ll_item).performClick();
        pickInScreen("3 decimals");
        assertEquals(2, PgCommon.PgInfo.laptime_voice_decimal_point);
        sub(SOUND, 5).findViewById(R.id.menu_item_image).performClick();   // last lap off
        assertFalse(PgCommon.PgInfo.bSound_lastlap_sound_onoff);
        // With last lap off, the rows under it ignore taps, just as the rows under the master
        // switch did.
        sub(SOUND, 6).findViewById(R.id.ll_item).performClick();           // and its rows ignore taps
        assertFalse(options.findViewById(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.ll_sub_list).isShown());
        sub(SOUND, 10).findViewById(R.id.menu_item_image).performClick();  // end on (off on a new install)
        sub(SOUND, 12).findViewById(R.id.ll_item).performClick();
        pickInScreen("None");
        assertEquals(5, PgCommon.PgInfo.sound_end_voice);
        assertTrue(PgCommon.PgInfo.bSound_end_sound_onoff);
    }

    @Test
    public void speedUnitAndMemoOnMail() {
        openOptions();
        // Tapping the card opens an in-screen choice panel, not a picker activity; pickInScreen
        // asserts that the panel is shown.
        row(SPEED_UNIT).itemView.findViewById(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.menu_item_card_view).performClick();
        pickInScreen("fps, mph");
        assertEquals("fps, mph", row(SPEED_UNIT).item_value_right().getText().toString());
        row(MEMO).item_Image_right().performClick();
        idle();
        closeOptions();
        assertEquals(1, PgCommon.PgInfo.int_speedUnit);
        assertFalse(PgCommon.PgInfo.bShare_Memo_AddMsg);
        // The lap table on the main screen uses the new unit once settings close.
        assertTrue(text(main, R.id.text_lap_2).contains("fps"));
    }

    @Test
    public void passCheckPointsOkKeepsAndCancelDrops() {
        openOptions();
        // A new install shows 3 in the pass check row.
        assertEquals("3", row(PASS_CHECK).item_value_right().getText().toString());
        row(PASS_CHECK).itemView.findViewById(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.menu_item_card_view).performClick();
        Intent intent = shadowOf(options).getNextStartedActivity();
        Intent delivered = new Intent(intent);                       // as the system keeps it
        // The controller is kept so that the same activity can be paused, have its state saved and
        // be stopped later.
        org.robolectric.android.controller.ActivityController<PassCheckStateActivity> shown =
                Robolectric.buildActivity(PassCheckStateActivity.class, intent).setup();
        PassCheckStateActivity points = shown.get();
        idle();
        // The centre cell of the middle row serves as the reference size for every other cell.
        View centre = points.findViewById(R.id.line_6).findViewById(R.id.ll_point_6);
        // The 2 dp gap is converted to pixels and truncated, which is how a cell's top is
        // compared.
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, points.getResources().getDisplayMetrics());
        ViewGroup grid = points.findViewById(R.id.ll_main);
        // Each row has 11 cells. Every cell must sit one gap below its row's top and match the
        // centre cell's height. Its width may differ by at most 1 px, since the weights leave
        // rounding.
        for (int iy = 0; iy < grid.getChildCount(); iy++) {                // every row in separate cells
            for (int ix = 0; ix < 11; ix++) {
                View cell = ((ViewGroup) grid.getChildAt(iy)).getChildAt(ix);
                assertEquals(gap, cell.getTop());
                assertEquals(centre.getHeight(), cell.getHeight());
                assertEquals(centre.getWidth(), cell.getWidth(), 1);       // the row's weights share out the rest
            }
        }
        chooseMenu(points, s(R.string.menu_passcheck_h_line));      // a preset: the middle row
        ViewGroup line2 = points.findViewById(R.id.line_2);
        line2.findViewById(R.id.ll_point_2).performClick();          // and one inner point
        android.os.Bundle state = new android.os.Bundle();          // killed in the background, then restored
        // Saves state the way the system would, then rebuilds the activity from the copied intent
        // together with that state.
        shown.pause().saveInstanceState(state).stop();
        points = Robolectric.buildActivity(PassCheckStateActivity.class, delivered).setup(state).get();
        line2 = points.findViewById(R.id.line_2);
        // The inner point's first child is visible after the rebuild, so the toggle survived the
        // restore.
        assertEquals(View.VISIBLE, ((ViewGroup) line2.findViewById(R.id.ll_point_2)).getChildAt(0).getVisibility());
        click(points, R.id.btn_ok);
        shadowOf(options).receiveResult(intent, Activity.RESULT_OK, null);
        idle();
        // After OK, the row's value changes from 3 to 10.
        assertEquals("10", row(PASS_CHECK).item_value_right().getText().toString());
        assertTrue(PgCommon.PgInfo.passCheckStateInfo[0][0].bStateOnOff);

        row(PASS_CHECK).itemView.findViewById(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.menu_item_card_view).performClick();
        intent = shadowOf(options).getNextStartedActivity();
        points = Robolectric.buildActivity(PassCheckStateActivity.class, intent).setup().get();
        // Turns all points on, then cancels.
        chooseMenu(points, s(R.string.menu_passcheck_all_on));
        click(points, R.id.btn_cancel);
        // RESULT_OK is delivered even after the cancel. The value stays 10, so the cancel is kept
        // by the points screen itself, not decided by the result code.
        shadowOf(options).receiveResult(intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("10", row(PASS_CHECK).item_value_right().getText().toString());
    }

    @Test
    public void delimiterOfSevenWithItsOwnText() {
        openOptions();
        row(DELIMITER).itemView.findViewById(jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.menu_item_card_view).performClick();
        Intent intent = shadowOf(options).getNextStartedActivity();
        inputLaptimeFileDelimiterActivity screen = Robolectric.buildActivity(inputLaptimeFileDelimiterActivity.class, intent).setup().get();
        ((RadioButton) screen.findViewById(R.id.rbtn_delimiter07)).performClick();
        ((TextView) screen.findViewById(R.id.ed_delimiter)).setText("\t|");
        click(screen, R.id.btn_ok);
        shadowOf(options).receiveResult(intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(6, PgCommon.PgInfo.iLaptimeFileDelimiterStyle);
        assertEquals("Custom ([Tab]|)", row(DELIMITER).item_value_right().getText().toString());
    }

    @Test
    public void valuesSurviveARestart() {
        openOptions();
        row(PAUSE).item_Image_right().performClick();
        ((RadioButton) sub(MEASUREMENT, 1).findViewById(R.id.rb_item_title)).performClick();
        idle();
        closeOptions();
        // Destroys the main screen through the shared controller.
        controller.pause().stop().destroy();
        PgCommon.PgInfo = new PgCommon.PgInfoC();     // the process ends
        // startMain now reloads the fresh PgInfo from shared preferences, so the pause choice and
        // style 1 must come back from storage.
        startMain();
        assertEquals(1, PgCommon.PgInfo.pauseUsed);
        assertEquals(1, PgCommon.PgInfo.iMeasurementStyle);
    }
}
