package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList_Activity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenMsgActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.ISActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTestBase {
    private static final int LIB_RETURN = jp.co.ralsafen.nsdev.nsdevSettingListLibrary.R.id.btn_return;

    @Test
    public void everyScreenHasItsBannerSlotFilledByTheStandIn() {
        startMain();
        ViewGroup slot = main.findViewById(R.id.lladView1);
        assertTrue(slot.getChildAt(0) instanceof AdView);
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class).setup().get();
        assertTrue(((ViewGroup) course.findViewById(R.id.lladView1)).getChildAt(0) instanceof AdView);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertTrue(((ViewGroup) help.findViewById(R.id.lladViewHelp)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void hideAdsSaysNoAdAndAdsStayOn() {
        startMain();
        chooseMenu(main, s(jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.R.string.menu_AdHidden));
        Intent intent = shadowOf(main).getNextStartedActivity();
        AdmobHiddenActivity hide = Robolectric.buildActivity(AdmobHiddenActivity.class, intent).setup().get();
        assertEquals(s(jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.R.string.AdHidden_msg_ad_hidden_NG),
                text(hide, jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.R.id.tv_adhidden_msg));
        click(hide, jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.R.id.imageButton);
        assertTrue(hide.isFinishing());
        shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertFalse(nsdev_AdView.isHiddenAdv(main).bAdHidden);
        assertTrue(((ViewGroup) main.findViewById(R.id.lladView1)).getChildAt(0) instanceof AdView);
    }

    /** Opens the settings screen from the menu and leaves it with its return button. */
    private nsdev_SettingList_Activity openAndLeaveOptions() {
        chooseMenu(main, s(R.string.menu_option));
        Intent intent = shadowOf(main).getNextStartedActivity();
        nsdev_SettingList_Activity options = Robolectric.buildActivity(nsdev_SettingList_Activity.class, intent).setup().get();
        idle();                                     // the interstitial load ends (no fill)
        click(options, LIB_RETURN);
        return options;
    }

    @Test
    public void leavingSettingsGoesThroughTheInterstitialPath() {
        startMain();
        assertTrue(openAndLeaveOptions().isFinishing());         // 1st: no interstitial
        nsdev_SettingList_Activity options = openAndLeaveOptions();
        assertFalse(options.isFinishing());                      // 2nd: none loaded, the house ad
        Intent ad = shadowOf(options).getNextStartedActivity();
        assertEquals(ISActivity.class.getName(), ad.getComponent().getClassName());
        ISActivity house = Robolectric.buildActivity(ISActivity.class, ad).setup().get();
        click(house, jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.R.id.imageButton);
        assertTrue(house.isFinishing());
        shadowOf(options).receiveResult(ad, Activity.RESULT_OK, null);
        assertTrue(options.isFinishing());

        openAndLeaveOptions();
        options = openAndLeaveOptions();                         // 2nd interstitial exit: the prompt
        assertTrue(options.isFinishing());
        Intent prompt = shadowOf(options).getNextStartedActivity();
        assertEquals(AdmobHiddenMsgActivity.class.getName(), prompt.getComponent().getClassName());
        AdmobHiddenMsgActivity msg = Robolectric.buildActivity(AdmobHiddenMsgActivity.class, prompt).setup().get();
        click(msg, jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.R.id.btn_OK);
        assertEquals(AdmobHiddenActivity.class.getName(), shadowOf(msg).getNextStartedActivity().getComponent().getClassName());
        assertTrue(msg.isFinishing());
        AdmobHiddenMsgActivity again = Robolectric.buildActivity(AdmobHiddenMsgActivity.class, prompt).setup().get();
        click(again, jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.R.id.btn_Cancel);
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
