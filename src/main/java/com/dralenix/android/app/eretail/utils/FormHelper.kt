/*
 * Validates whichever form was last defined on it and reports completeness to a FormCallback. Each
 * form definition method replaces the field list and wires every field through setupFocusListener.
 * Card number, expiry and birthday fields get formatting watchers, and other fields attach a
 * shared watcher once focused; all of them call validateFields after edits. validateFields walks
 * every field, shows an error only on fields that have had focus so untouched blanks fail quietly,
 * sends onStatusChanged(false) per failing field and onStatusChanged(true) once everything passes.
 * Card and new-password fields are checked as groups, so their partner fields must directly follow
 * them in the list.
 */
package com.dralenix.android.app.eretail.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.ui.util.ERetailEditText
import com.dralenix.android.app.eretail.ui.util.TextWatcherAfterChangeBoilerPlate
import com.stripe.android.CardUtils
import com.stripe.android.cards.CardNumber
import java.util.Calendar

class FormHelper(val context: Context, val callback: FormCallback) {

    /**
     * Fields of the current form in definition order. The order matters because the card and
     * password checks read the entries right after them.
     */
    private var mEditArray: Array<EditFormItem> = arrayOf()
    /**
     * Dropdown fields, checked after all edit fields by isValid.
     */
    private var mSpinnerArray: Array<SpinnerFormItem> = arrayOf()
    /**
     * One watcher instance shared by all plain text fields, attached in setupFocusListener.
     */
    private val mTextWatcher = TextWatcherAfterChangeBoilerPlate {
        validateFields()
    }

    /**
     * One formatting watcher of each kind per helper. setup rebinds each watcher to a single
     * field, so only one card, expiry and birthday field per helper is formatted at a time.
     */
    private val mExpirationTextWatcher = ExpirationTextWatcher(this)
    private val mCardNumberTextWatcher = CardNumberTextWatcher(this)
    private val mDateEntryWatcher = DateEntryTextWatcher(this)

    companion object {
        // Field type codes matched in the when blocks below; only their distinctness matters to
        // this class.
        private const val TAG = "FormHelper"
        private const val FIRST_NAME_TYPE = 98
        private const val LAST_NAME_TYPE = 99
        private const val NAME_TYPE = 100
        private const val EMAIL_TYPE = 101
        private const val PHONE_TYPE = 102
        private const val CITY_TYPE = 103
        private const val ZIP_TYPE = 104
        private const val PRIMARY_PHONE_TYPE = 105
        private const val BIRTHDAY_TYPE = 107
        private const val CVC_TYPE = 109
        private const val CARD_TYPE = 110
        private const val STATE_TYPE = 111
        private const val EXP_TYPE = 112
        private const val LOYALTY_TYPE = 113
        private const val ADDRESS_TYPE = 114
        private const val EMAIL_OR_PHONE_TYPE = 115
        private const val PASSWORD_1_TYPE = 120
        private const val PASSWORD_2_TYPE = 121
        private const val PASSWORD_3_TYPE = 122
    }

    /**
     * onStatusChanged(false) can arrive several times in one validation pass, once per failing
     * field.
     */
    interface FormCallback {
        fun onStatusChanged(complete: Boolean)
    }

    /**
     * Clears the error shown on every edit field and dropdown, leaving the field list in place.
     */
    fun removeErrors() {
        for (i in mEditArray) {
            setFieldError(i.editText, false, "")
        }
        for (i in mSpinnerArray) {
            i.dropdown.setError(false)
        }
    }

    fun validateFields() {
        // Only success is reported here; failures are already reported field by field from inside
        // isValid.
        if (isValid()) {
            callback.onStatusChanged(true)
        }
    }

    fun isValid(): Boolean {
        // Edit fields are checked before dropdowns. Because && short-circuits, dropdowns are
        // neither checked nor flagged while any edit field fails.
        return validateEditFields() && validateSpinners()
    }

    /**
     * Checks every field even after one fails, so each can show its own error. A card entry
     * consumes the two entries after it and a PASSWORD_2 entry consumes the next one. In the
     * payment form the loop therefore visits index 0, then 1, and then jumps to 4, ending the
     * loop.
     */
    private fun validateEditFields(): Boolean {
        var isValid = true
        var i = 0
        while (i < mEditArray.size) {
            val fieldValid: Boolean
            when (mEditArray[i].type) {
                CARD_TYPE -> {
                    fieldValid = checkCardValues(i)
                    i += 2
                }
                PASSWORD_2_TYPE -> {
                    fieldValid = checkMultiPassword(i)
                    i += 1
                }
                else -> fieldValid = checkEditValues(mEditArray[i])
            }
            if (!fieldValid) {
                callback.onStatusChanged(false)
                isValid = false
            }
            i += 1
        }

        return isValid
    }

