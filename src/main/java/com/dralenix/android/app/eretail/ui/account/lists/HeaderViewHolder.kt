/*
 * Shows a section title row on the lists screen, with the header's "view all" text kept hidden.
 */
package com.dralenix.android.app.eretail.ui.account.lists

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dralenix.android.app.eretail.databinding.ItemHeaderBinding

class HeaderViewHolder(private val binding: ItemHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        // Hidden once at creation, because bindData never changes it.
        binding.txtViewAllHeader.visibility = View.GONE
    }

    fun bindData(header: String) {
        binding.txtTitleHeader.text = header
    }

}
