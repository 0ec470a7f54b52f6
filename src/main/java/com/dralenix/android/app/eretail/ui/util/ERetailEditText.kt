/*
 * Wraps a TextInputLayout and its edit text, configured from XML attributes in `init` and from
 * setters afterward. Focus history is kept in two flags: any focus gain, and a focus gain after
 * the first one. `setError` reads these flags so that an error appears only once the user has left
 * the field or come back to it. Text watchers, filters, key, editor-action and focus listeners all
 * pass through to the inner edit text.
 */
package com.dralenix.android.app.eretail.ui.util

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputLayout
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ViewEretailEditTextBinding
import com.dralenix.android.app.eretail.utils.dpToPixels

/**
 * Custom wrapper for edit texts.
 */
class ERetailEditText(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val mBinding = ViewEretailEditTextBinding.inflate(LayoutInflater.from(context), this, true)
    private var mHasHadFocus = false
    /**
     * Becomes true on a focus gain that happens while `mHasHadFocus` is already true, which means
     * the second or a later focus.
     */
    private var mHasHadFocusTwice = false
    companion object {
        private const val TAG = "ERetailEditText"
    }

    /**
     * Holds only the watcher given to `setTextWatcher`; watchers added through `addTextWatcher`
     * are not tracked here.
     */
    private var mListener: TextWatcher? = null

    init {
        // The attributes are read by index, so each index must match that attribute's position in
        // the `ERetailEditText` styleable.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ERetailEditText, 0, 0)
        val hintText = attributes.getString(0)
        val nextId = attributes.getResourceId(4, 0)
        val endIcon = attributes.getBoolean(6, false)
        val inputTypeLabel = attributes.getString(2)
        val margins16 = attributes.getBoolean(5, false)
        val maxLength = attributes.getInt(3, 0)
        val editId = attributes.getResourceId(1, 0)
        val layoutId = attributes.getResourceId(7, 0)
        // Every value is read before the recycle, because the TypedArray must not be used after it
        // is recycled.
        attributes.recycle()

        inputTypeLabel?.let { setInputType(inputTypeLabel) }
        // Both ids are needed; if either one is 0, the ids are left unchanged.
        if (editId != 0 && layoutId != 0) setEditId(editId, layoutId)
        hintText?.let { setHintText(hintText) }
        if (nextId != 0) { mBinding.textInputEditText.nextFocusDownId = nextId }
        if (endIcon) { mBinding.textInputLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE }
        if (margins16) set16Margins()
        if (maxLength > 0) setMaxLength(maxLength)

        // Checking `mHasHadFocus` before setting it means the first focus gain sets only
        // `mHasHadFocus`, and the second one also sets `mHasHadFocusTwice`.
        mBinding.textInputEditText.setOnFocusChangeListener { _, hasFocus ->
            if (mHasHadFocus && hasFocus) mHasHadFocusTwice = true
            if (hasFocus) mHasHadFocus = true
        }
    }

    fun setNextFocusDown(id: Int) {
        if (id != 0) { mBinding.textInputEditText.nextFocusDownId = id }
    }

    private class NumericKeyBoardTransformationMethod : PasswordTransformationMethod() {
        /**
         * Returns the text unchanged, so characters display as typed rather than masked.
         */
        override fun getTransformation(source: CharSequence, view: View?): CharSequence = source
    }

    fun setEditId(editId: Int, layoutId: Int) {
        mBinding.textInputEditText.id = editId
        mBinding.textInputLayout.id = layoutId
    }

    fun setInputType(inputType: String) {
        // Each label is compared separately. A label that matches none of them leaves the input
        // type unchanged.
        if (inputType == "textPassword")
            mBinding.textInputEditText.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        if (inputType == "emailAddress")
            mBinding.textInputEditText.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        if (inputType == "number") mBinding.textInputEditText.inputType = InputType.TYPE_CLASS_NUMBER
        if (inputType == "date")
            mBinding.textInputEditText.inputType =
                InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE
        if (inputType == "phone") {
            mBinding.textInputEditText.inputType = InputType.TYPE_CLASS_PHONE
            // A phone field is capped at 10 characters and switches to the medium font.
            setMaxLength(10)
            mBinding.textInputEditText.typeface = ResourcesCompat.getFont(context, R.font.primary_medium)
        }
        // The `none` label makes the field both unfocusable and disabled.
        if (inputType == "none") setEditable(false)
    }

    fun setAutofillOff() {
        mBinding.textInputEditText.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        mBinding.textInputLayout.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
    }

    fun setMaxLength(maxLength: Int) {
        // Replaces all existing filters with the single length filter, so any filters set earlier
        // through `setFilters` are dropped.
        val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        mBinding.textInputEditText.filters = filters
    }

    fun setHintText(hint: String) {
        mBinding.textInputLayout.hint = hint
    }

    fun setText(value: String?) { mBinding.textInputEditText.setText(value) }

    fun getText(): String = mBinding.textInputEditText.text.toString()

    /**
     * Removes the watcher before adding it so the same listener isn't added repeatedly.
     */
    fun setTextWatcher(watcher: TextWatcher) {
        // Removing before adding means repeated calls with the same watcher register it only once.
        // A different watcher from an earlier call stays attached.
        mListener = watcher
        mBinding.textInputEditText.removeTextChangedListener(mListener)
        mBinding.textInputEditText.addTextChangedListener(mListener)
    }

    fun addTextWatcher(watcher: TextWatcher) {
        // Nothing prevents duplicates here, so adding the same watcher twice makes it fire twice
        // per change.
        mBinding.textInputEditText.addTextChangedListener(watcher)
    }

    fun removeTextWatcher(watcher: TextWatcher) {
        mBinding.textInputEditText.removeTextChangedListener(watcher)
    }

    fun setError(inError: Boolean, error: String, activeFeedback: Boolean = false) {
        // Set error msg/hide error msg only when ready
        if ((mHasHadFocus && (!mBinding.textInputEditText.hasFocus() || mHasHadFocusTwice)) ||
            (activeFeedback && mBinding.textInputEditText.hasFocus()) ||
            !inError) {
            mBinding.textInputLayout.isErrorEnabled = inError
            mBinding.textInputLayout.error = error
        }
    }

    fun setProductDetails() {
        set16Margins()
        // Allows up to 20 lines as multi-line text, the same as `giveMoreLines`, and also applies
        // the 16dp margins.
        mBinding.textInputEditText.maxLines = 20
        mBinding.textInputEditText.setSingleLine(false)
    }

    private fun set16Margins() {
        val textInputLayoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Values are converted from dp to pixels: 16 on the left and right, 12 on top, 0 at the
        // bottom. These new parameters replace the layout's previous ones entirely.
        textInputLayoutParams.setMargins(16.dpToPixels(context), 12.dpToPixels(context), 16.dpToPixels(context), 0)
        mBinding.textInputLayout.layoutParams = textInputLayoutParams
    }

    fun giveMoreLines() {
        mBinding.textInputEditText.maxLines = 20
        mBinding.textInputEditText.setSingleLine(false)
    }

    fun hasHadFocus(): Boolean = mHasHadFocus

    fun getErrorEnabled() = mBinding.textInputLayout.isErrorEnabled

    fun setEditable(editable: Boolean) {
        // Both flags are changed together, so a read-only field can neither take focus nor accept
        // input.
        mBinding.textInputEditText.isFocusable = editable
        mBinding.textInputEditText.isEnabled = editable
    }

    fun setFocusListener(callback: (hasFocus: Boolean) -> Unit) {
        // This replaces the listener set in `init`, so it repeats the same focus tracking to keep
        // `setError` working before it calls back.
        mBinding.textInputEditText.setOnFocusChangeListener { _, hasFocus ->
            if (mHasHadFocus && hasFocus) mHasHadFocusTwice = true
            if (hasFocus) mHasHadFocus = true
            callback.invoke(hasFocus)
        }
    }

    fun setEditorActionListener(listener: TextView.OnEditorActionListener) {
        mBinding.textInputEditText.setOnEditorActionListener(listener)
    }

    fun setKeyListener(listener: OnKeyListener) {
        mBinding.textInputEditText.setOnKeyListener(listener)
    }

    fun getFilters(): Array<InputFilter> = mBinding.textInputEditText.filters

    fun setFilters(filters: Array<InputFilter>) {
        // Overwrites the current filters, including any length limit set earlier. To keep a limit,
        // merge the new filters with the result of `getFilters` first.
        mBinding.textInputEditText.filters = filters
    }

    fun setSelection(index: Int) {
        mBinding.textInputEditText.setSelection(index)
    }
}
