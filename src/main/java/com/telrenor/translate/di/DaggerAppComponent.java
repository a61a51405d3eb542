/*
 * Implements AppComponent by wiring DataModule's provider methods into a lazily built, cached
 * object graph. A Builder must receive a DataModule before build, and the constructor then runs
 * initialize once. initialize creates providers in dependency order: the context first, then the
 * request queue and the database that need it, and last the repository that needs all three. Each
 * provider is wrapped so that its value is created on the first get and reused afterwards. Every
 * screen injector gets the same repository provider, so all screens injected through one component
 * share one repository.
 */
package com.telrenor.translate.di;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.telrenor.translate.db.AppDatabase;
import com.telrenor.translate.repository.DataRepository;
import com.telrenor.translate.screen.detect_text.DetectTextActivity;
import com.telrenor.translate.screen.detect_text.DetectTextActivity_MembersInjector;
import com.telrenor.translate.screen.history.HistoryFragment;
import com.telrenor.translate.screen.history.HistoryFragment_MembersInjector;
import com.telrenor.translate.screen.language.LanguageActivity;
import com.telrenor.translate.screen.language.LanguageActivity_MembersInjector;
import com.telrenor.translate.screen.preference.PreferenceFragment;
import com.telrenor.translate.screen.preference.PreferenceFragment_MembersInjector;
import com.telrenor.translate.screen.splash.SplashActivity;
import com.telrenor.translate.screen.splash.SplashActivity_MembersInjector;
import com.telrenor.translate.screen.translation.TranslationFragment;
import com.telrenor.translate.screen.translation.TranslationFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Every provider and injector field is assigned once, in initialize, which the constructor
   * calls, so all are set before any inject method can run.
   */
  private Provider<Context> provideContextProvider;

  private Provider<RequestQueue> provideRequestQueueProvider;

  private Provider<AppDatabase> provideAppDatabaseProvider;

  private Provider<DataRepository> provideDataRepositoryProvider;

  private MembersInjector<TranslationFragment> translationFragmentMembersInjector;

  private MembersInjector<HistoryFragment> historyFragmentMembersInjector;

  private MembersInjector<LanguageActivity> languageActivityMembersInjector;

  private MembersInjector<DetectTextActivity> detectTextActivityMembersInjector;

  private MembersInjector<PreferenceFragment> preferenceFragmentMembersInjector;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create call reads provider fields assigned above it. For example,
   * moving the request queue line above the context line would hand its factory a null context
   * provider, and the first get would then throw.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck.provider calls the wrapped factory only on the first get and returns that cached
    // instance on later calls. Without it, each get would call the module again, for example
    // opening another Room database.
    this.provideContextProvider =
        DoubleCheck.provider(DataModule_ProvideContextFactory.create(builder.dataModule));

    this.provideRequestQueueProvider =
        DoubleCheck.provider(
            DataModule_ProvideRequestQueueFactory.create(
                builder.dataModule, provideContextProvider));

    this.provideAppDatabaseProvider =
        DoubleCheck.provider(
            DataModule_ProvideAppDatabaseFactory.create(
                builder.dataModule, provideContextProvider));

    // The first get on this provider also triggers creation of the queue, the database and the
    // context, in the order the factory requests them, if they are not cached yet.
    this.provideDataRepositoryProvider =
        DoubleCheck.provider(
            DataModule_ProvideDataRepositoryFactory.create(
                builder.dataModule,
                provideRequestQueueProvider,
                provideAppDatabaseProvider,
                provideContextProvider));

    // The injectors hold the provider rather than an instance, so no repository is built until the
    // first inject call.
    this.translationFragmentMembersInjector =
        TranslationFragment_MembersInjector.create(provideDataRepositoryProvider);

    this.historyFragmentMembersInjector =
        HistoryFragment_MembersInjector.create(provideDataRepositoryProvider);

    this.languageActivityMembersInjector =
        LanguageActivity_MembersInjector.create(provideDataRepositoryProvider);

    this.detectTextActivityMembersInjector =
        DetectTextActivity_MembersInjector.create(provideDataRepositoryProvider);

    this.preferenceFragmentMembersInjector =
        PreferenceFragment_MembersInjector.create(provideDataRepositoryProvider);

    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(provideDataRepositoryProvider);
  }

  /**
   * Delegates to the matching injector, which sets the fragment's fields from the shared
   * repository provider. Whichever screen is injected first causes the repository to be created.
   */
  @Override
  public void inject(TranslationFragment fragment) {
    translationFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HistoryFragment fragment) {
    historyFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(LanguageActivity activity) {
    languageActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DetectTextActivity activity) {
    detectTextActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PreferenceFragment fragment) {
    preferenceFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SplashActivity activity) {
    splashActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects the single required module. build throws IllegalStateException, naming DataModule's
   * canonical class name, when dataModule was never set.
   */
  public static final class Builder {
    private DataModule dataModule;

    private Builder() {}

    public AppComponent build() {
      if (dataModule == null) {
        throw new IllegalStateException(DataModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * checkNotNull throws NullPointerException at once on null, so the null check in build only
     * catches a builder whose setter was never called. Returns this for chaining.
     */
    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }
  }
}
