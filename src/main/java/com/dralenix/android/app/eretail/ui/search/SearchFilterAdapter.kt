/*
 * Drives one RecyclerView list where the user picks filter tags and a single sort option: filter
 * rows come first, then one header row, then the sort rows. Row clicks go through the
 * SearchFilterListener methods that the adapter implements itself. Those methods flip the
 * requested flag on the shared container arrays, while each row draws its check mark and colour
 * from the container's applied flag. The caller reads the choices back through getFilters and
 * getSort once the user is done.
 */
package com.dralenix.android.app.eretail.ui.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemFilterCategoryBinding
import com.dralenix.android.app.eretail.databinding.ItemFilterRowBinding
import com.dralenix.android.app.eretail.model.SearchFilterAdapterContainer
import com.dralenix.android.app.eretail.model.SearchSortAdapterContainer
import com.dralenix.android.app.eretail.model.response.filtersort.FilterTagConfiguration
import com.dralenix.android.app.eretail.model.response.filtersort.SortByOptions
import com.dralenix.android.app.eretail.utils.callbacks.SearchFilterListener
import com.dralenix.android.app.eretail.utils.getAttributeColor

class SearchFilterAdapter(
    host: Context,
    private val filters: Array<SearchFilterAdapterContainer>,
    private val sorts: Array<SearchSortAdapterContainer>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    SearchFilterListener {

    private val mInflater = LayoutInflater.from(host)
    /**
     * The adapter is its own listener, so every view holder's click ends up in onFilterChecked or
     * onSortChecked below.
     */
    private val mCallback: SearchFilterListener = this

    /**
     * View type codes: getItemViewType maps positions to them, and onCreateViewHolder picks the
     * layout and holder from them.
     */
    companion object {
        private const val HEADER = 0
        private const val FILTER = 1
        private const val SORT = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER -> {
                val binding = ItemFilterCategoryBinding.inflate(mInflater, parent, false)
                FilterHeaderViewHolder(binding)
            }
            FILTER -> {
                val binding = ItemFilterRowBinding.inflate(mInflater, parent, false)
                FilterViewHolder(binding, mCallback)
            }
            else -> {
                val binding = ItemFilterRowBinding.inflate(mInflater, parent, false)
                SortViewHolder(binding, mCallback)
            }
        }
    }

    /**
     * The extra row is the sort header, so with 3 filters and 2 sorts the list has 6 rows.
     */
    override fun getItemCount() = filters.size + sorts.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val filterSize = filters.size
        
        // Positions below filters.size are filters, position filters.size is the header, and the
        // rest index sorts after subtracting the filters and the header. With 3 filters, position
        // 5 binds sorts[1]. The casts rely on getItemViewType splitting positions the same way.
        when {
            position < filterSize ->
                (holder as FilterViewHolder).bindData(filters[position])
            position == filterSize ->
                (holder as FilterHeaderViewHolder).bindData(R.string.search_filter_header_sort_by)
            else -> {
                (holder as SortViewHolder).bindData(sorts[position - filterSize - 1])
            }
        }
    }

    /**
     * Must split positions exactly as onBindViewHolder does, otherwise the casts there throw
     * ClassCastException.
     */
    override fun getItemViewType(position: Int) = when {
        position == filters.size -> HEADER
        position < filters.size -> FILTER
        else -> SORT
    }

    override fun onFilterChecked(position: Int, checked: Boolean) {
        // The position is used directly as a filters index, which matches because filter rows
        // start at position 0.
        filters[position].requested = checked
    }

    /**
     * Collects every filter whose requested flag is set, in list order, and returns an empty array
     * when none is set.
     */
    fun getFilters(): Array<FilterTagConfiguration> {
        val list = mutableListOf<FilterTagConfiguration>()

        for (key in filters) {
            if (key.requested) list.add(key.filter)
        }

        return list.toTypedArray()
    }

    /**
     * Returns the first sort marked requested, or null when none is marked; after any
     * onSortChecked call exactly one is marked.
     */
    fun getSort(): SortByOptions? {
        for (key in sorts) {
            if (key.requested) {
                return key.sortBy
            }
        }

        return null
    }

    override fun onSortChecked(position: Int) {
        // Converts the adapter position back to a sorts index: position 5 with 3 filters gives
        // index 1.
        val index = position - filters.size - 1

        // Clears every sort that was requested and redraws its row at filters.size + 1 + i, so
        // only the new choice stays requested.
        for (i in sorts.indices) {
            if (sorts[i].requested) {
                sorts[i].requested = false
                notifyItemChanged(filters.size + 1 + i)
            }
        }

        sorts[index].requested = true
    }

    inner class FilterViewHolder(val binding: ItemFilterRowBinding, private var callback: SearchFilterListener) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Reads adapterPosition at click time rather than a value captured at bind time, and
            // sends the inverse of the current requested flag, so each click toggles it.
            binding.root.setOnClickListener { callback.onFilterChecked(adapterPosition, !filters[adapterPosition].requested) }
        }

        /**
         * Text colour and check mark follow applied, not requested.
         */
        fun bindData(item: SearchFilterAdapterContainer) {
            binding.txtFilter.text = item.filter.name
            binding.txtFilter.setTextColor(
                itemView.context.getAttributeColor(
                    if (item.applied) R.attr.colorOnBackground2 else R.attr.colorOnBackground
                )
            )
            binding.checkFilter.visibility = if (item.applied) View.VISIBLE else View.GONE
        }
    }

    inner class SortViewHolder(val binding: ItemFilterRowBinding, private var callback: SearchFilterListener) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Sends the raw adapter position, and onSortChecked does the offset arithmetic.
            binding.root.setOnClickListener { callback.onSortChecked(adapterPosition) }
        }

        fun bindData(item: SearchSortAdapterContainer) {
            binding.txtFilter.text = item.sortBy.name
            binding.txtFilter.setTextColor(
                itemView.context.getAttributeColor(
                    if (item.applied) R.attr.colorOnBackground2 else R.attr.colorOnBackground
                )
            )
            binding.checkFilter.visibility = if (item.applied) View.VISIBLE else View.GONE
        }
    }

    inner class FilterHeaderViewHolder(val binding: ItemFilterCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(resource: Int) {
            // Takes a string resource id, which onBindViewHolder always passes as the sort-by
            // header.
            binding.txtFilterHeader.setText(resource)
        }
    }
}
