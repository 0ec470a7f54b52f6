/*
 * Builds the snapping carousel model from the caller's block and attaches a page indicator
 * decoration on bind, only when the view has none. It removes all decorations on unbind, then adds
 * the model to the collector and returns it.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.helpers

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.carouselSnapBuilder(builder: EpoxyCarouselSnapBuilder.() -> Unit): CustomSnappingCarouselModel_ {
	val decoration = CirclePagerIndicatorDecoration()
	val modelBuilder = EpoxyCarouselSnapBuilder()
	modelBuilder.builder()

	modelBuilder.carouselSnapModel.onBind { _, view, _ ->
		if ((view?.itemDecorationCount ?: 0) == 0) {
			view?.addItemDecoration(decoration.setContext(view.context))
		}
	}

	modelBuilder.carouselSnapModel.onUnbind { _, view ->
		view.apply {
			// Walking the indices downward keeps each remaining index valid while decorations are
			// removed.
			for (i in itemDecorationCount - 1 downTo 0) {
				removeItemDecorationAt(i)
			}
		}
	}

	add(modelBuilder.carouselSnapModel)
	return modelBuilder.carouselSnapModel
}
