/*
 * Fills carousel rows from one of three optional arrays, choosing in-store products first, then
 * products, then plain images. Every row uses the same inflated item layout and a
 * SmallImageCarouselViewHolder, which receives the click callback and coupon flag. The item count
 * uses the same order of preference, so the array that sets the row count is also the one bound.
 */
package com.dralenix.android.app.eretail.ui.small_image_carousel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dralenix.android.app.eretail.databinding.ItemProductCarouselBinding
import com.dralenix.android.app.eretail.model.response.ECommImage
import com.dralenix.android.app.eretail.model.response.order.InStoreProductModule
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener

class SmallImageCarouselAdapter(
    host: Context,
    val list: Array<ProductModule>?,
    private var images: Array<ECommImage>? = null,
    private val inStore: Array<InStoreProductModule>? = null,
    val callback: ItemActionListener? = null,
    private val isCoupon: Boolean = false

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(host)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemBinding = ItemProductCarouselBinding.inflate(mInflater, parent, false)
        return SmallImageCarouselViewHolder(itemBinding, callback, isCoupon)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Local copies let the null checks smart-cast to non-null arrays for indexing.
        val inStoreProducts = inStore
        val products = list
        if (inStoreProducts != null) {
            (holder as SmallImageCarouselViewHolder).bindData(inStoreProducts[position])
        } else if (products != null) {
            (holder as SmallImageCarouselViewHolder).bindData(products[position])
        } else {
            (holder as SmallImageCarouselViewHolder).bindData(images!![position])
        }
    }

    override fun getItemCount(): Int {
        // With inStore null and a list of 3 products the count is 3; with every array null it is
        // 0, so no row is bound.
        return inStore?.size ?: list?.size ?: images?.size ?: 0
    }
}
