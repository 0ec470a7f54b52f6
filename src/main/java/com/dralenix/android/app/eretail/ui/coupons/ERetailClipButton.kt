/*
 * Shows a clip button whose label text is sized once, at inflation, from a layout attribute, where
 * the value "small" picks the smaller text dimension. setClipped then switches it between a
 * clipped state, which is disabled, and an unclipped state, which is enabled. Each state has its
 * own icon, label and horizontal padding.
 */
package com.dralenix.android.app.eretail.ui.coupons

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.BtnEretailClipBinding

class ERetailClipButton(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    private var mIsSmall : Boolean = false

    private val mBinding = BtnEretailClipBinding.inflate(LayoutInflater.from(context), this, true)

    init {
//        reference to attrs.xml
        val attributes = context.obtainStyledAttributes(attrs,
            R.styleable.ERetailClipButton, 0, 0)

        // Index 0 is the first attribute of the styleable. If the attribute is unset, getString
        // returns null, so the button falls back to the larger text size.
        mIsSmall = attributes.getString(0) == "small"

        // The typed array is recycled once the only value has been read. The text size on the next
        // line comes from resources, not from the array.
        attributes.recycle()
        mBinding.txtClipBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension((if(mIsSmall) R.dimen.text_sml_3 else R.dimen.text_sml_4)))
    }

    fun setClipped(clipped: Boolean) {
        val densityDpi = context.resources.displayMetrics.densityDpi
        // Integer division scales the 5-pixel margin by density buckets. For example, 480 dpi
        // gives scale 3, so marginSpace is 15 px. That means 45/45 px padding when clipped and
        // 30/45 px when unclipped.
        val scale = densityDpi / 160
        val marginSpace = 5 * scale

        if (clipped) {
            mBinding.txtClipBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_scissors_clipped_vd, 0, 0, 0)
            mBinding.txtClipBtn.setText(context.getText(R.string.coupons_btn_clipped))
            mBinding.txtClipBtn.setPadding(3 * marginSpace, 0, 3 * marginSpace, 0)
            // Disabling the container makes a clipped coupon non-interactive. The else branch
            // re-enables it.
            mBinding.containerClipBtn.isEnabled = false

        } else {
            mBinding.txtClipBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_scissors_unclipped_vd, 0, 0, 0)
            mBinding.txtClipBtn.setText(context.getText(R.string.coupons_btn_clip))
            mBinding.txtClipBtn.setPadding(2 * marginSpace, 0, 3 * marginSpace, 0)
            mBinding.containerClipBtn.isEnabled = true
        }
    }
}
