package com.otaliastudios.cameraview;

/**
 * Stand-in for the camera library's listener: gets the JPEG bytes of each picture taken.
 */
public abstract class CameraListener {

    public void onPictureTaken(byte[] jpeg) {
    }
}
