/*
 * Writes a DataRepository taken from a Provider into TranslationFragment's injected mRepository
 * field, calling get() once for each injection. The fragment reads that field right after its
 * inject call in onCreate, when it builds its view model. The static injectMRepository does the
 * same write without an injector instance.
 */
package com.telrenor.translate.screen.translation;

import com.telrenor.translate.repository.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TranslationFragment_MembersInjector implements MembersInjector<TranslationFragment> {

  private final Provider<DataRepository> mRepositoryProvider;

  public TranslationFragment_MembersInjector(Provider<DataRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<TranslationFragment> create(
      Provider<DataRepository> mRepositoryProvider) {
    return new TranslationFragment_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(TranslationFragment instance) {
    // A null fragment fails at once here, while the static injectMRepository has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRepository = mRepositoryProvider.get();
  }

  public static void injectMRepository(TranslationFragment instance,
      Provider<DataRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
