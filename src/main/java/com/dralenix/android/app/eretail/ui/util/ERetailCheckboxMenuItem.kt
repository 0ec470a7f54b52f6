/*
 * A menu row inflated from XML attributes, with a title, a subtitle and a trailing chevron or
 * checkbox. setListener stores the checked-change listener and attaches it. setCheckbox uses that
 * stored listener to change the state in code without firing it.
 */
package com.dralenix.android.app.eretail.ui.util

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemMenuCheckboxBinding

class ERetailCheckboxMenuItem(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private var mListener: CompoundButton.OnCheckedChangeListener? = null
    private val mBinding: ItemMenuCheckboxBinding

    init {
        mBinding = ItemMenuCheckboxBinding.inflate(LayoutInflater.from(context), this, true)

        val tr: TypedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.ERetailCheckboxMenuItem, 0, 0
        )
        // Styleable indices: 2 is the title, 1 the subtitle and 0 the icon type; a missing one
        // keeps the layout's own text.
        val title = tr.getString(2)
        val subTitle = tr.getString(1)
        val iconType = tr.getString(0)
        tr.recycle()

        title?.let { mBinding.txtTitle.text = it }
        subTitle?.let { mBinding.txtSubtitle.text = it }
        // Only "chevron" shows the chevron; any other value shows the checkbox and leaves the
        // chevron invisible, still taking up space.
        val isChevron = iconType == "chevron"
        mBinding.imgChevron.visibility = if (isChevron) View.VISIBLE else View.INVISIBLE
        mBinding.checkboxMenu.visibility = if (isChevron) View.GONE else View.VISIBLE
    }

    fun setListener(listener: CompoundButton.OnCheckedChangeListener) {
        this.mListener = listener
        mBinding.checkboxMenu.setOnCheckedChangeListener(this.mListener)
    }

    fun setTitle(title: String) {
        mBinding.txtTitle.text = title
    }

    fun setSubTitle(subtitle: String) {
        mBinding.txtSubtitle.text = subtitle
    }

    fun setCheckbox(checked: Boolean?) {
        // The listener is detached so that a change made in code is not reported. A null value
        // unchecks the box, and the stored listener, which is null until setListener runs, is put
        // back.
        mBinding.checkboxMenu.setOnCheckedChangeListener(null)
        mBinding.checkboxMenu.isChecked = checked ?: false
        mBinding.checkboxMenu.setOnCheckedChangeListener(mListener)
    }
}
