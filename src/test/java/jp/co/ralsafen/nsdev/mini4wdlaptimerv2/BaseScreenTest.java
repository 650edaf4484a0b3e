/*
 * Robolectric tests of the frame every screen shares: the title bar, the option, help, end and
 * return menu entries, the startup dialog and finishing with a result. Each test starts the main
 * TimerActivity, picks menu entries by their visible label text and checks the intent recorded on
 * the activity's shadow. Only the help screen and a few sub screens are actually built. Labels
 * that belong to the library menus are looked up by resource name through lib, because this
 * package's R class has no ids for them.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList_Activity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest extends AppTestBase {
    /**
     * Resource name of the library's help entry, used by name so lib can find it at runtime.
     */
    private static final String HELP = "menu_stdad_help";

    /**
     * getIdentifier resolves the name against the app's package at runtime and returns 0 when no
     * such string exists, so a renamed library string shows up as a failed lookup here.
     */
    private String lib(String name) {
        return s(main.getResources().getIdentifier(name, "string", main.getPackageName()));
    }

    /**
     * The intent must exist, so a menu entry that starts nothing fails here. If the recorded
     * intent carries EXTRA_INTENT, as a chooser from Intent.createChooser does, the wrapped intent
     * is returned, so callers can check the real target whether or not a chooser was shown.
     */
    private Intent chosen(String... menu) {
        chooseMenu(main, menu);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        return intent.hasExtra(Intent.EXTRA_INTENT) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    @Test
    public void titleBarShowsAppNameAndMenuOpensOptions() {
        startMain();
        assertEquals(s(R.string.app_name), text(main, R.id.tv_appname));
        chooseMenu(main, s(R.string.menu_option));
        // getNextStartedActivity removes the intent from the shadow's queue, so each recorded
        // start can be read only once.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(nsdev_SettingList_Activity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void helpOpensHelpScreenWhoseMenuButtonClosesIt() {
        startMain();
        Intent intent = chosen(s(R.string.menu_help), lib(HELP));
        // The help screen is built from the captured intent so that it receives the same extras a
        // real launch would pass.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        assertTrue(shown(help, R.id.tv_description_01));
        assertEquals(s(R.string.menu_ret), text(help, R.id.btn_menu));
        click(help, R.id.btn_menu);
        assertTrue(help.isFinishing());
    }

    @Test
    public void versionInfoShowsNameVersionAndCopyright() {
        startMain();
        chooseMenu(main, s(R.string.menu_help), lib("menu_stdad_verinfo"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message, message.contains(s(R.string.app_name)) && message.contains(BuildConfig.VERSION_NAME) && message.contains(s(R.string.copyright)));
    }

    @Test
    public void helpListItemsStartTheirIntents() {
        startMain();
        // Both the store entry and the review entry are expected to open this same store address,
        // which is built from the package name.
        String store = "https://play.google.com/store/apps/details?id=" + main.getPackageName();
        assertEquals(Uri.parse("https://sites.google.com/view/" + s(R.string.Help_Movie)), chosen(s(R.string.menu_help), lib("menu_stdad_video_explanatory")).getData());
        assertEquals(Uri.parse(store), chosen(s(R.string.menu_help), lib("menu_stdad_apps_googleplay")).getData());
        assertEquals(Uri.parse(store), chosen(s(R.string.menu_help), lib("menu_stdad_review")).getData());
        assertTrue(chosen(s(R.string.menu_help), lib("menu_stdad_all_apps")).getDataString().contains("search?q=jp.co.ralsafen.nsdev"));
        // Telling friends sends plain text through ACTION_SEND, and that text must contain the
        // store address.
        Intent friends = chosen(s(R.string.menu_help), lib("menu_stdad_friends"));
        assertEquals(Intent.ACTION_SEND, friends.getAction());
        assertTrue(friends.getStringExtra(Intent.EXTRA_TEXT).contains(store));
        Intent report = chosen(s(R.string.menu_help), lib("menu_stdad_report"));
        assertEquals("mailto:" + lib("menu_stdad_report_email"), report.getDataString());
        assertEquals(Intent.ACTION_VIEW, chosen(s(R.string.menu_help), lib("menu_stdad_privacy_policy")).getAction());
    }

    @Test
    public void endQuitsAndReturnClosesSubScreen() {
        startMain();
        chooseMenu(main, s(R.string.menu_end));
        assertTrue(main.isFinishing());
        // After the main screen is told to finish, a sub screen can still be built on its own, and
        // its title bar also shows the app name.
        PassCheckStateActivity points = Robolectric.buildActivity(PassCheckStateActivity.class).setup().get();
        assertEquals(s(R.string.app_name), text(points, R.id.tv_appname));
        chooseMenu(points, s(R.string.menu_ret));
        assertTrue(points.isFinishing());
    }

    @Test
    public void startupMessageInItsColoursOpensHideAds() {
        // TimerActivity is built directly rather than through startMain, and the dialog it shows
        // on startup is then inspected.
        controller = Robolectric.buildActivity(TimerActivity.class).setup();
        main = controller.get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.R.id.tv_title);
        // The title background must be a ColorDrawable, otherwise the cast fails. Its colour and
        // the text colour are compared with the app's gray and white.
        assertEquals(main.getColor(R.color.gray), ((ColorDrawable) title.getBackground()).getColor());
        assertEquals(main.getColor(R.color.white), title.getCurrentTextColor());
        // In this dialog the middle button is hidden and the right button carries the library's
        // hide-ads label.
        View neutral = dialog.findViewById(jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.R.id.btn_02);
        assertEquals(View.GONE, neutral.getVisibility());
        TextView right = dialog.findViewById(jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.R.id.btn_03);
        assertEquals(s(jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.R.string.menu_AdHidden), right.getText().toString());
        right.performClick();
        // idle lets posted work run, so the dialog has closed and the hide-ads screen start has
        // been recorded before they are checked.
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(AdmobHiddenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void finishActivityKeepsTheResultSet() {
        startMain();
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class).setup().get();
        // The result is set before cancel is pressed, so the check shows that cancel finishes the
        // screen without overwriting that result.
        course.setResult(Activity.RESULT_OK);
        click(course, R.id.button_cancel);
        assertTrue(course.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(course).getResultCode());
    }
}
