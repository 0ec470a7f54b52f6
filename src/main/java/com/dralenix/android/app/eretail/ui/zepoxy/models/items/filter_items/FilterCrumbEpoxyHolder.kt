package com.dralenix.android.app.eretail.ui.zepoxy.models.items.filter_items

import android.view.View

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dralenix.android.app.eretail.R

/**
 * Shares the account row layout, where the indicator serves as the chevron. Its view type is its
 * own (0: Epoxy gives each model class one), so the list never hands it a row whose holder the
 * account row model made.
 */
@EpoxyModelClass(layout = R.layout.item_account_row)
abstract class FilterCrumbEpoxyHolder : EpoxyModelWithHolder<BreadcrumbHolder>() {
    lateinit var title: String
    var hideChevron: Boolean = false
    var mCallback: View.OnClickListener? = null

    override fun bind(holder: BreadcrumbHolder) {
        // Set on every bind, because a recycled view may keep a hidden indicator.
        holder.indicator.visibility = if (!hideChevron) View.VISIBLE else View.GONE
        holder.container.setOnClickListener(mCallback)
        holder.txtTitle.text = title
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun getViewType(): Int = 0
}
