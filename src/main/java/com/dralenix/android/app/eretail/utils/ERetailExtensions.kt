/*
 * Collects top-level helpers used across the app: navigation calls that catch
 * IllegalArgumentException, dp and theme-color conversion, Glide image loading with placeholder
 * fallbacks, cart item counts, address and fulfillment text, and date parsing and formatting. Most
 * date helpers pass text through parseDateStringAsDate, which reads it as UTC. They then format
 * the result with getMonthDay, getTimeFormatted and getDayOfWeek in the device locale and zone.
 * The @JvmName wrappers give static-style callers plain functions that forward to the extensions,
 * and no mutable state is shared between calls.
 */
package com.dralenix.android.app.eretail.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.Patterns
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.LocationAddress
import com.dralenix.android.app.eretail.model.request.order.Fulfillment
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.model.response.session.LocationItem
import com.dralenix.android.app.eretail.ui.view_model.Repository

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Patterns tried by parseDateStringAsDate; in DATE_FORMAT_1 and DATE_FORMAT_3 the Z is quoted
 * text, not a zone, so only the formatter's UTC setting places those times.
 */
const val DATE_FORMAT_1 = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
const val DATE_FORMAT_2 = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
const val DATE_FORMAT_3 = "yyyy-MM-dd'T'HH:mm:ss'Z'"
const val DATE_FORMAT_4 = "yyyy-MM-dd"
const val DATE_FORMAT_5 = "yyyy-MM-dd HH:mm:ss"
const val DAY_OF_WEEK_FORMAT = "EEEE"
const val MONTH_DAY_FORMAT = "MMMM d"
/**
 * hh is a zero-padded 12-hour field and aa the AM/PM marker; getTimeFormatted lowercases the
 * result and drops the leading zero.
 */
const val TIME_FORMAT = "hh:mmaa"

// Results of isThisDay
const val TODAY = 1
const val TOMORROW = 2
const val OTHER = 3

/**
 * Navigates without NavOptions; an IllegalArgumentException from navigate, such as for an id the
 * current destination cannot reach, goes to logNavigationException instead of propagating.
 */
fun NavController.navigate2(@IdRes resId: Int, args: Bundle?) {
    try {
        this.navigate(resId, args, null)
    } catch (e: IllegalArgumentException) {
        logNavigationException(e)
    }
}

/**
 * Unpacks the action id and arguments so the directions take the same catching path as the
 * id-based overload.
 */
fun NavController.navigate2(directions: NavDirections) {
    try {
        this.navigate(directions.actionId, directions.arguments, null)
    } catch (e: IllegalArgumentException) {
        logNavigationException(e)
    }
}

fun NavController.navigate2(@IdRes resId: Int) {
    try {
        this.navigate(resId, null)
    } catch (e: IllegalArgumentException) {
        logNavigationException(e)
    }
}

// Callers also use the static form navigate2(controller, ...); these forward to the extensions.
// The JVM names keep them apart from the extensions, which have the same JVM signatures.
@JvmName("navigate2Of")
fun navigate2(controller: NavController, @IdRes resId: Int, args: Bundle?) = controller.navigate2(resId, args)

/**
 * These static forms share the JVM name navigate2Of but differ in parameters, so they still
 * resolve as separate overloads.
 */
@JvmName("navigate2Of")
fun navigate2(controller: NavController, directions: NavDirections) = controller.navigate2(directions)

@JvmName("navigate2Of")
fun navigate2(controller: NavController, @IdRes resId: Int) = controller.navigate2(resId)

/**
 * The Float result is truncated by toInt, so 1 dp at density 1.5 gives 1 px, not 2.
 */
fun Int.dpToPixels(context: Context?): Int {
    return this.toFloat().dpToPixels(context).toInt()
}

fun Float.dpToPixels(context: Context?): Float {
    // Without a context the density falls back to 1.5, so 10f dp becomes 15f px.
    val density = context?.resources?.displayMetrics?.density ?: 1.5f
    return this * density
}

/**
 * Resolves the attribute with reference resolution and returns the raw data field; a null context
 * yields Color.BLACK, and an attribute missing from the theme leaves the fresh TypedValue's 0.
 */
fun Context?.getAttributeColor(attr: Int): Int {
    this ?: return Color.BLACK
    val linkValue = TypedValue()
    this.theme.resolveAttribute(attr, linkValue, true)
    return linkValue.data
}

