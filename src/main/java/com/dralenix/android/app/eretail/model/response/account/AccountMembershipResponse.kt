/*
 * Membership response that bundles optional banner modules and payment methods with a required
 * product module, all carried through a Parcel in a fixed order.
 */
package com.dralenix.android.app.eretail.model.response.account

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.response.banner.BannerModule
import com.dralenix.android.app.eretail.model.response.checkout.payments.PaymentInfo
import com.dralenix.android.app.eretail.model.response.product.ProductModule

class AccountMembershipResponse(val bannerModules: Array<BannerModule>?,
                                val paymentMethods: Array<PaymentInfo>?,
                                val product: ProductModule) : Parcelable {

    /**
     * createTypedArray uses the BannerModule and PaymentInfo companions as creators and returns
     * null when a null array was written. The product is read with ProductModule's class loader
     * and must be non-null, or !! throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArray(BannerModule),
        parcel.createTypedArray(PaymentInfo),
        parcel.readParcelable<ProductModule>(ProductModule::class.java.classLoader)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedArray(bannerModules, flags)
        parcel.writeTypedArray(paymentMethods, flags)
        // writeParcelable records the class name before the data, and readParcelable needs that
        // name to find the creator.
        parcel.writeParcelable(product, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountMembershipResponse> {
        override fun createFromParcel(parcel: Parcel): AccountMembershipResponse {
            return AccountMembershipResponse(parcel)
        }

        override fun newArray(size: Int): Array<AccountMembershipResponse?> {
            return arrayOfNulls(size)
        }
    }
}
