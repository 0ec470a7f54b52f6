/*
 * Holds account profile fields, each nullable and defaulting to null, so a caller can pass only
 * the ones it has.
 */
package com.dralenix.android.app.eretail.model.response.account

class AccountDetailsModulePost(
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val moduleId: String? = null,
    val primaryPhoneNumber: String? = null,
    val loyaltyId: String? = null,
    val birthday: String? = null,


    var allowEmailNotifications: Boolean? = null,
    var allowSMSNotifications: Boolean? = null,
    var allowSubstitutionsByDefault: Boolean? = null,
    var bagPreference: String? = null
)