// Static form getAttributeColor(context, attr); the JVM name keeps it apart from the extension.
@JvmName("getAttributeColorOf")
fun getAttributeColor(context: Context?, attr: Int): Int = context.getAttributeColor(attr)

/**
 * Quantity 0 always uses the separate zero string instead of the plural rules. Without args the
 * quantity itself fills the format, so 3 fills %d with 3; a given args value is passed as the
 * single format argument.
 */
fun Resources.getQuantityStringZero(resId: Int, zeroResId: Int, quantity: Int, args: Any? = null): String {
    return when {
        quantity == 0 -> {
            getString(zeroResId)
        }
        args == null -> {
            this.getQuantityString(resId, quantity, quantity)
        }
        else -> {
            this.getQuantityString(resId, quantity, args)
        }
    }
}

fun TextView.notesLimit(sequence: CharSequence?, limit: Int) {
    notesLImit(sequence.toString(), limit)
}

/**
 * Only limits 64 and 200 change the view; any other limit leaves it untouched. The counter shows
 * the current length, and reaching exactly the limit switches to 16sp and the theme's textColor,
 * while below it the text is 13sp in colorAccentGray3.
 */
fun TextView.notesLImit(string: String?, limit: Int) {
    val notesLength: Int = string?.length ?: 0
    if (limit == 64 || limit == 200) {
        text = context.getString(if (limit == 200) R.string.notes_of_200 else R.string.notes_of_64, notesLength)
        textSize = if (notesLength == limit) 16f else 13f
        setTextColor(context.getAttributeColor(if (notesLength == limit) android.R.attr.textColor else R.attr.colorAccentGray3))
    }
}

/**
 * A null view returns at once; a null or empty url sets the placeholder without a request, and a
 * failed Glide load shows the same drawable through error.
 */
fun ImageView?.loadProductImage(url: String?) {
    if (this == null || context == null) return
    if (url.isNullOrEmpty())
        setImageResource(R.drawable.ic_img_placeholder_vd)
    else {
        val options = RequestOptions()
        Glide.with(context)
            .load(url)
            .apply(options)
            .error(R.drawable.ic_img_placeholder_vd)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(this)
    }
}

fun ImageView?.loadStandardImage(url: String?) {
    if (this == null || context == null) return
    if (url.isNullOrEmpty())
        setImageResource(R.drawable.ic_placeholder_image_vd)
    else {
        val options = RequestOptions()
        // Urls containing imgix get the fm=jpg query parameter appended; other urls load
        // unchanged.
        val newURL = if (url.contains("imgix")) "$url?fm=jpg" else url
        Glide.with(context)
            .load(newURL)
            .apply(options)
            .error(R.drawable.ic_placeholder_image_vd)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(this)
    }
}

/**
 * A by-weight product with a positive quantity counts as one item whatever its weight, while
 * others add their quantity truncated. Example: 2.5 of a weighed item plus 3.0 of a unit item
 * gives 1 + 3 = 4; a null quantity adds 0.
 */
fun Array<ProductModule>.getItemCount(): Int {
    var count = 0
    forEach {
        count += if (it.orderByWeight && it.getQuantity() ?: 0.0 > 0.0) 1 else it.getQuantity()?.toInt() ?: 0
    }
    return count
}

/**
 * Same counting rule as the Array overload, applied to a List.
 */
fun List<ProductModule>.getItemCount(): Int {
    var count = 0
    forEach {
        count += if (it.orderByWeight && it.getQuantity() ?: 0.0 > 0.0) 1 else it.getQuantity()?.toInt() ?: 0
    }
    return count
}

/**
 * A null date counts as over a year away. The limit is now plus one calendar year, time of day
 * included, so an expiry exactly a year ahead but earlier in the day returns false.
 */
fun Date?.isCouponExpiryOverAYearAway(): Boolean {
    if (this == null) return true
    val yearFuture = Calendar.getInstance()
    yearFuture.set(Calendar.YEAR, yearFuture.get(Calendar.YEAR) + 1)
    return this.after(yearFuture.time)
}

/**
 * Location name, a newline, then the location's one-line address; a null item gives an empty
 * string.
 */
val LocationItem?.twoLineAddress
    get() = if (this != null) "$locationName\n${locationAddress.rowAddress}" else ""

val LocationAddress?.twoLineAddress
    get() = if (this != null) "$name\n${this.rowAddress}" else ""

/**
 * Joins address1, address2 when not null, city, then state and postal code separated by a space; a
 * null address gives an empty string.
 */
