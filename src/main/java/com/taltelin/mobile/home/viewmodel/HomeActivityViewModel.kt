/*
 * Backs the home screen. start() loads home-screen espots for signed-in users and splits them into
 * card and banner lists, published through LiveData. updateModalityAwarenessDialogStatus decides
 * whether the modality awareness dialog shows now or later. A dialog deferred past the timeout is
 * stored as a preference flag and shown on the next call to updateModalityAwarenessDialogStatus.
 * Analytics events go through the telemeter and the espot analytics wrapper. Store, modality and
 * cart data come from lafSelectors, banner data from taltelinBanner, and persisted flags from
 * preferencesManager.
 */
package com.taltelin.mobile.home.viewmodel

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.EspotComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.MakeAGoodImpressionComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SelectCategoryScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.appshortcuts.util.AppShortcutUtil
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.espot.EspotService
import com.taltelin.mobile.espot.model.ESpotType
import com.taltelin.mobile.espot.model.Espot
import com.taltelin.mobile.espot.util.EspotAnalyticsWrapper
import com.taltelin.mobile.home.logout.SignOutManager
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.LAFSelectors
import com.taltelin.mobile.modality.domain.LAFLiveData
import com.taltelin.mobile.mypurchases.activeorders.network.ActiveOrdersProvider
import com.taltelin.mobile.onboarding.StartOnboardingHelper
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager
import com.taltelin.mobile.search.category.service.SearchCategoryFetcher
import com.taltelin.mobile.toggle.Toggle
import com.taltelin.mobile.toggle.Toggles
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * ViewModel class for Home Activity
 */
