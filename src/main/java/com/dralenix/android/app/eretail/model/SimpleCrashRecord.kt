/*
 * Holds a crash count and a last timestamp for one versionCode, and is Parcelable so it can be
 * passed or saved through a Parcel. count and lastDate are mutable so one record can be updated in
 * place.
 */
package com.dralenix.android.app.eretail.model

import android.os.Parcel
import android.os.Parcelable

class SimpleCrashRecord(
    val versionCode : Int,
    var count : Int,
    var lastDate : Long) : Parcelable {
    /**
     * Reads two ints then a long, matching the order writeToParcel uses.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(versionCode)
        parcel.writeInt(count)
        parcel.writeLong(lastDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimpleCrashRecord> {
        override fun createFromParcel(parcel: Parcel): SimpleCrashRecord {
            return SimpleCrashRecord(parcel)
        }

        override fun newArray(size: Int): Array<SimpleCrashRecord?> {
            return arrayOfNulls(size)
        }
    }

}
