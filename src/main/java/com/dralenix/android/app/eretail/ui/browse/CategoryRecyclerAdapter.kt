/*
 * Shows a horizontal row of titled items taken from whichever of three arrays is set first:
 * departments, then filters, then realFilters. Each row shows its selector view when its item is
 * selected. Each row also gets an accessibility description with its position and the total count.
 * A tap reports code 901 and the row position to the callback. setNewSelectedFilterIndex moves the
 * single selection within realFilters and rebinds every row.
 */
package com.dralenix.android.app.eretail.ui.browse

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemCategoryHorizontalBinding
import com.dralenix.android.app.eretail.model.response.departments.Department
import com.dralenix.android.app.eretail.model.response.filtersort.SingleSelectOption
import com.dralenix.android.app.eretail.ui.search.filter.FilterFragment
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener

class CategoryRecyclerAdapter(
    host: Context,
    private val mCallback: ItemActionListener,
    var departments: Array<Department>?,
    var filters: Array<SingleSelectOption>? = null,
    var realFilters: Array<FilterFragment.StringSelected>? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(host)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCategoryHorizontalBinding.inflate(mInflater, parent, false)
        return NavigationViewHolder(binding, mCallback)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the first non-null array is bound, in the same order getItemCount uses, so a set
        // departments array hides filters and realFilters even when they are non-null.
        departments?.let {
            (holder as NavigationViewHolder).bindData(it[position])
        } ?: filters?.let {
            (holder as NavigationViewHolder).bindData(it[position])
        } ?: realFilters?.let {
            (holder as NavigationViewHolder).bindData(it[position])
        }
    }

    /**
     * Returns 0 when all three arrays are null, so an empty adapter binds nothing.
     */
    override fun getItemCount(): Int = departments?.size ?: filters?.size ?: realFilters?.size ?: 0

    fun setNewSelectedFilterIndex(position: Int): Int {
        var mutPosition = position
        // Clears every flag first so that at most one filter stays selected after this call.
        realFilters?.let {
            realFilters!!.forEach {
                it.selected = false
            }
        }
        // Clamp an out-of-range position to the last filter
        if (realFilters?.isEmpty() == false && mutPosition >= realFilters!!.size) mutPosition = realFilters!!.lastIndex
        // With 3 filters and position 5, mutPosition becomes 2, and that index is selected and
        // returned so the caller can track the clamped value.
        realFilters?.get(mutPosition)?.selected = true
        // Every row is rebound because the previously selected row is not tracked.
        notifyDataSetChanged()
        return mutPosition
    }

    fun getDepartment(position: Int): Department {
        // The cast throws when departments is null rather than returning null.
        return departments?.get(position) as Department
    }

    inner class NavigationViewHolder(val binding: ItemCategoryHorizontalBinding, private var callback: ItemActionListener) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // The position is read at click time, so it follows later moves of the row.
                callback.onItemAction(901, bindingAdapterPosition)
            }
        }

        fun bindData(item: Department) {
            binding.txtCategoryTitle.text = item.name
            // A null selected flag counts as not selected.
            bindData(item.selected ?: false)
        }

        fun bindData(item: SingleSelectOption) {
            binding.txtCategoryTitle.text = item.name
            bindData(item.selected)
        }

        fun bindData(item: FilterFragment.StringSelected) {
            binding.txtCategoryTitle.text = item.string
            bindData(item.selected)
        }

        fun bindData(isSelected: Boolean) {
            // INVISIBLE keeps the selector's space, so the row's layout does not shift when
            // selection changes.
            binding.viewSelectorCategoryItem.visibility = if (!isSelected) View.INVISIBLE else View.VISIBLE
            binding.txtCategoryTitle.apply {
                // The position is shown 1-based, so the second of five rows reads 2 and 5; the
                // title text must already be set, which is why each overload sets it before
                // calling here.
                contentDescription = context.getString(if (isSelected) R.string.content_description_tab_selected else R.string.content_description_tab_not_selected, (bindingAdapterPosition + 1).toString(), itemCount.toString(), text.toString())
            }
        }

    }
}
