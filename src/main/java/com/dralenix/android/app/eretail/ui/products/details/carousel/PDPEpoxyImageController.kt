/*
 * Turns a ProductModule into Epoxy image models for the product details screen. buildModels
 * gathers the images, and buildImages chooses between a snapping carousel and one standalone
 * model. buildImage then fills each model through buildImageModel, which attaches the shared
 * PDPImageCallback. Several images end up inside one carousel, while a single image or the null
 * placeholder is added to the controller directly.
 */
package com.dralenix.android.app.eretail.ui.products.details.carousel

import android.util.Log
import com.airbnb.epoxy.TypedEpoxyController
import com.dralenix.android.app.eretail.model.response.ECommImage
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.ui.zepoxy.helpers.EpoxyCarouselSnapBuilder
import com.dralenix.android.app.eretail.ui.zepoxy.helpers.carouselSnapBuilder

class PDPEpoxyImageController(val callback: PDPImageCallback) :
    TypedEpoxyController<ProductModule>() {

    companion object {
        private const val TAG = "PDPController"
    }

    override fun buildModels(product: ProductModule?) {
        val images = mutableListOf<ECommImage?>()

        val productImages = product?.images
        // The images list takes priority over the single image field, which is used only when the
        // list is null or empty and that image has a non-null url.
        if (productImages != null && productImages.isNotEmpty()) {
            images.addAll(productImages)
        } else {
            product?.image?.url?.let {
                images.add(product.image)
            }
        }

        // An empty list still gets a single placeholder image model
        if (images.isEmpty()) images.add(null)

        buildImages(images.toTypedArray())
    }

    private fun buildImages(images: Array<ECommImage?>) {

        // A carousel is built only for two or more entries; for example, three images give one
        // carousel holding three models, while one image gives a bare model.
        if (images.size > 1) {
            carouselSnapBuilder {
                id("carousel - ${images.first()?.url}")
                paddingDp(0)
                this@PDPEpoxyImageController.buildImage(images, this)
            }
        } else {
            buildImage(images)
        }
    }

    private fun buildImage(
        images: Array<ECommImage?>,
        carousel: EpoxyCarouselSnapBuilder? = null
    ) {
        images.forEachIndexed { index, image ->
            Log.d(TAG, "buildImage $index - ${image?.url}")
            // The model goes into the carousel when one is passed; the elvis branch runs only when
            // carousel is null, adding the model to this controller instead.
            carousel?.pDPImageModel {
                this@PDPEpoxyImageController.buildImageModel(this, image, index)
            } ?: pDPImageModel {
                this@PDPEpoxyImageController.buildImageModel(this, image, index)
            }

        }
    }

    private fun buildImageModel(
        builder: PDPImageModelModelBuilder,
        image: ECommImage?,
        index: Int
    ) {
        // Putting the index first keeps ids distinct when two images share a url or both are null.
        builder.id("$index- ${image?.url}")
        builder.mUrl(image?.url ?: "")
        builder.mCallback(callback)
    }


}