    private fun validateSpinners(): Boolean {
        var isValid = true
        for (i in mSpinnerArray) {
            if (!checkSpinnerValues(i)) {
                callback.onStatusChanged(false)
                isValid = false
            }
        }
        return isValid
    }

    /**
     * Checks number, expiry and CVC in that order and stops at the first failure, so later fields
     * keep whatever error they showed before. Each step shows an error only if its field has had
     * focus; otherwise it returns false silently. setFieldError with error true returns false,
     * which is passed straight back.
     */
    private fun checkCardValues(indexOfCard: Int): Boolean {
        val number = mEditArray[indexOfCard].editText
        val exp = mEditArray[indexOfCard + 1].editText
        val cvc = mEditArray[indexOfCard + 2].editText

        val nText = number.getText()
        val eText = exp.getText()
        val cText = cvc.getText()

        if (nText.isBlank() && number.hasHadFocus()) {
            return setFieldError(
                number,
                true,
                context.getString(R.string.error_card_number)
            )
        } else if (nText.isBlank()) {
            return false
        }

        // The length includes the spaces the number watcher inserts, so a formatted 16-digit
        // number is 19 characters.
        if (nText.length < 16 && number.hasHadFocus()) {
            return setFieldError(
                number,
                true,
                context.getString(R.string.error_card_number_length)
            )
        } else if (nText.length < 16) {
            return false
        }

        // validateNumber reads only the number, so the month and year passed here do not affect
        // this result.
        val card = CardCheck(nText, 9, 2000, cText)
        if (!card.validateNumber() && number.hasHadFocus()) {
            return setFieldError(
                number,
                true,
                context.getString(R.string.error_card_number)
            )
        } else if (!card.validateNumber()) {
            return false
        }

        // Seven characters matches the two-digit month, "/" and four-digit year the expiry watcher
        // builds. If the field has not had focus, this check does not stop the method and the
        // split below decides.
        if ((eText.isBlank() || eText.length != 7) && exp.hasHadFocus()) {
            return setFieldError(
                exp,
                true,
                context.getString(R.string.error_expiration_date)
            )
        }
        var year: Int? = null
        var month: Int? = null
        // Each side of a single "/" is parsed as a whole number, the left as the month and the
        // right as the year.
        val dateParts = eText.split("/")
        if (dateParts.size != 2 && exp.hasHadFocus()) {
            return setFieldError(
                exp,
                true,
                context.getString(R.string.error_expiration_date)
            )
        } else if (dateParts.size != 2) {
            return false
        } else {
            month = dateParts[0].toInt()
            year = dateParts[1].toInt()
        }

        // This check and the year range below set the error whether or not the field has had
        // focus.
        if (!(1..12).contains(month)) {
            return setFieldError(
                exp,
                true,
                context.getString(R.string.error_expiration_date)
            )
        }
        if (!((2020..2090).contains(year))) {
            return setFieldError(
                exp,
                true,
                context.getString(R.string.error_expiration_date)
            )
        }

        // Rebuilt with the real month and year so the expiry check can reject a date already in the
        // past.
        val detailedCard = CardCheck(nText, month, year, cText)
        if (!detailedCard.validateExpiryDate() && exp.hasHadFocus()) {
            return setFieldError(
                exp,
                true,
                context.getString(R.string.error_expiration_date)
            )
        } else if (!detailedCard.validateExpiryDate()) {
            return false
        }
        // The expiry error is cleared only once the expiry passes, before the CVC is looked at.
        setFieldError(
            exp,
            false
        )

        if (cText.isBlank() && cvc.hasHadFocus()) {
            return setFieldError(
                cvc,
                true,
                context.getString(R.string.error_cvc)
            )
        } else if (cText.isBlank()) {
            return false
        }
        if (cText.length < 3 && cvc.hasHadFocus()) {
            return setFieldError(
                cvc,
                true,
                context.getString(R.string.error_cvc)
            )
        } else if (cText.length < 3) {
            return false
        }

        // Beyond the three-character minimum, validateCVC needs digits only and a length the
        // detected brand accepts.
        if (!detailedCard.validateCVC() && cvc.hasHadFocus()) {
            return setFieldError(
                cvc,
                true,
                context.getString(R.string.error_cvc)
            )
        } else if (!detailedCard.validateCVC()) {
            return false
        }
        setFieldError(cvc, false)
        // The combined check repeats the number, expiry and CVC checks together, and its error is
        // shown on the number field.
        if (!detailedCard.validateCard() && number.hasHadFocus()) {
            return setFieldError(
                number,
                true,
                context.getString(R.string.error_card)
            )
        } else if (!detailedCard.validateCard()) {
            return false
        }
        setFieldError(number, false)
        return true
    }

