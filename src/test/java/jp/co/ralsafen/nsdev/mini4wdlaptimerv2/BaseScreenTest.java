package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest extends AppTestBase {

    @Test
    public void titleBarShowsAppNameAndMenuOpensOptions() {
        startMain();
        assertEquals(s(R.string.app_name), text(main, R.id.tv_appname));
        chooseMenu(main, s(R.string.menu_option));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList_Activity", intent.getComponent().getClassName());
    }
}
