package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

/**
 * Each nested sealed group fixes one key and each object fixes one value under it, so callers pass
 * a typed pair instead of raw strings; changing any string changes what is reported.
 */
public sealed class AnalyticsObject(
    override val key: String,
) : KeyValue, Parcelable {

    /**
     * The key here is "listToolValue", not the class name, and every value keeps the "list_"
     * prefix.
     */
    public sealed class CompleteReuseToolValue(
        override val value: String,
    ) : AnalyticsObject(
        key = "listToolValue",
    ) {
        @Parcelize
        public object CheckAll : CompleteReuseToolValue(
            value = "list_check all"
        )

        @Parcelize
        public object UncheckAll : CompleteReuseToolValue(
            value = "list_uncheck all"
        )

        @Parcelize
        public object CompleteList : CompleteReuseToolValue(
            value = "list_complete list"
        )

        @Parcelize
        public object CheckFinalItem : CompleteReuseToolValue(
            value = "list_check final item"
        )
    }

    public sealed class PaymentTiming(
        override val value: String,
    ) : AnalyticsObject(
        key = "paymentTimingOption",
    ) {
        @Parcelize
        public object PayNow : PaymentTiming(
            value = "pay now"
        )

        @Parcelize
        public object PayAtStore : PaymentTiming(
            value = "pay at store"
        )
    }

    /**
     * Values here carry a "location_" prefix, while PaymentTiming and EngagementActivity values
     * have none.
     */
    public sealed class LocationToolValue(
        override val value: String,
    ) : AnalyticsObject(
        key = "locationToolValue",
    ) {
        @Parcelize
        public object Initial : LocationToolValue(
            value = "location_initial"
        )

        @Parcelize
        public object Final : LocationToolValue(
            value = "location_final"
        )

        @Parcelize
        public object Accept : LocationToolValue(
            value = "location_accept"
        )

        @Parcelize
        public object Deny : LocationToolValue(
            value = "location_deny"
        )
    }

    public sealed class EngagementActivity(
        override val value: String,
    ) : AnalyticsObject(
        key = "engagementActivity",
    ) {
        @Parcelize
        public object ExpandModalityDrawer : EngagementActivity(
            value = "expand modality drawer"
        )

        @Parcelize
        public object SelectModality : EngagementActivity(
            value = "select modality"
        )
    }
}
