package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ShareItemsComponent
import kotlinx.android.parcel.Parcelize

/**
 * Used by the AnalyticsEvent to pass in any values and reuse common ones
 * Add your objects in here and you can use {@link Object#value()} anywhere for your value
 * and {@link KeyValue#key()} when you want to pass it into an event
 */
sealed class AnalyticsObject : KeyValue, Parcelable {

    /**
     * This is the reported string, sent under the key from KeyValue.
     */
    abstract val value: String

    sealed class AuthenticationMethod(override val value: String) : AnalyticsObject() {
        @Parcelize
        object Password : AuthenticationMethod("password")

        @Parcelize
        object Google : AuthenticationMethod("google")

        /**
         * The value is "apple" whatever appleRelayEmail holds, so the flag is never part of the
         * reported value.
         */
        @Parcelize
        data class Apple(
            val appleRelayEmail: kotlin.Boolean
        ) : AuthenticationMethod("apple")

        @Parcelize
        object Biometric : AuthenticationMethod("biometric")

        /**
         * Every authentication method shares this key, so only the value tells them apart.
         */
        override val key: String
            get() = "authenticationMethod"
    }

  /**
   * Use this for the rating(value) value like {@code Six}
   */
    @Parcelize
    data class StarsRating(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "rating"
    }

    /**
     * Pass in the Component and use it in the Event
     * Anywhere you see component(f)
     *
     */
    @Parcelize
    data class ComponentSpecificParameter(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "component"
    }

    @Parcelize
    data class Destination(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "destination"
    }

    /**
     * Inside AnalyticsObject, the name Boolean refers to this class rather than kotlin.Boolean,
     * which is why Apple spells out kotlin.Boolean.
     */
    @Parcelize
    data class Boolean(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = ""
    }

    /**
     * If you need to continue this route, add it to ../analyticsProperties/PropertyConstants.kt
     */
    abstract class ContentName : AnalyticsObject()

    sealed class SelectionType(override val value:String): AnalyticsObject() {
        @Parcelize
        object Reserve : SelectionType("reserve")
        @Parcelize
        object Change : SelectionType("change")

        /**
         * Reserve and Change are reported as "reserve" or "change" under this key.
         */
        override val key: String
            get() = "modificationType"
    }

    sealed class ShareEventType(override val value: String) : AnalyticsObject() {
        /**
         * The value is "cart" for every component; the component travels only as a property.
         */
        @Parcelize
        data class Cart(val component:ShareItemsComponent) : ShareEventType("cart")
        @Parcelize
        object List : ShareEventType("list")
        @Parcelize
        object Item : ShareEventType("item")
        @Parcelize
        object Leftovers : ShareEventType("leftovers")

        // Empty key so there is no value associated with the eventName
        override val key: String
            get() = ""
    }
}
