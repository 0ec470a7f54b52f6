/*
 * Holds an A/B test's origin, ID and version, which can be serialized and parcelled. validate
 * checks each field on its own and returns one error per blank field, with each path built under
 * the given currentPath.
 */
package com.taltelin.analytics.definitions

import android.os.Parcelable
import com.taltelin.analytics.Validatable
import com.taltelin.analytics.ValidationError
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Abtest(
    val testOrigin: String,
    val testID: String,
    val testVersion: String
) : Parcelable, Validatable {
    /**
     * isBlank counts empty and whitespace-only strings as blank. With currentPath "abtest" and a
     * blank testID, the result is one error with path "abtest.testID". A fully valid instance
     * returns an empty list.
     */
    override fun validate(currentPath: String): List<ValidationError> {
        val errors = mutableListOf<ValidationError>()
        if (testOrigin.isBlank()) {
            errors.add(
                ValidationError(
                    path = "$currentPath.testOrigin",
                    message = "testOrigin must not be blank"
                )
            )
        }
        if (testID.isBlank()) {
            errors.add(
                ValidationError(
                    path = "$currentPath.testID",
                    message = "testID must not be blank"
                )
            )
        }
        if (testVersion.isBlank()) {
            errors.add(
                ValidationError(
                    path = "$currentPath.testVersion",
                    message = "testVersion must not be blank"
                )
            )
        }
        return errors
    }
}
