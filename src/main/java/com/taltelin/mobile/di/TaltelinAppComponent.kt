/*
 * Builds and holds the app's shared dependencies, then fills screens' injected fields and view
 * models from two maps that area modules populate during construction. Lazy properties build each
 * app-wide object on first use, while getter properties build a fresh one on every access.
 * okHttpClient and retrofit chain preferences, toggles and interceptors into the services. The
 * init block runs each listed module's bindInto against the half-built component, and
 * TaltelinInjection then routes each screen to a host injector or to this component.
 */
package com.taltelin.mobile.di

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.taltelin.analytics.BannerAnalytics
import com.taltelin.bedrock.telemetry.Relay
import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.analyticsmanager.AnalyticsServiceErrorSender
import com.taltelin.mobile.authentication.SignInManager
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.deeplink.MainModule
import com.taltelin.mobile.deeplink.createDeepLinkRegistry
import com.taltelin.mobile.context.impl.SharedPreferencesManager
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.customerprofile.service.CustomerProfileService
import com.taltelin.mobile.http.CallAdapterFactory
import com.taltelin.mobile.http.ErrorReportingInterceptor
import com.taltelin.mobile.http.error.ErrorInterceptorCallback
import com.taltelin.mobile.modality.data.LAFCommons
import com.taltelin.mobile.modality.data.LAFSelectors
import com.taltelin.mobile.modality.interceptors.ModalityMSLHeaderInterceptor
import com.taltelin.mobile.service.AuthorizationInterruptionInterceptor
import com.taltelin.mobile.service.AuthorizationInterruptionResponder
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The object graph of the com.taltelin screens. Dagger's annotation processor does not run in this
 * build, so this is the component written by hand the way Dagger generates one: app-wide bindings
 * made once, every other binding made per request (through the committed `*_Factory` classes where
 * they exist), and each screen's `@Inject` fields set as its committed `*_MembersInjector` sets
 * them (by direct assignment, where none is committed). The program creates it once per
 * application, on the first screen that asks
 * ([get]); the screens ask through their base classes (`ui.BaseActivity`, `ui.BaseFragment`), which
 * call [TaltelinInjection].
 *
 * How a screen joins:
 * 1. its area writes a module, `object XxxModule : TaltelinAppComponent.Module`, whose [Module.bindInto]
 *    registers the screen's injector ([bindInjector]) and the view models its injected
 *    `ViewModelProvider.Factory` creates ([bindViewModel]), building the screen's dependencies
 *    from the bindings here;
 * 2. the module's class name gets one line in [MODULES].
 */
class TaltelinAppComponent(val application: Application) {

    /**
     * A group of bindings, as a Dagger module (with `@ContributesAndroidInjector` and
     * `@IntoMap @ViewModelKey` methods) would declare them.
     */
    interface Module {
        /**
         * Called once per module from init while the component is still under construction; the
         * plain and lazy properties declared above init are ready by then.
         */
        fun bindInto(component: TaltelinAppComponent)
    }

    // region app-wide bindings (@Singleton)

    val preferencesManager: TaltelinPreferencesManager by lazy { SharedPreferencesManager(application) }

    /**
     * The relays telemetry goes to (a `@IntoSet` multibinding). Empty unless something adds one,
     * e.g. an analytics service's relay, or a test that records what the screens send.
     */
    val relays: MutableSet<Relay> = CopyOnWriteArraySet()

    /**
     * Forced in init, where Telemetry.telemeter is assigned, so it is built with the component
     * rather than on first use.
     */
    val telemeter: Telemeter by lazy { Telemeter(relays) }

    /**
     * A getter, so each access builds a new BannerAnalytics around the one shared telemeter.
     */
    val bannerAnalytics: BannerAnalytics get() = BannerAnalytics(telemeter)

    /**
     * The name comes from the application label as the package manager resolves it, alongside
     * BANNER_KEY.
     */
    val banner: TaltelinBanner by lazy { TaltelinBanner(BANNER_KEY, application.applicationInfo.loadLabel(application.packageManager).toString()) }

    /**
     * Feature toggles (and bootstrap features) as the configuration service last stored them on the
     * device: a toggle is on when its key is stored as true, and carries the string stored under its
     * key plus "_value".
     */
    val configurationComponent: ConfigurationComponent by lazy {
        // Reads the preferences on every call, so a toggle the configuration service stores later
        // applies without rebuilding anything; a missing key counts as off.
        object : ConfigurationComponent {
            override fun isFeatureToggleEnabled(featureToggle: FeatureSet.FeatureToggle): Boolean =
                preferencesManager.getBoolean(featureToggle.key, false)

            override fun getFeatureToggleValue(featureToggle: FeatureSet.FeatureToggle): String? =
                preferencesManager.getString(featureToggle.key + "_value")

            override fun isBootstrapFeatureEnabled(bootstrapFeature: BootstrapFeatureWrapper.BootstrapFeature): Boolean =
                preferencesManager.getBoolean(bootstrapFeature.key, false)
        }
    }

