package com.taltelin.mobile.coupon.list.interactor

import com.taltelin.mobile.coupon.onboarding.FeatureOnboarding
import javax.inject.Inject

/**
 * Takes the customer from the coupon lists to the screens they lead to.
 */
class CouponNavigationInteractor @Inject constructor(
    val featureOnboarding: FeatureOnboarding
)
