/*
 * Shows a fixed array of LocationItem in a RecyclerView with a single row type. Each row is a
 * LocationViewHolder that shares one ItemActionListener, and every bind passes in the selected id
 * so the holder can compare it with its item.
 */
package com.dralenix.android.app.eretail.ui.fulfillment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralenix.android.app.eretail.databinding.ItemLocationRowBinding
import com.dralenix.android.app.eretail.model.response.session.LocationItem
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener

class LocationAdapter(
    host: Context,
    private val mCallback: ItemActionListener,
    val list: Array<LocationItem>,
    private val mSelectedId: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mInflater = LayoutInflater.from(host)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemLocationRowBinding.inflate(mInflater, parent, false)
        return LocationViewHolder(binding, mCallback)
    }

    override fun getItemCount(): Int = list.size

    /**
     * The cast holds because onCreateViewHolder only creates LocationViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LocationViewHolder).bindData(list[position], mSelectedId)
    }

    /**
     * Positions outside 0 until list.size throw ArrayIndexOutOfBoundsException.
     */
    fun getItem(position: Int) = list[position]

    /**
     * Every row uses view type 0, so all holders come from the same layout.
     */
    override fun getItemViewType(position: Int): Int = 0
}