    /**
     * Types without a branch here, such as EXP_TYPE, CVC_TYPE and PASSWORD_3_TYPE, return false.
     * In the shown forms those entries are skipped by the group jumps in validateEditFields.
     */
    private fun checkEditValues(formItem: EditFormItem): Boolean {
        var valid = false
        when (formItem.type) {
            PRIMARY_PHONE_TYPE -> valid = validatePrimaryPhone(formItem)
            EMAIL_TYPE -> valid = validateEmail(formItem)
            EMAIL_OR_PHONE_TYPE -> valid = validateEmailOrPhone(formItem)
            NAME_TYPE -> valid = validateName(formItem)
            FIRST_NAME_TYPE -> valid = validateFirstName(formItem)
            LAST_NAME_TYPE -> valid = validateLastName(formItem)
            LOYALTY_TYPE -> valid = validateLoyaltyNumber(formItem)
            ADDRESS_TYPE -> valid = validateAddress(formItem)
            CITY_TYPE -> valid = validateCity(formItem)
            ZIP_TYPE -> valid = validateZip(formItem)
            PASSWORD_1_TYPE -> valid = validatePassword1(formItem)
            BIRTHDAY_TYPE -> valid = validateBirthday(formItem)
        }
        return valid
    }

    private fun checkSpinnerValues(formItem: SpinnerFormItem): Boolean {
        // Only STATE_TYPE dropdowns can pass; a dropdown of any other type always fails.
        return when (formItem.type) {
            STATE_TYPE -> validateState(formItem)
            else -> false
        }
    }

    /**
     * Removing a formatting watcher before setup keeps a field that is wired again from getting it
     * twice. Plain fields validate on gaining focus and only then get the shared watcher, so edits
     * made before their first focus trigger no validation.
     */
    private fun setupFocusListener(item : EditFormItem) {
        val editText = item.editText
        when (item.type){
            CARD_TYPE -> {
                editText.removeTextWatcher(mCardNumberTextWatcher)
                mCardNumberTextWatcher.setup(editText)
            }
            BIRTHDAY_TYPE -> {
                editText.removeTextWatcher(mDateEntryWatcher)
                mDateEntryWatcher.setup(editText)
            }
            EXP_TYPE -> {
                editText.removeTextWatcher(mExpirationTextWatcher)
                mExpirationTextWatcher.setup(editText)
            }
            else -> {
                editText.setFocusListener {
                    if (it) {
                        validateFields()
                        editText.setTextWatcher(mTextWatcher)
                    }
                }
            }
        }
    }

    // region Form definitions


    fun profileForm(
        first: ERetailEditText,
        last: ERetailEditText,
        primary: ERetailEditText,
        email: ERetailEditText,
        birthday: ERetailEditText
    ) {
        val list = arrayListOf<EditFormItem>()
        list.add(EditFormItem(first, FIRST_NAME_TYPE, true))
        list.add(EditFormItem(last, LAST_NAME_TYPE, true))
        list.add(EditFormItem(primary, PRIMARY_PHONE_TYPE, true))
        list.add(EditFormItem(email, EMAIL_TYPE, true))
        list.add(EditFormItem(birthday, BIRTHDAY_TYPE, false))

        mEditArray = list.toTypedArray()

        mEditArray.forEach { setupFocusListener(it) }
    }

    fun profileForm2(
        first: ERetailEditText,
        last: ERetailEditText
    ){
        val list = arrayListOf<EditFormItem>()
        list.add(EditFormItem(first, FIRST_NAME_TYPE, true))
        list.add(EditFormItem(last, LAST_NAME_TYPE, true))

        mEditArray = list.toTypedArray()
        mEditArray.forEach { setupFocusListener(it) }
    }

