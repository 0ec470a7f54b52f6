/*
 * Shows an empty-list placeholder made of an image, a title and a message, each set from XML
 * attributes when the view is inflated. The init block reads the styled attributes once and hides
 * each part whose attribute is missing or empty. setMessage later changes only the message text.
 */
package com.dralenix.android.app.eretail.ui.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ViewEmptyListBinding

class ERetailEmptyListView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs)
{
    /**
     * Inflated with this view as parent and attached, so the layout's views become children of
     * this LinearLayout.
     */
    private val mBinding = ViewEmptyListBinding.inflate(LayoutInflater.from(context), this, true)

    init
    {
        val res = R.styleable.ERetailEmptyListView
        context.obtainStyledAttributes(attrs, res, 0, 0)
            .apply {
                // Attributes are read by position in the styleable array: image at 0, message at
                // 1, title at 2. A missing image gives 0 and a missing string gives null.
                val imageRes = getResourceId(0, 0)
                val title = getString(2)
                val message = getString(1)
                recycle()

                mBinding.imgEmptyList.visibility = if (imageRes != 0) View.VISIBLE else View.GONE

                if (imageRes != 0)
                {
                    mBinding.imgEmptyList.setImageResource(imageRes)
                }

                mBinding.txtTitleEmptyList.visibility = if (!title.isNullOrEmpty()) View.VISIBLE else View.GONE
                mBinding.txtTitleEmptyList.text = title ?: ""
                mBinding.txtMessageEmptyList.visibility = if (!message.isNullOrEmpty()) View.VISIBLE else View.GONE
                mBinding.txtMessageEmptyList.text = message
            }
    }

    /**
     * Changes only the text; the visibility chosen in init is kept.
     */
    fun setMessage(@StringRes resId: Int)
    {
        mBinding.txtMessageEmptyList.setText(resId)
    }
}
