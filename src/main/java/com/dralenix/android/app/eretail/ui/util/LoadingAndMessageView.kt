/*
 * Overlays a loading animation or an error message with a button on top of a screen, driven by
 * integer state codes from the companion object. Callers pass a state, and optionally a network
 * code or an error container, to updateState. setGeneralVisibility records the state and shows or
 * fades the child views. getErrorText then picks the message resource, and along the way
 * getStandardError, getSecondaryError and handleSpecialButton may set the button label as a side
 * effect. currentState is shared by updateState, setGeneralVisibility and the fade's end action.
 * The button fades the view out by default, unless setLoadingClickListener replaces that handler.
 */
package com.dralenix.android.app.eretail.ui.util

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.RelativeLayout
import androidx.navigation.findNavController
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ViewLoadingAndMessageBinding
import com.dralenix.android.app.eretail.model.response.error.ERetailErrorResponse
import com.dralenix.android.app.eretail.model.response.error.ERetailErrorResponseContainer
import com.dralenix.android.app.eretail.utils.getAttributeColor

/**
 * Only LOADING_FREEZE, LOADING and GONE are below MESSAGE, so every other state constant is
 * treated as a message state that shows text and a button.
 */
class LoadingAndMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this view. Because
     * it is declared above the init block, the binding already exists when init runs.
     */
    private val mBinding: ViewLoadingAndMessageBinding =
        ViewLoadingAndMessageBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts at 0, which matches no constant, so the first updateState call always runs. It holds
     * the remapped state, so after a 409 remap it is ADD_ITEM_MAX_ERROR, and repeating the
     * original state does not count as a duplicate.
     */
    var currentState = 0
        private set
    /**
     * Reads back whatever text is showing, whether it came from a resource or from a title passed
     * to overrideMessageButtonText.
     */
    val currentMessage: String
        get() = mBinding.txtMessageLoading.text.toString()
    val buttonText: String
        get() = mBinding.btnLoading.text.toString()

    /**
     * Does nothing when the state equals currentState. Otherwise it remaps, shows the matching
     * views, resolves the text (which may also set the button label) and announces the change for
     * accessibility.
     */
    fun updateState(state: Int, response: ERetailErrorResponseContainer?) {
        if (state != currentState) {

            // A conflict while adding or removing items means the item limit was reached
            val fixedState = if (LogicHelper().isLoadingAddRemoveState(state) && response?.errorCode == 409) {
                // Example: an add/remove state with errorCode 409 becomes 217. getErrorText's 409
                // branch passes it to getStandardError, which shows the max-items text with an OK
                // button.
                ADD_ITEM_MAX_ERROR
            } else {
                state
            }

            // Must run before the text lookup, because setGeneralVisibility makes the message and
            // button visible and the API_ERROR case below hides them again.
            setGeneralVisibility(fixedState)
            // Reset any special or duplicate stuff
            mBinding.txtMessage2Loading.visibility = View.GONE
            mBinding.errorIndicatorLoading.visibility = View.GONE

            // Loading states show only the animation. GONE is not a loading state, so it still
            // reaches getErrorText, which returns the default message for any state below MESSAGE.
            if (!isLoading(fixedState)) {
                Log.d(TAG, "updateState - ${response?.errorCode} - ${response?.errorResponse?.error?.reasonCode}")

                // Besides returning a resource id, this can rewrite the button label, so the label
                // shown depends on the path taken through getErrorText.
                val textResId: Int = getErrorText(
                    fixedState,
                    response?.errorCode,
                    response?.errorResponse
                )

                // Only the API_ERROR state resolves to this resource, with or without a reason
                // code, so that state leaves the container visible with neither text nor button.
                if (textResId == R.string.account_api_update_msg) {
                    mBinding.txtMessageLoading.visibility = View.GONE
                    mBinding.btnLoading.visibility = View.GONE
                } else if (state != GONE) {
                    mBinding.txtMessageLoading.setText(textResId)
                }
            }

            // Gets the original state, so a remapped 409 is announced as a loaded message, like
            // any state other than LOADING.
            handleAccessibility(state)
        }
    }

    /**
     * Lighter overload for callers that only have an HTTP code. With no error body, no reasonCode
     * path applies. Unlike the container overload, it leaves the indicator's visibility alone,
     * always sets the text (even for GONE and API_ERROR), and sends no accessibility event. A call
     * with just a state resolves here.
     */
    fun updateState(state: Int, networkCode: Int? = null) {
        if (state != currentState) {

            // A conflict while adding or removing items means the item limit was reached
            val fixedState = if (LogicHelper().isLoadingAddRemoveState(state) && networkCode == 409) {
                ADD_ITEM_MAX_ERROR
            } else {
                state
            }

            setGeneralVisibility(fixedState)
            // Reset any special or duplicate stuff
            mBinding.txtMessage2Loading.visibility = View.GONE

            if (!isLoading(fixedState)) {
                // Example: networkCode 404 with any state other than ORDER_DETAILS_FAILED gives
                // the 404 text and the go-back label, which setLoadingClickListener later
                // recognises.
                val textResId = getErrorText(fixedState, networkCode, null)

                mBinding.txtMessageLoading.setText(textResId)
            }
        }
    }

    /**
     * LOADING_FREEZE gets the loaded description even though it shows the animation. The focus
     * event goes to the container while loading or hiding, and to the message text otherwise, so a
     * screen reader lands on the error.
     */
    private fun handleAccessibility(state: Int) {
        mBinding.containerLoading.contentDescription = context.getString(
            if (state == LOADING) {
                R.string.loading_accessibility
            } else {
                R.string.loading_loaded_accessibility
            }
        )

        if (state == LOADING || state == GONE) {
            mBinding.containerLoading.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        } else {
            mBinding.txtMessageLoading.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    /**
     * Stores the state before branching, so during a fade currentState already reads GONE, and the
     * end action sets it again.
     */
    private fun setGeneralVisibility(state: Int) {
        currentState = state
        if (state == GONE) doFadeAnimation() else {
            // Stops a fade that is still running, so its update listener no longer lowers alpha
            // after the view is shown again.
            animate().cancel()
            // Restores full opacity because a cancelled fade may have stopped partway, for example
            // at 0.4.
            alpha = 1f
            visibility = View.VISIBLE
            mBinding.containerLoading.visibility = View.VISIBLE
            // Both loading states show and play the animation. Message states hide it and pause it
            // rather than leaving it running out of sight.
            mBinding.lottieLoading.visibility = if (isLoading(state)) View.VISIBLE else View.GONE
            if (isLoading(state)) {
                mBinding.lottieLoading.playAnimation()
            } else {
                mBinding.lottieLoading.pauseAnimation()
            }
            // Reached only for states other than GONE, so this hides text and button just for
            // LOADING_FREEZE and LOADING.
            mBinding.btnLoading.visibility = if (state < MESSAGE) View.GONE else View.VISIBLE
            mBinding.txtMessageLoading.visibility = if (state < MESSAGE) View.GONE else View.VISIBLE
        }
    }

    /**
     * Despite the name, it touches only the two text lines and the indicator, never the button. A
     * null or empty value hides its line, so a null title removes the main message entirely.
     */
    fun overrideMessageButtonText(message: String?, title: String?) {
        // Set the secondary message text
        val hasMessage = !message.isNullOrEmpty()
        mBinding.txtMessage2Loading.visibility = if (hasMessage) View.VISIBLE else View.GONE
        mBinding.errorIndicatorLoading.visibility = if (hasMessage) View.VISIBLE else View.GONE
        if (hasMessage) {
            mBinding.txtMessage2Loading.text = message
            // SRC_ATOP paints the theme's primary colour only over the drawable's opaque pixels,
            // so the icon keeps its shape.
            mBinding.errorIndicatorLoading
                .setColorFilter(
                    PorterDuffColorFilter(
                        context.getAttributeColor(
                            R.attr.colorPrimary
                        ), PorterDuff.Mode.SRC_ATOP
                    )
                )
        }

        // Set Primary Message text
        val hasTitle = !title.isNullOrEmpty()
        mBinding.txtMessageLoading.visibility = if (hasTitle) View.VISIBLE else View.GONE
        if (hasTitle) {
            mBinding.txtMessageLoading.text = title
        }
    }

    /**
     * Several paths in getErrorText set the button label, so an override only lasts until the next
     * updateState that reaches one of them.
     */
    fun overrideButtonText(text: String) {
        mBinding.btnLoading.text = text
    }

    /**
     * The animator targets no view property. The update listener sets alpha from elapsed time,
     * falling linearly from 1 to 0; at 150 ms alpha is 0.5.
     */
    private fun doFadeAnimation() {
        val duration = 300L
        animate()
            .setDuration(duration)
            .setUpdateListener { animation ->
                this.alpha =
                    (1f - animation.currentPlayTime.toFloat() / duration)
            }
            .withEndAction {
                // Hides the view, then resets alpha so the next show starts opaque.
                this.visibility = View.GONE
                this.alpha = 1f
                // Needed when the fade comes from the default button handler, which bypasses
                // setGeneralVisibility and leaves the error state in currentState until this
                // point.
                currentState = GONE
            }
            .start()
    }

    /**
     * The checks run in order: states below MESSAGE first, then specific network codes, then the
     * per-state table. A network code with no branch, such as 500, falls out of the inner when and
     * reaches the standard lookup.
     */
    private fun getErrorText(state: Int, networkCode: Int?, error: ERetailErrorResponse?): Int {
        when {
            state < MESSAGE -> return R.string.loading_default_error_message
            networkCode != null -> when (networkCode) {
                // Keyed on the network code alone, so a 505 gives this text for any message state
                // and leaves the button label unchanged.
                INTERNET_ERROR -> return R.string.loading_505_default
                404 -> {
                    // The only state with its own 404 text. Its button keeps whatever label it
                    // already had.
                    if (state == ORDER_DETAILS_FAILED) {
                        return R.string.loading_404_order_not_found
                    } else {
                        // The go-back label pairs with the 404 text, which setLoadingClickListener
                        // compares against to navigate up instead of calling the listener.
                        mBinding.btnLoading.setText(R.string.navigation_go_back_button_text)
                        return R.string.loading_404_error
                    }
                }
                // Example: LISTS_FAILED_CREATE with 409 gives the too-many text and the go-back
                // label. This skips getStandardError, so handleSpecialButton's OK label is not
                // applied.
                409 -> {
                    return when (state) {
                        PAYMENT_METHOD_ADD_FAILED -> R.string.loading_409_add_payment_method_failed
                        LISTS_FAILED_CREATE -> {
                            mBinding.btnLoading.setText(R.string.navigation_go_back_button_text)
                            R.string.loading_lists_failed_create_too_many
                        }
                        else -> getStandardError(state, error)
                    }
                }
            }
        }
        return getStandardError(state, error)
    }

    // Handle special buttons here
    private fun handleSpecialButton(state: Int) {
        // Called only from getStandardError, right after the label is reset to try again, so that
        // label is the default and these states replace it.
        when (state) {
            ADD_ITEM_MAX_ERROR, LISTS_FAILED_CREATE -> {
                mBinding.btnLoading.setText(R.string.OK)
            }
            SUBSCRIPTIONS_ACCOUNT_FAIL_SLOT -> {
                mBinding.btnLoading.setText(R.string.Close)
            }
            else -> mBinding.btnLoading.setText(R.string.loading_btn_try_again)
        }
    }

    /**
     * With no reasonCode the button is reset to try again, then handleSpecialButton may replace it
     * with OK or Close.
     */
    private fun getStandardError(state: Int, error: ERetailErrorResponse?): Int {
        // When a reason code is present, the lookup goes to getSecondaryError, which calls back
        // here with a null error. The recursion is therefore at most one level deep.
        val reason = error?.error?.reasonCode
        if (reason != null) {
            Log.d(TAG, "getStandardError not null")
            // handle secondary error
            return getSecondaryError(state, reason)
        } else {
            // The reset is needed because earlier paths, such as 404 or a Close label from
            // getSecondaryError, may have left a different label on the reused button.
            mBinding.btnLoading.setText(R.string.loading_btn_try_again)
            handleSpecialButton(state)

            return when (state) {
                SESSION_400 -> R.string.loading_default_error_message

                BROWSE_GET_PRODUCTS -> R.string.loading_get_products_browse_failed
                BROWSE_GET_MAIN_NAVIGATION -> R.string.loading_get_browse_navigation_failed

                CART_GET_FAILED -> R.string.loading_get_cart_failed

                COUPONS_GET_FAILED -> R.string.loading_get_coupons_failed
                COUPON_GET_FAILED -> R.string.loading_get_coupon_failed
                COUPON_CLIP_FAILED -> R.string.loading_clip_coupon_failed

                CHECKOUT_PREPARE_ORDER_FAILED -> R.string.loading_checkout_prepare_order_failed
                CHECKOUT_PLACE_ORDER_FAILED -> R.string.loading_checkout_place_order_failed
                CHECKOUT_PLACE_ORDER_PAYPAL_FAILED -> R.string.loading_checkout_place_order_paypal_failed

                DELIVERY_ADDRESSES_GET_FAILED -> R.string.loading_get_delivery_addresses_failed
                SAVE_ADDRESS_FAILED -> R.string.loading_save_delivery_address_failed

                FULFILLMENT_SLOT_UPDATE_FAIL -> R.string.loading_update_fulfillment_slot_failed
                FULFILLMENT_LOCATION_UPDATE_FAIL -> R.string.loading_update_fulfillment_location_failed

                HOME_PROCESS_FAIL -> R.string.loading_home_failed

                LOCATIONS_PICKUP_FAIL -> R.string.loading_get_pickup_locations_failed
                LOCATIONS_DELIVERY_FAIL -> R.string.loading_get_delivery_locations_failed

                REGISTER_FAILED -> R.string.loading_register_failed
                LOGIN_FAILED -> R.string.loading_login_failed
                LOGOUT_FAILED -> R.string.loading_logout_failed
                RESET_PASSWORD_FAILED -> R.string.loading_reset_password_email
                // Two states share the sign-on text. States with no row in this table, such as
                // CHECKOUT_CLEAR_CART_FAILED or ORDER_UPDATE_TIP, get the default message.
                SSO_PAGE_ERROR, CHECKOUT_SEND_CART_FAILED -> R.string.loading_sso_failed

                SEARCH_FAILED -> R.string.loading_search_failed

                ORDER_CANCEL_FAILED -> R.string.loading_order_cancel_failed
                ORDER_PLACED_FAILED -> R.string.loading_order_placed_failed
                ORDER_GET_MODIFY_SEARCH -> R.string.loading_order_get_modify_search_failed
                ORDER_HISTORY_GET_FAILED -> R.string.loading_get_order_history_failed
                ORDER_UPDATE_PRODUCTS -> R.string.loading_order_update_products_failed

                PAYMENT_METHODS_GET_FAILED -> R.string.loading_get_payment_methods_failed
                PAYMENT_METHOD_ADD_FAILED -> R.string.loading_add_payment_method_failed
                PAYMENT_METHODS_REMOVE_FAILED -> R.string.loading_remove_payment_method_failed

                PROFILE_GET_FAILED -> R.string.loading_get_profile_failed
                PROFILE_UPDATE_FAILED -> R.string.loading_update_profile_failed
                PROFILE_UPDATE_PASSWORD_FAILED -> R.string.loading_update_password_failed
                PROFILE_UPDATE_PASSWORD_FAILED_BAD_PASSWORD -> R.string.loading_update_password_failed_bad_password

                PRODUCT_DETAILS_FAILED -> R.string.loading_product_details_failed

                ACCOUNT_CREDITS_FAILED -> R.string.loading_credits_failed_get

                SUBSCRIPTIONS_GET_FAILED -> R.string.loading_get_memberships_failed
                SUBSCRIPTIONS_ACCOUNT_FAIL -> R.string.loading_subscription_account_failed
                SUBSCRIPTIONS_ACCOUNT_FAIL_SLOT -> R.string.loading_subscription_account_failed_slot

                GET_RECIPES_FAIL -> R.string.loading_get_recipes
                GET_RECIPE_FAIL -> R.string.loading_get_recipe

                // Authentication Errors
                LOGIN_PASSWORD_INCORRECT -> R.string.loading_login_password_wrong
                LOGIN_USER_NOT_FOUND -> R.string.loading_login_user_not_found
                LOGIN_TOO_MANY_REQUESTS -> R.string.loading_login_too_many_requests

                ADD_ITEM_ERROR -> R.string.toast_error_add_items
                ADD_ITEM_MAX_ERROR -> R.string.toast_error_add_items_max
                REMOVE_ITEM_ERROR -> R.string.toast_error_remove_items
                GET_PRODUCTS_FAIL -> R.string.loading_get_products

                GET_FULFILLMENT_SLOTS_FAIL -> R.string.loading_get_slots_failed

                // List Errors
                LISTS_FAILED_GET -> R.string.loading_lists_failed_get
                LISTS_FAILED_ADD -> R.string.loading_lists_failed_add
                LISTS_FAILED_CREATE -> R.string.loading_lists_failed_create
                LISTS_FAILED_DELETE -> R.string.loading_lists_failed_delete
                LISTS_FAILED_GET_LIST -> R.string.loading_lists_failed_get_list
                LISTS_FAILED_REMOVE_ITEM -> R.string.loading_lists_failed_remove

                // Flyer Digital
                FLIPP_FLYER_FAILED -> R.string.flipp_flyer_failed_msg
                FLIPP_DIGITAL_CIRCULAR_FAILED -> R.string.flipp_digital_flyer_failed_msg

                // API ERRORS
                TIMEOUT_ERROR -> R.string.loading_timeout_error
                // This resource is the one the container overload of updateState treats specially
                // by hiding text and button.
                API_ERROR -> R.string.account_api_update_msg
                INTERNET_ERROR -> R.string.loading_505_default

                else -> R.string.loading_default_error_message
            }
        }
    }

    /**
     * Reason codes matter only for the order-update states and place-order. A matched reason sets
     * Close and returns a specific text. Example: ORDER_UPDATE_TIP with reason 1006 gives the
     * lead-time text, while ORDER_UPDATE_TIP with an unlisted reason gets the default message and
     * a try-again button.
     */
    private fun getSecondaryError(state: Int, reason: Int): Int {
        return when (state) {
            ORDER_UPDATE_PRODUCTS, ORDER_UPDATE_CONFIGURABLE, ORDER_UPDATE_TIP -> {
                when (reason) {
                    1011 -> {
                        mBinding.btnLoading.setText(R.string.Close)
                        R.string.loading_order_update_blackout_failed
                    }
                    1006 -> {
                        mBinding.btnLoading.setText(R.string.Close)
                        R.string.loading_order_update_lead_time_failed
                    }
                    1014 -> {
                        mBinding.btnLoading.setText(R.string.Close)
                        R.string.loading_order_update_alcohol_failed
                    }
                    1019 -> {
                        mBinding.btnLoading.setText(R.string.Close)
                        R.string.loading_order_update_configurable_failed
                    }
                    10013 -> {
                        mBinding.btnLoading.setText(R.string.Close)
                        R.string.loading_order_update_age_restricted_failed
                    }
                    else -> {
                        getStandardError(state, null)
                    }
                }
            }
            // Place-order has its own text for one reason code only. Any other reason gives the
            // same text as when no reason is sent.
            CHECKOUT_PLACE_ORDER_FAILED -> {
                when (reason) {
                    1022 -> {
                        mBinding.btnLoading.setText(R.string.Close)
                        R.string.loading_checkout_place_order_failed_slot_capcity
                    }
                    else -> {
                        getStandardError(state,null)
                    }
                }
            }
            else -> return getStandardError(state, null)
        }
    }

    /**
     * Replaces the init block's fade-out handler entirely, so the given listener must dismiss the
     * view itself if it should close.
     */
    fun setLoadingClickListener(listener: (view: View) -> Unit) {
        mBinding.btnLoading.setOnClickListener { view ->

            // Check error message but only for 404's
            if (mBinding.txtMessageLoading.text == view.context.getString(R.string.loading_404_error)) {
                this@LoadingAndMessageView.setGeneralVisibility(GONE)
                // The nav controller is looked up from the button's view hierarchy, so this view
                // has to sit inside a navigation host.
                view.findNavController().navigateUp()
            } else {
                listener(view)
            }
        }
    }

    /**
     * LOADING_FREEZE counts as loading here, but handleAccessibility treats it as loaded.
     */
    private fun isLoading(state: Int): Boolean {
        return state == LOADING || state == LOADING_FREEZE
    }

    /**
     * The state codes are distinct from each other, which the when tables rely on. A new one must
     * not reuse a value, and must be above MESSAGE to show text.
     */
    companion object {
        private const val TAG = "loadingView"
        const val LOADING_FREEZE = 99
        const val LOADING = 100
        const val GONE = 101
        const val MESSAGE = 102

        // Cart exception handling
        const val CHECKOUT_CLEAR_CART_FAILED = 350
        const val CHECKOUT_SEND_CART_FAILED = 351

        // General API Errors
        const val TIMEOUT_ERROR = 504
        /**
         * Serves both as a state and as a network code: getErrorText compares it against
         * networkCode directly.
         */
        const val INTERNET_ERROR = 505
        const val API_ERROR = 412
        const val GENERAL_ACCOUNT_ERROR = 418

        const val SESSION_400 = 400

        // Messages based on Network Response - Authentication/ Login and Register
        const val LOGIN_FAILED = 139
        const val LOGIN_PASSWORD_INCORRECT = 202
        const val LOGIN_TOO_MANY_REQUESTS = 204
        const val LOGIN_USER_NOT_FOUND = 203
        const val REGISTER_FAILED = 138
        const val LOGOUT_FAILED = 140
        const val RESET_PASSWORD_FAILED = 141
        const val SSO_PAGE_ERROR = 197

        // Get Home, Cart, Coupons
        const val HOME_PROCESS_FAIL = 133
        const val COUPONS_GET_FAILED = 124
        const val COUPON_GET_FAILED = 125
        const val COUPON_CLIP_FAILED = 126
        const val LOCATIONS_PICKUP_FAIL = 134
        const val LOCATIONS_DELIVERY_FAIL = 135
        const val DELIVERY_ADDRESSES_GET_FAILED = 129
        const val SAVE_ADDRESS_FAILED = 130
        const val CART_GET_FAILED = 120
        const val BROWSE_GET_PRODUCTS = 110
        const val BROWSE_GET_MAIN_NAVIGATION = 111
        const val FULFILLMENT_SLOT_UPDATE_FAIL = 131
        const val FULFILLMENT_LOCATION_UPDATE_FAIL = 132
        const val SEARCH_FAILED = 145
        const val ACCOUNT_CREDITS_FAILED = 109

        // Checkout
        const val CHECKOUT_PREPARE_ORDER_FAILED = 127
        const val CHECKOUT_PLACE_ORDER_FAILED = 1281
        const val CHECKOUT_PLACE_ORDER_PAYPAL_FAILED = 1282

        // Order
        const val ORDER_PLACED_FAILED = 152
        const val ORDER_DETAILS_FAILED = 150
        const val ORDER_CANCEL_FAILED = 151
        const val ORDER_GET_MODIFY_SEARCH = 167
        const val ORDER_GET_MODIFY_CART = 165

        const val ORDER_HISTORY_GET_FAILED = 160
        const val ORDER_UPDATE_PRODUCTS = 166
        const val ORDER_UPDATE_TIP = 169
        const val ORDER_UPDATE_CONFIGURABLE = 168

        // Payment Methods
        const val PAYMENT_METHODS_GET_FAILED = 170
        const val PAYMENT_METHOD_ADD_FAILED = 171
        const val PAYMENT_METHODS_REMOVE_FAILED = 173

        // Profile
        const val PROFILE_GET_FAILED = 180
        const val PROFILE_UPDATE_FAILED = 181
        const val PROFILE_UPDATE_PASSWORD_FAILED = 182
        const val PROFILE_UPDATE_PASSWORD_FAILED_BAD_PASSWORD = 183

        // Product Details
        const val PRODUCT_DETAILS_FAILED = 191

        // Subscriptions
        const val SUBSCRIPTIONS_GET_FAILED = 192
        const val SUBSCRIPTIONS_ACCOUNT_FAIL_SLOT = 196
        const val SUBSCRIPTIONS_ACCOUNT_FAIL = 195

        // Recipes Loading
        const val GET_RECIPES_FAIL = 201
        const val GET_RECIPE_FAIL = 200

        // Add Item to Cart Errors
        const val ADD_ITEM_ERROR = 215
        const val ADD_ITEM_MAX_ERROR = 217
        const val REMOVE_ITEM_ERROR = 216
        const val GET_PRODUCTS_FAIL = 218
        const val GET_FULFILLMENT_SLOTS_FAIL = 219

        // List Errors
        const val LISTS_FAILED_GET = 300
        const val LISTS_FAILED_ADD = 301
        const val LISTS_FAILED_CREATE = 302
        const val LISTS_FAILED_DELETE = 303
        const val LISTS_FAILED_REMOVE_ITEM = 304
        const val LISTS_FAILED_GET_LIST = 305

        // Flipp Flyers
        const val FLIPP_FLYER_FAILED = 306
        const val FLIPP_DIGITAL_CIRCULAR_FAILED = 307
    }

    /**
     * Pairs a state with an optional error container, matching the arguments of the first
     * updateState overload.
     */
    class LoadingLiveDataModel(val state: Int, val error: ERetailErrorResponseContainer? = null)

    init {

        /**
         * KeyPath("**") matches every layer, so the whole animation is tinted with the theme's
         * onBackground colour.
         */
        mBinding.lottieLoading
            .addValueCallback(
                KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                LottieValueCallback<ColorFilter>(
                    SimpleColorFilter(context.getAttributeColor(R.attr.colorOnBackground))
                )
            )

        /**
         * Default dismissal runs only the fade, so currentState keeps the error state until the
         * fade ends.
         */
        mBinding.btnLoading.setOnClickListener { this.doFadeAnimation() }
    }
}
