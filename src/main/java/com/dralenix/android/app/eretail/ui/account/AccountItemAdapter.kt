/*
 * Shows account menu sections in a RecyclerView, titling each row from the section's link or group
 * label. setList swaps in a new array and redraws every row. Clicks are not handled here; they go
 * to the ItemActionListener with the row's position, and getItem lets the caller look up the
 * section for that position.
 */
package com.dralenix.android.app.eretail.ui.account

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemAccountRowBinding
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener
import java.util.Locale

class AccountItemAdapter(
    val mCallback: ItemActionListener
) : RecyclerView.Adapter<AccountItemAdapter.ViewHolder>() {

    private var accountItems = emptyArray<MenuSection>()

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = ItemAccountRowBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )

        return ViewHolder(binding, mCallback)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(accountItems[position])
    }

    override fun getItemCount() = accountItems.size

    /**
     * A null array clears the list, and all rows are rebound because no diff is computed.
     */
    fun setList(accountItems: Array<MenuSection>?) {
        this.accountItems = accountItems ?: emptyArray()
        notifyDataSetChanged()
    }

    /**
     * Returns null for a position outside the list, such as the NO_POSITION value (-1) a click can
     * report.
     */
    fun getItem(position: Int) = accountItems.getOrNull(position)

    class ViewHolder(
        val binding: ItemAccountRowBinding,
        mCallback: ItemActionListener
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is set once per holder, and adapterPosition is read at click time, so
            // recycled holders report the row they currently show.
            binding.root.setOnClickListener { view ->
                // 900 is the account menu click action code
                mCallback.onItemAction(900, adapterPosition, 0)
            }
        }

        fun bindData(item: MenuSection) {
            val label = item.linkConfiguration?.label
            // A non-null link label wins even when empty: label "" gives an empty title and the
            // drawer indicator, with no fallback to the group label.
            val title = label ?: item.groupConfiguration?.label.orEmpty()
            // Only link entries show the external-link indicator
            val icon = when {
                !label.isNullOrEmpty() -> R.drawable.ic_external_link_vd
                else -> R.drawable.ic_drawer_indicator_open
            }

            binding.run {
                // Only the first character is capitalized, using the default locale, so "orders"
                // becomes "Orders".
                txtTitleAccountItem.text = title.replaceFirstChar { char ->
                    if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
                }
                indicator.setImageResource(icon)
            }
        }
    }
}
