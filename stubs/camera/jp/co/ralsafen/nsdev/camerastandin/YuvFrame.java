// Camera stand-in (the camera is a device): one YUV_420_888 frame, every luma sample the same.
package jp.co.ralsafen.nsdev.camerastandin;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;

import java.nio.ByteBuffer;
import java.util.Arrays;

class YuvFrame extends Image {
    private final int width;
    private final int height;
    private final Plane[] planes;

    YuvFrame(int width, int height, int luma) {
        this.width = width;
        this.height = height;
        this.planes = new Plane[]{plane(width, height, luma), plane(width / 2, height / 2, 128), plane(width / 2, height / 2, 128)};
    }

    private static Plane plane(int rowStride, int rows, int value) {
        byte[] data = new byte[rowStride * rows];
        Arrays.fill(data, (byte) value);
        ByteBuffer buffer = ByteBuffer.wrap(data);
        return new Plane() {
            @Override public int getRowStride() { return rowStride; }
            @Override public int getPixelStride() { return 1; }
            @Override public ByteBuffer getBuffer() { return buffer; }
        };
    }

    @Override public Rect getCropRect() { return new Rect(0, 0, width, height); }
    @Override public int getFormat() { return ImageFormat.YUV_420_888; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public long getTimestamp() { return 0; }
    @Override public int getTransform() { return 0; }
    @Override public int getScalingMode() { return 0; }
    @Override public Plane[] getPlanes() { return planes; }
    /**
     * Does nothing, so the planes stay readable afterwards, unlike a real Image, whose methods
     * throw IllegalStateException once it is closed.
     */
    @Override public void close() {}
}
