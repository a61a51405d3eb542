/*
 * Show and hide calls for a loading indicator.
 */
package com.telrenor.translate.screen.common;

public interface LoadingView {

    void showLoadingIndicator();

    void hideLoadingIndicator();
}
