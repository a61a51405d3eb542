/*
 * Produces the AppDatabase by calling DataModule with the context from the context provider on
 * every get. Caching comes from the wrapping the component applies. A null result throws
 * NullPointerException because the binding is not nullable. create builds the factory, and the
 * static proxy calls the module directly without that null check.
 */
package com.telrenor.translate.di;

import android.content.Context;

import com.telrenor.translate.db.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideAppDatabaseFactory(
      DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // Fetches the context through its provider on each call, so a cached context is reused, while
    // this factory still builds a new database each time it runs.
    AppDatabase provided = module.provideAppDatabase(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AppDatabase> create(
      DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideAppDatabaseFactory(module, contextProvider);
  }

  /** Proxies {@link DataModule#provideAppDatabase(Context)}. */
  public static AppDatabase proxyProvideAppDatabase(DataModule instance, Context context) {
    return instance.provideAppDatabase(context);
  }
}
