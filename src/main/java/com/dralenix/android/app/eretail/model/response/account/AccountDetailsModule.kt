/*
 * Account profile module whose fields are all optional and default to null. They are flattened
 * into a Parcel as seven strings, then three nullable Booleans, then one final string. Reading and
 * writing follow one fixed order, so adding or moving a field means changing the constructor and
 * writeToParcel together.
 */
package com.dralenix.android.app.eretail.model.response.account

import android.os.Parcel
import android.os.Parcelable

class AccountDetailsModule(val emailAddress: String? = null,
                           val firstName: String? = null,
                           val lastName: String? = null,
                           val moduleId: String? = null,
                           val primaryPhoneNumber: String? = null,
                           val loyaltyId: String? = null,
                           val birthday: String? = null,
                           var allowEmailNotifications: Boolean? = null,
                           var allowSMSNotifications: Boolean? = null,
                           var allowSubstitutionsByDefault: Boolean? = null,
                           var bagPreference: String? = null) : Parcelable {


    /**
     * Each Boolean goes through readValue and as? Boolean so that a written null comes back as
     * null. For example, allowSMSNotifications = null reads back null, and true reads back true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(emailAddress)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(moduleId)
        parcel.writeString(primaryPhoneNumber)
        parcel.writeString(loyaltyId)
        parcel.writeString(birthday)
        // writeValue keeps the three-state Boolean, including null, through the round trip, which
        // a plain byte write could not do.
        parcel.writeValue(allowEmailNotifications)
        parcel.writeValue(allowSMSNotifications)
        parcel.writeValue(allowSubstitutionsByDefault)
        parcel.writeString(bagPreference)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountDetailsModule> {
        override fun createFromParcel(parcel: Parcel): AccountDetailsModule {
            return AccountDetailsModule(parcel)
        }

        override fun newArray(size: Int): Array<AccountDetailsModule?> {
            return arrayOfNulls(size)
        }
    }
}
