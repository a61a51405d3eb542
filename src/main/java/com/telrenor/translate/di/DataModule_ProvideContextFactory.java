package com.telrenor.translate.di;

import android.content.Context;

import dagger.internal.Factory;

/**
 * get() asks the module on every call. The DoubleCheck wrapper in DaggerAppComponent keeps the one
 * context.
 */
public final class DataModule_ProvideContextFactory implements Factory<Context> {
  private final DataModule module;

  public DataModule_ProvideContextFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideContext();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(DataModule module) {
    return new DataModule_ProvideContextFactory(module);
  }

  /** Proxies {@link DataModule#provideContext()}. */
  public static Context proxyProvideContext(DataModule instance) {
    return instance.provideContext();
  }
}
