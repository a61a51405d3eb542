/*
 * Exposes a Boolean LiveData that starts as false and is then set from the repository's
 * insert-result stream. Each call to getIsSuccessLiveData subscribes to that stream again. Every
 * subscription goes into one CompositeDisposable, which is cleared in onCleared.
 */
package com.telrenor.translate.screen.splash;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.telrenor.translate.repository.DataRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class SplashViewModel extends ViewModel {

    private DataRepository mDataRepository;
    private CompositeDisposable mCompositeDisposable;
    private MutableLiveData<Boolean> mIsSuccessLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getIsSuccessLiveData() {
        insert();
        return mIsSuccessLiveData;
    }

    SplashViewModel(DataRepository dataRepository) {
        mDataRepository = dataRepository;
        mIsSuccessLiveData.setValue(false);
        mCompositeDisposable = new CompositeDisposable();
    }

    void insert() {
        Disposable disposable = mDataRepository.getInsertResult()
                .subscribe(success-> {
                    // postValue can be called from any thread, so a value emitted off the main
                    // thread still reaches the observers on the main thread.
                    mIsSuccessLiveData.postValue(success);
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onCleared() {
        mCompositeDisposable.clear();
    }
}
