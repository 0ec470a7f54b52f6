/*
 * Builds a horizontal tag of an icon and a label in code and colours both from the theme.
 * setTagType maps a type constant to a theme colour attribute, and resolveColor turns that
 * attribute into a colour int. The icon stays hidden until a drawable is set, and the tag starts
 * with neutral colours.
 */
package com.taltelin.design.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.taltelin.mobile.R

/**
 * A small status tag: an icon and a label, both in the colour of the tag's type.
 */
class KdsTags @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val icon = ImageView(context).apply { visibility = GONE }
    private val label = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(icon)
        addView(label)
        setTagType(TYPE_NEUTRAL)
    }

    fun setTagIconDrawable(@DrawableRes drawableRes: Int) {
        icon.setImageDrawable(ContextCompat.getDrawable(context, drawableRes))
        // This class never hides the icon again once it has been shown.
        icon.visibility = VISIBLE
    }

    fun setTagLabelString(text: String?) {
        label.text = text
    }

    /**
     * Colours the tag for [type]: [TYPE_POSITIVE] (for example ready), [TYPE_INFORMATIVE] (for
     * example in progress), anything else neutral.
     */
    fun setTagType(type: Int) {
        // Any value other than the positive and informative constants, such as 0, falls back to
        // the neutral colour.
        val color = resolveColor(
            when (type) {
                TYPE_POSITIVE -> R.attr.inkPositive
                TYPE_INFORMATIVE -> R.attr.inkAction
                else -> R.attr.inkDefault
            }
        )
        label.setTextColor(color)
        // The tint is set even while the icon is hidden, so an icon added later takes the current
        // colour.
        icon.imageTintList = ColorStateList.valueOf(color)
    }

    companion object {
        const val TYPE_NEUTRAL = 1
        const val TYPE_POSITIVE = 2
        const val TYPE_INFORMATIVE = 3
    }
}

/**
 * The colour the theme gives [attr], or black when the theme does not set it.
 */
@ColorInt
internal fun android.view.View.resolveColor(@AttrRes attr: Int): Int {
    // resolveColor is internal, so other views in the module, such as KdsMessage, use it too.
    val value = TypedValue()
    // With resolveRefs true, references are followed; a false result means the theme does not set
    // the attribute.
    if (!context.theme.resolveAttribute(attr, value, true)) return android.graphics.Color.BLACK
    // A nonzero resourceId means the attribute points to a colour resource, which is looked up;
    // otherwise the literal colour is in data.
    return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
}
