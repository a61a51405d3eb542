package com.otaliastudios.cameraview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the camera, a device that isn't here. What is in front of it is the picture file
 * that the system property "camera.picture" names: capturePicture() hands that file's JPEG bytes
 * to the listeners on the main thread, as a camera callback would.
 */
public class CameraView extends FrameLayout {
    public static final String PICTURE_PROPERTY = "camera.picture";
    private static final String TAG = "CameraView";

    private final List<CameraListener> mListeners = new ArrayList<>();
    private Flash mFlash = Flash.OFF;
    private boolean mStarted;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCameraListener(CameraListener listener) {
        mListeners.add(listener);
    }

    public void setFlash(Flash flash) {
        mFlash = flash;
    }

    public void start() {
        mStarted = true;
    }

    public void stop() {
        mStarted = false;
    }

    public void destroy() {
        mStarted = false;
        mListeners.clear();
    }

    public void capturePicture() {
        String picture = System.getProperty(PICTURE_PROPERTY);
        if (!mStarted || picture == null) {
            Log.w(TAG, "no picture: camera " + (mStarted ? "started" : "stopped") + ", " + PICTURE_PROPERTY + "=" + picture);
            return;
        }
        try {
            byte[] jpeg = Files.readAllBytes(Paths.get(picture));
            new Handler(Looper.getMainLooper()).post(() -> {
                for (CameraListener listener : mListeners) {
                    listener.onPictureTaken(jpeg);
                }
            });
        } catch (IOException e) {
            Log.w(TAG, "can't read " + picture, e);
        }
    }
}
