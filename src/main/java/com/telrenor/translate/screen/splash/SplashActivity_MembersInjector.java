/*
 * Writes a DataRepository taken from a Provider into SplashActivity's injected mRepository field,
 * calling get() once for each injection. create wraps a provider in an injector, and the static
 * injectMRepository makes the same field write without an injector instance.
 */
package com.telrenor.translate.screen.splash;

import com.telrenor.translate.repository.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {

  private final Provider<DataRepository> mRepositoryProvider;

  public SplashActivity_MembersInjector(Provider<DataRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<DataRepository> mRepositoryProvider) {
    return new SplashActivity_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null activity fails at once here, while the static injectMRepository has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRepository = mRepositoryProvider.get();
  }

  public static void injectMRepository(SplashActivity instance,
      Provider<DataRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
