package com.taltelin.mobile.home.search.filter.adapter.department

import android.view.View
import androidx.viewbinding.ViewBinding
import com.taltelin.mobile.R
import com.taltelin.mobile.databinding.SearchFilterCategoryItemCategoryLevelBinding
import com.taltelin.mobile.databinding.SearchFilterCategoryItemDeptLevelBinding
import com.taltelin.mobile.home.search.filter.model.ExpandableItem

/**
 * View Holder responsible for defining views related to an item in the recyclerView
 *
 * Extends recyclerView viewHolder and overrides necessary parent functionality
 *
 * Displays an expandable arrow icon to collapse children options
 *
 */
class DepartmentFilterViewHolderWithArrow(
    viewBinding: ViewBinding,
    selectCallback: (ExpandableItem<DepartmentFilterData>) -> Unit,
    expandCallback: (ExpandableItem<DepartmentFilterData>, Boolean) -> Unit
) : DepartmentFilterViewHolder(viewBinding, selectCallback, expandCallback) {

    /**
     * Sets the expand or collapse arrow for the expandable department expandableItem
     *
     * Displays different visual indicators for if the items are collapsed, expanded, or if the
     * expandable item is the last option in the list of parent options
     *
    param expandableItem: expandable department object
    param lastDepartment: boolean whether or not the expandable item is the last department
     */
    private fun toggleArrow(
        expandableItem: ExpandableItem<DepartmentFilterData>,
        lastDepartment: Boolean = false
    ) {
        // Branch order matters: an expanded item takes the up chevron even if it is also the last
        // child. An item with a null id always falls to the last branch, with a plain line and a
        // down chevron, whether expanded or not.
        val res = when {
            expandableItem.expanded && expandableItem.data.id != null -> {
                adjustIntentedLine(isBold = true, isVisible = false)
                R.drawable.kds_icons_chevron_up
            }
            expandableItem.isLastChild && expandableItem.data.id != null -> {
                adjustIntentedLine(isBold = true, isVisible = false)
                R.drawable.kds_icons_chevron_down
            }
            else -> {
                adjustIntentedLine(isBold = false, isVisible = true)
                R.drawable.kds_icons_chevron_down
            }
        }
        // Only these two binding types get the icon. Any other binding keeps its current image,
        // but the line state above is still applied.
        when (viewBinding) {
            is SearchFilterCategoryItemDeptLevelBinding -> {
                (viewBinding as SearchFilterCategoryItemDeptLevelBinding)
                    .filterRow.toggleArrow.setImageResource(res)
            }
            is SearchFilterCategoryItemCategoryLevelBinding -> {
                (viewBinding as SearchFilterCategoryItemCategoryLevelBinding)
                    .filterRow.toggleArrow.setImageResource(res)
            }
        }
        // This runs after the when block and overrides the line state it set. For the last
        // department the line is always hidden, whatever branch was taken.
        if (lastDepartment) {
            adjustIntentedLine(isBold = false, isVisible = false)
        }
    }

    override fun setData(
        currentExpandableItem: ExpandableItem<DepartmentFilterData>,
        isLastDepartment: Boolean
    ) {
        super.setData(currentExpandableItem, isLastDepartment)

        // The arrow is hidden (GONE) for items that are not expandable. toggleArrow still runs
        // afterwards and sets the icon on the hidden view.
        when (val viewBinding = viewBinding) {
            is SearchFilterCategoryItemDeptLevelBinding -> {
                (this.viewBinding as SearchFilterCategoryItemDeptLevelBinding)
                    .filterRow.toggleArrow.visibility =
                    if (currentExpandableItem.isExpandable) View.VISIBLE else View.GONE
            }
            is SearchFilterCategoryItemCategoryLevelBinding -> {
                (this.viewBinding as SearchFilterCategoryItemCategoryLevelBinding)
                    .filterRow.toggleArrow.visibility =
                    if (currentExpandableItem.isExpandable) View.VISIBLE else View.GONE
            }
        }
        toggleArrow(currentExpandableItem, isLastDepartment)
    }
}
