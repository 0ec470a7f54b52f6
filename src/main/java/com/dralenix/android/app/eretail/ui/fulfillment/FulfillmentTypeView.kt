/*
 * A LinearLayout that inflates an icon-and-label row into itself and takes its icon and text from
 * the FulfillmentTypeView styled attributes when it is built. setItemSelected then switches the
 * icon tint, text color and background between a selected and an unselected look.
 */
package com.dralenix.android.app.eretail.ui.fulfillment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ViewFulfillmentTypeBinding
import com.dralenix.android.app.eretail.utils.getAttributeColor

class FulfillmentTypeView constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {
    /**
     * attachToRoot is true, so the inflated views become children of this layout.
     */
    private val mBinding = ViewFulfillmentTypeBinding.inflate(LayoutInflater.from(context), this,
        true)

    init {
        // No default style attribute or style resource is applied; the typed array is recycled
        // once both values are read.
        val typedArray
                = context.obtainStyledAttributes(attrs, R.styleable.FulfillmentTypeView, 0, 0)
        val imageResourceId = typedArray.getResourceId(R.styleable.FulfillmentTypeView_icon_src, 0)
        val textContents = typedArray.getString(R.styleable.FulfillmentTypeView_text_contents)
        typedArray.recycle()

        // An id of 0 means the icon attribute was absent, so the layout's own image stays.
        if (imageResourceId != 0) {
            mBinding.imgFulfillmentType.setImageResource(imageResourceId)
        }
        // A missing text attribute gives an empty label rather than null.
        mBinding.txtFulfillmentType.text = textContents ?: ""
    }

    fun setItemSelected(selected: Boolean) {
        // The icon and text get the same theme color: colorOnPrimary when selected,
        // colorOnBackground otherwise.
        mBinding.imgFulfillmentType.setColorFilter(
            context.getAttributeColor(
                if (selected) com.dralenix.android.app.eretail.R.attr.colorOnPrimary
                else com.dralenix.android.app.eretail.R.attr.colorOnBackground)
        )
        mBinding.root.setBackgroundResource(
            if (selected) R.drawable.shape_oval_primary
            else R.drawable.shape_oval_secondary_fill
        )
        mBinding.txtFulfillmentType.setTextColor(
            context.getAttributeColor(
                if (selected) com.dralenix.android.app.eretail.R.attr.colorOnPrimary
                else com.dralenix.android.app.eretail.R.attr.colorOnBackground)
        )

    }
}
