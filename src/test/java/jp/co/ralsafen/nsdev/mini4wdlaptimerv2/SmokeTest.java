package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import jp.co.ralsafen.nsdev.camerastandin.CameraStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraStandIn.install(app);
        ActivityController<TimerActivity> c = Robolectric.buildActivity(TimerActivity.class).setup();
        TimerActivity a = c.get();
        CameraStandIn.showPreview(a, R.id.ll_camera);
        CameraStandIn.frame(10);
        CameraStandIn.frame(200);
        System.out.println("THRESH " + ((TextView) a.findViewById(R.id.text_Threshold)).getText());
        System.out.println("STATUS " + ((TextView) a.findViewById(R.id.text_status)).getText());
    }
}
