/*
 * Creates the Volley RequestQueue by passing the context from its provider to DataModule on each
 * get, and throws NullPointerException if the module returns null. create builds the factory, and
 * the static proxy calls the module directly without the null check. Caching comes from the
 * component's wrapping of this factory.
 */
package com.telrenor.translate.di;

import android.content.Context;

import com.android.volley.RequestQueue;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataModule_ProvideRequestQueueFactory implements Factory<RequestQueue> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideRequestQueueFactory(
      DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RequestQueue get() {
    // Volley.newRequestQueue both creates and starts a queue, so each uncached call would start
    // its own dispatcher threads; the component's caching keeps this to one queue.
    RequestQueue provided = module.provideRequestQueue(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RequestQueue> create(
      DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideRequestQueueFactory(module, contextProvider);
  }

  /** Proxies {@link DataModule#provideRequestQueue(Context)}. */
  public static RequestQueue proxyProvideRequestQueue(DataModule instance, Context context) {
    return instance.provideRequestQueue(context);
  }
}
