/*
 * Sets LanguageActivity.mRepository from a Provider of DataRepository. injectMembers rejects a
 * null activity, while the static injectMRepository does the same assignment without that check.
 * Whether each call gets the same repository instance depends on the provider it was built with.
 */
package com.telrenor.translate.screen.language;

import com.telrenor.translate.repository.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanguageActivity_MembersInjector
    implements MembersInjector<LanguageActivity> {
  private final Provider<DataRepository> mRepositoryProvider;

  public LanguageActivity_MembersInjector(Provider<DataRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<LanguageActivity> create(
      Provider<DataRepository> mRepositoryProvider) {
    return new LanguageActivity_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(LanguageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so the shared instance is decided by the provider's
    // scope.
    instance.mRepository = mRepositoryProvider.get();
  }

  public static void injectMRepository(
      LanguageActivity instance, Provider<DataRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
