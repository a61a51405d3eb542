/*
 * Dagger members injector that sets DetectTextActivity's mRepository from a Provider of
 * DataRepository, with a static helper that does the same for a given instance.
 */
package com.telrenor.translate.screen.detect_text;

import com.telrenor.translate.repository.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetectTextActivity_MembersInjector implements MembersInjector<DetectTextActivity> {
  private final Provider<DataRepository> mRepositoryProvider;

  public DetectTextActivity_MembersInjector(Provider<DataRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<DetectTextActivity> create(
      Provider<DataRepository> mRepositoryProvider) {
    return new DetectTextActivity_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(DetectTextActivity instance) {
    // A null activity fails here with a NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, and whether that yields a new repository depends on how
    // the provider is scoped.
    instance.mRepository = mRepositoryProvider.get();
  }

  public static void injectMRepository(
      DetectTextActivity instance, Provider<DataRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