    fun checkoutContactForm(
        first: ERetailEditText,
        last: ERetailEditText,
        primary: ERetailEditText
    ) {
        val list = arrayListOf<EditFormItem>()
        list.add(EditFormItem(first, FIRST_NAME_TYPE, true))
        list.add(EditFormItem(last, LAST_NAME_TYPE, true))
        list.add(EditFormItem(primary, PRIMARY_PHONE_TYPE, true, true))

        mEditArray = list.toTypedArray()

        mEditArray.forEach { setupFocusListener(it) }
    }

    fun registrationForm(
        first: ERetailEditText,
        last: ERetailEditText,
        email: ERetailEditText,
        loyalty: ERetailEditText,
        phone: ERetailEditText,
        password: ERetailEditText
    ) {
        val list = arrayListOf<EditFormItem>()
        list.add(EditFormItem(first, FIRST_NAME_TYPE, true))
        list.add(EditFormItem(last, LAST_NAME_TYPE, true))
        list.add(EditFormItem(email, EMAIL_TYPE, true))
        list.add(EditFormItem(loyalty, LOYALTY_TYPE, false))
        list.add(EditFormItem(phone, PRIMARY_PHONE_TYPE, true))
        list.add(EditFormItem(password, PASSWORD_1_TYPE, true))

        mEditArray = list.toTypedArray()

        mEditArray.forEach { setupFocusListener(it) }
    }

    fun loginForm(email: ERetailEditText, password: ERetailEditText) {
        val list = arrayListOf<EditFormItem>()
        list.add(EditFormItem(email, EMAIL_TYPE, true))
        list.add(EditFormItem(password, PASSWORD_1_TYPE, true))

        mEditArray = list.toTypedArray()

        mEditArray.forEach { setupFocusListener(it) }
    }

    fun iceLoginForm(email: ERetailEditText, password: ERetailEditText) {
        val list = arrayListOf<EditFormItem>()
        list.add(EditFormItem(email, EMAIL_OR_PHONE_TYPE, true))
        list.add(EditFormItem(password, PASSWORD_1_TYPE, true))

        mEditArray = list.toTypedArray()

        mEditArray.forEach { setupFocusListener(it) }
    }

    fun paymentForm(
        name: ERetailEditText,
        card: ERetailEditText,
        exp: ERetailEditText,
        cvc: ERetailEditText
    ) {
        val list = arrayListOf<EditFormItem>()
        list.add(EditFormItem(name, NAME_TYPE, true))
        // Card, expiry and CVC must stay adjacent and in this order, since checkCardValues reads
        // the two entries after the card.
        list.add(EditFormItem(card, CARD_TYPE, true))
        list.add(EditFormItem(exp, EXP_TYPE, true))
        list.add(EditFormItem(cvc, CVC_TYPE, true))

        mEditArray = list.toTypedArray()

        mEditArray.forEach { setupFocusListener(it) }
    }

    fun forgotPasswordForm(email: ERetailEditText) {
        val item = (EditFormItem(email, EMAIL_TYPE, true))

        mEditArray = (arrayOf(item))

        setupFocusListener(item)
    }

    fun updatePasswordForm(
        old: ERetailEditText,
        new: ERetailEditText,
        repeat: ERetailEditText
    ) {
        val list = arrayListOf<EditFormItem>()
        list.add(EditFormItem(old, PASSWORD_1_TYPE, true))
        // The repeat field must directly follow the new one, since checkMultiPassword compares the
        // PASSWORD_2 entry with the entry after it.
        list.add(EditFormItem(new, PASSWORD_2_TYPE, true))
        list.add(EditFormItem(repeat, PASSWORD_3_TYPE, true))

        mEditArray = list.toTypedArray()

        mEditArray.forEach { setupFocusListener(it) }
    }

    fun reAuthForm(password: ERetailEditText) {
        val item = EditFormItem(password, PASSWORD_1_TYPE, true)

        mEditArray = arrayOf(item)

        setupFocusListener(item)
    }
    // endregion Form definitions

    // region Validation
    private fun setFieldError(
        view: ERetailEditText?,
        error: Boolean,
        message: String = ""
    ): Boolean {
        // Returns the opposite of error, so callers can return it directly as the field's
        // validity. A null view is skipped but still yields that value.
        view?.setError(error, message)
        return !error
    }

