/*
 * Asks for runtime permissions and follows the answer through to a restart. A caller names a
 * permission by its request code. isCheckPermissonOK and onResume show an explanation dialog whose
 * OK sends the system request under the matching activity result code. onRequestPermissionsResult
 * reports the outcome, and on refusal it offers the app's settings page. onActivityResult then
 * checks the permission again and, if it is now allowed, restarts the app. The activity must
 * forward its onResume, onRequestPermissionsResult and onActivityResult calls for this to work.
 * bAsked stops onResume from asking repeatedly.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * Runtime permissions. The three arrays are parallel: the permission, the code its callers use
 * (isCheck..., onResume) and the code under which the request and the settings screen go out.
 * A refusal offers the system settings; allowed there, the app restarts through RestartActivity.
 */
public class nsdev_permisson {

    private final Activity activity;
    private final Context context;
    private final String[] permissions;
    private final int[] requestCodes;
    private final int[] activityResultCodes;
    // Asked (or refused) already, so onResume does not ask again.
    private final boolean[] bAsked;

    public nsdev_permisson(Activity activity, Context context, Class<?> cls, String[] permissions, int[] requestCodes, int[] activityResultCodes) {
        this.activity = activity;
        this.context = context;
        this.permissions = permissions;
        this.requestCodes = requestCodes;
        this.activityResultCodes = activityResultCodes;
        // One flag per permission, all false at first; index i lines up with the three arrays.
        this.bAsked = new boolean[permissions.length];
    }

    /**
     * Linear search, so with duplicate codes the first match wins. -1 means the code is not one of
     * ours, and every caller then does nothing or returns false.
     */
    private static int indexOf(int[] codes, int code) {
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == code) return i;
        }
        return -1;
    }

    private boolean isGranted(int i) {
        return context.checkSelfPermission(permissions[i]) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Any permission other than the four named gets the manage-external-storage text.
     */
    private int getAddMessage(int i) {
        if (Manifest.permission.CAMERA.equals(permissions[i])) return R.string.permission_msg_add_camera;
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) return R.string.permission_msg_add_write;
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) return R.string.permission_msg_add_read;
        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])) return R.string.permission_msg_add_access_fine_location;
        return R.string.permission_msg_add_manage_external_storage;
    }

    // Checks only; never asks.
    public boolean isCheckNoClearPermissonOK(int requestCode) {
        // Shows no dialog and leaves bAsked untouched.
        int i = indexOf(requestCodes, requestCode);
        return i >= 0 && isGranted(i);
    }

    // A user action: asks again even after a refusal.
    public boolean isCheckPermissonOK(int requestCode) {
        int i = indexOf(requestCodes, requestCode);
        if (i < 0) return false;
        // Clearing the flag lets a later onResume ask again if the permission is revoked; request
        // sets it back when a dialog is shown.
        bAsked[i] = false;
        if (isGranted(i)) return true;
        request(i);
        return false;
    }

    public void onResume(int requestCode) {
        int i = indexOf(requestCodes, requestCode);
        // The system permission dialog pauses and resumes the activity, so without the flag each
        // resume after a refusal would ask again.
        if (i >= 0 && !bAsked[i] && !isGranted(i)) {
            request(i);
        }
    }

    private void request(int i) {
        // Set before the dialog appears, so a resume while it is showing does not stack a second
        // one.
        bAsked[i] = true;
        // Not cancellable: OK is the only way out, and it always sends the system request under
        // activityResultCodes[i].
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_title)
                .setMessage(context.getString(R.string.permission_title_add) + "\n" + context.getString(getAddMessage(i)))
                .setPositiveButton(android.R.string.ok, (d, w) ->
                        activity.requestPermissions(new String[]{permissions[i]}, activityResultCodes[i]))
                .setCancelable(false)
                .show();
    }

    // true when the code is one of ours and everything asked was allowed.
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The system answer comes back under the activity result code, not the caller's request
        // code.
        int i = indexOf(activityResultCodes, requestCode);
        if (i < 0) return false;
        // An empty grantResults, which happens when the request is interrupted, counts as refused.
        // For example, [GRANTED, DENIED] gives false.
        boolean bGranted = grantResults.length > 0;
        for (int result : grantResults) {
            bGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (!bGranted) {
            showSettingOpen(i);
        }
        return bGranted;
    }

    private void showSettingOpen(int i) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_title_err)
                .setMessage(context.getString(R.string.permission_msg_err) + "\n" + context.getString(getAddMessage(i)))
                .setPositiveButton(R.string.permission_settingopen, (d, w) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    // The same code brings control back to onActivityResult when the user leaves
                    // the settings page.
                    activity.startActivityForResult(intent, activityResultCodes[i]);
                })
                .setNegativeButton(R.string.permission_cancel, null)
                .show();
    }

    // Back from the system settings: allowed there, the app starts again.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int i = indexOf(activityResultCodes, requestCode);
        // If the permission is still refused after the settings page, nothing is shown.
        if (i >= 0 && isGranted(i)) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.permission_title)
                    .setMessage(R.string.permission_restart)
                    .setPositiveButton(android.R.string.ok, (d, w) -> {
                        // Starts the app over through RestartActivity and ends this screen.
                        activity.startActivity(RestartActivity.createIntent(context));
                        activity.finish();
                    })
                    .setCancelable(false)
                    .show();
        }
    }
}