    val gson: Gson by lazy { Gson() }

    /**
     * The deep links the app opens, made once (DeepLinkLauncher opens them).
     */
    val deepLinkRegistry: MainModule.DeepLinkRegistry by lazy { MainModule.createDeepLinkRegistry<MainModule.DeepLinkRegistry>() }

    /**
     * Told of every failed call (AnalyticsManagerModule's `@IntoSet` binding).
     */
    val errorInterceptorCallbacks: Set<ErrorInterceptorCallback> by lazy { setOf(AnalyticsServiceErrorSender(banner)) }

    /**
     * Made with the component, so that it knows each screen in front.
     */
    private val authorizationInterruptionInterceptor = AuthorizationInterruptionInterceptor(this, AuthorizationInterruptionResponder())

    /**
     * Sends the signed-in customer's access token (stored under [ACCESS_TOKEN_KEY] by whoever signed
     * them in) and the active modality's headers with every call, reports each failed call to
     * the [errorInterceptorCallbacks], and hands each one answered 401 to the
     * [AuthorizationInterruptionResponder].
     */
    val okHttpClient: OkHttpClient by lazy {
        // Application interceptors run in the order added: ErrorReportingInterceptor is outermost
        // and wraps the three after it, and the token header is set last, on the request as it
        // leaves.
        OkHttpClient.Builder()
            .addInterceptor(ErrorReportingInterceptor(errorInterceptorCallbacks))
            .addInterceptor(authorizationInterruptionInterceptor)
            .addInterceptor(ModalityMSLHeaderInterceptor(LAFSelectors(LAFCommons(preferencesManager)), configurationComponent))
            .addInterceptor { chain ->
                val token = preferencesManager.getString(ACCESS_TOKEN_KEY)
                // The token is read per call, so one stored after sign-in takes effect on the next
                // request; null or empty sends the request unchanged, with no Authorization
                // header.
                chain.proceed(
                    if (token.isNullOrEmpty()) chain.request()
                    else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
                )
            }
            .build()
    }

