/*
 * Builds the DataRepository by pulling the request queue, the database and the context from their
 * providers and passing them to DataModule. It holds providers rather than instances, so nothing
 * is created until get runs. A null result from the module is rejected with NullPointerException.
 * create wires a new factory, and the static proxy offers a direct call that skips the providers.
 */
package com.telrenor.translate.di;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.telrenor.translate.db.AppDatabase;
import com.telrenor.translate.repository.DataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataModule_ProvideDataRepositoryFactory implements Factory<DataRepository> {
  private final DataModule module;

  private final Provider<RequestQueue> requestQueueProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideDataRepositoryFactory(
      DataModule module,
      Provider<RequestQueue> requestQueueProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.requestQueueProvider = requestQueueProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataRepository get() {
    // The arguments are evaluated left to right: queue, then database, then context. On a fresh
    // component, the first call therefore creates the queue before the database.
    DataRepository provided =
        module.provideDataRepository(
            requestQueueProvider.get(), appDatabaseProvider.get(), contextProvider.get());
    // The binding is not marked nullable, so a null result is turned into an immediate failure
    // here rather than a later null dereference in a screen.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataRepository> create(
      DataModule module,
      Provider<RequestQueue> requestQueueProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideDataRepositoryFactory(
        module, requestQueueProvider, appDatabaseProvider, contextProvider);
  }

  /** Proxies {@link DataModule#provideDataRepository(RequestQueue, AppDatabase, Context)}. */
  public static DataRepository proxyProvideDataRepository(
      DataModule instance, RequestQueue queue, AppDatabase appDatabase, Context context) {
    // Unlike get, this passes the given arguments straight through and does not check the result
    // for null.
    return instance.provideDataRepository(queue, appDatabase, context);
  }
}
