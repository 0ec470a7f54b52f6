/*
 * Epoxy Carousel that replaces the default snapping with a PagerSnapHelper subclass. Each time
 * that helper looks up the snap view, it records the view's adapter position in selectedPosition
 * and calls a callback if the position changed. The factory passes an empty callback, so the
 * result is page-by-page snapping plus a tracked position.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.helpers

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.airbnb.epoxy.Carousel

class CustomSnappingCarousel @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : Carousel(context, attrs, defStyleAttr) {
	/**
	 * -1 means no snap view has been seen yet, so the first position found always counts as a
	 * change.
	 */
	var selectedPosition = -1

	override fun getSnapHelperFactory(): Carousel.SnapHelperFactory {
		return FactoryForSnap()
	}

	inner class FactoryForSnap : Carousel.SnapHelperFactory() {
		override fun buildSnapHelper(context: Context?): SnapHelper {
			return CustomLinearSnapHelper { }
		}
	}

	inner class CustomLinearSnapHelper(private val callback: (Int) -> Unit) : PagerSnapHelper() {
		override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
			val view = super.findSnapView(layoutManager)

			view?.let {
				val newPosition = layoutManager.getPosition(it)
				// Only call the listener if the position has changed.
				if (newPosition != selectedPosition) {
					callback(newPosition)
					selectedPosition = newPosition
				}
			}

			// Still return the view that was found by the default implementation.
			return view
		}
	}
}
