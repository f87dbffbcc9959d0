// Stand-in for com.rennodex.barcodesdk.zxing.camera.CameraManager (the scanner SDK, not served by
// any registry): holds the opened back camera, whose parameters the app uses for the torch. The
// frames to decode do not come from it; see CaptureActivity.
package com.rennodex.barcodesdk.zxing.camera;

import android.hardware.Camera;
import android.util.Log;

public class CameraManager {

    private static Camera camera;

    public static synchronized Camera getCamera() {
        return camera;
    }

    /**
     * Opens the back camera with the torch off; leaves getCamera() null on a device without one.
     */
    public static synchronized void openDriver() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.w("CameraManager", "no camera", e);
            return;
        }
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.w("CameraManager", "no torch", e);
        }
    }

    public static synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
