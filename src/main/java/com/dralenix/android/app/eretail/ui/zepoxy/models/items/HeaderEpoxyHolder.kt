/*
 * Binds a full-width section header showing a title and an optional "view all" link. The link is
 * visible and clickable only when mCallback is set. Both views get content descriptions that
 * include the title.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.models.items

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dralenix.android.app.eretail.R

@EpoxyModelClass
abstract class HeaderEpoxyHolder : EpoxyModelWithHolder<HeaderHolder>() {

    @EpoxyAttribute
    lateinit var title: String
    @EpoxyAttribute
    var mCallback: View.OnClickListener? = null

    override fun bind(holder: HeaderHolder) {
        // A null callback hides the link with GONE, so it takes no space.
        holder.txtViewAll.visibility = if (mCallback == null) View.GONE else View.VISIBLE
        mCallback?.let { listener ->
            holder.txtViewAll.setOnClickListener(listener)
            holder.txtViewAll.run {
                setOnClickListener(listener)
                // The link's own text is prefixed to the title, so screen readers say which
                // section it opens.
                contentDescription = "$text $title"
            }
        }
        holder.txtTitle.run {
            text = title
            contentDescription = context.getString(R.string.content_description_header_label, title)
        }
    }

    /**
     * Returning the whole span count makes the header fill its own row in a grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount
}
