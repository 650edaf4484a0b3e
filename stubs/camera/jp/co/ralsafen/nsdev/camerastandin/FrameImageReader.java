// Camera stand-in (the camera is a device): the host's ImageReader, which hands out the frames
// that CameraStandIn queues. Registered in robolectric.properties.
package jp.co.ralsafen.nsdev.camerastandin;

import android.media.Image;
import android.media.ImageReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageReader;

@Implements(ImageReader.class)
public class FrameImageReader extends ShadowImageReader {
    static Image next;

    @Implementation
    protected Image acquireLatestImage() {
        Image image = next;
        next = null;
        return image;
    }
}
