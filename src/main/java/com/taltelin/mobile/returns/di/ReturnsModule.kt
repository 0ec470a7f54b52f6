/*
 * Registers the returns flow with the app component: a view model binding, plus injectors that
 * give each screen its Android injector, analytics and view model factory. The returns API is
 * built once, on first use, from the app's Retrofit with its converters replaced by Moshi. Every
 * view model created shares that API. The activity also gets a configuration read from two
 * preferences.
 */
package com.taltelin.mobile.returns.di

import com.squareup.moshi.Moshi
import com.taltelin.cuckoo.CuckooConfig
import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.returns.ReturnsViewModel
import com.taltelin.mobile.returns.analytics.ReturnsAnalytics
import com.taltelin.mobile.returns.network.ReturnsService
import com.taltelin.mobile.returns.view.ReturnsActivity
import com.taltelin.mobile.returns.view.ReturnsDetailsFragment
import com.taltelin.mobile.returns.view.ReturnsListFragment
import com.taltelin.mobile.returns.view.result.ReturnsResultFragment
import com.taltelin.mobile.returns.view.review.ReturnsReviewFragment
import com.taltelin.mobile.returns.view.select.ReturnsSelectFragment
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The returns flow's bindings: its activity, its steps, their view model and the returns service
 * (read with the committed Moshi adapters of StartReturn).
 */
object ReturnsModule : TaltelinAppComponent.Module {

    /**
     * Preference keys read when the activity is injected. The enabled flag defaults to false.
     */
    const val CUCKOO_ENABLED = "cuckoo_enabled"
    const val CUCKOO_SCENARIO = "cuckoo_scenario"

    override fun bindInto(component: TaltelinAppComponent) {
        // newBuilder keeps the app's base URL and client. Clearing the converters makes Moshi the
        // only one that reads bodies, so StartReturn types are read by their own adapters.
        val returnsApi by lazy {
            component.retrofit.newBuilder()
                .apply { converterFactories().clear() }
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
                .build()
                .create(ReturnsService.ReturnsApi::class.java)
        }
        // Each get builds a new ReturnsAnalytics, so the activity, each fragment and each view
        // model hold separate instances over the same telemeter.
        val analytics = Provider { ReturnsAnalytics(component.telemeter) }
        component.bindViewModel(ReturnsViewModel::class.java, Provider {
            ReturnsViewModel(ReturnsService(returnsApi), analytics.get())
        })
        component.bindInjector(ReturnsActivity::class.java) { activity ->
            activity.androidInjector = component.androidInjector
            activity.analytics = analytics.get()
            activity.cuckooConfig = CuckooConfig(
                component.preferencesManager.getBoolean(CUCKOO_ENABLED, false),
                component.preferencesManager.getString(CUCKOO_SCENARIO)
            )
            activity.viewModelFactory = component.viewModelFactory
        }
        component.bindInjector(ReturnsDetailsFragment::class.java) { fragment ->
            fragment.androidInjector = component.androidInjector
            fragment.analytics = analytics.get()
            fragment.viewModelFactory = component.viewModelFactory
        }
        // The three list steps share their injected fields through ReturnsListFragment. The cast
        // lets one injector be bound under each subclass.
        listOf(ReturnsSelectFragment::class.java, ReturnsReviewFragment::class.java, ReturnsResultFragment::class.java).forEach { step ->
            @Suppress("UNCHECKED_CAST")
            component.bindInjector(step as Class<ReturnsListFragment>) { fragment ->
                fragment.androidInjector = component.androidInjector
                fragment.analytics = analytics.get()
                fragment.viewModelFactory = component.viewModelFactory
            }
        }
    }
}
