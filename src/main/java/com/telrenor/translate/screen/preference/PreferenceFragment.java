/*
 * Shows the settings screen, whose four rows share one click handler that shares the app, opens
 * the privacy screen, writes an email, or, after a confirmation dialog, deletes all stored
 * translations through a view model. The repository is injected in onCreate before the view model
 * is built from it. The context held from onAttach is cleared in onDetach, so the handlers depend
 * on the fragment being attached.
 */
package com.telrenor.translate.screen.preference;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrenor.translate.App;
import com.telrenor.translate.R;
import com.telrenor.translate.repository.DataRepository;
import com.telrenor.translate.screen.privacy.PrivacyActivity;

import javax.inject.Inject;

public class PreferenceFragment extends Fragment {
    private Context mContext;
    private PreferenceViewModel mViewModel;

    /**
     * Package-private so the injector class in this package can assign it directly.
     */
    @Inject
    DataRepository mRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //inject dependencies (di)
        App.getAppComponent().inject(this);

        mViewModel = new PreferenceViewModel(mRepository);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_preference, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * One handler is bound to all four rows and chooses the action by view id.
     */
    @OnClick({R.id.llShare, R.id.llPrivacy, R.id.llEmail, R.id.llRemoveAll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llShare:
                shareApp();
                break;

            case R.id.llPrivacy:
                openPrivacy();
                break;

            case R.id.llEmail:
                sendEmail();
                break;

            case R.id.llRemoveAll:
                removeAll();
                break;
        }
    }

    public void sendEmail() {
        // Recipient and subject are URI-encoded so that spaces or symbols in the strings cannot
        // break the mailto query. Using ACTION_SENDTO with a mailto URI limits the chooser to
        // email apps.
        String mailto = "mailto:" + Uri.encode(getString(R.string.preference_email_send_to)) + "?subject=" + Uri.encode(getString(R.string.app_name));
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse(mailto));

        try {
            startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, getString(R.string.preference_email_app_not_found), Toast.LENGTH_LONG).show();
        }
    }

    private void openPrivacy() {
        startActivity(new Intent(mContext, PrivacyActivity.class));
    }

    public void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The store page address is built from the package name, so it follows the installed app
        // id.
        String link = "https://play.google.com/store/apps/details?id=" + mContext.getPackageName();
        // The share template receives the app name first and the link second.
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.preference_download_our_app), getString(R.string.app_name), link));
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.preference_share)));
    }

    private void removeAll() {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.preference_clear)
                .setMessage(R.string.preference_clear_message)
                .setPositiveButton(R.string.preference_yes, (dialog, which) -> {
                    // Deleting happens only on the positive button; both buttons close the dialog.
                    mViewModel.clickRemoveAllTranslation();
                    dialog.cancel();
                })
                .setNegativeButton(R.string.preference_cancel, (dialog, which) -> dialog.cancel())
                .show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }
}
