/*
 * Renders one list row with a title, a carousel of images or an empty message, and a remove
 * control. Taps on the row and on remove go to callback with fixed action codes and the holder's
 * position at the moment of the tap.
 */
package com.dralenix.android.app.eretail.ui.account.lists

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemListBinding
import com.dralenix.android.app.eretail.model.response.ECommImage
import com.dralenix.android.app.eretail.ui.small_image_carousel.SmallImageCarouselAdapter
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener

class ListViewHolder(val binding: ItemListBinding, val callback: ItemActionListener) :
    RecyclerView.ViewHolder(binding.root) {

    init{
        // Set only once; adapterPosition is read at click time, so the position stays current
        // after rebinds.
        binding.clickRegionList.setOnClickListener {
            callback.onItemAction(801, adapterPosition)
        }
    }

    fun bindData(title: String?, imgs: Array<ECommImage?>?, enable: Boolean) {

        binding.itemListView.setCanLeftSwipe(enable)
        binding.itemRemove.setOnClickListener {
            callback.onItemAction(901, adapterPosition)
        }

        binding.txtLabelItems.text = title?:itemView.context.getString(R.string.list)

        // Null and empty arrays both show the empty message and leave the carousel without an
        // adapter.
        val isEmpty = imgs.isNullOrEmpty()
        binding.txtEmpty.visibility = if(isEmpty) View.VISIBLE else View.GONE
        binding.recyclerItems.visibility = if(isEmpty) View.GONE else View.VISIBLE

        val context = itemView.context
        binding.recyclerItems.adapter =
            if (imgs.isNullOrEmpty()) null else SmallImageCarouselAdapter(context,null,imgs as Array<ECommImage>)
    }
}
