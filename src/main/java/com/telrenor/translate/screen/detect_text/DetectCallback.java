/*
 * Result of detect: onLoad with the detected word and language, or onError.
 */
package com.telrenor.translate.screen.detect_text;

import com.telrenor.translate.model.Detect;

public interface DetectCallback {

    void onLoad(Detect detect);

    void onError();
}
