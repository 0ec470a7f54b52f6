/*
 * Registers with TaltelinAppComponent everything the substitutions flow needs: a factory for
 * SubstitutionsViewModel, a provider for MyPurchasesActionVMContract, and injectors for the
 * activity and its two fragments. bindInto() does all the work. Each Provider reads from the
 * component when it is asked, not when bindInto runs. The store manager is the one object created
 * up front, so every view model built from this module shares the same StoreManagerComponent and
 * the stores put into it.
 */
package com.taltelin.mobile.substitutions.di

import android.app.Activity
import com.google.gson.JsonDeserializer
import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.mypurchases.MyPurchasesActivity
import com.taltelin.mobile.mypurchases.activeorders.model.WidgetDataMapper
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesInteractor
import com.taltelin.mobile.postorder.contracts.MyPurchasesActionVMContract
import com.taltelin.mobile.postorder.util.MyPurchasesDetailsAnalyticScope
import com.taltelin.mobile.postorder.util.PostOrderNavHelper
import com.taltelin.mobile.purchasehistory.model.OrderSummary
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.storerepo.StoreRepo
import com.taltelin.mobile.substitutions.SubstitutionsActivity
import com.taltelin.mobile.substitutions.fragments.SubstitutionsActionFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsCompletedFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsCompletedFragment_MembersInjector
import com.taltelin.mobile.substitutions.network.SubstitutionsApi
import com.taltelin.mobile.substitutions.viewmodels.SubstitutionsViewModel
import com.taltelin.mobile.substitutions.viewmodels.SubstitutionsViewModel_Factory
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The substitutions flow's bindings (what postorder/di/SubstitutionsFragmentModule declares for
 * Dagger): its activity, its steps, their view models, the substitution, purchase history and
 * store services.
 */
object SubstitutionsModule : TaltelinAppComponent.Module {

    /** The order screens follow in My Purchases, where check-in and order details are. */
    private val navHelper = object : PostOrderNavHelper {
        // Every route here ignores its order arguments and opens the screen built by
        // MyPurchasesActivity.buildIntent.
        override fun launchCheckIn(orderId: String, activity: Activity) = open(activity)

        override fun launchOnMyWay(details: PurchaseDetails, activity: Activity) = open(activity)

        override fun launchPurchaseDetails(activity: Activity, summary: OrderSummary, scope: MyPurchasesDetailsAnalyticScope) = open(activity)

        private fun open(activity: Activity) = activity.startActivity(MyPurchasesActivity.buildIntent(activity))
    }

    /** The purchase history service's Retrofit: its dates and times are ISO strings. */
    private fun purchasesRetrofit(component: TaltelinAppComponent) = component.retrofit.newBuilder()
        .apply { converterFactories().clear() }
        .addConverterFactory(GsonConverterFactory.create(component.gson.newBuilder()
            .registerTypeAdapter(LocalDate::class.java, JsonDeserializer { json, _, _ -> LocalDate.parse(json.asString) })
            .registerTypeAdapter(LocalTime::class.java, JsonDeserializer { json, _, _ -> LocalTime.parse(json.asString) })
            .registerTypeAdapter(ZonedDateTime::class.java, JsonDeserializer { json, _, _ -> ZonedDateTime.parse(json.asString) })
            .create()))
        .build()

    override fun bindInto(component: TaltelinAppComponent) {
        // Created once per bindInto and captured by its Provider, so all SubstitutionsViewModels
        // share it.
        val storeManager = StoreManagerComponent()
        // The eight providers must stay in the view model constructor's parameter order, since the
        // factory takes them by position. The API, store repo and purchases interactor are created
        // anew on each provider call. The interactor's Retrofit comes from purchasesRetrofit,
        // whose cleared converter list leaves its date-aware Gson as the only converter; Retrofit
        // uses the first factory that accepts a type. Dispatchers.IO becomes the dispatcher that
        // call() switches to.
        component.bindViewModel(SubstitutionsViewModel::class.java, SubstitutionsViewModel_Factory.create(
            Provider { component.retrofit.create(SubstitutionsApi::class.java) },
            Provider { component.telemeter },
            Provider { storeManager },
            Provider { StoreRepo(component.retrofit.create(StoreRepo.Api::class.java)) },
            Provider { component.banner },
            Provider { MyPurchasesInteractor(purchasesRetrofit(component).create(MyPurchasesInteractor.Api::class.java)) },
            Provider { WidgetDataMapper() },
            Provider { Dispatchers.IO }
        ))
        // Each request gets a new MyPurchasesActionVMContract through its no-argument constructor.
        component.bindViewModel(MyPurchasesActionVMContract::class.java, Provider { MyPurchasesActionVMContract() })
        // The activity's fields are set by hand from the component rather than through a members
        // injector; both values are read when the lambda runs, not at bind time.
        component.bindInjector(SubstitutionsActivity::class.java) { activity ->
            activity.androidInjector = component.androidInjector
            activity.viewModelFactory = component.viewModelFactory
        }
        component.bindInjector(SubstitutionsActionFragment::class.java) { fragment ->
            fragment.androidInjector = component.androidInjector
            fragment.viewModelFactory = component.viewModelFactory
        }
        // Built once; on every injection its providers pass the component's values and navHelper
        // to SubstitutionsCompletedFragment.
        val completed = SubstitutionsCompletedFragment_MembersInjector.create(
            Provider { component.androidInjector }, Provider { component.viewModelFactory },
            Provider { component.telemeter }, Provider { navHelper }
        )
        component.bindInjector(SubstitutionsCompletedFragment::class.java) { completed.injectMembers(it) }
    }
}