    private fun setFieldError(
        item: EditFormItem,
        error: Boolean,
        message: String = ""
    ): Boolean {
        // Same contract as above, also passing the item's activeFeedback setting on to setError.
        item.editText.setError(error, message, item.activeFeedback)
        return !error
    }

    /**
     * An all-digit entry is treated as a phone number and needs 10 or 11 digits; anything else
     * must match the platform email pattern. Empty text reaches the digit branch because
     * isDigitsOnly accepts the empty string, and returns false there. An invalid phone number
     * shows its error even before the field has had focus.
     */
    private fun validateEmailOrPhone(item: EditFormItem): Boolean {
        val editText = item.editText
        val etText = editText.getText()
        if (etText.isBlank() && editText.hasHadFocus()) {
            return setFieldError(item, true, "Email or Phone required")
        }

        return if (TextUtils.isDigitsOnly(item.editText.getText())) {
            if (!etText.isBlank()) {
                if (etText.length < 10 || etText.length > 11) {
                    //show invalid phone
                    setFieldError(item, true, "Invalid")
                } else {
                    var digits = 0
                    etText.toCharArray().forEach {
                        if (it.isDigit())
                            digits++
                    }
                    if (digits < 10) {
                        //show invalid phone
                        setFieldError(item, true, "Invalid")
                    } else {
                        setFieldError(item, false)
                    }
                }
            } else {
                false
            }
        } else if (!isValidEmail(etText) && editText.hasHadFocus()) {
            setFieldError(item, true, "Invalid")
        } else if (isValidEmail(etText)) {
            setFieldError(item, false)
        } else {
            false
        }
    }

    /**
     * Passes when the text is non-blank and matches Patterns.EMAIL_ADDRESS. A failing field that
     * has never had focus returns false with no message. Once it has had focus, blank text gets
     * the required message and other text gets the format message.
     */
    private fun validateEmail(item: EditFormItem): Boolean {
        val editText = item.editText
        val text: CharSequence = editText.getText()
        return if ((text.isNotBlank() && isValidEmail(text)) || !editText.hasHadFocus()) {
            if (text.isNotBlank() && isValidEmail(text)) setFieldError(item, false) else false
        } else {
            val err: String = if (text.isBlank())
                context.getString(R.string.error_email_required)
            else
                context.getString(R.string.error_email)
            setFieldError(item, true, err)
        }
    }

    /**
     * Needs at least ten characters, of which at least ten are digits, so separators are allowed.
     * Example: "12-34-56-78" is eleven characters but has eight digits, so it fails. Text that is
     * too short or has too few digits shows its error even before focus.
     */
    private fun validatePrimaryPhone(item: EditFormItem): Boolean {
        val editText = item.editText
        val text = editText.getText()
        return if (text.isBlank() && editText.hasHadFocus()) {
            val err: String = context.getString(R.string.error_primary_phone_required)
            setFieldError(item, true, err)
        } else if (text.isBlank()) {
            false
        } else if (text.length < 10) {
            val err: String = context.getString(R.string.error_phone_number)
            setFieldError(item, true, err)
        } else {
            var digits = 0
            text.toCharArray().forEach {
                if (it.isDigit()) {
                    digits++
                }
            }
            if (digits < 10) {
                val err: String = context.getString(R.string.error_phone_number)
                setFieldError(item, true, err)
            } else setFieldError(item, false)
        }
    }

    /**
     * Needs at least two parts split on single spaces. The first part must be at least two
     * characters, and everything after it, joined without spaces, must be at least two. Example:
     * "ab c d" splits into ab, c and d, and the joined rest "cd" passes; a doubled space yields an
     * empty part that adds nothing.
     */
    private fun validateName(item: EditFormItem): Boolean {
        val editText = item.editText
        val name = editText.getText().split(" ")
        if (name.size < 2 && editText.hasHadFocus()) {
            return setFieldError(item, true, context.getString(R.string.error_name_required))
        } else if (name.size < 2) {
            return false
        }
        if (name[0].length < 2 && editText.hasHadFocus()) {
            return setFieldError(item, true, context.getString(R.string.error_first_name_required))
        } else if (name[0].length < 2) {
            return false
        }
        var lastname = ""
        for (x in name.indices) {
            if (x > 0) {
                lastname += name[x]
            }
        }
        if (lastname.length < 2 && editText.hasHadFocus()) {
            return setFieldError(item, true, context.getString(R.string.error_last_name_required))
        } else if (lastname.length < 2) {
            return false
        }
        return setFieldError(item, false)
    }

