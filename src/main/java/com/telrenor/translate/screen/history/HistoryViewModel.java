/*
 * Loads the stored translation list lazily: the first getTranslationListLiveData call creates the
 * LiveData and subscribes to the repository, and later calls return the same object. clickItem
 * stores a row's source and result language ids, and onCleared disposes the list subscription.
 */
package com.telrenor.translate.screen.history;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.telrenor.translate.model.Translation;
import com.telrenor.translate.repository.DataRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

class HistoryViewModel extends ViewModel {

    private MutableLiveData<List<Translation>> mTranslationListLiveData;
    private DataRepository mDataRepository;
    private CompositeDisposable mCompositeDisposable;

    HistoryViewModel(DataRepository dataRepository) {
        mDataRepository = dataRepository;
        mCompositeDisposable = new CompositeDisposable();
    }

    private void load() {
        Disposable disposable = mDataRepository.getTranslationList()
                .subscribe(list -> mTranslationListLiveData.setValue(list));
        mCompositeDisposable.add(disposable);
    }

    public MutableLiveData<List<Translation>> getTranslationListLiveData() {
        if (mTranslationListLiveData == null) {
            // The LiveData must exist before load runs, since the subscriber writes into it.
            mTranslationListLiveData = new MutableLiveData<>();
            load();
        }
        return mTranslationListLiveData;
    }

    void clickItem(Translation translation) {
        mDataRepository.saveLanguageSourceId(translation.getLanguageIdSource());
        mDataRepository.saveLanguageResultId(translation.getLanguageIdResult());
    }

    @Override
    protected void onCleared() {
        mCompositeDisposable.clear();
    }

}
