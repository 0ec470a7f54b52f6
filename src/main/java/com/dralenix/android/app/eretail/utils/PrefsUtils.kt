/*
 * Persists per-user app state in the default SharedPreferences. Each key name comes from a string
 * resource, resolved through context.getString on every access. Private typed helpers read and
 * write strings, booleans, ints and longs, and objects are stored as Gson JSON strings through
 * putObject and getObject. Passing null to most setters removes the key. The session, tokens and
 * location are written with commit, and most other values use apply. Some getters also write:
 * isTermsUpdated, isFirstOpen and seenAddressPeek change the stored value when read, so two reads
 * in a row can differ.
 */
package com.dralenix.android.app.eretail.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.annotation.StringRes

import com.google.gson.Gson
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.model.SimpleCrashRecord
import com.dralenix.android.app.eretail.model.response.account.MinimumProfileObject
import com.dralenix.android.app.eretail.model.response.session.LocationItem
import com.dralenix.android.app.eretail.model.substitutions.SubstitutionPreference
import com.dralenix.android.app.eretail.model.substitutions.SubstitutionsContainer

class PrefsUtils(private val context: Context) {

    /**
     * Fetched on every access rather than held in a field, and bound to the application context so
     * the preferences never keep an activity alive.
     */
    private val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(
            context.applicationContext
        )

    // -------------------------------------------------------------------------------------------
    //region - private function helpers
    // -------------------------------------------------------------------------------------------

    private fun contains(@StringRes keyRes: Int): Boolean {
        return preferences.contains(context.getString(keyRes))
    }

    private fun getString(@StringRes keyRes: Int, defaultValue: String? = null): String? {
        return preferences.getString(context.getString(keyRes), defaultValue)
    }

