/*
 * Robolectric tests of what is done with recorded laps: course lengths and speeds, lap editing,
 * mailing, saving, opening files and the choice of text encoding. Most tests record laps with
 * runLaps, open a screen from the main menu and check the static state in PgCommon.PgInfo or the
 * main screen's views. A child screen's result is handed back to the main activity by hand through
 * returnToMain. Settings such as the speed unit, the delimiter style and the encoding are static
 * fields, so tests set them before recording.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import jp.co.ralsafen.nsdev.nsdevMemoLibrary.NSDEV_MemoList_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest extends AppTestBase {

    /**
     * Start, then for each duration wait that long and pass the gate, then press start again to
     * stop. For example, runLaps(1000, 2100, 3300) records three laps of about those lengths in
     * milliseconds.
     */
    private void runLaps(int... millis) {
        startRun();
        for (int ms : millis) {
            wait(ms);
            pass();
        }
        click(main, R.id.button_start);       // Stop
    }

    /**
     * Clicks the given button of the most recently shown dialog and lets posted work run.
     */
    private static void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /**
     * Sets the field's text directly, without key events.
     */
    private static void typeIn(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private <T extends Activity> T openFromMenu(Class<T> cls, String... menu) {
        chooseMenu(main, menu);
        return startedActivity(main, cls);
    }

    /**
     * Delivers the child's own intent back to the main activity with the given code, as if the
     * child had just returned.
     */
    private void returnToMain(Activity child, int resultCode) {
        shadowOf(main).receiveResult(child.getIntent(), resultCode, null);
        idle();
    }

    @Test
    public void courseOneLengthGivesSpeeds() {
        runLaps(2000);
        CourseActivity course = openFromMenu(CourseActivity.class, s(R.string.menu_course), s(R.string.label_course_title));
        typeIn(course, R.id.et_straight, "2");
        typeIn(course, R.id.et_lchange, "1");
        typeIn(course, R.id.et_curve, "");
        typeIn(course, R.id.et_other, ".");           // no number: adds nothing
        click(course, R.id.button_course_calc);
        // The empty and unparsable fields add nothing, so 8.200 comes from the straight and
        // lane-change counts alone, and the calculation keeps the screen open.
        assertEquals("8.200", text(course, R.id.tv_total2));
        assertFalse(course.isFinishing());
        click(course, R.id.button_course_save);
        assertTrue(course.isFinishing());
        // The course length is checked after a RESULT_CANCELED return, after the save button has
        // finished the screen.
        returnToMain(course, Activity.RESULT_CANCELED);
        assertEquals("8.200", PgCommon.PgInfo.course_length);
        long lap = PgCommon.PgInfo.taInfo.laps.get(0);
        // The speed is the length in metres times 1000 divided by the lap in milliseconds. A lap
        // of about 2010 ms gives 8200 / 2010 ≈ 4.08, the value shown on the main screen.
        assertEquals(8.2 * 1000 / lap, PgCommon.PgInfo.taInfo.mps.get(0), 0.001);
        assertTrue(text(main, R.id.text_lap_2), text(main, R.id.text_lap_2).contains(" 4.08"));
    }

    @Test
    public void courseTwoLength() {
        startMain();
        Course2Activity course = openFromMenu(Course2Activity.class, s(R.string.menu_course), s(R.string.label_course2_title));
        typeIn(course, R.id.et_c2_straight, "10");
        typeIn(course, R.id.et_c2_loopchange, "1");
        typeIn(course, R.id.et_c2_other, "-");
        click(course, R.id.button_course2_calc);
        // "-" adds nothing, so 13.628 comes from the straight and loop-change counts. Entering 0.5
        // as other and saving without calculating again stores 13.628 + 0.5 = 14.128, so saving
        // recomputes the total.
        assertEquals("13.628", text(course, R.id.tv_c2_total2));
        typeIn(course, R.id.et_c2_other, "0.5");
        click(course, R.id.button_course2_save);
        assertEquals("14.128", PgCommon.PgInfo.course_length);
    }

    @Test
    public void editLapsDeleteAndSplit() {
        runLaps(1000, 2100, 3300);
        EditLap_Activity edit = openFromMenu(EditLap_Activity.class, s(R.string.menu_edit_lap));
        ListView lv = edit.findViewById(R.id.lv_data);
        View row0 = lv.getAdapter().getView(0, null, lv);
        row0.findViewById(R.id.iv_delete).performClick();
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, PgCommon.PgInfo.taInfo.laps.size());
        long joined = PgCommon.PgInfo.taInfo.laps.get(0);
        // Deleting the first lap joins it to the next one instead of dropping it: about 1000 +
        // 2100 ms gives a lap inside the 3000 to 3250 window.
        assertTrue(String.valueOf(joined), joined > 3000 && joined < 3250);
        View row1 = lv.getAdapter().getView(1, null, lv);
        row1.findViewById(R.id.iv_split).performClick();
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(3, PgCommon.PgInfo.taInfo.laps.size());
        // Splitting the second lap, about 3300 ms, replaces it with two equal halves, so there are
        // three laps again.
        assertEquals(PgCommon.PgInfo.taInfo.laps.get(1), PgCommon.PgInfo.taInfo.laps.get(2));
        edit.findViewById(R.id.iv_title).performClick();
        // The title icon sets RESULT_OK. After that result is returned, the main screen's lap text
        // shows lap number 3.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        returnToMain(edit, Activity.RESULT_OK);
        assertTrue(text(main, R.id.text_lap_2).contains("3  "));
    }

    @Test
    public void mailWithoutLapsSaysSo() {
        startMain();
        chooseMenu(main, s(R.string.menu_email_label));
        assertEquals(s(R.string.error_laps_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mailSendsLapTextWithDelimiterAndUnit() {
        PgCommon.PgInfo.int_speedUnit = 1;
        // Speed unit 1 with delimiter style 3 yields the fps and mph header and comma-separated
        // rows.
        PgCommon.PgInfo.iLaptimeFileDelimiterStyle = 3;   // comma
        runLaps(1000);
        chooseMenu(main, s(R.string.menu_email_label));
        dialogButton(AlertDialog.BUTTON_NEGATIVE);         // No: laps only
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(" No., LAP     SPLIT      fps       mph"));
        assertTrue(text, text.contains("LAP1, "));
    }

    @Test
    public void mailWithChosenMemo() {
        runLaps(1000);
        chooseMenu(main, s(R.string.menu_email_label));
        dialogButton(AlertDialog.BUTTON_POSITIVE);         // Yes: the memo list
        NSDEV_MemoList_Activity list = startedActivity(main, NSDEV_MemoList_Activity.class);
        editMemo(list, jp.co.ralsafen.nsdev.nsdevMemoLibrary.R.id.btn_add, "Track A", "dry, 20C");
        // The new memo is chosen with OK. The mail text then ends with a blank line, the memo name
        // and its contents.
        clickOk(list);
        Intent send = ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("\n\nTrack A\ndry, 20C"));
    }

    @Test
    public void saveWritesFileInChosenEncodingAndRefusesExisting() throws Exception {
        // The static encoding is set before saving, so the file can be read back as UTF-8.
        PgCommon.PgInfo.sCharsetName = "UTF-8";
        runLaps(1000);
        SaveTextDataActivity save = openFromMenu(SaveTextDataActivity.class, s(R.string.menu_file_management), s(R.string.menu_file_management_write));
        File folder = new File(text(save, R.id.tv_FolderName));
        new File(folder, "sub").mkdirs();
        // In the folder dialog, item 0 enters sub, the neutral button goes up and the positive
        // button selects. The net effect is the starting folder again.
        click(save, R.id.btn_SelectFolder);                 // the folder dialog: into sub, up, select
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(0);
        idle();
        dialogButton(AlertDialog.BUTTON_NEUTRAL);
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(folder.getPath(), new File(text(save, R.id.tv_FolderName)).getPath());
        typeIn(save, R.id.et_filename, "race.txt");
        typeIn(save, R.id.et_savetext_memo, "ü memo");
        click(save, R.id.button_savetextdata_save);
        assertEquals(s(R.string.save_textdata_saved_msg), ShadowToast.getTextOfLatestToast());
        String written = new String(Files.readAllBytes(new File(folder, "race.txt").toPath()), Charset.forName("UTF-8"));
        // The written file starts with the data header and ends with the memo, whose non-ASCII
        // character checks the encoding.
        assertTrue(written.startsWith("Mini 4WD Android Lap Timer V2 data"));
        assertTrue(written.endsWith("ü memo"));

        // Saving to an existing name shows the file-exists toast and keeps the screen open.
        SaveTextDataActivity again = openFromMenu(SaveTextDataActivity.class, s(R.string.menu_file_management), s(R.string.menu_file_management_write));
        typeIn(again, R.id.et_filename, "race.txt");
        click(again, R.id.button_savetextdata_save);
        assertEquals(s(R.string.save_textdata_fileexist_err_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void openListsTextFilesAndShowsTheChosenOne() throws Exception {
        startMain();
        // The default folder gets a subfolder, a Shift_JIS text file, an empty text file and a
        // non-text file.
        File folder = new File(PgCommon.getDefultFolder(main));
        new File(folder, "sub").mkdirs();
        Files.write(new File(folder, "a.txt").toPath(), "LAP1 1.000".getBytes("Shift_JIS"));
        Files.write(new File(folder, "empty.txt").toPath(), new byte[0]);
        Files.write(new File(folder, "b.png").toPath(), new byte[]{1});
        chooseMenu(main, s(R.string.menu_file_management), s(R.string.menu_file_management_read));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        StringBuilder listed = new StringBuilder();
        int a = -1, empty = -1, sub = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            String name = items.getAdapter().getItem(i).toString();
            listed.append(name).append(' ');
            if (name.equals("a.txt")) a = i;
            if (name.equals("empty.txt")) empty = i;
            if (name.equals("sub/")) sub = i;
        }
        // Only text files and folders are listed, so b.png must be absent, and folders carry a
        // trailing "/".
        assertFalse(listed.toString(), listed.toString().contains("b.png"));
        shadowOf(dialog).clickOnItem(empty);
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        // An empty file is refused with the cannot-read toast and no screen opens.
        assertEquals(s(R.string.msg_err_notread_laptimefile), ShadowToast.getTextOfLatestToast());
        chooseMenu(main, s(R.string.menu_file_management), s(R.string.menu_file_management_read));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking the folder and then the file leaves the file as the selection that opening
        // uses.
        shadowOf(dialog).clickOnItem(sub);                 // a folder first, then the file after all
        shadowOf(dialog).clickOnItem(a);
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        DispLapTimeActivity shown = startedActivity(main, DispLapTimeActivity.class);
        assertEquals("a.txt", new File(text(shown, R.id.tv_filename)).getName());
        // The shown contents end with a newline that the file itself does not have.
        assertEquals("LAP1 1.000\n", text(shown, R.id.et_memo_contents));
    }

    @Test
    public void openAtTheRootListsTheAppFolderInstead() throws Exception {
        startMain();
        // With the saved folder set to the root, the read dialog lists the external cache folder
        // instead, which is emptied first.
        main.getSharedPreferences("mini4wdlaptimerv2Prefs", 0).edit().putString("savedata_foldername", "/").commit();
        File folder = main.getExternalCacheDir();
        for (File f : folder.listFiles()) f.delete();
        chooseMenu(main, s(R.string.menu_file_management), s(R.string.menu_file_management_read));
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // An empty folder lists only "../", and the negative button closes the dialog.
        assertEquals(1, items.getAdapter().getCount());    // an empty folder: only the way up
        assertEquals("../", items.getAdapter().getItem(0).toString());
        dialogButton(AlertDialog.BUTTON_NEGATIVE);
        Files.write(new File(folder, "a.txt").toPath(), "LAP1 1.000".getBytes("Shift_JIS"));
        chooseMenu(main, s(R.string.menu_file_management), s(R.string.menu_file_management_read));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("a.txt", dialog.getListView().getAdapter().getItem(0).toString());
        shadowOf(dialog).clickOnItem(0);
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("a.txt", new File(text(startedActivity(main, DispLapTimeActivity.class), R.id.tv_filename)).getName());
    }

    @Test
    public void mailMemoListThatConfirmsOnAdd() {
        runLaps(1000);
        chooseMenu(main, s(R.string.menu_email_label));
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        // The captured intent is given ReturnStyle 2. With it, adding a memo finishes the list at
        // once, with no OK press, and the mail chooser follows.
        Intent intent = shadowOf(main).getNextStartedActivity().putExtra("ReturnStyle", 2);
        NSDEV_MemoList_Activity list = org.robolectric.Robolectric.buildActivity(NSDEV_MemoList_Activity.class, intent).setup().get();
        editMemo(list, jp.co.ralsafen.nsdev.nsdevMemoLibrary.R.id.btn_add, "Track A", "dry, 20C");
        assertTrue(list.isFinishing());
        Intent send = ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\nTrack A\ndry, 20C"));
    }

    @Test
    public void textEncodingIsKept() {
        startMain();
        // The menu label shows the current encoding in brackets, Shift_JIS here, so the entry is
        // matched with it.
        chooseMenu(main, s(R.string.menu_file_management), s(R.string.menu_file_management_charset) + " [Shift_JIS]");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals("UTF-8")) shadowOf(dialog).clickOnItem(i);
        }
        idle();
        // The chosen encoding is kept both in the static field and in the preferences under
        // "sCharsetName".
        assertEquals("UTF-8", PgCommon.PgInfo.sCharsetName);
        assertEquals("UTF-8", main.getSharedPreferences("mini4wdlaptimerv2Prefs", 0).getString("sCharsetName", ""));
    }
}
