/*
 * Adds a no-snap carousel model to an Epoxy model collector after running the caller's block
 * against an EpoxyCarouselNoSnapBuilder. It then hooks bind and unbind so a
 * CirclePagerIndicatorDecoration is attached while the model is bound and every decoration is
 * stripped on unbind.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.helpers

import com.airbnb.epoxy.ModelCollector
import com.dralenix.android.app.eretail.ui.zepoxy.models.CarouselNoSnapModel_

/**
 * Builds a CarouselNoSnap model through the epoxy builder and adds a pager indicator decoration
 * to the carousel
 * */
fun ModelCollector.carouselNoSnapBuilder(builder: EpoxyCarouselNoSnapBuilder.() -> Unit): CarouselNoSnapModel_ {
	val decoration = CirclePagerIndicatorDecoration()
	val modelBuilder = EpoxyCarouselNoSnapBuilder()
	modelBuilder.builder()

	// The count check stops a rebind from stacking a second indicator on a view that already has
	// one; the same decoration instance is reused on each bind.
	modelBuilder.carouselNoSnapModel.onBind { _, view, _ ->
		if ((view?.itemDecorationCount ?: 0) == 0) {
			view?.addItemDecoration(decoration.setContext(view.context))
		}
	}

	modelBuilder.carouselNoSnapModel.onUnbind { _, view ->
		view.apply {
			for (i in itemDecorationCount - 1 downTo 0) {
				removeItemDecorationAt(i)
			}
		}
	}

	add(modelBuilder.carouselNoSnapModel)
	return modelBuilder.carouselNoSnapModel
}