val LocationAddress?.rowAddress
    get() = if (this != null) "$address1${if (address2 != null) ", $address2" else ""}, $city, $state $postalCode" else ""

/**
 * Delivery shows the delivery address on one line, any other fulfillment the in-person location on
 * two lines; a null fulfillment reaches the else branch and yields an empty string.
 */
val Fulfillment?.addressFormatted
    get() = if (this != null && isDelivery) this.fulfillmentDeliveryConfig?.deliveryAddress.rowAddress else this?.fulfillmentInPersonConfig?.locationAddress.twoLineAddress

// Callers use these function forms of the properties above; the JVM names keep them apart from
// the property getters.
@JvmName("rowAddressOf")
fun getRowAddress(address: LocationAddress?): String = address.rowAddress

@JvmName("rowAddressText")
fun LocationAddress?.getRowAddress(): String = rowAddress

@JvmName("twoLineAddressOf")
fun getTwoLineAddress(location: LocationItem?): String = location.twoLineAddress

@JvmName("addressFormattedText")
fun Fulfillment?.getAddressFormatted(): String = addressFormatted

/**
 * Treats the receiver as minutes: below 70 it stays in minutes, so 65 gives "65 mins"; from 70 it
 * splits into hours and leftover minutes, so 70 gives "1 hr 10 mins" and 120 gives "2 hrs".
 */
fun Int.parseReadableTimeDuration(): String {
    val time: Int = this
    return when {
        time < 70 -> "$time ${if (time > 1) "mins" else "min"}"
        else -> {
            val hours = time / 60
            val minutes = time % 60
            "$hours ${if (hours > 1) "hrs" else "hr"}" + when (minutes) {
                0 -> ""
                else -> " $minutes " + if (minutes > 1) "mins" else "min"
            }
        }
    }
}

/**
 * Requires two timestamps joined by a slash, since startEnd[1] throws when there is none; each
 * side becomes a lowercase 12-hour time, e.g. "9:00am - 10:30am".
 */
fun String?.getWindowTimeFormatted(): String {
    this ?: return ""
    val startEnd = split("/")
    val start = parseDateStringAsDate(startEnd[0])
    val end = parseDateStringAsDate(startEnd[1])
    return "${start.getTimeFormatted()} - ${end.getTimeFormatted()}"
}

/**
 * Will take the time format from this::0/0 where ::0 is start and second number is end
 */
fun String.parseWindowTime(start: Boolean, timeHelp: Calendar? = null): Calendar {
    // Takes the text after the first "::", picks the start or end piece around "/", and reads
    // HH:mm:ss at fixed offsets; "x::09:30:00/11:00:00" with start false sets 11:00:00.
    val rawTime = split("::")[1].split("/")[if (start) 0 else 1]
    val cal = Calendar.getInstance()
    // The date comes from timeHelp when given, otherwise from now; only hour, minute and second
    // are overwritten.
    if (timeHelp != null)
        cal.time = timeHelp.time
    cal.set(Calendar.HOUR_OF_DAY, rawTime.substring(0, 2).toInt())
    cal.set(Calendar.MINUTE, rawTime.substring(3, 5).toInt())
    cal.set(Calendar.SECOND, rawTime.substring(6, 8).toInt())
    return cal
}

/**
 * Gives month name, ordinal day, a comma and the year, then the time in parentheses; unparseable
 * input gives an empty string.
 */
fun String?.getOrderHistoryPlacedTime(): String {
    this ?: return ""
    val date = parseDateStringAsDate(this) ?: return ""
    return date.getMonthDay(true) + " (" + date.getTimeFormatted() + ")"
}

/**
 * isStart takes the part before the first slash, otherwise the part after the last; without a
 * slash both return the same date.
 */
fun String?.getSlotStringAsDate(isStart: Boolean): Date? {
    if (this == null) return null
    val dates = split("/")
    return parseDateStringAsDate(if (isStart) dates.firstOrNull() else dates.lastOrNull())
}

/**
 * Tries patterns 1, 2, 3, 5, then 4 and returns the first successful parse, or null if none match.
 * SimpleDateFormat.parse ignores trailing text, so trying the date-only pattern before
 * DATE_FORMAT_5 would also accept full date-times and drop their time.
 */
