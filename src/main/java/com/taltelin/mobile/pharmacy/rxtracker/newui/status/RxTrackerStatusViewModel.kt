package com.taltelin.mobile.pharmacy.rxtracker.newui.status

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.R
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil
import com.taltelin.mobile.pharmacy.newcheckout.model.PharmacyCheckoutDataWrapper
import com.taltelin.mobile.pharmacy.newcheckout.util.CheckoutMapResult
import com.taltelin.mobile.pharmacy.newcheckout.util.PharmacyCheckoutHelper
import com.taltelin.mobile.pharmacy.rxtracker.model.RxTrackerStore
import com.taltelin.mobile.pharmacy.rxtracker.utils.RxTrackerAnalytics
import com.taltelin.mobile.pharmacy.rxtracker.utils.RxTrackerManager
import com.taltelin.mobile.pharmacy.rxtracker.utils.RxTrackerStatusUtil
import com.taltelin.mobile.pharmacy.util.capitalizeWords
import com.taltelin.mobile.store.model.Hours
import com.taltelin.mobile.util.StringResult
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * View Model class for the new Rx Tracker Status Screen
 */
class RxTrackerStatusViewModel @Inject constructor(
    private val context: Context,
    private val banner: TaltelinBanner,
    private val taltelinContext: TaltelinContext,
    private val rxAnalytics: RxTrackerAnalytics,
    private val rxTrackerStatusUtil: RxTrackerStatusUtil,
    private val checkoutHelper: PharmacyCheckoutHelper,
    private val configComponent: ConfigurationComponent
) : ViewModel() {

    private val _trackerItems = MutableLiveData<RxTrackerStatus>()
    val trackerItems: LiveData<RxTrackerStatus> = _trackerItems

    /**
     * LiveEvent carrying the checkout result used for navigation
     */
    val navigation = SingleLiveEvent<CheckoutResultState>()

    /**
     * This function converts prescription MAP to TrackerWrapper object for UI operations
     * at the same time, it analytics call to inform the user visited Rx Status page
     *
     * @param rxMap prescription map
     * @param patientName user name
     */
    fun init(rxMap: Map<RxTrackerStore, RxTrackerManager.RXTrackerDataWrapper>?, patientName: String?) {
        viewModelScope.launch {
            // The page-view analytics event fires before the empty check, so it is recorded even
            // when there is nothing to show.
            rxAnalytics.fireRxStatusPageInit()

            // A null map and an empty map both produce RxMapEmpty, and no welcome text is built.
            if (rxMap.isNullOrEmpty()) {
                _trackerItems.postValue(RxTrackerStatus.RxMapEmpty)
                return@launch
            }
            val welcomeTextWrapper = getWelcomeTextItems(patientName)
            val rxTrackerStatusList = rxTrackerStatusUtil.convertMapToRxTrackerItemList(
                rxMap,
                welcomeTextWrapper
            ).rxList
            // postValue is used because the value is set from inside the coroutine, not through a
            // direct main-thread setValue.
            _trackerItems.postValue(RxTrackerStatus.RxMapSuccess(rxTrackerStatusList))
        }
    }

    /**
     * When user is in signed in state, welcome text with user name should populate
     * In guest user state, only welcome prefix text should be displayed
     */
    fun getWelcomeTextItems(patientName: String?): WelcomeTextWrapper {
        // A signed-in user with a null name still gets the with-name string, formatted with an
        // empty name.
        val welcomeText = if (isPharmacyUserSignedIn()) {
            context.getString(
                R.string.pharmacy_rx_tracker_header_welcome_prefix_with_name,
                patientName?.capitalizeWords() ?: ""
            )
        } else {
            context.getString(R.string.pharmacy_rx_tracker_header_welcome_prefix)
        }
        // The signed-in state is read again from the repository here, and again through
        // isPayOnlineEnabled, rather than being cached.
        val shouldGuestTextBeDisplayed = !isPharmacyUserSignedIn()

        return WelcomeTextWrapper(
            shouldShowGuestText = shouldGuestTextBeDisplayed,
            welcomeText = welcomeText,
            payOnlineEnabled = isPayOnlineEnabled
        )
    }

    /**
     * Called when user clicks "Pay Now" button.
     * @param rxMap is used to launch pharmacy checkout activity
     * @param isFromPayNowButton which "Pay Now" is clicked (top OR footer Pay Now)
     */
    fun payNow(rxMap: Map<RxTrackerStore, RxTrackerManager.RXTrackerDataWrapper>?, isFromPayNowButton: Boolean = false) {
        // A null or empty map does nothing. No checkout call is made and no navigation event is
        // posted.
        rxMap?.takeIf { it.isNotEmpty() }?.let {
            viewModelScope.launch {
                val checkoutResult = checkoutHelper.getPharmacyCheckout(it)
                handleCheckoutResult(checkoutResult, isFromPayNowButton)
            }
        }
    }

    /**
     * Before navigate to lauch Pharmacy checkout (Rx Pricing Fragment)
     * it has to look for checkout result which tell which stores are payable and which are not.
     */
    private fun handleCheckoutResult(
        checkoutResult: CheckoutMapResult,
        isFromPayNowButton: Boolean
    ) {
        // Checkout results not matched by either branch post no navigation event, so the screen
        // stays where it is.
        when {
            // Both "nothing payable" outcomes surface the same generic error message.
            checkoutResult is CheckoutMapResult.AllPharmaciesOnlinePaymentDisabled ||
                checkoutResult == CheckoutMapResult.AllPrescriptionAlreadyHavePayments -> {
                navigation.postValue(
                    CheckoutResultState.Failure(
                        StringResult.Resource(R.string.pharmacy_checkout_generic_error)
                    )
                )
            }
            checkoutResult is CheckoutMapResult.Success -> {
                navigation.postValue(
                    CheckoutResultState.Success(checkoutResult.mapWrapper)
                )
                // The start-flow analytics event fires only after a successful result has been
                // posted.
                rxAnalytics.fireStartFlow(isFromPayNowButton)
            }
        }
    }

    /**
     * This method checks if User already SignIn state
     * @return [Boolean] is Pharmacy User SignIn state
     */
    private fun isPharmacyUserSignedIn(): Boolean {
        // The repository is looked up from taltelinContext on every call, so this always reflects
        // the current sign-in state.
        val pharmacyUserRepo = PharmacyUserUtil.getPharmacyUserRepo(taltelinContext)
        return pharmacyUserRepo.isUserPharmacySignedIn()
    }

    /**
     * Fetches the pharmacy enrollment url for the current retailer of the app and
     * bannerizes it.
     * @return [String] The pharmacy enrollment url
     */
    fun getPharmacyEnrollUrl(): String {
        val pharmacyUrl = context.getString(R.string.pharmacy_url_v1_dashboard)
        // The dashboard URL resource is rewritten for the injected banner before being returned.
        return BannerizeHelper.bannerize(pharmacyUrl, banner)
    }

    /**
     * Returns whether or not the pay online feature is enabled.
     */
    val isPayOnlineEnabled: Boolean
        get() =
            configComponent.isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_PHARMACY_PAY_ONLINE) &&
                isPharmacyUserSignedIn()

    /**
     * Used to return the items required to display in each section.
     */
    data class TrackerWrapper(
        val rxList: List<TrackerItems>
    )

    /**
     * shouldShowGuestText is always the opposite of the signed-in state at the time the wrapper is
     * built.
     */
    data class WelcomeTextWrapper(
        val shouldShowGuestText: Boolean,
        val welcomeText: String?,
        val payOnlineEnabled: Boolean
    )

    /**
     * Used to hold different tracker items in screen.
     */
    sealed class TrackerItems {
        object PrescriptionHeader : TrackerItems()

        data class PatientDetails(
            val patientName: String,
            val noOfPrescriptions: String
        ) : TrackerItems()

        data class Header(
            @DrawableRes val logo: Int,
            val headerText: String
        ) : TrackerItems()

        data class MedicineDetails(
            val rxName: String,
            val isReady: Boolean,
            val cost: String,
            val lastPaid: String,
            val estPickupTime: String? = null
        ) : TrackerItems()

        data class PharmacyDetails(
            @DrawableRes val logo: Int,
            val name: String,
            val address1: String,
            val address2: String,
            val pharmacyHoursText: String,
            val hoursList: List<HoursDataWrapper>,
            val normalHoursText: String
        ) : TrackerItems() {
            companion object {
                /**
                 * The logo comes from the banner, not the store, so every store card shows the
                 * current banner's logo.
                 */
                fun buildPharmacy(
                    context: Context,
                    store: RxTrackerStore,
                    banner: TaltelinBanner
                ): PharmacyDetails {
                    return PharmacyDetails(
                        logo = banner.logoResourceId,
                        name = store.name,
                        address1 = store.address1,
                        address2 = store.address2,
                        pharmacyHoursText = context.getString(R.string.pharmacy_rx_tracker_store_hours_title),
                        hoursList = buildHours(store.storeHours),
                        normalHoursText = context.getString(R.string.pharmacy_rx_tracker_store_normal_hours_of_operation)
                    )
                }

                private fun buildHours(storeHours: List<Hours>): List<HoursDataWrapper> {

                    val hoursAsStrings = mutableListOf<HoursDataWrapper>()

                    // The default hours range has index = -1
                    // holds original storeHours index as value to calculate index of spaning range
                    val storeHourIndexMap = storeHours.mapIndexed { index, hours ->
                        hours to index
                    }.toMap()

                    // Groups are runs of consecutive days with identical openHours text, in day
                    // order. The same hours on non-adjacent days make separate groups.
                    val groupedHours = arrayListOf<ArrayList<Hours>>()

                    storeHours.forEach { hours ->
                        if (groupedHours.lastOrNull()?.last()?.openHours != hours.openHours) {
                            groupedHours.add(arrayListOf())
                        }
                        groupedHours.last().add(hours)
                    }

                    // dayRange spans from the first member's position to the last member's
                    // position. A single-day group gets a one-element range such as 3..3.
                    for (sameHours in groupedHours) {
                        val openHours = sameHours.first().openHours
                        val startDay = sameHours.first()
                        val endDay = sameHours.last()
                        // the days is stored starting from 0 so add 1 for mapping with Calendar days
                        val startIndex = storeHourIndexMap[startDay]?.plus(1) ?: -1
                        // the days is stored starting from 0 so add 1 for mapping with Calendar days
                        val endIndex = storeHourIndexMap[endDay]?.plus(1) ?: -1

                        val firstDay = startDay.dayRange
                        val lastDay = endDay.dayRange
                        // Locale.US is fixed so upper-casing does not vary with the device locale.
                        val openHoursResultString = openHours.uppercase(Locale.US)

                        // Single days use the one-day format, e.g. "Sun: 8AM - 5PM". Groups use
                        // the start and end days, e.g. "Sun - Sat : 8AM - 5PM".
                        if (sameHours.size == 1) {
                            hoursAsStrings.add(
                                HoursDataWrapper(
                                    text = StringResult.Formatted(
                                        resource = R.string.pharmacy_rx_tracker_store_operational_hours_single_day,
                                        // e.g. Sun: 8AM - 5PM
                                        formatArgs = listOf(
                                            firstDay, openHoursResultString
                                        )
                                    ),
                                    dayRange = IntRange(startIndex, endIndex)
                                )
                            )
                        } else {
                            hoursAsStrings.add(
                                HoursDataWrapper(
                                    text = StringResult.Formatted(
                                        resource = R.string.pharmacy_rx_tracker_store_operational_hours_multiple_days,
                                        // e.g. Sun - Sat : 8AM - 5PM
                                        formatArgs = listOf(
                                            firstDay, lastDay, openHoursResultString
                                        )
                                    ),
                                    dayRange = IntRange(startIndex, endIndex)
                                )
                            )
                        }
                    }
                    return hoursAsStrings
                }
            }

            data class HoursDataWrapper(
                val text: StringResult,
                val dayRange: IntRange
            )

            fun getHoursAsString(context: Context): SpannableStringBuilder {
                /**
                 * Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7. This remaps it so
                 * Monday is 1 and Sunday is 7 (Sunday maps to the constant SATURDAY, which is 7).
                 * That matches dayRange, which is each day's list position plus one. For example,
                 * Wednesday (4) becomes 3.
                 */
                val today = Calendar.getInstance().run {
                    when (this.get(Calendar.DAY_OF_WEEK)) {
                        Calendar.SUNDAY -> Calendar.SATURDAY
                        else -> this.get(Calendar.DAY_OF_WEEK) - 1
                    }
                }
                val boldColor = resolveColorAttribute(
                    context = context, attribute = R.attr.inkPositive
                )

                return SpannableStringBuilder().apply {
                    hoursList.forEachIndexed { index, hoursWrapper ->
                        val text = hoursWrapper.text.asString(context)
                        SpannableString(text).apply {
                            // The bold span ends at the first ':', so every formatted hours string
                            // must contain one. Without it, indexOf returns -1 and setSpan rejects
                            // the negative end.
                            setSpan(
                                StyleSpan(Typeface.BOLD),
                                0,
                                text.indexOf(':'),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            // IntRange.contains is inclusive at both ends, so the whole line is
                            // coloured when today is the first day, the last day or any day
                            // between them.
                            if (hoursWrapper.dayRange.contains(today)) {
                                this.setSpan(
                                    ForegroundColorSpan(boldColor),
                                    0,
                                    text.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            append(this)
                        }
                        // A newline separates entries but does not follow the last one. An empty
                        // hoursList yields an empty builder.
                        if (index != hoursList.lastIndex) {
                            append("\n")
                        }
                    }
                }
            }
        }

        data class PrescriptionFooter(
            val totalEstimatedCostLabel: String,
            val totalEstimatedCostValue: String,
            val amountDueText: String
        ) : TrackerItems()

        data class TopSection(
            val welcomeTextWrapper: WelcomeTextWrapper,
            val overViewHeaderText: String,
            val inProgressRxCount: Int,
            val readyRxCount: Int,
            val totalCostLabel: String,
            val totalCostValue: String,
            val payOnlineEnabled: Boolean // feature-toggle, logged_in
        ) : TrackerItems()
    }

    /**
     * Define which state is the current StatusPage
     */
    sealed class RxTrackerStatus {
        data class RxMapSuccess(val trackerList: List<TrackerItems>) : RxTrackerStatus()
        object RxMapEmpty : RxTrackerStatus()
    }

    /**
     * Define which state is the current CheckoutHelper Result
     */
    sealed class CheckoutResultState {
        data class Success(val data: PharmacyCheckoutDataWrapper) : CheckoutResultState()
        data class Failure(val msg: StringResult) : CheckoutResultState()
    }
}
