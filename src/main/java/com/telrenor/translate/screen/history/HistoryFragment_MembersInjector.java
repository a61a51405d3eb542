/*
 * Fills HistoryFragment's package-visible mRepository field from a Provider, taking a new get()
 * result for every injection.
 */
package com.telrenor.translate.screen.history;

import com.telrenor.translate.repository.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<DataRepository> mRepositoryProvider;

  public HistoryFragment_MembersInjector(Provider<DataRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<HistoryFragment> create(Provider<DataRepository> mRepositoryProvider) {
    return new HistoryFragment_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    // A null fragment is rejected with NullPointerException before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRepository = mRepositoryProvider.get();
  }

  /**
   * Unlike injectMembers, this static form does no null check on the instance.
   */
  public static void injectMRepository(HistoryFragment instance, Provider<DataRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
