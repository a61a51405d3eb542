/*
 * Holds the state of the text detection screen: a Bitmap goes to DataRepository.detect, whose
 * callback posts the recognised Detect and a status code into LiveData that the view observes. The
 * constructor reads the flash setting and subscribes to the source and result language streams,
 * keeping those subscriptions in one CompositeDisposable. onCleared disposes them and cancels the
 * detect request under the shared tag, while clear returns the screen to EMPTY.
 */
package com.telrenor.translate.screen.detect_text;

import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.graphics.Bitmap;

import com.telrenor.translate.model.Detect;
import com.telrenor.translate.model.Language;
import com.telrenor.translate.repository.DataRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class DetectViewModel extends ViewModel {

    /**
     * Status codes held by mStatusLiveData; the screen starts at EMPTY, moves to LOADING in
     * detect, then to LOADED or ERROR.
     */
    public static final int LOADING = 0;
    public static final int LOADED = 1;
    public static final int ERROR = 2;
    public static final int EMPTY = 3;

    /**
     * Sent with each detect request so that onCleared can cancel it by the same value.
     */
    private static final String TAG_DETECT = "detect";

    private MutableLiveData<Detect> mDetectWordLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> mStatusLiveData = new MutableLiveData<>();
    private MutableLiveData<Language> mLanguageSourceLiveData = new MutableLiveData<>();
    private MutableLiveData<Language> mLanguageResultLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> mIsFlashEnabledLiveData = new MutableLiveData<>();
    private DataRepository mDataRepository;
    private CompositeDisposable mCompositeDisposable;

    DetectViewModel(DataRepository dataRepository) {
        mDataRepository = dataRepository;
        mStatusLiveData.setValue(EMPTY);
        mCompositeDisposable = new CompositeDisposable();

        mIsFlashEnabledLiveData.setValue(mDataRepository.isFlashEnabled());

        updateLanguage();
    }

    public MutableLiveData<Integer> getStatusLiveData() {
        return mStatusLiveData;
    }

    public MutableLiveData<Detect> getDetectWordLiveData() {
        return mDetectWordLiveData;
    }

    /**
     * setValue makes LOADING visible at once and must run on the main thread, while the callback
     * uses postValue so it may arrive on any thread; on success the word is posted before LOADED,
     * and on error the previous Detect stays in place.
     */
    @SuppressLint("CheckResult")
    public void detect(Bitmap bitmap, String type) {
        mStatusLiveData.setValue(LOADING);
        mDataRepository.detect(bitmap, type, new DetectCallback() {
            @Override
            public void onLoad(Detect detect) {
                mDetectWordLiveData.postValue(detect);
                mStatusLiveData.postValue(LOADED);
            }

            @Override
            public void onError() {
                mStatusLiveData.postValue(ERROR);
            }
        }, TAG_DETECT);
    }

    /**
     * Each call adds two more subscriptions to the composite, and all of them stay live until
     * onCleared.
     */
    public void updateLanguage() {
        Disposable sourceDisposable = mDataRepository.getLanguageSource()
                .subscribe(language -> mLanguageSourceLiveData.postValue(language));
        mCompositeDisposable.add(sourceDisposable);

        Disposable resultDisposable = mDataRepository.getLanguageResult()
                .subscribe(language -> mLanguageResultLiveData.postValue(language));
        mCompositeDisposable.add(resultDisposable);
    }

    public void saveIsFlashEnabled(boolean value) {
        mDataRepository.setFlashEnabled(value);
        mIsFlashEnabledLiveData.setValue(value);
    }

    public MutableLiveData<Boolean> getIsFlashEnabledLiveData() {
        return mIsFlashEnabledLiveData;
    }

    public MutableLiveData<Language> getLanguageSourceLiveData() {
        return mLanguageSourceLiveData;
    }

    public MutableLiveData<Language> getLanguageResultLiveData() {
        return mLanguageResultLiveData;
    }

    /**
     * Observers of the word LiveData must accept null after this reset.
     */
    void clear() {
        mDetectWordLiveData.setValue(null);
        mStatusLiveData.setValue(EMPTY);
    }

    void saveSourceLanguage(int languageId) {
        mDataRepository.saveLanguageSourceId(languageId);
    }

    @Override
    protected void onCleared() {
        mCompositeDisposable.clear();
        mDataRepository.cancelRequest(TAG_DETECT);
    }
}
