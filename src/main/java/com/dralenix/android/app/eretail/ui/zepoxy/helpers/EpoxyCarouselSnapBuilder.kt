/*
 * Collects child models and passes them, together with every carousel setting, to one wrapped
 * CustomSnappingCarouselModel_, so a snapping carousel can be filled through the ModelCollector
 * interface. Each add appends to a private list and re-sends that whole list to the wrapped model.
 * Each builder setter forwards to the wrapped model and casts the returned object to the builder
 * interface, so the object handed back is the wrapped model itself, not this builder. The wrapped
 * model is internal so that code in the same module can add it to a controller once its children
 * and settings are in place.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.helpers

import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelCollector
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.OnModelUnboundListener
import com.airbnb.epoxy.OnModelVisibilityChangedListener
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener

/**
 * Class containers a helper required to help construct the epoxy carousel that needs to snap, by using the custom carousel.
 */
class EpoxyCarouselSnapBuilder(
        internal val carouselSnapModel: CustomSnappingCarouselModel_ = CustomSnappingCarouselModel_()
) : ModelCollector, CustomSnappingCarouselModelBuilder {

    /*
    Creates a mutable list to keep track of the models added to it.
     */
    private val models: MutableList<EpoxyModel<*>> = mutableListOf()

    /**
     * Re-sends the whole private list on every call, so after adding A, B and C the wrapped
     * model's latest models call receives all three, in the order they were added.
     */
    override fun add(model: EpoxyModel<*>) {
        models.add(model)
        carouselSnapModel.models(models)
    }


    /**
     * Returns the wrapped model cast to the builder type; if that object does not implement
     * CustomSnappingCarouselModelBuilder, the cast throws ClassCastException. The setters below
     * follow the same pattern, and chained calls on the result go straight to the wrapped model.
     */
    override fun hasFixedSize(hasFixedSize: Boolean): CustomSnappingCarouselModelBuilder =
            carouselSnapModel.hasFixedSize(hasFixedSize) as CustomSnappingCarouselModelBuilder

    override fun id(id: Long): CustomSnappingCarouselModelBuilder =
            carouselSnapModel.id(id) as CustomSnappingCarouselModelBuilder

    override fun id(id1: Long, id2: Long): CustomSnappingCarouselModelBuilder =
            carouselSnapModel.id(id1, id2) as CustomSnappingCarouselModelBuilder

    override fun id(key: CharSequence?): CustomSnappingCarouselModelBuilder =
            carouselSnapModel.id(key) as CustomSnappingCarouselModelBuilder

    override fun id(key: CharSequence?, id: Long): CustomSnappingCarouselModelBuilder =
            carouselSnapModel.id(key, id) as CustomSnappingCarouselModelBuilder

    /**
     * Spreads the extra keys back into a vararg so the wrapped model receives them as separate
     * arguments, not as one array.
     */
    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): CustomSnappingCarouselModelBuilder =
            carouselSnapModel.id(key, *otherKeys) as CustomSnappingCarouselModelBuilder

    override fun id(vararg ids: Number?): CustomSnappingCarouselModelBuilder =
            carouselSnapModel.id(*ids) as CustomSnappingCarouselModelBuilder

    override fun initialPrefetchItemCount(initialPrefetchItemCount: Int): CustomSnappingCarouselModelBuilder =
            carouselSnapModel.initialPrefetchItemCount(initialPrefetchItemCount) as CustomSnappingCarouselModelBuilder

    /**
     * Hands the given list straight to the wrapped model without touching the private list, so the
     * next add sends the private list again in its place.
     */
    override fun models(models: MutableList<out EpoxyModel<*>>): CustomSnappingCarouselModelBuilder =
            carouselSnapModel.models(models) as CustomSnappingCarouselModelBuilder

    override fun numViewsToShowOnScreen(numViewsToShowOnScreen: Float): CustomSnappingCarouselModelBuilder =
            carouselSnapModel.numViewsToShowOnScreen(numViewsToShowOnScreen) as CustomSnappingCarouselModelBuilder

    override fun onBind(listener: OnModelBoundListener<CustomSnappingCarouselModel_, CustomSnappingCarousel>?): CustomSnappingCarouselModelBuilder =
            carouselSnapModel.onBind(listener) as CustomSnappingCarouselModelBuilder

    override fun onUnbind(listener: OnModelUnboundListener<CustomSnappingCarouselModel_, CustomSnappingCarousel>?): CustomSnappingCarouselModelBuilder =
            carouselSnapModel.onUnbind(listener) as CustomSnappingCarouselModelBuilder

    override fun onVisibilityChanged(listener: OnModelVisibilityChangedListener<CustomSnappingCarouselModel_, CustomSnappingCarousel>?): CustomSnappingCarouselModelBuilder =
            carouselSnapModel.onVisibilityChanged(listener) as CustomSnappingCarouselModelBuilder

    override fun onVisibilityStateChanged(listener: OnModelVisibilityStateChangedListener<CustomSnappingCarouselModel_, CustomSnappingCarousel>?): CustomSnappingCarouselModelBuilder =
            carouselSnapModel.onVisibilityStateChanged(listener) as CustomSnappingCarouselModelBuilder

    override fun padding(padding: Carousel.Padding?): CustomSnappingCarouselModelBuilder =
            carouselSnapModel.padding(padding) as CustomSnappingCarouselModelBuilder

    override fun paddingDp(paddingDp: Int): CustomSnappingCarouselModelBuilder =
            carouselSnapModel.paddingDp(paddingDp) as CustomSnappingCarouselModelBuilder

    override fun paddingRes(paddingRes: Int): CustomSnappingCarouselModelBuilder =
            carouselSnapModel.paddingRes(paddingRes) as CustomSnappingCarouselModelBuilder

    override fun spanSizeOverride(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): CustomSnappingCarouselModelBuilder =
            carouselSnapModel.spanSizeOverride(spanSizeCallback) as CustomSnappingCarouselModelBuilder

}
