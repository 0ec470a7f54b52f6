/*
 * Handles the pickup-location step of prescription checkout by writing the user's choices into the
 * refills order model and reading cart data back from it. Every setter and getter goes through the
 * model property, which looks up the pharmacy user repository each time. Analytics scenarios are
 * built from that model. The refill warning is shown or hidden on the attached view using text
 * from RefillWarningMessageUtil.
 */
package com.taltelin.mobile.pharmacy.refillslist.ui.pickup

import com.taltelin.mobile.analytics.events.pharmacy.checkout.PharmacyRxCheckoutAnalytics
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ClickToCallScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.RxContinueCheckoutStep1Scenario
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.pharmacy.domain.easyfill.DateTimeParts
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyPickupLocation
import com.taltelin.mobile.pharmacy.refillslist.model.RefillsOrderModel
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import javax.inject.Inject

class RxCartCheckoutPickupLocationPresenter @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val analyticsManager: AnalyticsManager,
    private val refillWarningMessageUtil: RefillWarningMessageUtil
) : RxCartCheckoutPickupLocationContract.Presenter() {

    /**
     * Calendar days are compared, counting across year boundaries. Example: today is day 100, so a
     * date on day 103 and one on day 97 both return 3.
     */
    override fun daysDifference(defaultDateTimeParts: DateTimeParts): Int {
        val dateValue: Date? = defaultDateTimeParts.dateValue
        val cal = Calendar.getInstance()
        val dayNow = cal.get(Calendar.DAY_OF_YEAR)
        val yearNow = cal.get(Calendar.YEAR)
        cal.setTime(dateValue)
        // The zone is applied after setTime, so DAY_OF_YEAR and YEAR below are computed in the
        // date's own zone, while dayNow and yearNow were read in the default zone.
        cal.setTimeZone(TimeZone.getTimeZone(defaultDateTimeParts.timeZonePart))
        var days = cal.get(Calendar.DAY_OF_YEAR) - dayNow
        var year = cal.get(Calendar.YEAR)
        val gregorian = GregorianCalendar()
        // Each whole year between the two dates adds that year's length to days. Example: today is
        // day 360 of a 365-day year and the date is day 5 of the next year, so days starts at -355
        // and one pass adds 365, giving 10.
        while (year > yearNow) {
            year--
            days += if (gregorian.isLeapYear(year)) 366 else 365
        }
        // For dates in earlier years, subtract the length of each earlier year before stepping
        // forward.
        while (year < yearNow) {
            days -= if (gregorian.isLeapYear(year)) 366 else 365
            year++
        }
        return Math.abs(days)
    }

    /**
     * Resolved from the repository on each access rather than stored, so every call works on
     * whichever order model the repository holds at that moment.
     */
    val model: RefillsOrderModel
        get() = PharmacyUserUtil.getPharmacyUserRepo(taltelinContext).refillsOrderModel

    override fun setPromiseTimeSelected(promiseTime: String) {
        model.setPickupDateTimeLabel(promiseTime)
    }

    override fun setPromiseTime(promiseTime: String) {
        model.setDateTime(promiseTime)
    }

    override fun setPickupStore(pickupStore: PharmacyPickupLocation) {
        model.setPickupStore(pickupStore)
    }

    override fun isOnlinePayEnabledForStore(): Boolean {
        return model.isOnlinePaymentEnabled
    }

    override fun getRefillsAddedToCart(): List<PrescriptionRefill> {
        return model.prescriptions
    }

    override fun setPayAtStore(payAtStore: Boolean) {
        model.payAtStore = payAtStore
    }

    override fun setPickupDateTime(dtp: DateTimeParts) {
        model.setPickupDateTime(dtp)
    }

    override fun sendCompleteAnalyticsEvent() {
        // The fields come from the model, so the event reflects whatever pickup time and store the
        // setters recorded before this call.
        val analytics = PharmacyRxCheckoutAnalytics(model)
        analyticsManager.sendScenarioAnalytics(RxContinueCheckoutStep1Scenario(
            AnalyticsPageName.Rx.CheckoutStep1,
            analytics.fulfillmentTimeSlotText,
            analytics.scenarioPharmacyType,
            analytics.sameDayFlagBoolean))
    }


    override fun sendClickToCallAnalyticsEvent(phoneNumber: String) {
        analyticsManager.sendScenarioAnalytics(ClickToCallScenario(ComponentName.RxCheckoutStep1,
            AnalyticsPageName.Rx.CheckoutStep1,
            phoneNumber))
    }

    override fun checkToShowRefillWarningMessage() {
        val message = refillWarningMessageUtil.message
        val title = refillWarningMessageUtil.title
        // Only the message decides visibility, so a blank or missing title still lets the warning
        // show. Without an attached view, the call does nothing.
        val show = message.isNullOrBlank().not()
        getView()?.showOrHideRefillWarningMessage(show, title, message)
    }
}
