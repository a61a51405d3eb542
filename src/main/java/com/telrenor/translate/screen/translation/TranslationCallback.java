/*
 * Declares a two-method callback: onLoad receives a string, and onError takes no arguments.
 */
package com.telrenor.translate.screen.translation;

public interface TranslationCallback {
    void onLoad(String translate);

    void onError();
}
