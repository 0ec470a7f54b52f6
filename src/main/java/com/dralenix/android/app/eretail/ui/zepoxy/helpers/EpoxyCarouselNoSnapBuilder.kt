/*
 * Receiver for the carousel builder block: it forwards model setters to the wrapped
 * CarouselNoSnapModel_ by delegation. It also collects child models added inside the block and
 * passes the whole accumulated list to the carousel after each add.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.helpers

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelCollector
import com.dralenix.android.app.eretail.ui.zepoxy.models.CarouselNoSnapModelBuilder
import com.dralenix.android.app.eretail.ui.zepoxy.models.CarouselNoSnapModel_

class EpoxyCarouselNoSnapBuilder(
	internal val carouselNoSnapModel: CarouselNoSnapModel_ = CarouselNoSnapModel_()
) :
	ModelCollector,
	CarouselNoSnapModelBuilder by carouselNoSnapModel {

	private val models = mutableListOf<EpoxyModel<*>>()

	override fun add(model: EpoxyModel<*>) {
		models.add(model)
		carouselNoSnapModel.models(models)
	}
}