    /**
     * Passes on non-blank text of two or more characters, counting any spaces. Before the field
     * has had focus, a failure returns false with no message.
     */
    private fun validateFirstName(item: EditFormItem): Boolean {
        val editText = item.editText
        val text = editText.getText()
        return if ((text.isNotBlank() && text.length >= 2) || !editText.hasHadFocus()) {
            if (text.isNotBlank() && text.length >= 2) setFieldError(item, false) else false
        } else {
            val err: String = context.getString(R.string.error_first_name_required)
            setFieldError(item, true, err)
        }
    }

    /**
     * Same rule as validateFirstName, with the last-name error text.
     */
    private fun validateLastName(item: EditFormItem): Boolean {
        val editText = item.editText
        val text: CharSequence = editText.getText()
        return if ((text.isNotBlank() && text.length >= 2) || !editText.hasHadFocus()) {
            if (text.isNotBlank() && text.length >= 2) setFieldError(item, false) else false
        } else {
            val err: String = context.getString(R.string.error_last_name_required)
            setFieldError(item, true, err)
        }
    }

    private fun validateLoyaltyNumber(item: EditFormItem): Boolean {
        val editText = item.editText

        // An optional field left blank passes and clears its error; otherwise at least eight
        // characters are needed.
        if (editText.getText().isBlank() && !item.required) {
            return setFieldError(item, false)
        } else {
            return if (editText.getText().length < 8 && editText.hasHadFocus()) {
                val err: String = context.getString(R.string.error_loyalty_id_length)
                setFieldError(item, true, err)
            } else {
                if (editText.getText().length < 8) {
                    false
                } else {
                    setFieldError(item, false)
                }
            }
        }
    }

    /**
     * Only length is checked: eight or more characters pass.
     */
    private fun validatePassword1(item: EditFormItem): Boolean {
        val editText = item.editText
        val text = editText.getText()
        return if (text.length < 8 && editText.hasHadFocus()) {
            val err = context.getString(R.string.error_password_length)
            setFieldError(item, true, err)
        } else {
            if (text.length < 8) {
                false
            } else {
                setFieldError(item, false)
            }
        }
    }

    private fun validateAddress(item: EditFormItem): Boolean {
        val editText = item.editText
        val text = editText.getText()

        // An optional blank address passes; a required one must be non-blank.
        return if (!item.required && text.isBlank()) {
            setFieldError(item, false)
            true
        } else {
            if (text.isBlank() && editText.hasHadFocus()) {
                val err: String = context.getString(R.string.hint_address_invalid)
                setFieldError(item, true, err)
            } else {
                if (text.isBlank()) {
                    false
                } else {
                    setFieldError(item, false)
                }
            }
        }
    }

    private fun validateCity(item: EditFormItem): Boolean {
        val editText = item.editText
        val text = editText.getText()

        // The city only needs non-blank text.
        return if (text.isBlank() && editText.hasHadFocus()) {
            val err: String = context.getString(R.string.error_city)
            setFieldError(item, true, err)
        } else {
            if (text.isBlank()) {
                false
            } else {
                setFieldError(item, false)
            }
        }
    }

    private fun validateState(item: SpinnerFormItem): Boolean {
        val spinner = item.dropdown
        val text = spinner.getSelectedItem()
        // A blank selection after focus shows the dropdown error and then falls through to return
        // false.
        if (text.isBlank() && spinner.hasHadFocus()) {
            Log.d(TAG, "setStateError")
            spinner.setError(true)
        } else {
            if (text.isBlank()) {
                return false
            } else {
                Log.d(TAG, "state good")
                spinner.setError(false)
                return true
            }
        }
        return false
    }

    private fun validateZip(item: EditFormItem): Boolean {
        val editText = item.editText

        val text = editText.getText()
        return if (text.isBlank() && editText.hasHadFocus()) {
            val err: String = context.getString(R.string.error_zip)
            setFieldError(item, true, err)
        } else {
            if (text.isBlank()) {
                false
            } else {
                setFieldError(item, false)
                // Non-blank text shorter than five characters shows the zip error even before
                // focus. In that case the error is cleared first and then set again.
                if (text.length < 5) {
                    val err: String = context.getString(R.string.error_zip)
                    setFieldError(item, true, err)
                } else {
                    setFieldError(item, false)
                }
            }
        }
    }

