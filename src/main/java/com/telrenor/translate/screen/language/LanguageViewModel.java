/*
 * Holds the language list for the picker and saves the chosen id. The first call to the LiveData
 * getter subscribes to the repository's list and posts each emission into the LiveData. The
 * subscription is kept in a CompositeDisposable that onCleared clears. clickItem writes the id to
 * the source setting or the result setting.
 */
package com.telrenor.translate.screen.language;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.telrenor.translate.model.Language;
import com.telrenor.translate.repository.DataRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

class LanguageViewModel extends ViewModel {

    private CompositeDisposable mCompositeDisposable;
    private DataRepository mDataRepository;

    private MutableLiveData<List<Language>> mListLanguageLiveData;

    LanguageViewModel(DataRepository dataRepository) {
        this.mDataRepository = dataRepository;
        mCompositeDisposable = new CompositeDisposable();
    }

    public MutableLiveData<List<Language>> getListLanguageLiveData() {
        if (mListLanguageLiveData == null) {
            mListLanguageLiveData = new MutableLiveData<>();
            // Loading happens only when the LiveData is first created, so later calls reuse it
            // without subscribing again.
            load();
        }
        return mListLanguageLiveData;
    }

    private void load() {
        Disposable disposable = mDataRepository.getLanguageList()
                .subscribe(list -> mListLanguageLiveData.postValue(list));
        mCompositeDisposable.add(disposable);
    }

    void clickItem(boolean source, int id) {
        if (source) {
            mDataRepository.saveLanguageSourceId(id);
        } else {
            mDataRepository.saveLanguageResultId(id);
        }
    }

    @Override
    protected void onCleared() {
        // Clearing disposes the repository subscription, so no further lists are posted once the
        // view model ends.
        mCompositeDisposable.clear();
    }
}
