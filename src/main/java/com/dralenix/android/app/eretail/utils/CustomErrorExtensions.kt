/*
 * Turns an error response into a titled, bulleted message for the user. parseCustomError picks one
 * group of errors by a fixed priority and looks up product names for up to two of its entries in
 * the caller's product array. It then asks getMessage and getTitle for string resources, chosen by
 * the error group and by the calling flow's constant.
 */
package com.dralenix.android.app.eretail.utils

import android.content.Context

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.error.ERetailErrorResponseContainer
import com.dralenix.android.app.eretail.model.response.product.ProductModule

import kotlin.math.min

/**
 *
 * parse all known errors into a formatted CustomErrorMessaging.
 *
 */
fun ERetailErrorResponseContainer?.parseCustomError(
    cxt: Context?,
    originalList: Array<ProductModule>?, type: Int? = null
): CustomErrorMessaging? {
    // Without a Context no strings can be resolved, so the result is null.
    val context = cxt ?: return null
    val rootError = this?.errorResponse?.error

    // Reason codes are grouped: 1014 and 10013 both count as lead-time errors, and 1009 and 1018
    // both count as age-restriction errors.
    val leadTimeErrors =
        rootError?.errors?.filter { it.reasonCode == 1014 || it.reasonCode == 10013 } ?: listOf()
    val alcoholErrors =
        rootError?.errors?.filter { it.reasonCode == 1009 || it.reasonCode == 1018 } ?: listOf()
    val availabilityErrors = rootError?.errors?.filter { it.reasonCode == 1010 } ?: listOf()
    val coolDownErrors = rootError?.errors?.filter { it.reasonCode == 1011 } ?: listOf()

    var errorType = 0
    // Only one group is reported, chosen in this order: lead time, age restriction, availability,
    // cool-down. For example, a response with both 1010 and 1011 errors lists only the 1010 ones.
    // When no group matches, errorType stays 0 and the method returns null.
    val errorItems = if (leadTimeErrors.isNotEmpty()) {
        errorType = LEAD_TIME_ERROR_TYPE
        leadTimeErrors
    } else if (alcoholErrors.isNotEmpty()) {
        errorType = AGE_RESTRICTION_ERROR_TYPE
        alcoholErrors
    } else if (availabilityErrors.isNotEmpty()) {
        errorType = AVAILABILITY_ERROR_TYPE
        availabilityErrors
    } else if (coolDownErrors.isNotEmpty()) {
        errorType = COOL_DOWN_ERROR_TYPE
        coolDownErrors
    } else {
        listOf()
    }

    val itemSize = errorItems.size
    val showItems = min(ITEMS_TO_SHOW, itemSize)
    if (errorItems.isNotEmpty()) {
        var displayValue =
            context.getString(getMessage(type ?: CHECKOUT, errorType))

        // An entry whose referentId is null, or matches no product in originalList, adds no
        // bullet, so fewer than showItems names can appear.
        for (i in 0 until showItems) {
            val productId = errorItems[i].referentId
            val productName =
                productId?.let { id -> originalList?.find { it.productId == id }?.name }
            productName?.let {
                displayValue = displayValue.plus("\n\t\u2022 ").plus(it)
            }
        }

        // This applies only to more than two errors. Exactly three errors show the third name
        // rather than a count; five errors show two names plus the "and more" string formatted
        // with 3.
        if (showItems == ITEMS_TO_SHOW && itemSize > ITEMS_TO_SHOW) {
            when {
                itemSize > ITEMS_TO_SHOW + 1 -> {
                    displayValue = displayValue.plus(
                        context
                            .getString(R.string.time_picker_and_more)
                            .format(itemSize - ITEMS_TO_SHOW)
                    )
                }
                itemSize == ITEMS_TO_SHOW + 1 -> {
                    val productId = errorItems[showItems].referentId
                    val productName = productId?.let { id ->
                        originalList?.find { it.productId == id }?.name
                    }
                    productName?.let {
                        displayValue = displayValue.plus("\n\t\u2022 ").plus(it)
                    }
                }
            }
        }

        // The title uses type as given, so null falls to the default title, while the message
        // above treats null as CHECKOUT.
        return CustomErrorMessaging(displayValue, context.getString(getTitle(type)))
    } else return null

}

/**
 * Maximum number of product names listed before the remainder is summarized.
 */
private const val ITEMS_TO_SHOW = 2

/**
 * Calling-flow identifiers passed as type; they select the title and message wording.
 */
const val CHECKOUT = 1
const val UPDATE_ORDER_SLOT = 2
const val UPDATE_ORDER_ADD_ITEMS = 3
const val UPDATE_ORDER_TIP = 4

/**
 * Each error group identifier reuses the first reason code of its group.
 */
private const val LEAD_TIME_ERROR_TYPE = 1014
private const val AGE_RESTRICTION_ERROR_TYPE = 1009
private const val AVAILABILITY_ERROR_TYPE = 1010
private const val COOL_DOWN_ERROR_TYPE = 1011

/**
 * Maps the calling flow to a title string resource; unknown or null flows get the generic
 * place-order-failed title.
 */
private fun getTitle(type: Int?): Int {
    return when (type) {
        CHECKOUT -> R.string.loading_checkout_place_order_failed_exception
        UPDATE_ORDER_SLOT, UPDATE_ORDER_ADD_ITEMS, UPDATE_ORDER_TIP -> R.string.time_picker_order_update_failed
        else -> R.string.loading_checkout_place_order_failed
    }
}

/**
 * Maps the error group, and for lead-time and age-restriction errors also the flow, to the message
 * resource shown before the bullets.
 */
private fun getMessage(source: Int, errorType: Int): Int {
    return when (errorType) {
        LEAD_TIME_ERROR_TYPE -> {
            when (source) {
                CHECKOUT, UPDATE_ORDER_SLOT -> R.string.modify_search_the_following_products_lead_time
                UPDATE_ORDER_ADD_ITEMS, UPDATE_ORDER_TIP -> R.string.modify_search_the_following_products_lead_time
                else -> R.string.modify_search_the_following_products_lead_time
            }
        }

        AGE_RESTRICTION_ERROR_TYPE -> {
            when (source) {
                CHECKOUT, UPDATE_ORDER_SLOT -> R.string.time_picker_the_following_products_availability
                UPDATE_ORDER_ADD_ITEMS, UPDATE_ORDER_TIP -> R.string.modify_search_the_following_products_availability
                else -> R.string.time_picker_the_following_products_availability
            }
        }
        AVAILABILITY_ERROR_TYPE -> {
            R.string.modify_search_the_following_products_lead_time
        }
        COOL_DOWN_ERROR_TYPE -> {
            R.string.time_picker_the_following_products_availability
        }
        else -> R.string.time_picker_the_following_products_availability
    }
}
