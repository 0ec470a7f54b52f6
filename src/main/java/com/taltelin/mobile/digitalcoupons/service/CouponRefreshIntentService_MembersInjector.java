/*
 * Sets a CouponRefreshIntentService's coupon refresh interactor and coupon persistor by assigning
 * its fields straight from two providers.
 */
package com.taltelin.mobile.digitalcoupons.service;

import com.taltelin.mobile.coupon.reformation.interactor.CouponRefreshInteractor;
import com.taltelin.mobile.digitalcoupons.helper.CouponPersistor;
import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;

/**
 * Fills CouponRefreshIntentService's injected fields, as Dagger generates it.
 */
public final class CouponRefreshIntentService_MembersInjector implements MembersInjector<CouponRefreshIntentService> {
  /**
   * Asked anew on every injection, so each instance gets whatever this provider hands out at that
   * moment.
   */
  private final Provider<CouponRefreshInteractor> couponRefreshInteractorProvider;

  private final Provider<CouponPersistor> couponPersistorProvider;

  public CouponRefreshIntentService_MembersInjector(
      Provider<CouponRefreshInteractor> couponRefreshInteractorProvider,
      Provider<CouponPersistor> couponPersistorProvider) {
    this.couponRefreshInteractorProvider = couponRefreshInteractorProvider;
    this.couponPersistorProvider = couponPersistorProvider;
  }

  /**
   * Builds an injector that only holds the two providers; nothing is injected until injectMembers
   * runs.
   */
  public static MembersInjector<CouponRefreshIntentService> create(
      Provider<CouponRefreshInteractor> couponRefreshInteractorProvider,
      Provider<CouponPersistor> couponPersistorProvider) {
    return new CouponRefreshIntentService_MembersInjector(couponRefreshInteractorProvider, couponPersistorProvider);
  }

  @Override
  public void injectMembers(CouponRefreshIntentService instance) {
    // The interactor is set before the persistor; both are written straight to the fields, so
    // those fields cannot be private.
    injectCouponRefreshInteractor(instance, couponRefreshInteractorProvider.get());
    injectCouponPersistor(instance, couponPersistorProvider.get());
  }

  /**
   * Static, so one field can be set without an injector; the annotation names the field that is
   * written.
   */
  @InjectedFieldSignature("com.taltelin.mobile.digitalcoupons.service.CouponRefreshIntentService.couponRefreshInteractor")
  public static void injectCouponRefreshInteractor(CouponRefreshIntentService instance,
      CouponRefreshInteractor couponRefreshInteractor) {
    instance.couponRefreshInteractor = couponRefreshInteractor;
  }

  @InjectedFieldSignature("com.taltelin.mobile.digitalcoupons.service.CouponRefreshIntentService.couponPersistor")
  public static void injectCouponPersistor(CouponRefreshIntentService instance,
      CouponPersistor couponPersistor) {
    instance.couponPersistor = couponPersistor;
  }
}
