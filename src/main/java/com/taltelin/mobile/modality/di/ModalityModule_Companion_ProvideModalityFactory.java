/*
 * Supplies a ModalityProvider to the Dagger graph by passing a ModalityService,
 * TaltelinPreferencesManager, LAFSetter and ModalityRepository to
 * ModalityModule.Companion.provideModality. The four dependencies sit behind Providers held by the
 * factory, and are only fetched when get() runs, not at construction. The static create and
 * provideModality methods let callers build the factory or run the module method directly. A null
 * result from the module method is turned into an exception rather than being handed to whoever
 * asked for the ModalityProvider.
 */
package com.taltelin.mobile.modality.di;

import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.modality.ModalityProvider;
import com.taltelin.mobile.modality.api.ModalityService;
import com.taltelin.mobile.modality.data.LAFSetter;
import com.taltelin.mobile.modality.room.ModalityRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModalityModule_Companion_ProvideModalityFactory implements Factory<ModalityProvider> {
  /**
   * Holds providers rather than instances, so each dependency is resolved lazily; whether repeated
   * get() calls reuse one object depends on how these providers are scoped.
   */
  private final Provider<ModalityService> modalityServiceProvider;

  private final Provider<TaltelinPreferencesManager> preferencesManagerProvider;

  private final Provider<LAFSetter> lafSetterProvider;

  private final Provider<ModalityRepository> modalityRepositoryProvider;

  public ModalityModule_Companion_ProvideModalityFactory(
      Provider<ModalityService> modalityServiceProvider,
      Provider<TaltelinPreferencesManager> preferencesManagerProvider,
      Provider<LAFSetter> lafSetterProvider,
      Provider<ModalityRepository> modalityRepositoryProvider) {
    this.modalityServiceProvider = modalityServiceProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.lafSetterProvider = lafSetterProvider;
    this.modalityRepositoryProvider = modalityRepositoryProvider;
  }

  @Override
  public ModalityProvider get() {
    // Fetches all four dependencies on every call, in argument order, and builds the result
    // through the static provideModality below, so any scoping of the ModalityProvider itself lies
    // with whoever wraps this factory.
    return provideModality(modalityServiceProvider.get(), preferencesManagerProvider.get(), lafSetterProvider.get(), modalityRepositoryProvider.get());
  }

  /**
   * Equivalent to the constructor; it exists so callers can build the factory without naming the
   * constructor.
   */
  public static ModalityModule_Companion_ProvideModalityFactory create(
      Provider<ModalityService> modalityServiceProvider,
      Provider<TaltelinPreferencesManager> preferencesManagerProvider,
      Provider<LAFSetter> lafSetterProvider,
      Provider<ModalityRepository> modalityRepositoryProvider) {
    return new ModalityModule_Companion_ProvideModalityFactory(modalityServiceProvider, preferencesManagerProvider, lafSetterProvider, modalityRepositoryProvider);
  }

  public static ModalityProvider provideModality(ModalityService modalityService,
      TaltelinPreferencesManager preferencesManager, LAFSetter lafSetter,
      ModalityRepository modalityRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a non-null ModalityProvider is guaranteed to callers.
    return Preconditions.checkNotNullFromProvides(ModalityModule.Companion.provideModality(modalityService, preferencesManager, lafSetter, modalityRepository));
  }
}
