/*
 * Creates RegistrationViewModel objects from fifteen providers covering banner, preferences, user,
 * loyalty, customer profile, accounts, address, store and toggle dependencies. The constructor and
 * create only keep the providers. get() resolves all fifteen in a fixed order and passes the
 * results, in that same order, through newInstance to the RegistrationViewModel constructor. No
 * member-injection step follows, so the object newInstance returns is the finished result. Each
 * get() call queries every provider again, so whether view models share the underlying services
 * depends on how the providers are scoped.
 */
package com.taltelin.mobile.registration.ui;

import com.taltelin.analytics.BannerAnalytics;
import com.taltelin.mobile.accounts.service.AccountsServiceManager;
import com.taltelin.mobile.addressbook.service.AddressService;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;
import com.taltelin.mobile.customerprofile.service.CustomerProfileService;
import com.taltelin.mobile.krogerabacus.AbacusClient;
import com.taltelin.mobile.loyalty.service.LoyaltyServiceManager;
import com.taltelin.mobile.modality.data.LAFSelectors;
import com.taltelin.mobile.modality.service.LAFServiceManager;
import com.taltelin.mobile.storerepo.StoreRepo;
import com.taltelin.mobile.toggle.Toggles;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every dependency of RegistrationViewModel arrives as a constructor argument. The fields below
 * hold one provider per argument, declared in constructor order.
 */
public final class RegistrationViewModel_Factory implements Factory<RegistrationViewModel> {
  private final Provider<TaltelinBanner> taltelinBannerProvider;

  private final Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider;

  private final Provider<TaltelinUserManagerComponent> taltelinUserManagerComponentProvider;

  private final Provider<LoyaltyServiceManager> loyaltyServiceManagerProvider;

  private final Provider<CustomerProfileService> customerProfileServiceProvider;

  private final Provider<CustomerProfileRepository> customerProfileRepositoryProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<AccountsServiceManager> accountsServiceManagerProvider;

  private final Provider<LAFServiceManager> lafServiceManagerProvider;

  private final Provider<BannerAnalytics> bannerAnalyticsProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<AbacusClient> abacusClientProvider;

  private final Provider<AddressService> addressServiceProvider;

  private final Provider<StoreRepo> storeRepoProvider;

  private final Provider<LAFSelectors> lafSelectorsProvider;

  /**
   * Assigns each argument to the field of the same name and calls none of them. Building the
   * factory therefore touches no dependency, and a misconfigured provider first shows up when
   * get() is called.
   */
  public RegistrationViewModel_Factory(Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider,
      Provider<TaltelinUserManagerComponent> taltelinUserManagerComponentProvider,
      Provider<LoyaltyServiceManager> loyaltyServiceManagerProvider,
      Provider<CustomerProfileService> customerProfileServiceProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider,
      Provider<UserService> userServiceProvider,
      Provider<AccountsServiceManager> accountsServiceManagerProvider,
      Provider<LAFServiceManager> lafServiceManagerProvider,
      Provider<BannerAnalytics> bannerAnalyticsProvider, Provider<Toggles> togglesProvider,
      Provider<AbacusClient> abacusClientProvider, Provider<AddressService> addressServiceProvider,
      Provider<StoreRepo> storeRepoProvider, Provider<LAFSelectors> lafSelectorsProvider) {
    this.taltelinBannerProvider = taltelinBannerProvider;
    this.taltelinPreferencesManagerProvider = taltelinPreferencesManagerProvider;
    this.taltelinUserManagerComponentProvider = taltelinUserManagerComponentProvider;
    this.loyaltyServiceManagerProvider = loyaltyServiceManagerProvider;
    this.customerProfileServiceProvider = customerProfileServiceProvider;
    this.customerProfileRepositoryProvider = customerProfileRepositoryProvider;
    this.userServiceProvider = userServiceProvider;
    this.accountsServiceManagerProvider = accountsServiceManagerProvider;
    this.lafServiceManagerProvider = lafServiceManagerProvider;
    this.bannerAnalyticsProvider = bannerAnalyticsProvider;
    this.togglesProvider = togglesProvider;
    this.abacusClientProvider = abacusClientProvider;
    this.addressServiceProvider = addressServiceProvider;
    this.storeRepoProvider = storeRepoProvider;
    this.lafSelectorsProvider = lafSelectorsProvider;
  }

