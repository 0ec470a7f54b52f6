package com.taltelin.mobile.coupon.di

import com.taltelin.mobile.coupon.reformation.analytics.CouponServiceAnalyticsInteractor
import com.taltelin.mobile.coupon.reformation.interactor.CouponRefreshInteractor
import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.digitalcoupons.helper.CouponPersistor
import com.taltelin.mobile.digitalcoupons.service.CouponRefreshIntentService
import com.taltelin.mobile.digitalcoupons.service.CouponRefreshIntentService_MembersInjector
import com.taltelin.mobile.digitalcoupons.service.ws.CouponApi
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter
import javax.inject.Provider

/**
 * The coupon screens' and services' bindings: the coupon service, at the services' address, and
 * the background refresh.
 */
object CouponModule : TaltelinAppComponent.Module {

    override fun bindInto(component: TaltelinAppComponent) {
        val couponApi by lazy { component.retrofit.create(CouponApi::class.java) }
        val couponRefreshInteractor = Provider {
            CouponRefreshInteractor(CouponWebServiceAdapter(couponApi), CouponServiceAnalyticsInteractor(component.telemeter))
        }
        val refreshServiceInjector = CouponRefreshIntentService_MembersInjector.create(couponRefreshInteractor, Provider { CouponPersistor() })
        component.bindInjector(CouponRefreshIntentService::class.java) { service ->
            refreshServiceInjector.injectMembers(service)
        }
    }
}
