/*
 * Registers the coupon feature with the app component: one lazily built Retrofit CouponApi, member
 * injection for the refresh service, a view model provider, and injectors for the coupon activity
 * and fragments. Each Provider call builds new adapters and interactors around that single
 * CouponApi.
 */
package com.taltelin.mobile.coupon.di

import com.taltelin.mobile.components.EmojiInterpreter
import com.taltelin.mobile.context.impl.AppTaltelinContext
import com.taltelin.mobile.coupon.browse.view.BrowseCouponListFragment
import com.taltelin.mobile.coupon.common.tab.view.CouponTabFragment
import com.taltelin.mobile.coupon.details.view.CouponDetailFragment
import com.taltelin.mobile.coupon.list.view.CouponGroupFragment
import com.taltelin.mobile.coupon.list.view.CouponListFragment
import com.taltelin.mobile.coupon.product.view.ProductCouponsListFragment
import com.taltelin.mobile.coupon.reformation.analytics.CouponServiceAnalyticsInteractor
import com.taltelin.mobile.coupon.reformation.interactor.CouponRefreshInteractor
import com.taltelin.mobile.coupon.view.CouponActivity
import com.taltelin.mobile.coupon.vm.CouponViewModel
import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.digitalcoupons.helper.CouponPersistor
import com.taltelin.mobile.digitalcoupons.service.CouponRefreshIntentService
import com.taltelin.mobile.digitalcoupons.service.CouponRefreshIntentService_MembersInjector
import com.taltelin.mobile.digitalcoupons.service.ws.CouponApi
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.modality.data.LAFCommons
import com.taltelin.mobile.modality.data.LAFSelectors
import com.taltelin.mobile.toggle.Toggle
import com.taltelin.mobile.toggle.ToggleState
import com.taltelin.mobile.toggle.Toggles
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import javax.inject.Provider

/**
 * The coupon screens' and services' bindings: the coupon service, at the services' address, the
 * background refresh, and the coupon hub with its screens and view model.
 */
object CouponModule : TaltelinAppComponent.Module {

    override fun bindInto(component: TaltelinAppComponent) {
        // The API is created on first use only, from the component's Retrofit, and every adapter
        // built below wraps this same instance.
        val couponApi by lazy { component.retrofit.create(CouponApi::class.java) }
        // Because this is a Provider, each injection gets a new interactor, which reports refresh
        // failures through the component's telemeter.
        val couponRefreshInteractor = Provider {
            CouponRefreshInteractor(CouponWebServiceAdapter(couponApi), CouponServiceAnalyticsInteractor(component.telemeter))
        }
        // The service gets its refresh interactor and a new CouponPersistor from these providers.
        val refreshServiceInjector = CouponRefreshIntentService_MembersInjector.create(couponRefreshInteractor, Provider { CouponPersistor() })
        component.bindInjector(CouponRefreshIntentService::class.java) { service ->
            refreshServiceInjector.injectMembers(service)
        }
        // CouponListFragment takes this view model through activityViewModels, so one instance
        // serves all lists of an activity.
        component.bindViewModel(CouponViewModel::class.java, Provider {
            CouponViewModel(
                object : Toggles {
                    // A toggle is on only when the preferences hold true under its key; a missing
                    // key reads as off.
                    override fun get(toggle: Toggle) = ToggleState(component.preferencesManager.getBoolean(toggle.key, false))
                },
                CouponWebServiceAdapter(couponApi),
                AppTaltelinContext(component).getComponent(TaltelinUserManagerComponent::class.java),
                LAFSelectors(LAFCommons(component.preferencesManager))
            )
        })
        // viewModelFactory here is the component's, the same one the list fragments receive below.
        component.bindInjector(CouponActivity::class.java) { activity ->
            activity.androidInjector = component.androidInjector
            activity.viewModelFactory = component.viewModelFactory
            activity.inStoreComponentUtils = InStoreComponentUtils()
            activity.emojiInterpreter = EmojiInterpreter()
        }
        // The tabs screen gets only androidInjector, since it makes no view model.
        component.bindInjector(CouponTabFragment::class.java) { it.androidInjector = component.androidInjector }
        // All of these are CouponListFragment or its subclasses, so one injector that sets the
        // base class's fields serves each. The cast only satisfies Class's invariant type
        // parameter.
        listOf(
            CouponListFragment::class.java, CouponGroupFragment::class.java, BrowseCouponListFragment::class.java,
            ProductCouponsListFragment::class.java, CouponDetailFragment::class.java
        ).forEach { list ->
            @Suppress("UNCHECKED_CAST")
            component.bindInjector(list as Class<CouponListFragment>) { fragment ->
                fragment.androidInjector = component.androidInjector
                fragment.viewModelFactory = component.viewModelFactory
            }
        }
    }
}
