/*
 * Creates ProductModalityViewModel objects from nine injected providers. The constructor and
 * create only store the providers, and nothing is resolved until get() runs. get() asks eight
 * providers for the constructor arguments and passes them through newInstance. It then hands the
 * ninth provider's AnalyticsManager to ProductModalityViewModel_MembersInjector, which sets it on
 * the finished object. Every get() call queries each provider again, so whether two view models
 * share a helper depends on how those providers are scoped.
 */
package com.taltelin.mobile.productcatalog.productdetails.viewmodel;

import com.taltelin.mobile.analytics.EngageModalityDrawerAnalyticsWrapper;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.krogerabacus.AbacusClient;
import com.taltelin.mobile.modality.data.LAFSelectors;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.modality.viewmodel.TimeSlotHelper;
import com.taltelin.mobile.productcatalog.productdetails.components.ProductModalityInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductModalityViewModel_Factory implements Factory<ProductModalityViewModel> {
  private final Provider<TimeSlotHelper> timeSlotHelperProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ProductModalityInteractor> productModalityInteractorProvider;

  private final Provider<EngageModalityDrawerAnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<LAFSelectors> lafSelectorsProvider;

  private final Provider<AbacusClient> abacusProvider;

  /**
   * Unlike the other eight providers, this one never reaches the constructor. get() uses it only
   * for the member-injection step after the object exists.
   */
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Only stores references and calls no provider. A provider that fails therefore causes no error
   * until get() runs.
   */
  public ProductModalityViewModel_Factory(Provider<TimeSlotHelper> timeSlotHelperProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ProductModalityInteractor> productModalityInteractorProvider,
      Provider<EngageModalityDrawerAnalyticsWrapper> analyticsWrapperProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<LAFSelectors> lafSelectorsProvider, Provider<AbacusClient> abacusProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.timeSlotHelperProvider = timeSlotHelperProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.productModalityInteractorProvider = productModalityInteractorProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.lafSelectorsProvider = lafSelectorsProvider;
    this.abacusProvider = abacusProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public ProductModalityViewModel get() {
    // Java evaluates these arguments left to right, so the providers are queried in this order.
    // Their order must match the parameters of newInstance and of the ProductModalityViewModel
    // constructor. If any provider throws, no instance is created and the later providers are not
    // queried.
    ProductModalityViewModel instance = newInstance(timeSlotHelperProvider.get(), cartHelperProvider.get(), productModalityInteractorProvider.get(), analyticsWrapperProvider.get(), taltelinContextProvider.get(), userModalityManagerProvider.get(), lafSelectorsProvider.get(), abacusProvider.get());
    // Runs only after the constructor has returned, so code inside the ProductModalityViewModel
    // constructor runs before this AnalyticsManager is supplied.
    ProductModalityViewModel_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor; it also only stores the providers.
   */
  public static ProductModalityViewModel_Factory create(
      Provider<TimeSlotHelper> timeSlotHelperProvider, Provider<CartHelper> cartHelperProvider,
      Provider<ProductModalityInteractor> productModalityInteractorProvider,
      Provider<EngageModalityDrawerAnalyticsWrapper> analyticsWrapperProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<LAFSelectors> lafSelectorsProvider, Provider<AbacusClient> abacusProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ProductModalityViewModel_Factory(timeSlotHelperProvider, cartHelperProvider, productModalityInteractorProvider, analyticsWrapperProvider, taltelinContextProvider, userModalityManagerProvider, lafSelectorsProvider, abacusProvider, analyticsManagerProvider);
  }

  /**
   * Plain constructor call with the eight constructor dependencies. It skips the AnalyticsManager
   * injection that get() performs.
   */
  public static ProductModalityViewModel newInstance(TimeSlotHelper timeSlotHelper,
      CartHelper cartHelper, ProductModalityInteractor productModalityInteractor,
      EngageModalityDrawerAnalyticsWrapper analyticsWrapper, TaltelinContext taltelinContext,
      UserModalityManager userModalityManager, LAFSelectors lafSelectors, AbacusClient abacus) {
    return new ProductModalityViewModel(timeSlotHelper, cartHelper, productModalityInteractor, analyticsWrapper, taltelinContext, userModalityManager, lafSelectors, abacus);
  }
}
