package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems

import android.os.Parcel
import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize
import java.util.Locale

// Parcelable usage context objects that each carry a fixed lowercase value,
// plus the Custom context that wraps a caller-supplied value.
sealed class UsageContext(value: String) : KeyValue, Parcelable {
    /**
     * Fixed values are written already lowercase, matching the form Custom produces.
     */
    @Parcelize
    object ViewProduct : UsageContext("view product")
    @Parcelize
    object ViewInfo : UsageContext("view info")
    @Parcelize
    object ViewDetails : UsageContext("view details")
    @Parcelize
    object ViewCashBackDeal : UsageContext("view cash back deal")
    @Parcelize
    object ViewList : UsageContext("view list")
    @Parcelize
    object ViewCollection : UsageContext("view collection")
    @Parcelize
    object ViewSubs : UsageContext("view subs")
    @Parcelize
    object ViewPaymentMethod : UsageContext("view payment method")
    @Parcelize
    object ViewRecipe : UsageContext("view recipe")
    @Parcelize
    object ViewOrderDetails : UsageContext("view order details")
    @Parcelize
    object ViewCoupon : UsageContext("view coupon")
    @Parcelize
    object ViewDigitalReceipt : UsageContext("view digital receipt")
    @Parcelize
    object ViewMessageCenter : UsageContext("view message center")
    @Parcelize
    object ViewStoreDetails : UsageContext("view store details")
    @Parcelize
    object ViewLeftovers : UsageContext("view leftovers")
    @Parcelize
    object YouveGotMail : UsageContext("youve got mail")

    /**
     * customValue keeps the caller's casing, and only the value passed to UsageContext is
     * lowercased, so "View Cart" becomes "view cart". The device's default locale drives the
     * lowercasing, so the same input can come out differently on devices with different locales.
     */
    @Parcelize
    class Custom(val customValue: String) : UsageContext(customValue.lowercase(Locale.getDefault()))
}