    private fun validateBirthday(item: EditFormItem): Boolean {
        val text = item.editText.getText()
        var error = false

        // A blank optional birthday passes. Otherwise the text must be ten or more characters
        // split by "/" into three parts: month 1..12, day 1..31 and year 1890..2045, the layout
        // DateEntryTextWatcher builds. The day is not checked against the month, so 31 passes for
        // any month.
        if (item.required || text.isNotBlank()) {
            if (text.length < 10) {
                error = true
            } else {
                val dateParts = text.split("/")
                if (dateParts.size != 3) {
                    error = true
                } else {
                    if (dateParts[2].isBlank()) {
                        error = true
                    }

                    val month = dateParts[0].toIntOrNull()
                    if (month == null || month !in 1..12) {
                        error = true
                    }

                    val day = dateParts[1].toIntOrNull()
                    if (day == null || day !in 1..31) {
                        error = true
                    }

                    val year = dateParts[2].toIntOrNull()
                    if (year == null || year !in 1890..2045) {
                        error = true
                    }
                }
            }
            Log.d(TAG, "validateBirthday $error")
            if (error && item.editText.hasHadFocus()) {
                val err: String = context.getString(R.string.error_birthday_format)
                return setFieldError(item, true, err)
            }else if (error) {
                return false
            } else {
                setFieldError(item, false)
                Log.d(TAG, "validateBirthday $error")
                return true
            }
        } else {
            setFieldError(item, false)
            return true
        }
    }


    // endregion Validation

    private fun isValidEmail(email: CharSequence): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Checks that the new password has at least eight characters, then that the entry right after
     * it holds the same text. The repeat field is not looked at until the new password passes.
     */
    private fun checkMultiPassword(indexOfNew: Int): Boolean {
        val editText1 = mEditArray[indexOfNew].editText
        val editText2 = mEditArray[indexOfNew + 1].editText
        val text1 = editText1.getText()
        if (text1.length < 8 && editText1.hasHadFocus()) {
            val err: String = context.getString(R.string.error_password_length)
            return setFieldError(editText1, true, err)
        } else {
            if (text1.length < 8) {
                return false
            } else {
                setFieldError(editText1, false)
                val text2: CharSequence = editText2.getText()
                if (text1 != text2 && editText2.hasHadFocus()) {
                    val err: String = context.getString(R.string.error_passwords_mismatch)
                    return setFieldError(editText2, true, err)
                } else {
                    return if (text1 != text2) {
                        false
                    } else {
                        setFieldError(editText2, false)
                    }
                }
            }
        }
    }


}

/**
 * Stands where Stripe's Card.create and its validate* checks stood (stripe-android 20 dropped them).
 * The number check is Stripe's Luhn and brand-length check, the CVC length follows the card brand,
 * and the expiry must be a month 1..12 not already past.
 */
private class CardCheck(number: String, private val expMonth: Int?, private val expYear: Int?, private val cvc: String?) {
    /**
     * The number is normalized once here and reused by every check, including the brand lookup
     * below.
     */
    private val number = CardNumber.Unvalidated(number).normalized
    private val brand = CardUtils.getPossibleCardBrand(this.number)

    /**
     * Luhn checksum plus a length allowed for the brand returned by
     * CardUtils.getPossibleCardBrand.
     */
    fun validateNumber() = CardUtils.isValidLuhnNumber(number) && brand.isValidCardNumberLength(number)

    fun validateExpiryDate(): Boolean {
        if (expMonth == null || expYear == null || expMonth !in 1..12) return false
        val now = Calendar.getInstance()
        val year = now.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, hence the +1. A card expiring in the current month of the
        // current year still passes; any earlier month of this year fails.
        return expYear > year || (expYear == year && expMonth >= now.get(Calendar.MONTH) + 1)
    }

    fun validateCVC(): Boolean {
        val value = cvc?.trim()
        // The trimmed value must be non-empty, all digits, and a length the brand accepts.
        return !value.isNullOrEmpty() && value.all { it.isDigit() } && brand.isValidCvc(value)
    }

    /**
     * A null CVC skips the CVC part, leaving only the number and expiry checks.
     */
    fun validateCard() = validateNumber() && validateExpiryDate() && (cvc == null || validateCVC())
}
