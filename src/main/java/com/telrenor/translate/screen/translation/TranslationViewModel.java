/*
 * Keeps the translation screen's state as LiveData: the LOADING/LOADED/ERROR status, the source
 * and result languages, and the source and result text. The constructor sets the status to LOADED
 * and subscribes to the repository's source language. Each source emission subscribes to the
 * result language and then posts the source language. reverse and translateClick write values
 * synchronously and start repository work, and translation results come back through a callback.
 * onCleared disposes every subscription and cancels requests made under the "translation" tag.
 */
package com.telrenor.translate.screen.translation;

import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.telrenor.translate.model.Language;
import com.telrenor.translate.repository.DataRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class TranslationViewModel extends ViewModel {
    public static final int LOADING = 0;
    public static final int LOADED = 1;
    public static final int ERROR = 2;
    /**
     * Passed with each translate request and again to cancelRequest, so onCleared can cancel a
     * request still running.
     */
    private static final String TAG_TRANSLATION = "translation";
    private MutableLiveData<Integer> mStatusLiveData = new MutableLiveData<>();

    private MutableLiveData<Language> mLanguageSourceLiveData = new MutableLiveData<>();
    private MutableLiveData<Language> mLanguageResultLiveData = new MutableLiveData<>();
    private MutableLiveData<String> mResultLiveData = new MutableLiveData<>();
    private MutableLiveData<String> mSourceLiveData = new MutableLiveData<>();
    private DataRepository mDataRepository;
    private CompositeDisposable mCompositeDisposable;

    TranslationViewModel(DataRepository dataRepository) {
        this.mDataRepository = dataRepository;

        mStatusLiveData.setValue(LOADED);
        // Created before updateLanguage runs, because that call adds its subscription to this
        // container.
        mCompositeDisposable = new CompositeDisposable();
        updateLanguage();
    }

    public void updateLanguage() {
        // Each emitted source language opens a new result-language subscription, and all of them
        // stay in the composite until onCleared. postValue lets emissions arrive on any thread.
        Disposable disposable = mDataRepository.getLanguageSource().subscribe(language -> {
            updateLanguageResult();
            mLanguageSourceLiveData.postValue(language);
        });
        mCompositeDisposable.add(disposable);
    }

    public void updateLanguageResult() {
        Disposable disposable = mDataRepository.getLanguageResult().subscribe(language -> {
            mLanguageResultLiveData.postValue(language);
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Saves the given ids as the new source and result languages and sets values with setValue, so
     * it must run on the main thread. When sourceString is empty, the source text is left as it
     * was and the result becomes "".
     */
    void reverse(Language resultLanguage, Language sourceLanguage, String resultString, String sourceString) {
        mDataRepository.saveLanguageSourceId(sourceLanguage.getId());
        mDataRepository.saveLanguageResultId(resultLanguage.getId());
        mLanguageSourceLiveData.setValue(sourceLanguage);
        mLanguageResultLiveData.setValue(resultLanguage);
        if (!TextUtils.isEmpty(sourceString)) {
            mSourceLiveData.setValue(sourceString);
            mResultLiveData.setValue(resultString);
        } else {
            mResultLiveData.setValue("");
        }

    }

    public MutableLiveData<Integer> getStatusLiveData() {
        return mStatusLiveData;
    }

    public MutableLiveData<Language> getLanguageSourceLiveData() {
        return mLanguageSourceLiveData;
    }

    public MutableLiveData<Language> getLanguageResultLiveData() {
        return mLanguageResultLiveData;
    }

    public MutableLiveData<String> getResultLiveData() {
        return mResultLiveData;
    }

    public MutableLiveData<String> getSourceLiveData() {
        return mSourceLiveData;
    }

    @SuppressLint("CheckResult")
    void translateClick(String text, Language languageResult, Language languageSource) {
        // Compares getLanguage() values rather than the objects. When they match, the input text
        // is copied to the result with no request, and the status and source text stay unchanged.
        if (languageResult.getLanguage().equals(languageSource.getLanguage())) {
            mResultLiveData.setValue(text);
        } else {
            mSourceLiveData.setValue(text);
            // Set to LOADING before the request. The callback then posts LOADED with the result,
            // or ERROR and leaves the previous result in place.
            mStatusLiveData.setValue(LOADING);
            mDataRepository.translate(text, languageResult, languageSource, new TranslationCallback() {
                @Override
                public void onLoad(String result) {
                    mStatusLiveData.postValue(LOADED);
                    mResultLiveData.postValue(result);
                }

                @Override
                public void onError() {
                    mStatusLiveData.postValue(ERROR);
                }
            }, TAG_TRANSLATION);
        }
    }

    @Override
    protected void onCleared() {
        // Disposes every language subscription; the translate call is cancelled separately by its
        // tag.
        mCompositeDisposable.clear();
        mDataRepository.cancelRequest(TAG_TRANSLATION);
    }


}
