/*
 * Shows each sort option as a tappable row and passes taps back to the hosting screen. Each row is
 * bound from a SearchSortAdapterContainer: the label is tinted and the check mark shown when the
 * option is applied. A row click goes to the adapter's own onSortChecked. That method forwards the
 * position to the ItemActionListener with action type 200, and the listener then reads the option
 * id through getItem.
 */
package com.dralenix.android.app.eretail.ui.search.sort

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemFilterRowBinding
import com.dralenix.android.app.eretail.model.SearchSortAdapterContainer
import com.dralenix.android.app.eretail.model.response.filtersort.SortByOptions
import com.dralenix.android.app.eretail.utils.getAttributeColor
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener
import com.dralenix.android.app.eretail.utils.callbacks.SearchFilterListener

class SortAdapter(host: Context, private val sorts: Array<SearchSortAdapterContainer>, private val listener: ItemActionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SearchFilterListener {
  private val mInflater : LayoutInflater = LayoutInflater.from(host)
  /**
   * Holders get the adapter itself as their callback, so every row click goes through
   * onSortChecked below rather than straight to the outer listener.
   */
  private val mCallback : SearchFilterListener = this

  companion object{
    private const val HEADER = 0
    private const val FILTER = 1
    private const val SORT = 2
  }

  /**
   * Every view type gets the same row layout, because viewType is never consulted.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder {
    val binding = ItemFilterRowBinding.inflate(mInflater, parent, false)
    return SortViewHolder(binding, mCallback)
  }

  override fun getItemCount(): Int {
    return sorts.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as SortViewHolder).bindData(sorts[position])
  }

  /**
   * Scans in list order and returns the sortBy of the first container flagged requested, or null
   * when none is.
   */
  fun getSort() : SortByOptions?{
    for(sort in sorts){
      if(sort.requested){
        return sort.sortBy
      }
    }
    return null
  }

  fun getItem(position: Int): String
  {
    return sorts[position].sortBy.sortById
  }

  inner class SortViewHolder(val binding : ItemFilterRowBinding, private var callback: SearchFilterListener): RecyclerView.ViewHolder(binding.root){
    init {
      // adapterPosition is read when the click happens, not when the row is bound, so it reflects
      // the row's current place after recycling.
      binding.root.setOnClickListener { callback.onSortChecked(adapterPosition) }
    }

    fun bindData(item : SearchSortAdapterContainer){
      binding.txtFilter.text = item.sortBy.name
      binding.txtFilter.setTextColor(
        itemView.context.getAttributeColor(
          if (item.applied) R.attr.colorOnBackground2 else R.attr.colorOnBackground
        )
      )
      binding.checkFilter.visibility = if(item.applied) View.VISIBLE else View.GONE
    }
  }

  /**
   * Forwards the tapped position with action type 200; the fragment's onItemAction does not
   * inspect the type.
   */
  override fun onSortChecked(position: Int) {
    listener.onItemAction(
      200,
      position
    )
  }

  override fun onFilterChecked(position: Int, checked: Boolean) {}
}
