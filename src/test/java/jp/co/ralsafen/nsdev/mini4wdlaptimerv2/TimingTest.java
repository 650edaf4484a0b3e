/*
 * Runs the lap timer through the main screen and checks both the recorded numbers in
 * PgCommon.PgInfo.taInfo and what the screen shows. Each test calls startRun or startMain, then
 * advances time with wait and triggers passes with pass. The modes covered are free run, lap
 * count, timed run and pause. Further tests cover the ignore span after start, the level meter
 * before a run, refusing the menu while running, and the zoom and orientation menus with their
 * stored preferences.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

import jp.co.ralsafen.nsdev.camerastandin.CameraStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimingTest extends AppTestBase {

    @Test
    public void freeRunTimesLapsUntilStop() {
        startRun();
        assertEquals(s(R.string.label_status_started), text(main, R.id.text_status));
        wait(2000);
        pass();
        wait(1500);
        pass();
        assertEquals(2, PgCommon.PgInfo.taInfo.laps.size());
        long lap1 = PgCommon.PgInfo.taInfo.laps.get(0);
        long lap2 = PgCommon.PgInfo.taInfo.laps.get(1);
        // Waits of 2000 and 1500 ms give laps within a window that allows timer jitter; for
        // example, lap 1 must fall between 1900 and 2150.
        assertTrue(lap1 > 1900 && lap1 <= 2150);
        assertTrue(lap2 > 1400 && lap2 <= 1650);
        // The second split is the sum of both laps, for example 2000 + 1500 = 3500, within 100 ms.
        assertEquals(lap1 + lap2, (long) PgCommon.PgInfo.taInfo.splits.get(1), 100);
        String table = text(main, R.id.text_lap_2);
        assertTrue(table, table.contains(PgCommon.convertTime(main, lap2)));
        assertTrue(text(main, R.id.text_lap_best).contains(PgCommon.convertTime(main, lap2)));
        assertTrue(text(main, R.id.text_lap_worst).contains(PgCommon.convertTime(main, lap1)));
        assertTrue(text(main, R.id.text_lap_average).contains(PgCommon.convertTime(main, (lap1 + lap2) / 2)));

        click(main, R.id.button_start);  // Stop
        assertEquals(s(R.string.label_status_ready), text(main, R.id.text_status));
        assertEquals(s(R.string.label_start), text(main, R.id.button_start));
        pass();
        // A pass after stop must add no lap.
        assertEquals("no lap after stop", 2, PgCommon.PgInfo.taInfo.laps.size());
    }

    @Test
    public void passSoonerThanIgnoreTimeIsNoLap() {
        startRun();
        wait(300);
        pass();
        // A pass at 300 ms adds nothing, while one at 1000 ms counts, so the default ignore span
        // lies between the two.
        assertEquals(0, PgCommon.PgInfo.taInfo.laps.size());
        wait(700);
        pass();
        assertEquals(1, PgCommon.PgInfo.taInfo.laps.size());
    }

    @Test
    public void lapCountStopsByItself() {
        PgCommon.PgInfo.iMeasurementStyle = 1;
        PgCommon.PgInfo.Max_lapCount = 2;
        startRun();
        for (int i = 0; i < 3; i++) {
            wait(1000);
            pass();
        }
        // The third pass adds nothing because the run stopped itself at two laps. iState 0 and the
        // Start label both confirm it.
        assertEquals(2, PgCommon.PgInfo.taInfo.laps.size());
        assertEquals(0, PgCommon.PgInfo.taInfo.iState);
        assertEquals(s(R.string.label_start), text(main, R.id.button_start));
    }

    @Test
    public void timedRunCountsPassesPerIntervalAndEnds() {
        // One minute with a bell count of 2. The passes at 1, 2 and 3 s count in the first
        // interval and the one at 33 s in the second. The final wait goes past 60 s, so the run
        // ends by itself.
        PgCommon.PgInfo.iMeasurementStyle = 2;
        PgCommon.PgInfo.iMeasurementAllMinutes = 1;
        PgCommon.PgInfo.iMeasurementBellCount = 2;
        startRun();
        for (int i = 0; i < 3; i++) {
            wait(1000);
            pass();
        }
        wait(30000);
        pass();
        wait(31000);
        assertEquals(0, PgCommon.PgInfo.taInfo.iState);
        assertEquals(2, PgCommon.PgInfo.taInfo.num_laps.size());
        assertEquals(3, (int) PgCommon.PgInfo.taInfo.num_laps.get(0));
        assertEquals(1, (int) PgCommon.PgInfo.taInfo.num_laps.get(1));
        // mps must hold one entry for each lap.
        assertEquals("one speed a lap", PgCommon.PgInfo.taInfo.laps.size(), PgCommon.PgInfo.taInfo.mps.size());
    }

    @Test
    public void pauseLeavesThePausedSpanOut() {
        PgCommon.PgInfo.pauseUsed = 1;
        startRun();
        assertTrue(shown(main, R.id.button_pause));
        wait(1000);
        click(main, R.id.button_pause);
        assertEquals(s(R.string.label_restart), text(main, R.id.button_pause));
        // The 5 s paused span, and the pass made during it, must both be left out of the lap.
        wait(5000);
        pass();                     // no lap while paused
        click(main, R.id.button_pause);
        wait(1000);
        pass();
        assertEquals(1, PgCommon.PgInfo.taInfo.laps.size());
        long lap = PgCommon.PgInfo.taInfo.laps.get(0);
        // The lap is 1 s before the pause plus 1 s after it, about 2000 ms, inside the 1800 to
        // 2300 bound.
        assertTrue(String.valueOf(lap), lap > 1800 && lap < 2300);
    }

    @Test
    public void meterFollowsFramesBeforeStart() {
        startMain();
        CameraStandIn.frame(TRACK + 20);
        ProgressBar bar = main.findViewById(R.id.pgBar2);
        // Before a run, the first frame 20 above TRACK moves the bar to 20. The bar's maximum is
        // twice the calibration threshold.
        assertEquals(20, bar.getProgress());
        assertEquals(PgCommon.PgInfo.calibrateThreshold * 2, bar.getMax());
        assertEquals("20/20/" + PgCommon.PgInfo.calibrateThreshold, text(main, R.id.text_Threshold));
        CameraStandIn.frame(TRACK + 20);
        // The same frame again shows no change, so progress drops to 0 while the secondary
        // progress stays at 20.
        assertEquals(0, bar.getProgress());
        assertEquals(20, bar.getSecondaryProgress());
    }

    @Test
    public void menuIsRefusedWhileRunning() {
        startRun();
        main.findViewById(R.id.btn_menu).performClick();
        idle();
        assertEquals(s(R.string.error_timer_started), ShadowToast.getTextOfLatestToast());
        // The menu shows an error toast and opens no dialog while the timer runs.
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void zoomOkKeepsLevelAndCancelRestoresIt() {
        startMain();
        chooseMenu(main, s(R.string.menu_camera_zoom));
        assertTrue(shown(main, R.id.ll_set_zoom));
        android.widget.SeekBar bar = main.findViewById(R.id.sb_zoom);
        assertEquals(30, bar.getMax());
        bar.setProgress(12);
        click(main, R.id.btn_zoom_ok);
        assertFalse(shown(main, R.id.ll_set_zoom));
        assertEquals(12, PgCommon.PgInfo.iZoomLevel);
        chooseMenu(main, s(R.string.menu_camera_zoom));
        bar.setProgress(25);
        // Cancel restores the level from before the menu, 12, both in PgInfo and in preferences,
        // not the 25 just set.
        click(main, R.id.btn_zoom_cancel);
        assertEquals(12, PgCommon.PgInfo.iZoomLevel);
        assertEquals(12, main.getSharedPreferences("mini4wdlaptimerv2Prefs", 0).getInt("iZoomLevel", -1));
    }

    @Test
    public void rotationAndOrientationAreKept() {
        startMain();
        // Each choice is stored both in PgInfo and in preferences as the value asserted.
        chooseMenu(main, s(R.string.menu_camera_orientation_label), s(R.string.menu_camera_orientation_rotation_90));
        assertEquals(1, PgCommon.PgInfo.int_camera_orientation);
        chooseMenu(main, s(R.string.menu_screen_orientation_label), s(R.string.menu_screen_orientation_landscape));
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        android.content.SharedPreferences prefs = main.getSharedPreferences("mini4wdlaptimerv2Prefs", 0);
        assertEquals(1, prefs.getInt("int_camera_orientation", -1));
        assertEquals(1, prefs.getInt("int_screen_orientation", -1));
    }
}
