/*
 * Tracks a shopper's progress toward an offer's spend and item thresholds, survives a Parcel round
 * trip, and turns that progress into a percentage and a matching message. getProgress is the hub,
 * because isSatisfied and getDisclaimerText both start from it and then consult the reward buy
 * quantity check. The lacking checks treat a null required value as no requirement and a null met
 * value as zero, and spend is checked before items. Money amounts are whole cents.
 */
package com.dralenix.android.app.eretail.model.response.coupon

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.ECommImage

import java.text.NumberFormat
import java.util.Locale

import kotlin.math.roundToInt

class PromotionsTracker(val image: ECommImage?,
                        val name: String?,
                        val offerId: String?,
                        private val totalBuyQuantityMet: Int?,
                        private val totalBuyQuantityRequired: Int?,
                        private val totalSpendAmountMet: Int?,
                        private val totalSpendAmountRequired: Int?,
                        val expirationDate: String?,
                        private val qualifyingQuantity: Int?,
                        private val qualifyingQuantityMet: Int?,
                        private val qualifyingQuantityRequired: Int?,
                        val redemptionsPerShopper: Int?,
                        val offerType: String) : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them. Only offerType must be
     * non-null, and the image may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<ECommImage>(ECommImage::class.java.classLoader) as ECommImage?,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString() as String
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(image, flags)
        parcel.writeString(name)
        parcel.writeString(offerId)
        parcel.writeValue(totalBuyQuantityMet)
        parcel.writeValue(totalBuyQuantityRequired)
        parcel.writeValue(totalSpendAmountMet)
        parcel.writeValue(totalSpendAmountRequired)
        parcel.writeString(expirationDate)
        parcel.writeValue(qualifyingQuantity)
        parcel.writeValue(qualifyingQuantityMet)
        parcel.writeValue(qualifyingQuantityRequired)
        parcel.writeValue(redemptionsPerShopper)
        parcel.writeString(offerType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A tracker counts as satisfied only when the thresholds read as fully met and no reward buy
     * quantity is still short.
     */
    fun isSatisfied(): Boolean {
        return getProgress() == 100 && !buyQuantityNotNullAndLacking()
    }

    /**
     * Picks one message in priority order: the complete or missing-reward pair at 100 percent,
     * then the remaining spend, then the remaining item count, then a generic fallback.
     */
    fun getDisclaimerText(res: Resources): String {
        if (getProgress() == 100) {
            return if (buyQuantityNotNullAndLacking()) {
                res.getString(R.string.promotions_tracker_missing_reward_items)
            } else {
                res.getString(R.string.promotions_tracker_satisfied)
            }
        }
        if (spendAmountNotNullAndLacking()) {
            // Example: a requirement of 2500 cents with 1000 met leaves 1500, which formats as
            // $15.00 in US currency.
            val amountNeeded = totalSpendAmountRequired!! - (totalSpendAmountMet
                    ?: 0)
            if (amountNeeded > 0) {
                // spend amounts are kept in cents
                return String.format(res.getString(R.string.promotions_tracker_spend),
                        NumberFormat.getCurrencyInstance(Locale.US).format(amountNeeded / 100.00))
            }
        }
        if (qualifyingQuantityNotNullAndLacking()) {
            val itemsNeeded = qualifyingQuantityRequired!! - (qualifyingQuantityMet
                    ?: 0)
            if (itemsNeeded > 0) {
                // The count chooses the plural form and is then inserted into the string, so a
                // requirement of 3 with 1 met gives 2 items.
                val disclaimerText = res.getQuantityString(R.plurals.promotions_tracker_buy_plural,
                        itemsNeeded)
                return String.format(disclaimerText, itemsNeeded)
            }
        }

        return res.getString(R.string.promotions_tracker_almost)
    }

    /**
     * Starts at 100, which stands for nothing lacking, and item progress shows only once spend is
     * met or not required.
     */
    fun getProgress(): Int {
        var progress = 100
        if (spendAmountNotNullAndLacking()) {
            // Example: 1000 of 2500 cents gives 40. The cap at 99 keeps a near-complete spend such
            // as 9995 of 10000, which rounds to 100, from reading as complete.
            progress = ((((totalSpendAmountMet ?: 0).toDouble()) / (totalSpendAmountRequired!!) * 100).roundToInt()).coerceAtMost(99)
        } else if (qualifyingQuantityNotNullAndLacking()) {
            progress = ((((qualifyingQuantityMet ?: 0).toDouble()) / (qualifyingQuantityRequired!!) * 100).roundToInt())
        }
        return progress
    }

    private fun spendAmountNotNullAndLacking(): Boolean {
        return totalSpendAmountRequired != null && (totalSpendAmountMet
                ?: 0) < totalSpendAmountRequired
    }

    private fun qualifyingQuantityNotNullAndLacking(): Boolean {
        return qualifyingQuantityRequired != null && (qualifyingQuantityMet
                ?: 0) < qualifyingQuantityRequired
    }

    fun isComplexAndLimited(): Boolean {
        return offerType.equals("complexPromotion") && redemptionsPerShopper != null
    }

    /**
     * Checked after progress reaches 100, so a tracker can show full progress yet still not be
     * satisfied while reward items are missing.
     */
    fun buyQuantityNotNullAndLacking(): Boolean {
        return totalBuyQuantityRequired != null && (totalBuyQuantityMet
                ?: 0) < totalBuyQuantityRequired
    }

    companion object CREATOR : Parcelable.Creator<PromotionsTracker> {
        override fun createFromParcel(parcel: Parcel): PromotionsTracker {
            return PromotionsTracker(parcel)
        }

        override fun newArray(size: Int): Array<PromotionsTracker?> {
            return arrayOfNulls(size)
        }
    }
}
