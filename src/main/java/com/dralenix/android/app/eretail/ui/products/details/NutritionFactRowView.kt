/*
 * Inflates a nutrition-fact row layout into itself and fills it either from XML attributes at
 * construction or through later calls to setFields. The init block reads the styled attributes and
 * passes them to setFields, which sets the texts and the visibility of each view.
 */
package com.dralenix.android.app.eretail.ui.products.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemNutritionFactRowViewBinding

/**
 * Helper view for a single row of nutrition facts in ProductDetails
 */
class NutritionFactRowView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    /**
     * Attaching to this view makes the inflated layout its children. This must be initialized
     * before the init block, which already calls setFields through mBinding.
     */
    private val mBinding = ItemNutritionFactRowViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.NutritionFactRowView, 0, 0).apply {
            // These are raw indices into the styleable array, so they must match that array's
            // attribute order.
            val labelLeft = getString(0)
            val valueLeft = getString(5)
            val labelRight = getString(1)
            val valueRight = getString(6)
            val percentRight = getString(3)
            val excludeMarginLabel = getBoolean(2, false)
            val excludeMarginValue = getBoolean(4, false)

            /** calls setFields with the correct parameters from NutritionFactRowView in xml */
            setFields(labelLeft, valueLeft, labelRight, valueRight, percentRight, excludeMarginLabel,
                excludeMarginValue)
            // The TypedArray must not be read after it is recycled.
            recycle()
        }
    }

    /** Sets each TextView's text and visibility, also shows the label/value spacers
     * if labelSpacer/percentSpacer are true */
    fun setFields(
        label1: String?,
        value1: String?,
        label2: String?,
        value2: String?,
        percent: String?,
        labelSpacer: Boolean = false,
        percentSpacer: Boolean = false
    ) {
        mBinding.apply {
            txtNutritionLabel1.text = label1
            txtNutritionValue1.isVisible = value1 != null
            // A null value1 only hides the view and leaves its previous text.
            value1?.let { txtNutritionValue1.text = it }

            label1Base.isVisible = label2 != null
            txtNutritionLabel2.isVisible = label2 != null
            txtNutritionValue2.isVisible = label2 != null
            label2?.let {
                txtNutritionLabel2.text = it
                // The second pair is shown whenever label2 exists, even if value2 is null.
                txtNutritionValue2.text = value2
            }

            // Invisible keeps the percent column's space, unlike the spacers below, which are
            // removed with isGone.
            txtNutritionPercent.isInvisible = percent == null
            percent?.let { txtNutritionPercent.text = it }

            spacerNutritionLabel.isGone = !labelSpacer
            spacerNutritionValue.isGone = !percentSpacer
        }
    }
}
