package com.taltelin.mobile.pharmacy.newcheckout.model

import android.os.Parcelable
import com.taltelin.mobile.wallet.domain.NewPaymentCard
import kotlinx.android.parcel.Parcelize

/**
 * Class grouping specific Pharmacy Checkout related data under one umbrella.
 *
 * @property pharmacyMap A LinkedHashMap of [CheckoutPharmacy] and [PharmacyCheckoutPatientMap]
 * @property selectedPaymentCard The currently selected [NewPaymentCard] object.
 */
@Parcelize
data class PharmacyCheckoutDataWrapper(
        val pharmacyMap: LinkedHashMap<CheckoutPharmacy, PharmacyCheckoutPatientMap>,
        var selectedPaymentCard: NewPaymentCard? = null
) : Parcelable
