/*
 * Describes a banner module and its promo units, classifies its type string into one of four
 * integer layout ids, and derives thin and multi flags from that id. It is Parcelable, with the
 * Parcel constructor reading fields in the order writeToParcel writes them, and it defines
 * field-by-field equality.
 */
package com.dralenix.android.app.eretail.model.response.banner

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.response.promo.V3PromoUnits

class BannerModule(
        val moduleId: String,
        val name: String?,
        val bannerType: String,
        val promoUnits: Array<V3PromoUnits>?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<BannerModule> {
        const val BANNER_FULL_REGULAR = 8
        const val BANNER_FULL_THIN = 9
        const val BANNER_MULTI_REGULAR = 10
        const val BANNER_MULTI_THIN = 11

        override fun createFromParcel(parcel: Parcel): BannerModule {
            return BannerModule(parcel)
        }

        override fun newArray(size: Int): Array<BannerModule?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * moduleId and bannerType are asserted non-null, so a parcel holding null for either throws
     * here.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.createTypedArray(V3PromoUnits.CREATOR)
    )

    /**
     * Matching is by case-sensitive substring: "MULTI_THIN" gives 11, "FULL_THIN" gives 9, "MULTI"
     * gives 10, and a string containing neither word gives 8.
     */
    fun bannerTypeId(): Int {
        return if (bannerType.contains("THIN")) {
            if (bannerType.contains("MULTI"))
                BANNER_MULTI_THIN
            else
                BANNER_FULL_THIN
        } else {
            if (bannerType.contains("MULTI"))
                BANNER_MULTI_REGULAR
            else
                BANNER_FULL_REGULAR
        }
    }

    fun isThin(): Boolean {
        val id = this.bannerTypeId()
        return id == BANNER_FULL_THIN || id == BANNER_MULTI_THIN
    }

    /**
     * True when exactly one promo unit is present, or when the type id is either multi variant; a
     * null promoUnits array never passes the size test.
     */
    fun useMulti(): Boolean {
        return promoUnits?.size == 1 || this.bannerTypeId() == BANNER_MULTI_REGULAR || this.bannerTypeId() == BANNER_MULTI_THIN
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(moduleId)
        parcel.writeString(name)
        parcel.writeString(bannerType)
        parcel.writeTypedArray(promoUnits, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Promo unit arrays are first compared by length, with null treated as length zero.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BannerModule

        if (moduleId != other.moduleId) return false
        if (name != other.name) return false
        if (bannerType != other.bannerType) return false
        if ((promoUnits?.size ?: 0) != (other.promoUnits?.size ?: 0)) return false
        for (i in promoUnits?.indices ?: 0 until 0)
            if (promoUnits?.get(i) != other.promoUnits?.get(i)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = moduleId.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + bannerType.hashCode()
        result = 31 * result + (promoUnits?.contentHashCode() ?: 0)
        return result
    }
}
