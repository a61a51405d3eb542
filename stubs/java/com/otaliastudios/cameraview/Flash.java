package com.otaliastudios.cameraview;

/**
 * Stand-in for the camera library's flash setting.
 */
public enum Flash {
    ON, OFF
}
