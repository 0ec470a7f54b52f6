/*
 * Declares the one check callers use to learn whether a user is signed in.
 */
package com.taltelin.mobile.user

/**
 * The app's knowledge of the customer: whether they are signed in.
 */
interface TaltelinUserManagerComponent {
    fun isAuthenticated(): Boolean
}