fun parseDateStringAsDate(dateString: String?): Date? {
    if (dateString == null) return null
    for (i in 1..5) {
        val formatter = SimpleDateFormat(
            when (i) {
                1 -> DATE_FORMAT_1
                2 -> DATE_FORMAT_2
                3 -> DATE_FORMAT_3
                4 -> DATE_FORMAT_5
                else -> DATE_FORMAT_4
            }, Locale.getDefault()
        )
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        try {
            return formatter.parse(dateString)
        } catch (e: ParseException) { }
    }
    return null
}

/**
 * Formats the current instant in UTC with DATE_FORMAT_1, to the millisecond, with a literal Z.
 */
fun getNowStringDateEST(): String {
    val formatter = SimpleDateFormat(DATE_FORMAT_1)
    formatter.timeZone = TimeZone.getTimeZone("UTC")
    return formatter.format(Date())
}

/**
 * A null date yields a Calendar set to now rather than null.
 */
fun Date?.getCalendar(): Calendar {
    val cal = Calendar.getInstance()
    if (this != null) {
        cal.time = this
    }
    return cal
}

/**
 * Uses the slot's start date: a Today or Tomorrow label or the weekday name, then the month and
 * ordinal day.
 */
fun String?.getFormattedDayDate(ctx: Context?): String {
    this ?: return ""
    val dateOpened: Date = this.getSlotStringAsDate(true) ?: return ""
    return dateOpened.getDayOfWeek(ctx) + ", " + dateOpened.getMonthDay()
}

/**
 * Without a context the Today and Tomorrow labels are skipped and the weekday name in the default
 * locale is used.
 */
fun Date?.getDayOfWeek(context: Context?): String {
    this ?: return ""
    context?.let {
        val period = this.isThisDay()
        if (period != OTHER)
            return it.getString(if (period == TODAY) R.string.date_picker_today else R.string.date_picker_tomorrow)
    }
    val dayFormatter = SimpleDateFormat(DAY_OF_WEEK_FORMAT, Locale.getDefault())
    return dayFormatter.format(this)
}

/**
 * Month and ordinal day of the slot start, then its time window; a null or unparseable start gives
 * an empty string.
 */
fun String?.getDayDateAndSlot(): String {
    val dateOpened: Date = this.getSlotStringAsDate(true) ?: return ""
    return dateOpened.getMonthDay() + ", " + this.getWindowTimeFormatted()
}

@JvmName("getDayDateAndSlotOf")
fun getDayDateAndSlot(slot: String?): String = slot.getDayDateAndSlot()

/**
 * The suffix uses the day from a Calendar in the default zone, the zone SimpleDateFormat also
 * formats in, so day 22 gives "22nd".
 */
fun Date?.getMonthDay(withYear: Boolean =false): String {
    this ?: return ""
    val cal: Calendar = getCalendar()
    return SimpleDateFormat(MONTH_DAY_FORMAT, Locale.getDefault()).format(this) + getSuffix(cal[Calendar.DATE]) + (if (withYear) ", " + cal[Calendar.YEAR] else "")
}

/**
 * A null date returns a single space; otherwise "09:05PM" becomes "9:05pm" after lowercasing and
 * dropping the leading zero.
 */
fun Date?.getTimeFormatted(): String {
    val formatter = SimpleDateFormat(TIME_FORMAT, Locale.getDefault())
    var time: String? = if (this == null) " " else formatter.format(this).lowercase(Locale.getDefault())
    time?.let {
        if (it[0] == '0') time = it.substring(1, it.length)
    }
    return time!!
}

// Attaches the suffix like 17th for seventeenth
fun getSuffix(day: Int): String {
    // Days 11, 12 and 13 take th although they end in 1, 2 and 3; 21, 22 and 23 take st, nd and
    // rd.
    return when (day % 10) {
        1 -> if (day == 11) "th" else "st"
        2 -> if (day == 12) "th" else "nd"
        3 -> if (day == 13) "th" else "rd"
        else -> "th"
    }
}

// For Favorites
fun String?.isListFavorite(): Boolean {
    // Matches only these three exact titles; any other case or spacing, and null, return false.
    return this == "Favorite Products" || this == "Favorite Recipes" || this == "Favorite Items"
}

/**
 * True when either string is null or the second fails to parse; otherwise whether the first is
 * strictly after the second, or null when only the first fails to parse.
 */
fun String?.isNewerThusDifferent(second: String?): Boolean? {
    if (this == null || second == null) return true
    val cache = parseDateStringAsDate(this)
    val latest = parseDateStringAsDate(second) ?: return true
    return cache?.after(latest)
}

