/*
 * Supplies PreferenceFragment's repository field from a provider, taking a fresh value from get()
 * on every injection.
 */
package com.telrenor.translate.screen.preference;

import com.telrenor.translate.repository.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreferenceFragment_MembersInjector implements MembersInjector<PreferenceFragment> {
  private final Provider<DataRepository> mRepositoryProvider;

  public PreferenceFragment_MembersInjector(Provider<DataRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<PreferenceFragment> create(
      Provider<DataRepository> mRepositoryProvider) {
    return new PreferenceFragment_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(PreferenceFragment instance) {
    // injectMembers rejects a null fragment, while the static injectMRepository below does no null
    // check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRepository = mRepositoryProvider.get();
  }

  public static void injectMRepository(
      PreferenceFragment instance, Provider<DataRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