  @Override
  public RegistrationViewModel get() {
    // Java evaluates the arguments left to right, so taltelinBannerProvider is queried first and
    // lafSelectorsProvider last. If one provider throws, the later ones are not called and no view
    // model is built. Each argument's position must line up with newInstance's parameters, which
    // in turn line up with the RegistrationViewModel constructor's.
    return newInstance(taltelinBannerProvider.get(), taltelinPreferencesManagerProvider.get(), taltelinUserManagerComponentProvider.get(), loyaltyServiceManagerProvider.get(), customerProfileServiceProvider.get(), customerProfileRepositoryProvider.get(), userServiceProvider.get(), accountsServiceManagerProvider.get(), lafServiceManagerProvider.get(), bannerAnalyticsProvider.get(), togglesProvider.get(), abacusClientProvider.get(), addressServiceProvider.get(), storeRepoProvider.get(), lafSelectorsProvider.get());
  }

  /**
   * Static counterpart of the constructor. It takes the same fifteen providers in the same order
   * and does nothing beyond storing them.
   */
  public static RegistrationViewModel_Factory create(Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider,
      Provider<TaltelinUserManagerComponent> taltelinUserManagerComponentProvider,
      Provider<LoyaltyServiceManager> loyaltyServiceManagerProvider,
      Provider<CustomerProfileService> customerProfileServiceProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider,
      Provider<UserService> userServiceProvider,
      Provider<AccountsServiceManager> accountsServiceManagerProvider,
      Provider<LAFServiceManager> lafServiceManagerProvider,
      Provider<BannerAnalytics> bannerAnalyticsProvider, Provider<Toggles> togglesProvider,
      Provider<AbacusClient> abacusClientProvider, Provider<AddressService> addressServiceProvider,
      Provider<StoreRepo> storeRepoProvider, Provider<LAFSelectors> lafSelectorsProvider) {
    return new RegistrationViewModel_Factory(taltelinBannerProvider, taltelinPreferencesManagerProvider, taltelinUserManagerComponentProvider, loyaltyServiceManagerProvider, customerProfileServiceProvider, customerProfileRepositoryProvider, userServiceProvider, accountsServiceManagerProvider, lafServiceManagerProvider, bannerAnalyticsProvider, togglesProvider, abacusClientProvider, addressServiceProvider, storeRepoProvider, lafSelectorsProvider);
  }

  /**
   * Lets callers that already hold concrete dependencies build a RegistrationViewModel directly.
   * This class adds no member injection, so the result matches what get() returns for the same
   * inputs.
   */
  public static RegistrationViewModel newInstance(TaltelinBanner taltelinBanner,
      TaltelinPreferencesManager taltelinPreferencesManager,
      TaltelinUserManagerComponent taltelinUserManagerComponent,
      LoyaltyServiceManager loyaltyServiceManager,
      CustomerProfileService customerProfileService,
      CustomerProfileRepository customerProfileRepository, UserService userService,
      AccountsServiceManager accountsServiceManager, LAFServiceManager lafServiceManager,
      BannerAnalytics bannerAnalytics, Toggles toggles, AbacusClient abacusClient,
      AddressService addressService, StoreRepo storeRepo, LAFSelectors lafSelectors) {
    // Passes the fifteen values straight through with no null checks in this class, so a null
    // argument reaches the RegistrationViewModel constructor unchanged.
    return new RegistrationViewModel(taltelinBanner, taltelinPreferencesManager, taltelinUserManagerComponent, loyaltyServiceManager, customerProfileService, customerProfileRepository, userService, accountsServiceManager, lafServiceManager, bannerAnalytics, toggles, abacusClient, addressService, storeRepo, lafSelectors);
  }
}
