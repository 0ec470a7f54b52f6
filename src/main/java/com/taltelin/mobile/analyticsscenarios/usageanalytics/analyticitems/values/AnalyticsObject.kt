package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

/**
 * Every leaf is a Parcelize object, so it can be passed in a Bundle. Each gives a key naming its
 * group and a value naming the choice, e.g. "orderType" = "retail".
 */
sealed class AnalyticsObject : KeyValue, Parcelable {

    /**
     * This class has properties that require an object of type [PatientType]
     */
    sealed class PatientType(override val value: String) : AnalyticsObject() {
        @Parcelize
        object Existing : PatientType("existing")

        @Parcelize
        object Guest : PatientType("guest")

        /**
         * Set once per group so all its objects report the same key.
         */
        override val key: String
            get() = "patientType"
    }

    /**
     * This class has properties that require an object of type [OrderType]
     */
    sealed class OrderType(override val value: String) : AnalyticsObject() {
        @Parcelize
        object Retail : OrderType("retail")

        @Parcelize
        object MailOrder : OrderType("mail order")

        override val key: String
            get() = "orderType"
    }

    /**
     * This class has properties that require an object of type [FulfillmentType]
     */
    sealed class FulfillmentType(override val value: String) : AnalyticsObject() {
        @Parcelize
        object None : FulfillmentType("none")

        @Parcelize
        object Pickup : FulfillmentType("pickup")

        /**
         * Same value as OrderType.MailOrder; only the key "fulfillmentType" versus "orderType"
         * tells the two apart.
         */
        @Parcelize
        object MailOrder : FulfillmentType("mail order")

        override val key: String
            get() = "fulfillmentType"
    }

    /**
     * This class has properties that require an object of type [PrescriptionType]
     */
    sealed class PrescriptionType(override val value: String) : AnalyticsObject() {
        @Parcelize
        object New : PrescriptionType("new")

        @Parcelize
        object Transfer : PrescriptionType("transfer")

        override val key: String
            get() = "prescriptionType"
    }

    /**
     * This class has properties that require an object of type [PharmacyType]
     */
    sealed class PharmacyType(override val value: String) : AnalyticsObject() {
        /**
         * Shares the value "new" with PrescriptionType.New, so readers of these pairs must check
         * the key as well.
         */
        @Parcelize
        object New : PharmacyType("new")

        @Parcelize
        object RecentlyUsed : PharmacyType("recently used")

        override val key: String
            get() = "pharmacyType"
    }
}
