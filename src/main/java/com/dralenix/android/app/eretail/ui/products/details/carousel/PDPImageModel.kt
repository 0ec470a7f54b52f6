/*
 * Full-width product image view for which Epoxy generates a model from its annotated props. After
 * Epoxy sets mUrl and mCallback, useProps loads the image into the inflated binding and makes a
 * tap report the url for zooming.
 */
package com.dralenix.android.app.eretail.ui.products.details.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.dralenix.android.app.eretail.databinding.DetailsCarouselImageBinding
import com.dralenix.android.app.eretail.utils.loadProductImage

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PDPImageModel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Must be set before useProps runs, because reading an unset lateinit property throws.
     */
    @set:ModelProp
    lateinit var mUrl: String

    @set:CallbackProp
    var mCallback: PDPImageCallback? = null

    private val mBinding: DetailsCarouselImageBinding =
        DetailsCarouselImageBinding.inflate(LayoutInflater.from(context), this, true)

    @AfterPropsSet
    fun useProps() {

        mBinding.imgCarouselImage.loadProductImage(mUrl)

        // The listener reads mCallback when the tap happens, so with a null callback a tap does
        // nothing.
        mBinding.imgCarouselImage.setOnClickListener {

            mCallback?.onItemZoom(mUrl)
        }
    }

    companion object {
        private val TAG = "pdpImage"
    }
}
