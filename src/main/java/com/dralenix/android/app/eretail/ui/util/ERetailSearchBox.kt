/*
 * Wraps a search text field and a clear icon, configured once from XML attributes: the hint,
 * whether the field takes focus, and a zip mode that limits input to five digits. Callers attach
 * their own click, editor-action and text-change listeners to the inner EditText through the
 * pass-through setters. Within this class the clear icon changes only through showClear, which is
 * called from setTextWatcher, setText and the clear action; typing alone does not update it here.
 * Clearing empties the text, hides the icon and then runs the callback set by setOnClearClick.
 */
package com.dralenix.android.app.eretail.ui.util

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ViewSearchContainerBinding

class ERetailSearchBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {
    /**
     * Runs after the clear icon empties the field; it is null until setOnClearClick is called.
     */
    private var onClick: (() -> Unit)? = null
    private val mBinding: ViewSearchContainerBinding

    init {
        mBinding = ViewSearchContainerBinding.inflate(LayoutInflater.from(context), this, true)

        val styles = context.obtainStyledAttributes(
            attrs,
            R.styleable.ERetailSearchBox, 0, 0
        )

        val hint = styles.getString(R.styleable.ERetailSearchBox_hint)
        val isSearch = styles.getBoolean(R.styleable.ERetailSearchBox_search, true)
        val isZip = styles.getBoolean(R.styleable.ERetailSearchBox_zip, false)

        if (isZip) {
            // Zip mode allows at most 5 characters and uses a numeric input type.
            mBinding.editSearch.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
            mBinding.editSearch.inputType = InputType.TYPE_CLASS_NUMBER
        }

        styles.recycle()

        if (hint != null) {
            mBinding.editSearch.hint = hint
        }

        // The search attribute defaults to true, so the field is focusable unless the XML turns it
        // off.
        setSearchEnabled(isSearch)

        mBinding.imgClear.setOnClickListener { clear() }
    }

    fun getSearchEditText(): EditText = mBinding.editSearch

    fun setClickListener(listener: View.OnClickListener) {
        mBinding.editSearch.setOnClickListener(listener)
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        mBinding.editSearch.setOnEditorActionListener(listener)
    }

    fun setTextWatcher(watcher: TextWatcher?) {
        // Syncs the icon to the current text before adding the watcher; each call adds one more
        // watcher, so callers pair it with removeTextWatcher.
        showClear(!mBinding.editSearch.text.isNullOrEmpty())
        mBinding.editSearch.addTextChangedListener(watcher)
    }

    fun removeTextWatcher(watcher: TextWatcher?) {
        mBinding.editSearch.removeTextChangedListener(watcher)
    }

    /**
     * Does the same as setOnEditorActionListener; the EditText holds a single editor-action
     * listener, so whichever call comes later wins.
     */
    fun setOnActionListener(listener: TextView.OnEditorActionListener) {
        mBinding.editSearch.setOnEditorActionListener(listener)
    }

    fun getText(): String = mBinding.editSearch.text.toString()

    fun setText(text: String?) {
        // The icon follows the new text: shown when it is non-empty, hidden when it is null or
        // empty.
        showClear(!text.isNullOrEmpty())
        mBinding.editSearch.setText(text)
    }

    fun showClear(show: Boolean) {
        val value = if (show) VISIBLE else GONE

        // don't continue if nothing changes
        if (mBinding.imgClear.visibility == value) return

        mBinding.imgClear.visibility = value
    }

    private fun clear() {
        // setText("") also fires any registered TextWatchers before the callback runs.
        mBinding.editSearch.setText("")
        showClear(false)
        onClick?.invoke()
    }

    fun setOnClearClick(onClick: () -> Unit) {
        this.onClick = onClick
    }

    fun setSearchEnabled(enabled: Boolean) {
        // Focus is swapped between field and container: when disabled, the container becomes
        // focusable and the field cannot take focus for typing.
        mBinding.editSearch.isFocusable = enabled
        mBinding.editSearch.isFocusableInTouchMode = enabled

        mBinding.containerSearch.isFocusableInTouchMode = !enabled
        mBinding.containerSearch.isFocusable = !enabled
        mBinding.root.invalidate()
    }
}
