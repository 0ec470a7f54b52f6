/*
 * Fills an AccountRowHolder for one filter row that spans the full grid width. bind sets the start
 * margin, the click listener, the spoken description and the visible title from the model's
 * fields, and shows the check indicator only when the row is selected.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.models.items.filter_items

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dralenix.android.app.eretail.R

@EpoxyModelClass(layout = R.layout.item_account_row)
abstract class EpoxyAccountRowItemHolder() : EpoxyModelWithHolder<AccountRowHolder>() {
    var selected: Boolean = false
    lateinit var title: String
    var count: Int? = null
    var mCallback: View.OnClickListener? = null
    var extraPadding: Boolean = false

    override fun bind(holder: AccountRowHolder) {
        val context = holder.container.context
        holder.container.layoutParams = (holder.container.layoutParams as RecyclerView.LayoutParams).apply {
            // These are raw pixels, not dp: 45 for indented rows and 12 otherwise.
            marginStart = if (extraPadding) 45 else 12
        }
        holder.container.setOnClickListener(mCallback)
        holder.container.contentDescription = context.getString(
            if (selected) R.string.content_description_selected else R.string.content_description_not_selected,
            title,
            if (count == null) {
                ""
            } else {
                // With count 3, the plural string for 3 goes into the description. A null count
                // passes an empty string instead.
                context.resources.getQuantityString(R.plurals.content_description_item_count, count!!, count!!)
            })
        if (selected) {
            holder.indicator.rotation = 0f
            holder.indicator.setImageResource(R.drawable.ic_check_vd)
        }
        holder.indicator.visibility = if (selected) View.VISIBLE else View.GONE
        // A null count shows the bare title. Otherwise the title and count are formatted together.
        holder.txtTitle.text = if (count == null) title else context.getString(R.string.content_description_filter_text_quantity, title, count)
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }
}