    /**
     * A null value removes the key instead of storing null. commitNow picks commit, which writes
     * synchronously on the calling thread, over apply, which updates memory at once and writes to
     * disk in the background.
     */
    private fun putString(
        @StringRes keyRes: Int,
        value: String?,
        commitNow: Boolean = false
    ) {
        val editor = preferences.edit()
        if (value == null) {
            editor.remove(context.getString(keyRes))
        } else {
            editor.putString(context.getString(keyRes), value)
        }

        if (commitNow) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    private fun getBoolean(@StringRes keyRes: Int, defaultValue: Boolean = false): Boolean {
        return preferences.getBoolean(context.getString(keyRes), defaultValue)
    }

    private fun putBoolean(
        @StringRes keyRes: Int,
        value: Boolean?,
        commitNow: Boolean = false
    ) {
        val editor = preferences.edit()
        if (value == null) {
            editor.remove(context.getString(keyRes))
        } else {
            // value is known to be non-null in this branch, so the comparison just unwraps it.
            editor.putBoolean(context.getString(keyRes), value == true)
        }

        if (commitNow) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    private fun getInt(@StringRes keyRes: Int, defaultValue: Int = 0): Int {
        return preferences.getInt(context.getString(keyRes), defaultValue)
    }

    /**
     * Unlike the other writers, this one has no null-removal path and always uses apply.
     */
    private fun putInt(
        @StringRes keyRes: Int,
        value: Int
    ) {
        val editor = preferences.edit()
        editor.putInt(context.getString(keyRes), value).apply()
    }

    /**
     * Long.MAX_VALUE serves as the "absent" marker, so a missing key and a stored Long.MAX_VALUE
     * both read back as null.
     */
    private fun getLong(@StringRes keyRes: Int): Long? {
        val value: Long = preferences.getLong(context.getString(keyRes), Long.MAX_VALUE)

        return if (value < Long.MAX_VALUE) value else null
    }

    /**
     * null clears the key, so getLong then returns null again.
     */
    private fun putLong(@StringRes keyRes: Int, value: Long?) {
        if (value == null) {
            preferences.edit().remove(context.getString(keyRes)).apply()
        } else {
            preferences.edit().putLong(context.getString(keyRes), value).apply()
        }
    }

    // -------------------------------------------------------------------------------------------
    //endregion
    // -------------------------------------------------------------------------------------------

    val session get() = getString(R.string.user_session)
    /**
     * Committed synchronously so the session is on disk before the caller continues.
     */
    fun setUserSession(session: String?) {
        putString(R.string.user_session, session, true)
    }

    fun getAuthToken(): String? = getString(R.string.user_auth_token)
    fun setAuthToken(authToken: String?) {
        putString(
            R.string.user_auth_token,
            authToken,
            true
        )
    }

    var logId: String?
        get() = getString(R.string.instance_log_id)
        /**
         * The JvmName keeps the generated setter from clashing on the JVM with the explicit
         * setLogId(String?) below; both paths write the same key.
         */
        @JvmName("setLogIdValue") set(logId) = setLogId(logId)
    fun setLogId(logId: String?) {
        putString(R.string.instance_log_id, logId, false)
    }

    val refreshToken get() = getString(R.string.user_refresh_token)
    fun setRefreshToken(refreshToken: String?) {
        putString(
            R.string.user_refresh_token,
            refreshToken,
            true
        )
    }

    /**
     * Checks only that the key exists; it does not check that the stored JSON parses.
     */
    fun hasLocation(): Boolean = contains(R.string.user_location_id)
    val location: LocationItem? get() = getObject(R.string.user_location_id, LocationItem::class.java)
    fun setUserLocation(location: LocationItem?) {
        putObject(R.string.user_location_id, location, true)
    }

    val userLatLon get() = getString(R.string.user_location_lat_lon)
    /**
     * Writes only when both coordinates are present, as "lat,lon", for example "51.5,-0.12".
     * Passing nulls leaves any earlier value and timestamp untouched.
     */
    fun setUserLatLon(latitude: Double?, longitude: Double?) {
        if (latitude != null && longitude != null) {
            putString(R.string.user_location_lat_lon, "$latitude,$longitude", false)
            setLocationTimestamp()
        }
    }

    /**
     * Null until setUserLatLon has stored coordinates at least once.
     */
    private val locationTimestamp: Long? get() = getLong(R.string.user_location_timestamp)
    private fun setLocationTimestamp() {
        putLong(R.string.user_location_timestamp, System.currentTimeMillis())
    }

    /**
     * Returns true when a location check should run now. It only reads the timestamp, which is
     * written by setUserLatLon. With no saved location, or no timestamp yet, it returns true.
     * Otherwise it returns false while the last stamp is within 3,600,000 ms. For example, a stamp
     * 2,700,000 ms old gives false, and one 3,600,001 ms old gives true.
     */
    fun updateLocationTimestamp(): Boolean {
        if (!hasLocation()) {
            // we don't care... go!
            return true
        }

        val now = System.currentTimeMillis()

        val lastCheck = locationTimestamp

        return if (lastCheck != null && now - lastCheck <= 3600000) {
            // it's still fresh
            false
        } else {
            // check now
            true
        }
    }

    fun setUserProfile(user: MinimumProfileObject?) {
        putObject(R.string.user_profile, user, false)
    }
    fun getUserProfile(): MinimumProfileObject? {
        return getObject(R.string.user_profile, MinimumProfileObject::class.java)
    }

    /**
     * Only ever sets the flag to true; this class has no path that clears it.
     */
    fun setUserSeenCartModifyDialog() {
        putBoolean(
            R.string.user_seen_blue_modify_cart_before_picking,
            true,
            false
        )
    }
    val userSeenCartModifyDialog: Boolean
        get() = getBoolean(R.string.user_seen_blue_modify_cart_before_picking, false)

    fun setUserOrderNotes(usernotes: String?) {
        putString(R.string.user_cart_order_notes, usernotes, false)
    }
    fun getUserOrderNotes(): String? {
        return getString(R.string.user_cart_order_notes, null)
    }

    fun setUserDeliveryNotes(usernotes: String?) {
        putString(R.string.user_cart_delivery_notes, usernotes, false)
    }
    fun getUserDeliveryNotes(): String? {
        return getString(R.string.user_cart_delivery_notes, null)
    }

    /**
     * The JvmName annotations keep these accessors from clashing with the explicit
     * getUserOrderNotes/setUserOrderNotes signatures; both paths read and write the same keys.
     */
    var userOrderNotes: String?
        @JvmName("userOrderNotes") get() = getUserOrderNotes()
        @JvmName("userOrderNotes") set(usernotes) = setUserOrderNotes(usernotes)
    var userDeliveryNotes: String?
        @JvmName("userDeliveryNotes") get() = getUserDeliveryNotes()
        @JvmName("userDeliveryNotes") set(usernotes) = setUserDeliveryNotes(usernotes)

    /**
     * Returns an empty array when nothing is stored or when the decoded container has no
     * substitutions.
     */
    val substitutionsComplete: Array<SubstitutionPreference>
        get() {
            val container = getObject(R.string.user_cart_substitutions_complete, SubstitutionsContainer::class.java)

            return container?.substitutions ?: emptyArray()
        }
    /**
     * An empty list still stores an empty container rather than removing the key. The returned
     * array is a new copy built from the argument, not read back from storage.
     */
    fun setSubstitutionsComplete(substitutions: List<SubstitutionPreference>): Array<SubstitutionPreference> {
        putObject(R.string.user_cart_substitutions_complete, SubstitutionsContainer(substitutions.toTypedArray()), false)

        return if (substitutions.isEmpty()) arrayOf() else substitutions.toTypedArray()
    }

    val inStoreCheckedProducts: Set<String>
        get() {
            // A missing key gives an empty set.
            return preferences.getStringSet(context.getString(R.string.user_cart_checked_products), null) ?: setOf()
        }

    fun setInStoreCheckedProducts(checkedProductKeys: List<String>) {
        // Duplicate keys in the list collapse to one entry through toSet.
        preferences.edit().putStringSet(context.getString(R.string.user_cart_checked_products), checkedProductKeys.toSet()).apply()
    }

    /**
     * Falls back to 20 when no sort option has been saved.
     */
    val inStoreSortPreference get() = preferences.getInt(context.getString(R.string.user_cart_in_store_sort), 20)
    fun setInStoreSortPreference(sortOption: Int) {
        preferences.edit().putInt(context.getString(R.string.user_cart_in_store_sort), sortOption).apply()
    }

    var userPurchasedMembership: Long?
        get() = getLong(R.string.user_purchased_membership)
        /**
         * The JvmName avoids a clash with the explicit setUserPurchasedMembership(Long?); null
         * clears the stored value.
         */
        @JvmName("userPurchasedMembership") set(time) = setUserPurchasedMembership(time)
    @JvmName("getUserPurchasedMembershipValue")
    fun getUserPurchasedMembership(): Long? = userPurchasedMembership
    fun setUserPurchasedMembership(time: Long?) {
        putLong(R.string.user_purchased_membership, time)
    }

    fun setAddressHolder(user: LocationItem?) {
        putObject(R.string.user_fulfillment_address_holder, user, false)
    }
    fun getAddressHolder(): LocationItem? {
        return getObject(R.string.user_fulfillment_address_holder, LocationItem::class.java)
    }

    fun setFirstLaunchSeenFulfillment() {
        putBoolean(
            R.string.user_first_launch_seen_fulfillment,
            true,
            false
        )
    }
    val firstLaunchSeenFulfillment: Boolean
        get() = getBoolean(
            R.string.user_first_launch_seen_fulfillment,
            false
        )

    fun setUserSeenPickupChangeDisclaimer(seen: Boolean) {
        putBoolean(R.string.user_seen_location_change_disclaimer, seen, false)
    }
    fun getUserSeenPickupChangeDisclaimer(): Boolean {
        return getBoolean(R.string.user_seen_location_change_disclaimer, false)
    }

    fun setUserHasChangedLocation(changed: Boolean) {
        putBoolean(R.string.user_changed_location, changed, false)
    }
    fun getUserHasChangedLocation(): Boolean {
        return getBoolean(R.string.user_changed_location, false)
    }

    /**
     * These properties delegate to the explicit getter/setter pairs above and share the same keys
     * and defaults.
     */
    var userSeenPickupChangeDisclaimer: Boolean
        @JvmName("userSeenPickupChangeDisclaimer") get() = getUserSeenPickupChangeDisclaimer()
        @JvmName("userSeenPickupChangeDisclaimer") set(seen) = setUserSeenPickupChangeDisclaimer(seen)
    var userHasChangedLocation: Boolean
        @JvmName("userHasChangedLocation") get() = getUserHasChangedLocation()
        @JvmName("userHasChangedLocation") set(changed) = setUserHasChangedLocation(changed)

    /**
     * Null until setLastPromptForQuickReview has been called; the value is a
     * System.currentTimeMillis stamp.
     */
    val lastPromptForQuickReview: Long? get() = getLong(R.string.user_last_prompt_quick_review)
    @JvmName("getLastPromptForQuickReviewValue")
    fun getLastPromptForQuickReview(): Long? = lastPromptForQuickReview
    fun setLastPromptForQuickReview() {
        putLong(R.string.user_last_prompt_quick_review, System.currentTimeMillis())
    }

    /**
     * Reports true once for each raise of SHOW_TERMS_POPUP_INCREMENTER. If the stored value is
     * below the constant, it stores the constant and returns true. For example, stored 0 with
     * constant 2 stores 2 and returns true, and the next read returns false.
     */
    val isTermsUpdated: Boolean get() {
        val showTermsPopupIncrementer = TenantFeaturesImpl.SHOW_TERMS_POPUP_INCREMENTER
        return if (getInt(R.string.user_forced_terms_popup_check, 0) < showTermsPopupIncrementer) {
            putInt(R.string.user_forced_terms_popup_check, showTermsPopupIncrementer)
            true
        } else {
            false
        }
    }

    /**
     * Read-then-write: a missing count reads as 0, so the first call stores 1.
     */
    fun addCheckoutCount() {
        putInt(R.string.user_checkout_count, getCheckoutCount() + 1)
    }
    fun getCheckoutCount(): Int {
        return getInt(R.string.user_checkout_count, 0)
    }

    /**
     * Merges by versionCode. No record, or an older stored version, is replaced by the new record.
     * The same version adds the counts and takes the new lastDate. A stored version newer than the
     * incoming one is kept as is. For example, stored version 40 count 2 plus incoming version 40
     * count 1 gives count 3.
     */
    fun addSimpleCrashRecord(record: SimpleCrashRecord) {
        val previousCrashRecord = getSimpleCrashRecord()
        if (previousCrashRecord == null || previousCrashRecord.versionCode < record.versionCode) { // no crash record or crash record is older version, save this and start again
            putObject(R.string.user_simple_crash_record, record, false)
        } else if (previousCrashRecord.versionCode == record.versionCode) { // old record is same as ours, increment counts and update
            previousCrashRecord.count = previousCrashRecord.count + record.count
            previousCrashRecord.lastDate = record.lastDate
            putObject(R.string.user_simple_crash_record, previousCrashRecord, false)
        }

        // else
        // do nothing, do not overwrite a recorded crash
    }
    fun getSimpleCrashRecord(): SimpleCrashRecord? {
        return getObject(R.string.user_simple_crash_record, SimpleCrashRecord::class.java)
    }
    val simpleCrashRecord: SimpleCrashRecord?
        @JvmName("simpleCrashRecord") get() = getSimpleCrashRecord()

    // ====== GSON wrappers ==========================================================================
    private fun putObject(@StringRes resId: Int, user: Any?, commitNow: Boolean = false) {
        // A null object goes to putString as null, which removes the key.
        val gson = Gson()
        putString(resId, if (user == null) null else gson.toJson(user), commitNow)
    }
    /**
     * Returns null when the key is absent. Stored text that is not valid JSON for clazz makes
     * fromJson throw instead of returning null.
     */
    private fun <T> getObject(@StringRes resId: Int, clazz: Class<T>): T? {
        val gson = Gson()

        val string = getString(resId)
        return if (string != null) {
            gson.fromJson(string, clazz)
        } else {
            null
        }
    }

    /**
     * Defaults to true, so the first read returns true and immediately stores false; every later
     * read returns false.
     */
    val isFirstOpen: Boolean get() {
        val result = getBoolean(R.string.is_first_open, true)
        if (result) {
            putBoolean(R.string.is_first_open, false, false) // no longer first open
        }
        return result
    }

    /**
     * Returns the count before this call and stores it plus one. The first call returns 0 and
     * stores 1, and the second returns 1.
     */
    fun seenAddressPeek(): Int {
        val value: Int = getInt(
            R.string.user_seen_address_peek,
            0
        )
        putInt(R.string.user_seen_address_peek, value + 1)
        return value
    }
}
