/*
 * Fills the dependency fields of a ShoppingListFragment from a set of providers. The constructor,
 * or the static create method, stores one Provider per dependency without resolving any of them.
 * Each injectMembers call then asks every provider for a value and writes it into the fragment.
 * The base-class android injector is set first through BaseFragment_MembersInjector, and the
 * fragment's own fields follow. Each static inject method assigns exactly one field, so code that
 * already holds a value can call it directly.
 */
package com.taltelin.mobile.shoppinglist.ui;

import android.view.accessibility.AccessibilityManager;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.modality.data.LAFSelectors;
import com.taltelin.mobile.shoppinglist.action.EspotAction;
import com.taltelin.mobile.shoppinglist.action.SearchAction;
import com.taltelin.mobile.shoppinglist.navigator.ShoppingListOutwardNavigator;
import com.taltelin.mobile.storeindicator.StoreIndicatorAction;
import com.taltelin.mobile.toggle.Toggles;
import com.taltelin.mobile.ui.BaseFragment_MembersInjector;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Because fields are assigned directly as instance.field, the target fields of
 * ShoppingListFragment cannot be private. Renaming or privatising one breaks this class at compile
 * time.
 */
public final class ShoppingListFragment_MembersInjector implements MembersInjector<ShoppingListFragment> {
  /**
   * This is the only provider whose value goes to a base-class member and not to a field declared
   * for the shopping list screen.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<EspotAction> espotActionProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<ShoppingListOutwardNavigator> shoppingListOutwardNavigatorProvider;

  private final Provider<Toggles> toggleProvider;

  private final Provider<StoreIndicatorAction> storeIndicatorActionProvider;

  private final Provider<SearchAction> searchActionProvider;

  private final Provider<TaltelinUserManagerComponent> userManagerComponentProvider;

  private final Provider<LAFSelectors> lafSelectorsProvider;

  /**
   * Only references are stored here, and no get() is called. A dependency that cannot be built
   * therefore fails when injectMembers runs, not when this injector is constructed.
   */
  public ShoppingListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<EspotAction> espotActionProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<ShoppingListOutwardNavigator> shoppingListOutwardNavigatorProvider,
      Provider<Toggles> toggleProvider, Provider<StoreIndicatorAction> storeIndicatorActionProvider,
      Provider<SearchAction> searchActionProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<LAFSelectors> lafSelectorsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.espotActionProvider = espotActionProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.shoppingListOutwardNavigatorProvider = shoppingListOutwardNavigatorProvider;
    this.toggleProvider = toggleProvider;
    this.storeIndicatorActionProvider = storeIndicatorActionProvider;
    this.searchActionProvider = searchActionProvider;
    this.userManagerComponentProvider = userManagerComponentProvider;
    this.lafSelectorsProvider = lafSelectorsProvider;
  }

  /**
   * Forwards to the constructor in the same parameter order. Every parameter has a distinct
   * Provider type, so a swapped argument is a compile error rather than a silent mix-up.
   */
  public static MembersInjector<ShoppingListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<EspotAction> espotActionProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<ShoppingListOutwardNavigator> shoppingListOutwardNavigatorProvider,
      Provider<Toggles> toggleProvider, Provider<StoreIndicatorAction> storeIndicatorActionProvider,
      Provider<SearchAction> searchActionProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<LAFSelectors> lafSelectorsProvider) {
    return new ShoppingListFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, espotActionProvider, taltelinContextProvider, accessibilityManagerProvider, configurationComponentProvider, shoppingListOutwardNavigatorProvider, toggleProvider, storeIndicatorActionProvider, searchActionProvider, userManagerComponentProvider, lafSelectorsProvider);
  }

  /**
   * Can be called more than once on the same fragment. Each call asks every provider again and
   * overwrites all twelve fields.
   */
  @Override
  public void injectMembers(ShoppingListFragment instance) {
    // The base class is injected before any subclass field. If a provider's get() throws, the
    // fields earlier in this sequence stay assigned and the later ones remain unset.
    BaseFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The factory is stored rather than used here, so no view model is created during injection.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectEspotAction(instance, espotActionProvider.get());
    injectTaltelinContext(instance, taltelinContextProvider.get());
    injectAccessibilityManager(instance, accessibilityManagerProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
    injectShoppingListOutwardNavigator(instance, shoppingListOutwardNavigatorProvider.get());
    injectToggle(instance, toggleProvider.get());
    injectStoreIndicatorAction(instance, storeIndicatorActionProvider.get());
    injectSearchAction(instance, searchActionProvider.get());
    injectUserManagerComponent(instance, userManagerComponentProvider.get());
    injectLafSelectors(instance, lafSelectorsProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the one field this method writes, matching
   * the assignment below.
   */
  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.ui.ShoppingListFragment.viewModelFactory")
  public static void injectViewModelFactory(ShoppingListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is a plain assignment with no null check. A null argument leaves the fragment's field
    // null, and any earlier value is overwritten.
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.ui.ShoppingListFragment.espotAction")
  public static void injectEspotAction(ShoppingListFragment instance, EspotAction espotAction) {
    instance.espotAction = espotAction;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.ui.ShoppingListFragment.taltelinContext")
  public static void injectTaltelinContext(ShoppingListFragment instance,
      TaltelinContext taltelinContext) {
    instance.taltelinContext = taltelinContext;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.ui.ShoppingListFragment.accessibilityManager")
  public static void injectAccessibilityManager(ShoppingListFragment instance,
      AccessibilityManager accessibilityManager) {
    instance.accessibilityManager = accessibilityManager;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.ui.ShoppingListFragment.configurationComponent")
  public static void injectConfigurationComponent(ShoppingListFragment instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.ui.ShoppingListFragment.shoppingListOutwardNavigator")
  public static void injectShoppingListOutwardNavigator(ShoppingListFragment instance,
      ShoppingListOutwardNavigator shoppingListOutwardNavigator) {
    instance.shoppingListOutwardNavigator = shoppingListOutwardNavigator;
  }

  /**
   * The naming differs across the chain: the field is called toggle, its provider is
   * toggleProvider, and the type is Toggles. Keep all three in step when renaming.
   */
  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.ui.ShoppingListFragment.toggle")
  public static void injectToggle(ShoppingListFragment instance, Toggles toggle) {
    instance.toggle = toggle;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.ui.ShoppingListFragment.storeIndicatorAction")
  public static void injectStoreIndicatorAction(ShoppingListFragment instance,
      StoreIndicatorAction storeIndicatorAction) {
    instance.storeIndicatorAction = storeIndicatorAction;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.ui.ShoppingListFragment.searchAction")
  public static void injectSearchAction(ShoppingListFragment instance, SearchAction searchAction) {
    instance.searchAction = searchAction;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.ui.ShoppingListFragment.userManagerComponent")
  public static void injectUserManagerComponent(ShoppingListFragment instance,
      TaltelinUserManagerComponent userManagerComponent) {
    instance.userManagerComponent = userManagerComponent;
  }

  /**
   * This is the last field written by injectMembers. Adding a new dependency means adding a
   * provider field, a constructor and create parameter, an injectMembers line and an inject method
   * like this one.
   */
  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.ui.ShoppingListFragment.lafSelectors")
  public static void injectLafSelectors(ShoppingListFragment instance, LAFSelectors lafSelectors) {
    instance.lafSelectors = lafSelectors;
  }
}