    /**
     * The services' Retrofit; their base address is the setting `taltelin.api.url`, else [API_URL].
     */
    val retrofit: Retrofit by lazy {
        // Retrofit requires the base URL to end in '/', so a value set through the property must
        // end in one too.
        Retrofit.Builder()
            .baseUrl(System.getProperty(API_URL_PROPERTY) ?: API_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(CallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    /**
     * Signs the customer in (HomeActivity and AuthenticationActivity take the web sign-in's token to it).
     */
    val signInManager: SignInManager
        get() = SignInManager(preferencesManager, customerProfileService)

    /** The customer's profile, from the service and kept on the device. */
    val customerProfileService: CustomerProfileService
        get() = CustomerProfileService(retrofit.create(CustomerProfileService.CustomerProfileApi::class.java), CustomerProfileRepository(preferencesManager))

    // endregion

    private val injectorFactories = HashMap<Class<*>, Provider<AndroidInjector.Factory<*>>>()
    /**
     * Both maps sit above init because the modules write into them there; declared below it, they
     * would still be null when bindInto runs.
     */
    private val viewModelProviders = HashMap<Class<out ViewModel>, Provider<out ViewModel>>()

    /**
     * The `ViewModelProvider.Factory` the screens inject: it creates the view models the modules
     * bound, each with its dependencies.
     */
    val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Looks up the exact class first, then any bound class that is a subclass of the
            // requested one; with several such subclasses, the HashMap's iteration order decides
            // which one is used. An unbound class throws IllegalArgumentException.
            val provider = viewModelProviders[modelClass]
                ?: viewModelProviders.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
                ?: throw IllegalArgumentException("No view model bound for $modelClass")
            // The cast holds because the provider was found under modelClass or a subclass of it.
            @Suppress("UNCHECKED_CAST")
            return provider.get() as T
        }
    }

    /**
     * Injects every screen a module registered; what `HasAndroidInjector` hosts hand out.
     */
    val androidInjector: DispatchingAndroidInjector<Any> by lazy {
        // Built on first use, after init has run every module, from the injector map and an empty
        // string-keyed map.
        DispatchingAndroidInjector_Factory.newInstance<Any>(injectorFactories, emptyMap())
    }

    init {
        // Set before the modules bind, so anything they build during bindInto already sees this
        // telemeter.
        Telemetry.telemeter = telemeter
        // Binding runs in MODULES order; a later module binding the same screen or view model
        // class replaces the earlier entry.
        modules().forEach { it.bindInto(this) }
    }

    /**
     * Registers how instances of [type] get their fields (a screen's subcomponent).
     */
    fun <T : Any> bindInjector(type: Class<T>, inject: (T) -> Unit) {
        // The factory ignores the instance it is created for and returns an injector that only
        // calls inject.
        val factory = AndroidInjector.Factory<T> { _ -> AndroidInjector<T> { instance -> inject(instance) } }
        // One entry per class; registering a type again overwrites its previous injector.
        injectorFactories[type] = Provider { factory }
    }

    /**
     * Registers how the [viewModelFactory] creates [type].
     */
    fun <VM : ViewModel> bindViewModel(type: Class<VM>, provider: Provider<VM>) {
        viewModelProviders[type] = provider
    }

    companion object {
        /**
         * Read with System.getProperty when retrofit is first built.
         */
        const val API_URL_PROPERTY = "taltelin.api.url"
        const val API_URL = "https://api.taltelin.com/"
        const val BANNER_KEY = "foodsco"
        /**
         * The preferences key the Authorization interceptor reads the token from.
         */
        const val ACCESS_TOKEN_KEY = "access_token"

        /**
         * The areas' modules (each a Kotlin `object`), by class name, in the order they bind. A
         * module left out of the build is skipped, so its screens get no injector.
         */
        private val MODULES: List<String> = listOf(
            "com.taltelin.mobile.authentication.di.AuthenticationModule",
            "com.taltelin.mobile.addressbook.di.AddressBookModule",
            "com.taltelin.mobile.profilecompletion.di.ProfileCompletionModule",
            "com.taltelin.mobile.returns.di.ReturnsModule",
            "com.taltelin.mobile.coupon.di.CouponModule",
            "com.taltelin.mobile.instore.di.InStoreModule",
            "com.taltelin.mobile.optup.di.OptUPModule",
            "com.taltelin.mobile.pharmacy.di.PharmacyModule",
            "com.taltelin.mobile.productcatalog.di.ProductDetailsModule",
            "com.taltelin.mobile.savings.di.SavingsModule",
            "com.taltelin.mobile.substitutions.di.SubstitutionsModule",
            "com.taltelin.mobile.modifyorder.di.ModifyOrderModule",
        )

        /**
         * Each module is a Kotlin object, reached through its static INSTANCE field.
         */
        private fun modules(): List<Module> = MODULES.mapNotNull { name ->
            val type = try {
                Class.forName(name)
            } catch (e: ClassNotFoundException) {
                // Only an absent class is skipped; a class without INSTANCE, or one that is not a
                // Module, still throws.
                null
            }
            type?.getField("INSTANCE")?.get(null) as Module?
        }

        /**
         * Volatile, so the unlocked read in get sees a fully published component.
         */
        @Volatile
        private var instance: TaltelinAppComponent? = null

        /**
         * The application's component, created on first use.
         */
        @JvmStatic
        fun get(context: Context): TaltelinAppComponent {
            val application = context.applicationContext as Application
            // Fast path without locking; the identity check builds a new component when asked with
            // a different Application object.
            instance?.takeIf { it.application === application }?.let { return it }
            return synchronized(this) {
                // Rechecked under the lock, so two threads racing on first use build only one
                // component.
                instance?.takeIf { it.application === application } ?: TaltelinAppComponent(application).also { instance = it }
            }
        }
    }
}

/**
 * As dagger-android's `AndroidInjection`/`AndroidSupportInjection`: fills a screen's `@Inject`
 * fields from the nearest host that is a [HasAndroidInjector] (parent fragments, the activity, the
 * application), else from the application's [TaltelinAppComponent].
 */
object TaltelinInjection {

    @JvmStatic
    fun inject(activity: Activity) {
        // Activities pass no activity host, so they go straight to the application or to this
        // component.
        injectorFor(activity.application, null).inject(activity)
    }

    @JvmStatic
    fun inject(fragment: Fragment) {
        // Walks outward one parent at a time and stops at the first fragment that hosts an
        // injector.
        var parent = fragment.parentFragment
        while (parent != null) {
            if (parent is HasAndroidInjector) {
                parent.androidInjector().inject(fragment)
                return
            }
            parent = parent.parentFragment
        }
        // requireActivity throws IllegalStateException if the fragment is not attached; once it
        // passes, fragment.activity is that same non-null activity.
        injectorFor(fragment.requireActivity().application, fragment.activity).inject(fragment)
    }

    /**
     * Checked in order: the activity, then the application, and only then this component, created
     * on demand.
     */
    private fun injectorFor(application: Application, activity: Activity?): AndroidInjector<Any> = when {
        activity is HasAndroidInjector -> activity.androidInjector()
        application is HasAndroidInjector -> application.androidInjector()
        else -> TaltelinAppComponent.get(application).androidInjector
    }
}
