/*
 * Models a department as a name, an optional path, an optional nested array of child departments
 * and a nullable selection flag, and makes the whole tree parcelable. Writing and reading go
 * through the same fixed field order, and children are handled recursively by the shared CREATOR.
 * Equality and hashing are written out so that the child arrays are compared by content.
 */
package com.dralenix.android.app.eretail.model.response.departments

import android.os.Parcel
import android.os.Parcelable

import java.util.Arrays

data class Department(
    var name: String,
    val path: String?,
    val subDepartments: Array<Department>?,
    var selected: Boolean? = false
) : Parcelable {

    /**
     * Same fields with name moved to the end; the arguments are passed straight on to the primary
     * constructor.
     */
    constructor(path: String?, subDepartments: Array<Department>?, selected: Boolean?, name: String) : this(
        name,
        path,
        subDepartments,
        selected
    )

    /**
     * Reads in exactly the order used by writeToParcel; a null child array comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.createTypedArray(CREATOR),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(path)
        parcel.writeTypedArray(subDepartments, flags)
        // writeValue writes a type tag, so a null flag reads back as null rather than false.
        parcel.writeValue(selected)
    }

    // For paths under "/pages/", returns the last path segment; otherwise null
    fun isCustomPage() : String? {
        if (path != null && path.startsWith("/pages/")) {
            // Scans back for the last '/'; "/pages/sale" gives "sale", and "/pages/" gives "".
            var i = path.length -1
            while (i>=0) {
                if (path[i] == '/') break
                i--
            }
            if (i > -1) return path.substring(i+1)
        }
        return null
    }
    /**
     * Returns the text after the last slash: "/dept/123" gives "123", "abc" gives "abc", "/dept/"
     * gives "", and a null path gives "".
     */
    fun getId() : String {
        if(path == null) return ""
        val slashIndex = path.lastIndexOf("/")
        return if(slashIndex > -1){
            path.substring(slashIndex + 1)
        }else{
            path
        }
    }

    /**
     * Arrays are compared element by element, down through the subDepartments tree, because data
     * class equality on arrays compares only references.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Department

        if (name != other.name) return false
        if (path != other.path) return false
        if (subDepartments != null) {
            if (other.subDepartments == null) return false
            if(!subDepartments.contentEquals(other.subDepartments)) return false
        } else if (other.subDepartments != null) return false
        if (selected != other.selected) return false

        return true
    }

    /**
     * Hashes the child array by content so that it agrees with equals.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + (subDepartments?.let { Arrays.hashCode(it) } ?: 0)
        result = 31 * result + (selected?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Department> {
        override fun createFromParcel(parcel: Parcel): Department {
            return Department(parcel)
        }

        override fun newArray(size: Int): Array<Department?> {
            return arrayOfNulls(size)
        }
    }
}
