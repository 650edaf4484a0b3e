// Camera stand-in (the camera is a device): registers one back camera with the host's camera
// manager, makes the preview TextureView's surface available as the display would, and hands the
// app YUV frames through the app's own ImageReader listener. A car passing is a frame whose luma
// at the checked points differs from the frame before by more than the threshold.
package jp.co.ralsafen.nsdev.camerastandin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.ImageReader;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import jp.co.ralsafen.nsdev.mini4wdlaptimerv2.PgCommon;

import org.robolectric.shadows.ShadowCameraCharacteristics;

public class CameraStandIn {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 480;
    public static final float MAX_ZOOM = 4f;

    public static void install(Context context) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, MAX_ZOOM);
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, WIDTH, HEIGHT));
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
    }

    // The display makes the preview surface available; the app then opens the camera.
    public static void showPreview(Activity activity, int viewId) {
        TextureView textureView = findTextureView(activity.findViewById(viewId));
        if (textureView == null) return;
        textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), WIDTH, HEIGHT);
        settle(300, () -> field(activityCamera(), "_cameraDevice") != null);
    }

    // One frame through the app's ImageReader listener.
    public static void frame(int luma) {
        Object camera = activityCamera();
        FrameImageReader.next = new YuvFrame(WIDTH, HEIGHT, luma);
        ImageReader reader = (ImageReader) field(camera, "_imageReader");
        ImageReader.OnImageAvailableListener listener = (ImageReader.OnImageAvailableListener) field(camera, "_onImageAvailableListener");
        listener.onImageAvailable(reader);
        settle(50, () -> false);
    }

    private static Object activityCamera() {
        return PgCommon.PgInfo.cameraSupport;
    }

    private static TextureView findTextureView(View view) {
        if (view instanceof TextureView) return (TextureView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextureView found = findTextureView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    interface Done { boolean done(); }

    // Lets the camera's background thread and the app's UI threads finish their posts.
    private static void settle(int tries, Done done) {
        for (int i = 0; i < tries && !done.done(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 3; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
