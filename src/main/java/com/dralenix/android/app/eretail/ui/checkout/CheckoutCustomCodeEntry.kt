/*
 * A custom checkout view that lets the user enter either gift card numbers or promo codes, and
 * shows each entered code as a removable row beneath the input. Layout attributes set the header,
 * hint, length limit and input type, and an input type of "number" puts the add button into gift
 * card mode. In gift card mode the view keeps its own list of cards and adds or removes rows
 * itself. In promo mode it only reports clicks through the callback and waits for the caller to
 * add or remove rows. One of the two setup methods must run before the add button is tapped,
 * because that is where the callback is assigned.
 */
package com.dralenix.android.app.eretail.ui.checkout

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.children

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemGiftCardCheckoutBinding
import com.dralenix.android.app.eretail.databinding.ViewCheckoutCustomCodeEntryBinding
import com.dralenix.android.app.eretail.model.request.cart.PromoCodeObject
import com.dralenix.android.app.eretail.model.request.order.GiftCardObject
import com.dralenix.android.app.eretail.ui.util.TextWatcherAfterChangeBoilerPlate

class CheckoutCustomCodeEntry(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val mBinding: ViewCheckoutCustomCodeEntryBinding

    /**
     * Assigned only by setupGiftCards or setupPromoCards, so a button click before either runs
     * fails with an uninitialized property access.
     */
    private lateinit var mCallback: CodeEntryCallback

    /**
     * Stays null until setupGiftCards or setGiftCards runs, and its order must match the order of
     * rows in linearCodeEntry, because a delete uses one index for both.
     */
    private var mGiftCards:ArrayList<GiftCardObject>? = null // TODO get rid of this?
    /**
     * Replaced with a new immutable set on every change instead of being mutated in place.
     */
    private var mPromoCodes: Set<String>? = null // TODO get rid of this?

    interface CodeEntryCallback {
        /**
         * Called with null when the add button is tapped, and with the promo code taken from the
         * row's tag when a promo row's delete icon is tapped.
         */
        fun onClick(removeCode:String? = null)
    }

    init {
        mBinding = ViewCheckoutCustomCodeEntryBinding.inflate(LayoutInflater.from(context), this, true)

        // Values are read by position in the CheckoutCustomCodeEntry styleable array, so each
        // index depends on the order of attributes in that declaration.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckoutCustomCodeEntry, 0, 0)
        val headerLabel = typedArray.getString(4)
        val editCodeNumberId = typedArray.getResourceId(1, 0)
        val editCodeNumberLabelId = typedArray.getResourceId(2, 0)
        val maxLength = typedArray.getInteger(3, 0)

        val editCodeNumberInputType = typedArray.getString(5)
        val showExtraGiftLabel: Boolean = editCodeNumberInputType == "number"

        val hint = typedArray.getString(0) // TODO note that this is being used to check for gift card label mode
        // Every value has already been read into locals, so the array can be returned to the pool
        // here.
        typedArray.recycle()

        if (hint == "Gift Card Number") {
            mBinding.txtGiftCardExtra.visibility = View.VISIBLE
        }
        // The default of 0 means no length limit is applied.
        if (maxLength > 0) {
            mBinding.editCodeNumber.setMaxLength(maxLength)
        }
        if (showExtraGiftLabel) {
            mBinding.editCodeNumber.setInputType("number")
        }

        mBinding.txtTitleCodeEntry.text = headerLabel

        mBinding.txtTitleCodeEntry.contentDescription =
            context.getString(R.string.content_description_header_label, headerLabel)

        mBinding.btnAddCode.contentDescription = "${mBinding.btnAddCode.text} $headerLabel"

        mBinding.editCodeNumber.setHintText(hint ?: "")
        // A resource id of 0 means the attribute was absent, so the default ids are kept.
        if (editCodeNumberId != 0) {
            mBinding.editCodeNumber.setEditId(editCodeNumberId, editCodeNumberLabelId)
        }

        mBinding.btnAddCode.setOnClickListener {
            if (showExtraGiftLabel) {
                addGiftCard()
            } else {
                mCallback.onClick()
            }
        }
    }

    /**
     * Resets the card list to empty, so any cards passed to setGiftCards earlier are dropped from
     * the list while their rows remain.
     */
    fun setupGiftCards(callback:CodeEntryCallback) {
        mGiftCards = arrayListOf()

        mBinding.editCodeNumber.addTextWatcher(TextWatcherAfterChangeBoilerPlate {
            val userEntry = mBinding.editCodeNumber.getText()
            // The length check runs first, which guarantees that userEntry[0] and userEntry[1]
            // exist before aimFix reads them.
            var enableButton = userEntry.isNotEmpty() && userEntry.length > 2 && userEntry.length < 17
            if (enableButton) {
                val duplicateGiftCards =
                    mGiftCards?.find { giftCardObject -> giftCardObject.giftCardNumber == userEntry } != null
                enableButton = duplicateGiftCards.not()
            }
            if (enableButton) {

                fun aimFix(): Boolean {
                    // Example: "29123456789" has 11 characters and starts with 29, so it is
                    // accepted, and any 16-character entry is accepted; "12345" and a 12-character
                    // entry both leave the button disabled.
                    val aimGiftCard = userEntry[0] == '2' && userEntry[1] == '9' && userEntry.length == 11
                    val agiftCard = userEntry.length == 16
                    return aimGiftCard || agiftCard
                }

                enableButton = aimFix()
            }
            mBinding.btnAddCode.isEnabled = enableButton
        })

        mCallback = callback
    }



    /**
     * The caller's list becomes the backing list itself, so later adds and deletes change that
     * same list object.
     */
    fun setGiftCards(giftCards:ArrayList<GiftCardObject>) {
        // TODO investigate why is this necessary?  and what if there are no gift cards?... maybe guard check and see if we need to clearAndReset if not previously created?
        // remove all views...
        mBinding.linearCodeEntry.removeAllViews()

        giftCards.forEach { giftCard ->
            addGiftCardToList(giftCard.giftCardNumber)
        }

        mGiftCards = giftCards
    }



    /**
     * The list gets the entry before the row is built, because building the row clears the text
     * field.
     */
    private fun addGiftCard() {
        val userEntry = mBinding.editCodeNumber.getText()
        // If neither setup method has created the list, the card is not stored, but its row is
        // still shown.
        mGiftCards?.add(GiftCardObject(userEntry))

        addGiftCardToList(userEntry)

        mCallback.onClick() // TODO relocate or not?

        Toast.makeText(
            context,
            context.getString(R.string.checkout_review_gift_card_added),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * The row is inflated without attaching it so that it can be added at the end of
     * linearCodeEntry, which keeps the row order the same as the list order.
     */
    private fun addGiftCardToList(userEntry:String) {
        ItemGiftCardCheckoutBinding.inflate(
            LayoutInflater.from(context),
            mBinding.linearCodeEntry,
            false
        )?.run {
            txtGiftCardReview.text =
                String.format(
                    context.getString(R.string.checkout_review_gift_card_item),
                    userEntry
                )

            imgDeleteGiftCard.setOnClickListener {
                // TODO this might not be necessary if user can only ever return to this screen with complete payment...
                //  remove card info from paymentOptions list
                //  and also remove card info from paymentOptions object

                val text = txtGiftCardReview.text
                // Finds the first card whose number appears in this row's text. With cards [A, B],
                // tapping B's row gives index 1, and both the list entry and the child view at
                // position 1 are removed.
                var index = mGiftCards?.indexOfFirst { giftCard ->
                    text.contains(giftCard.giftCardNumber)
                } ?: -1

                if (index > -1) {
                    mGiftCards?.removeAt(index)
                    mBinding.linearCodeEntry.removeViewAt(index)
                }

                // This toast is shown even when no matching card was found.
                Toast.makeText(
                    context,
                    context.getString(R.string.checkout_review_gift_card_removed),
                    Toast.LENGTH_SHORT
                ).show()
            }

            mBinding.linearCodeEntry.addView(root)

            // Clearing the field fires the text watcher, which disables the add button because the
            // entry is now empty.
            mBinding.editCodeNumber.setText("")
        }
    }

    /**
     * Returns the live list rather than a copy.
     */
    fun getGiftCards() : ArrayList<GiftCardObject>{
        return mGiftCards ?: arrayListOf()
    }

    fun getPromoCodes() : ArrayList<String> {
        // The copy follows the set's order, which is the order in which the codes were added.
        return ArrayList(mPromoCodes?.toList() ?: emptyList())
    }

    fun setupPromoCards(callback:CodeEntryCallback) {
        mCallback = callback
        // AllCaps is appended to the existing filters, so a length filter set from the layout
        // remains in effect.
        mBinding.editCodeNumber.setFilters(mBinding.editCodeNumber.getFilters() + InputFilter.AllCaps())
        mBinding.editCodeNumber.addTextWatcher(TextWatcherAfterChangeBoilerPlate {
            mBinding.btnAddCode.isEnabled = mBinding.editCodeNumber.getText().isNotEmpty()
        })
    }

    /**
     * Clears every row and the code set before rebuilding, and a null array leaves the view empty.
     */
    fun addAllPromoUnits(promoCodes: Array<PromoCodeObject>?) {
        mBinding.linearCodeEntry.removeAllViews()
        mPromoCodes = emptySet()
        promoCodes?.forEach { promoCodeObject ->
            addPromoUnitUI(promoCodeObject)
        }
    }

    fun addPromoUnitUI(number:String, isValid:Boolean = true) {
        // Adding a code that is already present leaves a single entry in the set.
        var promoCodes: Set<String> = (mPromoCodes?.let { it } ?: setOf())
        promoCodes = promoCodes + number
        mPromoCodes = promoCodes

        ItemGiftCardCheckoutBinding.inflate(
            LayoutInflater.from(context),
            mBinding.linearCodeEntry,
            false
        )?.run {
            txtGiftCardReview.text =
                String.format(
                    context.getString(R.string.checkout_review_promo_item),
                    number
                )
            imgDeleteGiftCard.setOnClickListener {
                // TODO the correct thing to do here is pass the actual promo_code_object to the callback
                val removeCode = it.tag as String
                mCallback.onClick(removeCode)
            }
            imgDeleteGiftCard.tag = number

            imgValidGiftCard.visibility = View.VISIBLE
            // An invalid code shows the disclaimer and the conflict icon, and a valid code hides
            // the disclaimer and shows the check mark.
            txtGiftCardDisclaimer.visibility = if (isValid) View.GONE else View.VISIBLE
            imgValidGiftCard.setImageResource(
                if (isValid) R.drawable.ic_check_vd
                else R.drawable.ic_confict_cart_vd
            )

            mBinding.linearCodeEntry.addView(root)
        }
    }

    fun addPromoUnitUI(codeObject: PromoCodeObject) {
        addPromoUnitUI(codeObject.code, codeObject.isOfferFullyQualified)
    }

    /**
     * Locates the row by rebuilding the same formatted text used in addPromoUnitUI, so both places
     * must use the same string resource. Only the first matching row is removed.
     */
    fun removePromoUnit(number:String) {
        val index = mBinding.linearCodeEntry.children.indexOfFirst {
            it.findViewById<TextView>(R.id.txt_gift_card_review).text == String.format(
                context.getString(R.string.checkout_review_promo_item),
                number
            )
        }
        if (index > -1) {
            mBinding.linearCodeEntry.removeViewAt(index)
        }
        mPromoCodes = mPromoCodes?.minus(number)
    }

    fun prepareAddPromoUnit() : String {
        // The code is read before the field is cleared, because clearing would leave nothing to
        // return.
        val promoCode = mBinding.editCodeNumber.getText()
        mBinding.editCodeNumber.setText("")
        enableButton(false) // disable the button until the user types in something else in the text box
        return promoCode
    }

    fun enableButton(enable:Boolean) {
        mBinding.btnAddCode.isEnabled = enable
    }
}