/**
 * Measures fractional days from today's local midnight: under 1 is TODAY, under 2 TOMORROW, and
 * negative or 2 and above OTHER. Tomorrow at 10:00 gives about 1.42, so TOMORROW.
 */
fun Date.isThisDay(): Int {
    val todayDate = Date()
    val today = Calendar.getInstance()
    today.time = todayDate
    today.set(Calendar.HOUR_OF_DAY, 0)
    today.set(Calendar.MINUTE, 0)
    today.set(Calendar.SECOND, 0)
    today.set(Calendar.MILLISECOND, 0)

    val diffDate: Double = (this.time - today.timeInMillis) / (1000.0 * 60 * 60 * 24)
    return when {
        diffDate < 0 -> OTHER // In the past
        diffDate < 1.0 -> TODAY // Today
        diffDate < 2 -> TOMORROW // Tomorrow
        else -> OTHER
    }
}

/**
 * The current instant in UTC, to whole seconds, with a literal Z.
 */
fun getSubmissionDateStringForOrder(): String {
    val formatter = SimpleDateFormat(DATE_FORMAT_3, Locale.getDefault())
    formatter.timeZone = TimeZone.getTimeZone("UTC")
    return formatter.format(Date())
}


/*
 * Navigation Exceptions
 */
fun logNavigationException(e: Exception) {
}

/**
 * Keeps only the text before the first T and parses it as local midnight in the default zone;
 * empty input or a parse failure returns null.
 */
fun String?.getFlippDate(): Date? {
    if (this == null || isEmpty()) return null
    return try {
        val datePart = this.split("T")[0]
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(datePart)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

@JvmName("getFlippDateOf")
fun getFlippDate(date: String?): Date? = date.getFlippDate()

/**
 * Shows the full row address when address1 is present, only address2 when address1 is empty, and
 * otherwise the select-store prompt, or empty without a context.
 */
fun LocationAddress?.formatFlippAddress(context: Context?): String {
    val adr1 = this?.address1 ?: ""
    val adr2 = this?.address2 ?: ""
    val addressString = if (adr1.isEmpty()) if (adr2.isNotEmpty()) adr2 else "" else this.rowAddress
    return addressString.ifEmpty { context?.getString(R.string.location_picker_select_store) ?: "" }
}

/**
 * The slot's own type comes first; then active session modes in the order in-store, delivery,
 * pickup, shipping; then supported modes in the order in-store, pickup, delivery, shipping;
 * instore is the last default.
 */
fun FulfillmentSlot?.getCurrentFulfillment(repo: Repository): String =
    this?.fulfillmentSlotType
        ?: if (repo.sessionIsInStore) "instore" else if (repo.sessionIsDelivery) "delivery" else if (repo.sessionIsPickup) "pickup"
        else if (repo.sessionIsShipping) "shipping" else if (repo.supportsInStore) "instore" else if (repo.supportsPickup) "pickup"
        else if (repo.supportsDelivery) "delivery" else if (repo.supportsShipping) "shipping" else "instore"

/**
 * Matching ignores case and treats hyphens as spaces; unrecognized brands get the unknown-card
 * icon, and only null returns null.
 */
fun String?.getCardLogoFromBrand(): Int? {
    if (this == null) return null
    return when (this.lowercase().replace("-", " ")) {
        "visa" -> R.drawable.ic_cc_visa_vd
        "mastercard" -> R.drawable.ic_cc_master_card_vd
        "american express" -> R.drawable.ic_cc_amex_vd
        "discover" -> R.drawable.ic_cc_discover_vd
        "jcb" -> R.drawable.ic_cc_jcb_vd
        "diners club" -> R.drawable.ic_cc_dc_vd
        else -> R.drawable.ic_cc_unknown_vd
    }
}

@JvmName("getCardLogoFromBrandOf")
fun getCardLogoFromBrand(brand: String?): Int? = brand.getCardLogoFromBrand()

/**
 * True only for 401 and 403; the property below gives the same check a separate JVM getter name.
 */
fun Int.isAuthError(): Boolean = (this == 401) || (this == 403)
val Int.isAuthError: Boolean @JvmName("isAuthErrorValue") get() = isAuthError()

/**
 * True for text shaped like an email address (Android's EMAIL_ADDRESS pattern).
 */
fun CharSequence.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * True only for the state values 100 and 101.
 */
fun Int.stateIsAddType(): Boolean = (this == 100) || (this == 101)

fun Int.isSourceFromAccount(): Boolean = (this == 55)