@Suppress("TooManyFunctions")
class HomeActivityViewModel
@Inject
constructor(
    private val context: Context,
    private val taltelinBanner: TaltelinBanner,
    private val espotAnalyticsWrapper: EspotAnalyticsWrapper,
    internal val activeOrdersProvider: ActiveOrdersProvider,
    internal val preferencesManager: TaltelinPreferencesManager,
    private val espotService: EspotService,
    private val toggles: Toggles,
    private val telemeter: Telemeter,
    private val userManager: TaltelinUserManagerComponent,
    private val inStoreComponentUtils: InStoreComponentUtils,
    private val signOutManager: SignOutManager,
    private val searchCategoryFetcher: SearchCategoryFetcher,
    private val searchCategoryCacheManager: SearchCategoryCacheManager,
    private val lafSelectors: LAFSelectors,
) : ViewModel() {

    /**
     * Live data for the components of LAF to let observers know
     * which component of LAF has been updated
     */
    val lafHeaderUpdatedLiveData: LiveData<LAFLiveData> = lafSelectors.lafHeaderUpdatedLiveData()

    // Holds only CARD espots, each with its position lowered by one; it stays unset until the
    // first fetch finishes.
    private val _cardEspotLiveList = MutableLiveData<List<Espot>?>()
    // Holds only BANNER espots, in the order the service returned them.
    private val _bannerEspotsLiveList = MutableLiveData<List<Espot>?>()
    private val _shouldShowModalityDialog = MutableLiveData<Boolean>()

    val cardEspotLiveList: LiveData<List<Espot>?> = _cardEspotLiveList
    val bannerEspotsLiveList: LiveData<List<Espot>?> = _bannerEspotsLiveList
    // Exposed as MutableLiveData and is the same object as the private field, so code outside the
    // class can also set it; loadPastPurchasesWithTimeout posts to this public reference.
    val shouldShowModalityDialog: MutableLiveData<Boolean> = _shouldShowModalityDialog

    /**
     * Check if the user is Authenticated
     */
    fun isAuthenticated() = userManager.isAuthenticated()

    // This and the next three values are read once, when the ViewModel is constructed. Later
    // changes in lafSelectors do not update them, so refreshSearchCategoriesCache reads the store,
    // division and modality from lafSelectors itself on each call.
    val activeModalityType: ModalityType? = lafSelectors.activeModalityType()

    val activeStoreNumber: String? = lafSelectors.storeNumber()

    val activeDivNumber: String? = lafSelectors.divNumber()

    val shouldHideStoreBasedFeatures = lafSelectors.hideStoreBasedFeatures()

    // Returns false when the key has never been written.
    fun getDefaultModalityState() = preferencesManager.getBoolean("DEFAULT_MODALITY_STATE", false)

    fun getBannerName(): String {
        return taltelinBanner.getDisplayText()
    }

    fun getBannerKey(): String {
        return taltelinBanner.bannerKey
    }

    // Rebuilt on every read, so the message always uses the current banner's substitutions from
    // BannerizeHelper.
    val loginFailedText: String
        get() = BannerizeHelper.bannerize(
            context.getString(R.string.registration_programmatic_sign_in_failure_message),
            taltelinBanner,
        )

    /**
     * True if the user opened the settings page to allow the app to have location based permissions.
     * False if the user ignored the call to action, or this is the first time the dialog has been shown
     */
    var enabledLocationClicked: Boolean
        get() {
            // Falls back to false when the preference has never been stored.
            return preferencesManager.getBoolean(
                PREF_CLICKED_ENABLE_LOCATION_SETTINGS,
                false,
            )
        }
        set(enabledLocationSettings) {
            preferencesManager.setBoolean(
                PREF_CLICKED_ENABLE_LOCATION_SETTINGS,
                enabledLocationSettings,
            )
        }

    // Reads the toggle on every access rather than caching it, so a changed toggle shows on the
    // next call.
    private val isCategoryAndBaseSearchActivitiesMerged: Boolean
        get() = toggles[Toggle.MergeCategoryAndBaseSearchActivities].isEnabled

    fun shouldMergeCategoryAndBaseSearchActivities(): Boolean {
        return isCategoryAndBaseSearchActivitiesMerged
    }

    // The Job returned by fetchEspotList is dropped, so a second call starts another fetch and
    // both post to the same LiveData.
    fun start() {
        fetchEspotList()
    }

    fun resetSbgAnalyticPreferences() {
        inStoreComponentUtils.setSbgActive(false)
    }

    fun sendEspotClickAnalytics(
        espot: Espot,
        componentName: EspotComponent,
        zeroBasedPosition: Int? = null,
    ) {
        espotAnalyticsWrapper.sendEspotClickAnalytics(
            espot,
            AnalyticsPageName.HomePages.Home,
            componentName,
            zeroBasedPosition,
        )
    }

    fun sendEspotLoadAnalytics(
        espot: Espot,
        componentName: MakeAGoodImpressionComponent,
        zeroBasedPosition: Int? = null,
    ) {
        espotAnalyticsWrapper.sendEspotLoadAnalytics(
            espot,
            AnalyticsPageName.HomePages.Home,
            componentName,
            zeroBasedPosition,
        )
    }

    fun sendEspotEndAnalytics(
        espot: Espot,
        componentName: MakeAGoodImpressionComponent,
        duration: Int,
        zeroBasedPosition: Int? = null,
    ) {
        espotAnalyticsWrapper.sendEspotEndAnalytics(
            espot,
            AnalyticsPageName.HomePages.Home,
            componentName,
            duration,
            zeroBasedPosition,
        )
    }

    // A true flag means an earlier receipt arrived after the timeout; it is shown now and cleared
    // so it appears only once. Otherwise a new wait for a receipt begins, and each such call
    // launches another collector.
    fun updateModalityAwarenessDialogStatus() {
        if (preferencesManager.getBoolean(SHOULD_SHOW_MODALITY_AWARENESS_DIALOG, false)) {
            shouldShowModalityDialog.postValue(true)
            preferencesManager.setBoolean(SHOULD_SHOW_MODALITY_AWARENESS_DIALOG, false)
        } else {
            loadPastPurchasesWithTimeout()
        }
    }

    /**
     * Shows the modality awareness dialog when [ActiveOrdersProvider.getNewReceiptAvailable]
     * emits a non-null value. If too much time elapses, [SHOULD_SHOW_MODALITY_AWARENESS_DIALOG]
     * will be set so that [updateModalityAwarenessDialogStatus] can later check if it should show it.
     */
    private fun loadPastPurchasesWithTimeout() {
        // Example: a receipt emitted 1.5 s after launch posts the dialog at once; one at 3 s is
        // written to the preference instead. The collector keeps running after the delay until
        // viewModelScope is cancelled, so later emissions keep updating the flag.
        viewModelScope.launch {
            // Shared between the collector and the timer coroutine below; the timer flips it once,
            // which switches the collector from showing to storing.
            var showDialogNow = true
            launch {
                // Null emissions are skipped; a false emission after the timeout writes false,
                // clearing any earlier stored true.
                activeOrdersProvider.newReceiptAvailable.filterNotNull()
                    .collect { showModalityAwareness ->
                        if (showDialogNow) {
                            shouldShowModalityDialog.postValue(showModalityAwareness)
                        } else {
                            preferencesManager.setBoolean(
                                SHOULD_SHOW_MODALITY_AWARENESS_DIALOG,
                                showModalityAwareness,
                            )
                        }
                    }
            }
            // Suspends this outer coroutine only; the child collector launched above runs
            // alongside it.
            delay(PAST_PURCHASES_SOFT_TIMEOUT)
            showDialogNow = false
        }
    }

    /**
     * Workflow that fetches espot from API and segregates the Banner & Card Espots.
     */
    @Suppress("IncorrectContextUse")
    private fun fetchEspotList(): Job {
        return viewModelScope.launch {
            // A signed-out user keeps this empty list, so both LiveData receive empty lists and
            // any earlier espots are cleared.
            var espotList = listOf<Espot>()

            if (isAuthenticated()) {
                val isInStoreActive = inStoreComponentUtils.isInStoreActive()
                espotList = espotService.getHomeScreenEspots(isInStoreActive)
            }

            // Card espots are posted before banner espots; both come from the same single service
            // call.
            fetchCardEspotList(espotList)
            fetchBannerEspotList(espotList)
        }
    }
    private fun fetchCardEspotList(espotList: List<Espot>?) {
        // Example: a card with position 3 is published with position 2, so a position of 1 becomes
        // 0; copy leaves the original espot unchanged. A null input posts null.
        val cardEspotList = espotList?.filter { it.type == ESpotType.CARD }
            ?.map { it.copy(position = it.position - 1) }
        _cardEspotLiveList.postValue(cardEspotList)
    }

    private fun fetchBannerEspotList(espotList: List<Espot>?) {
        // Espots of any type other than BANNER are dropped here, as the card filter drops
        // everything but CARD.
        val bannerEspotList = espotList?.filter { it.type == ESpotType.BANNER }
        _bannerEspotsLiveList.postValue(bannerEspotList)
    }

    // The analytics index is one-based, so the tile at index 0 is reported as 1, and line breaks
    // in the name become spaces.
    fun sendSelectCategoryAnalytics(index: Int, categoryName: String) {
        telemeter.record(
            SelectCategoryScenario(
                trackingPageName = AnalyticsPageName.HomePages.Home,
                componentName = ComponentName.Home,
                assetIndex = index + 1,
                assetName = getAnalyticsPrettyCategoryName(categoryName),
            ),
        )
    }

    /**
     * Records the navigation to the departments view for analytics.
     *
     * @param message The contextual name of the clicked tile
     */
    fun sendAnalyticsForNavigateToViewAllDepartments(message: String) {
        // The tile's text is sent as a custom usage context, and the event marks that the user
        // stays in the app.
        val startNavigateScenario = StartNavigateScenario(
            trackingPageName = AnalyticsPageName.HomePages.Home,
            componentName = ComponentName.ShopDepartments,
            usageContext = UsageContext.Custom(message),
            leaveWholeFoods = StartNavigateExitApp.IsNotLeavingApp,
        )
        telemeter.record(startNavigateScenario)
    }

    fun sendStartNavigateScenarioForSearch() {
        // Same event shape as the departments navigation, but tied to the top navigation search
        // entry point.
        val startNavigateScenario = StartNavigateScenario(
            trackingPageName = AnalyticsPageName.HomePages.Home,
            componentName = ComponentName.TopNavigation,
            usageContext = UsageContext.Search,
            leaveWholeFoods = StartNavigateExitApp.IsNotLeavingApp,
        )
        telemeter.record(startNavigateScenario)
    }

    fun signOutUser() {
        signOutManager.signOutSynchronously()
    }

    /**
     * Success case of the ItemServiceHandler
     * Flags the start-my-cart onboarding for a new user.
     */
    fun itemServiceHandlerSuccess() {
        // A missing is_new_user preference counts as not new.
        val newUser = preferencesManager.getBoolean(
            "is_new_user",
            false,
        )

        // Sets the start-my-cart flag only for a new user whose flag is not already set; an
        // existing true value is never reset here.
        if (!StartOnboardingHelper.getLoadStartMyCart(preferencesManager) && newUser) {
            StartOnboardingHelper.setLoadStartMyCart(preferencesManager, true)
        }
    }

    /**
     * This handles updating search category list after a change to the current modality
     * If the category has expired, then it will be evicted from the cache
     */
    fun refreshSearchCategoriesCache() {
        // Expired entries are evicted even when no modality is active and the fetch below is
        // skipped.
        searchCategoryCacheManager.clearExpiredCache()
        // Skip the service call when no modality is active.
        if (lafSelectors.activeModalityType() != null) {
            // Store and division come from lafSelectors at call time, not from the values captured
            // at construction, and the banner key comes from taltelinBanner.
            searchCategoryFetcher.fetchSearchCategories(
                storeNumber = lafSelectors.storeNumber(),
                divisionNumber = lafSelectors.divNumber(),
                bannerCode = getBannerKey(),
            )
        }
    }

    enum class SearchRoute {
        MAP,
        SEARCH,
    }

    fun isPharmacyFeatureToggleEnabled(): Boolean = toggles[Toggle.PharmacyToggle].isEnabled

    // Example: "Fresh\nProduce" becomes "Fresh Produce"; every line break is replaced, not only
    // the first.
    @VisibleForTesting
    internal fun getAnalyticsPrettyCategoryName(categoryName: String) = categoryName.replace("\n", " ")

    /**
     * Updates the sign-in state of the app's dynamic shortcuts.
     */
    @Suppress("IncorrectContextUse")
    fun updateShortcutSignin(context: Context) {
        // Cart and hide-store flags are read at call time, unlike shouldHideStoreBasedFeatures,
        // which was captured when the ViewModel was built.
        AppShortcutUtil.updateShortcutSignin(
            context,
            lafSelectors.isCartEnabled(),
            lafSelectors.hideStoreBasedFeatures(),
        )
    }

    companion object {
        /**
         * Lives in the companion object, so it is one value for the whole process, shared by every
         * instance and kept across ViewModel recreation until the process ends or the setter
         * changes it.
         */
        private var isImportantAlertShown = false

        /**
         * Checks if an important alert has already been shown.
         * @return tells if alert has been shown or not.
         */
        fun isImportantAlertShown() = isImportantAlertShown

        /**
         * Sets the state of the [isImportantAlertShown]
         */
        fun setImportantAlertShown(isImportantAlertShown: Boolean) {
            Companion.isImportantAlertShown = isImportantAlertShown
        }

        /**
         * Milliseconds passed to delay: a receipt arriving within two seconds shows the dialog at
         * once, a later one is deferred to the preference.
         */
        const val PAST_PURCHASES_SOFT_TIMEOUT = 2_000L

        /**
         * Preference key behind enabledLocationClicked.
         */
        const val PREF_CLICKED_ENABLE_LOCATION_SETTINGS = "onboarding_clicked_enable_location_settings"
        /**
         * Preference key read and cleared by updateModalityAwarenessDialogStatus and written by
         * the collector once the timeout has passed.
         */
        const val SHOULD_SHOW_MODALITY_AWARENESS_DIALOG = "SHOULD_SHOW_MODALITY_AWARENESS_DIALOG"
    }
}
