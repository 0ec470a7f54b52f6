/*
 * Defines the contract between the pickup-location checkout screen and its presenter. The view
 * forwards taps and date choices. The presenter stores the pickup store, date, promise time and
 * payment choice, and it sends analytics. After checkToShowRefillWarningMessage, the presenter
 * calls back into the view through showOrHideRefillWarningMessage.
 */
package com.taltelin.mobile.pharmacy.refillslist.ui.pickup

import com.taltelin.mobile.components.mvp.AbstractPresenter
import com.taltelin.mobile.pharmacy.domain.easyfill.DateTimeParts
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyPickupLocation

interface RxCartCheckoutPickupLocationContract {

    interface View {

        fun formatDatesToDisplay()

        fun handlePickupDateTimeOptionASAP(v: android.view.View)

        fun handlePickupDateTimeOption(v: android.view.View)

        fun handleCheckoutButtonClick(v: android.view.View)

        fun displayPromiseTime(selectedDate: DateTimeParts, soonest: DateTimeParts)

        fun handlePharmacyPhoneNumberTap(phoneNumber: String)

        /**
         * The presenter derives show from body alone, so title may be null while the warning is
         * shown.
         */
        fun showOrHideRefillWarningMessage(show: Boolean, title: String?, body: String?)
    }

    abstract class Presenter : AbstractPresenter<View>() {

        abstract fun getRefillsAddedToCart(): List<PrescriptionRefill>

        abstract fun isOnlinePayEnabledForStore(): Boolean

        /**
         * Returns a non-negative count of calendar days between the given date and today.
         */
        abstract fun daysDifference(defaultDateTimeParts: DateTimeParts): Int

        abstract fun setPickupStore(pickupStore: PharmacyPickupLocation)

        abstract fun sendCompleteAnalyticsEvent()

        abstract fun setPayAtStore(payAtStore: Boolean)

        abstract fun setPickupDateTime(dtp: DateTimeParts)

        abstract fun setPromiseTime(promiseTime: String)

        abstract fun setPromiseTimeSelected(promiseTime: String)

        abstract fun sendClickToCallAnalyticsEvent(phoneNumber: String)

        abstract fun checkToShowRefillWarningMessage()
    }
}
