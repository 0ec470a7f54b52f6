/*
 * Draws a row of page dots beneath a RecyclerView and marks the one for the current position.
 * getItemOffsets reserves mIndicatorHeight of bottom space under every item, and onDrawOver draws
 * one inactive circle per adapter item, centred horizontally. It then picks the active position
 * from the LinearLayoutManager and draws the highlight circle over that dot. Theme colours are
 * used only after setContext has been called; until then light grey and green fallbacks apply.
 * Both drawing passes share one Paint, so each sets its colour before drawing.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.helpers

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.utils.getAttributeColor

class CirclePagerIndicatorDecoration : RecyclerView.ItemDecoration() {

    /**
     * The dot row is centred two thirds of this height above the parent's bottom edge, so 16dp up
     * for the 24dp default.
     */
    private val mIndicatorHeight: Int = (DP * 24).toInt()

    /**
     * Indicator stroke width.
     */
    private val mIndicatorStrokeWidth: Float = DP * 2

    /**
     * Indicator width.
     */
    private val mIndicatorItemLength: Float = DP * 16

    /**
     * Padding between indicators.
     */
    private val mIndicatorItemPadding: Float = DP * 4

    /**
     * Some more natural animation interpolation
     */
    private val mInterpolator: Interpolator = AccelerateDecelerateInterpolator()

    private val mPaint: Paint = Paint()

    /**
     * Returns this so it can be passed straight into addItemDecoration; a null context leaves any
     * earlier colours in place.
     */
    fun setContext(context: Context?) : CirclePagerIndicatorDecoration{
        if (context != null) {
            activeColor = context.getAttributeColor(R.attr.colorOnBackground)
            inactiveColor = context.getAttributeColor(R.attr.colorAccentGray2)
        }

        return this
    }

    private var activeColor: Int? = null
    private var inactiveColor: Int? = null

    init {
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.strokeWidth = mIndicatorStrokeWidth
        mPaint.style = Paint.Style.FILL
        mPaint.isAntiAlias = true
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver( c, parent, state )

        val recyclerViewAdapter = parent.adapter
        val itemCount = recyclerViewAdapter?.itemCount ?: 0
        // This spans from the first dot's centre to the last dot's centre. With 3 items it is 2 ×
        // 16dp + 2 × 4dp = 40dp, and subtracting it from the width before halving centres the row.
        val totalLength = mIndicatorItemLength * (itemCount-1) + Math.max(0, itemCount -1) * mIndicatorItemPadding
        val indicatorStartX = (parent.width - totalLength) / 2f
        val indicatorPosY = parent.height - mIndicatorHeight/3f*2
        drawInactiveIndicators( c, indicatorStartX, indicatorPosY, itemCount )

        // Find active page (which should be highlighted)
        val layoutManager = parent.layoutManager as LinearLayoutManager?
        var activePosition = layoutManager?.findFirstCompletelyVisibleItemPosition() ?: -1
        // No item is fully visible, for example mid-swipe, so the first partly visible item is
        // used instead.
        if ( activePosition == RecyclerView.NO_POSITION) {
            activePosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
        }

        // Prefer the last item when it is completely visible
        activePosition = (layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0).let {
            // When the last adapter item is completely visible it wins, so the final dot lights up
            // once the end is reached even if several items fit on screen.
            if (it != itemCount - 1) activePosition
            else it
        }

        if (activePosition == RecyclerView.NO_POSITION) return

        val activeView: View? = activePosition.let { layoutManager?.findViewByPosition(it) }
        val left = activeView?.left
        val width = activeView?.width


        // The highlight is drawn only when the layout manager currently has a laid-out view for
        // the chosen position.
        if (width != null && left!= null) {
            val progress = mInterpolator.getInterpolation(left * -1 / width.toFloat())
            // Draw highlighted circle
            drawHighlights(
                c,
                indicatorStartX,
                indicatorPosY,
                activePosition,
                progress,
                itemCount
            )
        }

    }

    private fun drawInactiveIndicators(
        c: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        itemCount: Int
    ) {
        mPaint.color = inactiveColor ?: Color.LTGRAY

        // Width of item indicator including padding
        val itemWidth = mIndicatorItemLength + mIndicatorItemPadding
        var start = indicatorStartX
        // Each dot's centre advances by length plus padding, 20dp, and its radius is a sixth of
        // that, about 3.3dp.
        for (i in 0 until itemCount) {
            // Draw a circle for every item
            c.drawCircle(start, indicatorPosY, itemWidth/6, mPaint)
            start += itemWidth
        }
    }

    private fun drawHighlights(
        c: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        highlightPosition: Int,
        progress: Float,
        itemCount: Int
    ) {
        mPaint.color = activeColor ?: Color.GREEN

        // Width of item indicator including padding
        val itemWidth = mIndicatorItemLength + mIndicatorItemPadding

        // This matches the centre of the inactive dot at the same index; position 2 sits 2 × 20dp
        // = 40dp right of the first dot.
        var highlightStart: Float =  indicatorStartX + itemWidth * highlightPosition

        c.drawCircle(highlightStart, indicatorPosY, itemWidth/6, mPaint )

    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Every child gets this bottom inset, which leaves the strip where onDrawOver paints the
        // dots.
        outRect.bottom = mIndicatorHeight
    }


    companion object {
        /**
         * Density is read once from system resources when the class loads, not from any view's
         * context.
         */
        private val DP = Resources.getSystem().displayMetrics.density
    }
}
