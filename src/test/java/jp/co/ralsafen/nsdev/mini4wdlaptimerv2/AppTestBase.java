package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import jp.co.ralsafen.nsdev.camerastandin.CameraStandIn;
import jp.co.ralsafen.nsdev.nsdevMemoLibrary.NSDEV_MemoActivity;
import jp.co.ralsafen.nsdev.nsdevMemoLibrary.NSDEV_MemoList_Activity;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as a user would, with the camera stand-in and the camera allowed. */
public abstract class AppTestBase {
    protected Application app;
    protected ActivityController<TimerActivity> controller;
    protected TimerActivity main;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        // The app keeps its state in statics, as one process would; each test is a fresh install.
        PgCommon.PgInfo = new PgCommon.PgInfoC();
        nsdev_SettingList.argumentList.clear();
        CameraStandIn.install(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected TimerActivity startMain() {
        controller = Robolectric.buildActivity(TimerActivity.class).setup();
        main = controller.get();
        dismissDialogs();
        CameraStandIn.showPreview(main, R.id.ll_camera);
        luma = TRACK;
        CameraStandIn.frame(TRACK);
        return main;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void dismissDialogs() {
        Dialog d;
        while ((d = ShadowDialog.getLatestDialog()) != null && d.isShowing()) {
            d.dismiss();
        }
        ShadowDialog.reset();
    }

    /** Lets time pass on the host's clock. */
    protected static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Waits for work on background tasks, such as sounds that sleep between effect and voice. */
    protected static void until(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
            wait(100);
        }
        org.junit.Assert.assertTrue(done.getAsBoolean());
    }

    /** Start on the main screen; the first frame after it only seeds, the first pass starts the clock. */
    protected void startRun() {
        if (main == null) startMain();
        click(main, R.id.button_start);
        CameraStandIn.frame(luma);
        pass();
    }

    /** A car passes the checked points: one frame that differs from the one before. */
    protected static void pass() {
        luma = luma == TRACK ? CAR : TRACK;
        CameraStandIn.frame(luma);
    }

    protected static final int TRACK = 20;
    protected static final int CAR = 200;
    private static int luma = TRACK;

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks, lets the short-lived threads the click started (TimerActivity.setThreadView) post, then runs the posts. */
    protected static void click(Activity a, int id) {
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        a.findViewById(id).performClick();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Thread-")) {
                try { t.join(2000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            }
        }
        idle();
    }

    /** Opens the screen's menu with its menu button and chooses the item with this title. */
    protected static void chooseMenu(Activity a, String... titles) {
        assertNotEquals("menu button's word", "", ((TextView) a.findViewById(R.id.btn_menu)).getText().toString());
        a.findViewById(R.id.btn_menu).performClick();
        idle();
        for (String title : titles) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNotNull("menu open", dialog);
            ListView list = dialog.getListView();
            int pos = -1;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                String item = list.getAdapter().getItem(i).toString();
                if (item.equals(title) || item.startsWith(title + " (")) pos = i;
            }
            if (pos < 0) throw new AssertionError("no menu item " + title);
            shadowOf(list).performItemClick(pos);
            idle();
        }
    }

    /** The next activity the given one started, launched as the system would. */
    protected static <T extends Activity> T startedActivity(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("started " + cls.getSimpleName(), intent);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the memo editor with a list button, types, presses the button labelled OK and hands back its result. */
    protected static NSDEV_MemoActivity editMemo(NSDEV_MemoList_Activity list, int button, String name, String contents) {
        click(list, button);
        Intent intent = shadowOf(list).getNextStartedActivity();
        NSDEV_MemoActivity memo = Robolectric.buildActivity(NSDEV_MemoActivity.class, intent).setup().get();
        if (name != null) ((TextView) memo.findViewById(jp.co.ralsafen.nsdev.nsdevMemoLibrary.R.id.et_memo_name)).setText(name);
        if (contents != null) ((TextView) memo.findViewById(jp.co.ralsafen.nsdev.nsdevMemoLibrary.R.id.et_memo_contents)).setText(contents);
        clickOk(memo);
        if (memo.isFinishing()) {
            shadowOf(list).receiveResult(intent, shadowOf(memo).getResultCode(), shadowOf(memo).getResultIntent());
            idle();
        }
        return memo;
    }

    /** The button labelled OK (the memo screens swap OK and Cancel in style 1). */
    protected static void clickOk(Activity a) {
        boolean okIsOk = text(a, R.id.btn_ok).equals(s(jp.co.ralsafen.nsdev.nsdevMemoLibrary.R.string.setmemo_msg_ok));
        click(a, okIsOk ? R.id.btn_ok : R.id.btn_cancel);
    }

    protected static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    protected static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.isShown();
    }
}
