/*
 * A `ConstraintLayout` meant to sit directly inside an `AppBarLayout`. As the bar collapses, it
 * keeps its first three children vertically centred in the strip still on screen and shrinks the
 * first child by up to a third while its left edge stays in place. `onAttachedToWindow` looks up
 * the children and registers the offset listener, and only does so when the parent is an
 * `AppBarLayout`. `onOffsetChanged` depends on that setup having run.
 */
package com.dralenix.android.app.eretail.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.AppBarLayout

class AnimCollapsibleConstraintLayout : ConstraintLayout, AppBarLayout.OnOffsetChangedListener {

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private lateinit var logo: View
    private lateinit var searchIcon: View
    private lateinit var account: View

    /**
     * At full collapse (progress 1) the logo scale is 1 − 0.333, about 0.667.
     */
    private val scaleOffset = 0.33333334f

    /**
     * Remembers the previous offset so a repeated callback does no work.
     */
    private var last = 0

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        (parent as? AppBarLayout)?.let { layout ->

            logo = getChildAt(0)
            searchIcon = getChildAt(1)
            account = getChildAt(2)

            layout.addOnOffsetChangedListener(this@AnimCollapsibleConstraintLayout)
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {

        if(last == verticalOffset) return
        last = verticalOffset

        val h = height.toFloat()
        val top = -verticalOffset.toFloat()
        // For example, height 300, minimumHeight 100 and offset −100 give top 100, progress 0.5
        // and scale ≈ 0.833.
        val range = (height - minimumHeight)
        val progress = top / range
        val scaleProgress = 1.0f - (scaleOffset * progress)

        centerVertically(searchIcon, h, top)
        centerVertically(account, h, top)
        centerVertically(logo, h, top)

        setScaleStayAtX(logo, scaleProgress)
    }

    private fun centerVertically(view: View, heightParent: Float, topPosition: Float) {
        // This simplifies to (h + top)/2 − vh/2, which centres the view between the scrolled-off
        // top and the bottom edge. With h 300, top 100 and a 40-pixel view, y is 180 and its
        // centre sits at 200.
        view.y = heightParent - view.height - ((heightParent - topPosition) / 2f) + (view.height / 2f)
    }

    private fun setScaleStayAtX(view: View, scale: Float) {
        view.scaleX = scale
        view.scaleY = scale
        // Scaling about the centre pivot moves the left edge right by (w − w·s)/2; shifting back
        // by that amount keeps the left edge fixed.
        view.translationX = -(view.width - view.width * scale) / 2f
    }

    companion object {
        private const val TAG = "AnimCollapsibleConstraintLayout"
    }
}
