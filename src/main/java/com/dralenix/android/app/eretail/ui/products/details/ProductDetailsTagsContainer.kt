/*
 * Binds a product's tag strings to labels that a ConstraintLayout Flow helper lays out. setTags
 * removes the labels of the previous call from the binding root and inflates one label per tag
 * with a freshly generated id. Each label is added to the root, and then the Flow gets the list of
 * those ids, which is what makes it arrange them. mTagViews is the only record of which children
 * were added here, so the layout's own children stay in place.
 */
package com.dralenix.android.app.eretail.ui.products.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.dralenix.android.app.eretail.databinding.ItemPdpTagBinding
import com.dralenix.android.app.eretail.databinding.ViewPdpTagsContainerBinding
import com.dralenix.android.app.eretail.model.response.product.ProductModule

/**
 * The product's tags as a wrapping row of labels on the product details screen. Hidden when the
 * product has no tags.
 */
class ProductDetailsTagsContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Inflated into this FrameLayout. Its root is the parent of both layoutTags and the tag
     * labels.
     */
    private val mBinding = ViewPdpTagsContainerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The labels added for the current product. They sit beside the Flow in its ConstraintLayout,
     * and the Flow lays out the views whose ids it references.
     */
    private val mTagViews = mutableListOf<TextView>()

    fun setTags(product: ProductModule) {
        // Labels of an earlier product are removed first, so a rebind never stacks them.
        mTagViews.forEach { mBinding.root.removeView(it) }
        mTagViews.clear()

        // A null tag list counts as empty: the container hides and the Flow ends up referencing no
        // ids.
        val tags = product.tags.orEmpty()
        isVisible = tags.isNotEmpty()
        tags.forEach { tag ->
            val tagView = ItemPdpTagBinding.inflate(LayoutInflater.from(context), mBinding.root, false).root
            // Flow finds its views only by id, so every label needs its own id.
            tagView.id = View.generateViewId()
            tagView.text = tag.tag
            mBinding.root.addView(tagView)
            mTagViews.add(tagView)
        }
        // Set only after every label is added. For two tags this is an array of their two
        // generated ids, and for none it is an empty array.
        mBinding.layoutTags.referencedIds = mTagViews.map { it.id }.toIntArray()
    }
}
