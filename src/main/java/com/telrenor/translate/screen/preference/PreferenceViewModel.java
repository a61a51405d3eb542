/*
 * Passes the settings screen's remove-all action on to the repository it is given.
 */
package com.telrenor.translate.screen.preference;

import android.arch.lifecycle.ViewModel;

import com.telrenor.translate.repository.DataRepository;

class PreferenceViewModel extends ViewModel {
    private DataRepository mDataRepository;

    PreferenceViewModel(DataRepository dataRepository) {
        mDataRepository = dataRepository;
    }

    void clickRemoveAllTranslation() {
        mDataRepository.removeAllTranslation();
    }
}
