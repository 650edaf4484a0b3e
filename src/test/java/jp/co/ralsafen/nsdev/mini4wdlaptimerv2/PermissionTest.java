/*
 * Robolectric tests of how the app asks for the camera and storage permissions and what it does
 * with each answer. No system dialog is shown here. Each answer is given by recording the grant or
 * denial on the shadow application and then calling onRequestPermissionsResult on the main
 * activity directly. After camera consent, measuring can start. After refusal, the app offers the
 * settings screen and then a restart. The storage request must complete before the save screen
 * opens.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import jp.co.ralsafen.nsdev.camerastandin.CameraStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest extends AppTestBase {

    /**
     * Both permissions are denied before the activity is built, so setup runs the first-start
     * request path.
     */
    private void firstStart() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(TimerActivity.class).setup();
        main = controller.get();
    }

    /** The app's own dialog, then the system's question, answered as the user would. */
    private ShadowActivity.PermissionsRequest answerCamera(boolean allow) {
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(s(R.string.permission_title), shadowOf(rationale).getTitle().toString());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // The grant is recorded on the shadow application before the result is delivered, so a
        // later permission check agrees with the answer passed in the results array.
        if (allow) shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        idle();
        controller.pause().resume();     // the system's dialog closes
        // The request is returned so that a caller can match its request code against the settings
        // screen request.
        return request;
    }

    @Test
    public void allowedCameraOpensAndStartMeasures() {
        firstStart();
        answerCamera(true);
        CameraStandIn.showPreview(main, R.id.ll_camera);
        assertTrue(PgCommon.PgInfo.cameraSupport.isOpenCamera());
        click(main, R.id.button_start);
        assertEquals(1, PgCommon.PgInfo.taInfo.iState);
    }

    @Test
    public void refusedCameraOffersSettingsAndRestarts() {
        firstStart();
        ShadowActivity.PermissionsRequest request = answerCamera(false);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(s(R.string.permission_title_err), shadowOf(refused).getTitle().toString());
        // With the camera refused, pressing start leaves the timer in state 0 and the camera
        // closed.
        click(main, R.id.button_start);
        assertEquals(0, PgCommon.PgInfo.taInfo.iState);
        assertFalse(PgCommon.PgInfo.cameraSupport.isOpenCamera());

        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The settings screen is opened for a result with the same request code as the permission
        // request, which lets the app tell that return apart.
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(request.requestCode, settings.requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);   // allowed in the system settings
        // Result code 0 is returned from settings after the grant. The positive button of the
        // dialog that follows must start RestartActivity.
        shadowOf(main).receiveResult(settings.intent, 0, null);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(RestartActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void fileWriteAsksForStorageThenOpensSaveScreen() {
        // Only storage is denied, so this run can record a lap before the save is attempted.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startMain();
        startRun();
        wait(1000);
        pass();
        click(main, R.id.button_start);
        chooseMenu(main, s(R.string.menu_file_management), s(R.string.menu_file_management_write));
        // Nothing starts while storage is denied. The dialog's positive button leads to the system
        // request for storage.
        assertNull(shadowOf(main).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once the grant is delivered, the save screen opens and its "data" extra holds the laps
        // text with LAP1.
        Intent save = shadowOf(main).getNextStartedActivity();
        assertEquals(SaveTextDataActivity.class.getName(), save.getComponent().getClassName());
        assertTrue(save.getStringExtra("data").contains("LAP1"));
    }
}
