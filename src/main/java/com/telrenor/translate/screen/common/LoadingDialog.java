package com.telrenor.translate.screen.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.telrenor.translate.R;

/**
 * A progress dialog that cannot be cancelled by the user; view() wraps it as a LoadingView.
 */
public class LoadingDialog extends DialogFragment {

    private static final String TAG = LoadingDialog.class.getName();

    /**
     * Each show adds a new dialog and the following hide dismisses it.
     */
    public static LoadingView view(@NonNull FragmentManager fragmentManager) {
        return new LoadingView() {
            private LoadingDialog mDialog;

            @Override
            public void showLoadingIndicator() {
                hideLoadingIndicator();
                mDialog = new LoadingDialog();
                mDialog.show(fragmentManager, TAG);
            }

            @Override
            public void hideLoadingIndicator() {
                if (mDialog != null) {
                    mDialog.dismissAllowingStateLoss();
                    mDialog = null;
                }
            }
        };
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.loading));
        return dialog;
    }
}
