/*
 * Draws a filled triangle over the view's current size each time it draws, using a paint set up
 * once.
 */
package com.dralenix.android.app.eretail.ui.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.dralenix.android.app.eretail.R

/**
 * Fills the triangle in the view's top-right corner (top edge, right edge and the diagonal between
 * them); recipe tiles draw the favourite heart on it.
 */
class TriangleShapeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Anti-aliased so the diagonal edge is smooth. The color is read once, at construction.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.primary) }
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Rebuilt on every draw so the triangle follows the current size. For a 40 by 40 view the
        // corners are (0,0), (40,0) and (40,40).
        path.reset()
        path.moveTo(0f, 0f)
        path.lineTo(width.toFloat(), 0f)
        path.lineTo(width.toFloat(), height.toFloat())
        path.close()
        canvas.drawPath(path, paint)
    }
}
