/*
 * Builds the account lists screen as a single RecyclerView. A fixed block of rows comes first: a
 * favorites header, a favorite-products row, an optional favorite-recipes row and a "my lists"
 * header. One row per module in lists follows. getItemViewType and onBindViewHolder both derive
 * each row from position and supportsRecipes, so the two must stay in step.
 */
package com.dralenix.android.app.eretail.ui.account.lists

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemHeaderBinding
import com.dralenix.android.app.eretail.databinding.ItemListBinding
import com.dralenix.android.app.eretail.model.response.ECommImage
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener

class ListRecyclerAdapter(
    val host: Context,
    val products: ItemListModule?,
    val recipes: ItemListModule?,
    val lists: Array<ItemListModule>?,
    val supportsRecipes: Boolean,
    val callback: ItemActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Only HEADER_TYPE changes the holder that onCreateViewHolder builds; the other codes all
         * get a ListViewHolder.
         */
        const val HEADER_TYPE = 0
        const val LIST_TYPE = 5
        const val PRODUCT_LIST_TYPE = 6
        const val RECIPE_LIST_TYPE = 7
    }

    private val mInflater: LayoutInflater = LayoutInflater.from(host)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == HEADER_TYPE) {
            val view = ItemHeaderBinding.inflate(mInflater, parent, false)
            HeaderViewHolder(view)
        } else {
            val view = ItemListBinding.inflate(mInflater, parent, false)
            ListViewHolder(view, callback)
        }

    /**
     * Fixed rows plus one row per list. With recipes supported and 2 lists this gives 4 + 2 = 6; a
     * null lists array leaves only the fixed rows.
     */
    override fun getItemCount(): Int = totalHeaderCount() + (lists?.size ?: 0)

    /**
     * Counts every fixed row before the first list, favorites rows as well as headers.
     */
    fun totalHeaderCount(): Int {
        return if (supportsRecipes) 4 else 3
    }

    /**
     * Maps an adapter position to its list, e.g. position 5 with recipes supported reads lists[1].
     */
    fun getOtherItem(position: Int): ItemListModule {
        return lists?.get(position - totalHeaderCount()) as ItemListModule
    }

    // Layout: favorites header, favorite items, [favorite recipes], "my lists" header, then the user's lists
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> HEADER_TYPE
            1 -> PRODUCT_LIST_TYPE
            2 -> if (supportsRecipes) RECIPE_LIST_TYPE else HEADER_TYPE
            3 -> if (supportsRecipes) HEADER_TYPE else LIST_TYPE
            else -> {
                LIST_TYPE
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            holder as HeaderViewHolder
            holder.bindData(host.getString(R.string.lists_favorites_favorites))
        } else if (supportsRecipes && position == 3 || !supportsRecipes && position == 2) {
            holder as HeaderViewHolder
            holder.bindData(host.getString(R.string.lists_favorites_my_lists))
        } else if (position == 1) {
            holder as ListViewHolder
            // Favorite rows pass false, so only the user's lists can be swiped left.
            holder.bindData(
                host.getString(R.string.lists_favorites_favorite_items),
                products?.items?.productItems?.map { it.image as ECommImage }?.toTypedArray(), false
            )
        } else if (position == 2 && supportsRecipes) {
            holder as ListViewHolder
            holder.bindData(
                host.getString(R.string.lists_favorites_favorite_recipes),
                recipes?.items?.recipeItems?.map { it.basicRecipeConfiguration.image }?.toTypedArray(), false
            )
        } else {
            // Same offset as getOtherItem, e.g. position 3 without recipes reads lists[0]; a null
            // module gives a null title, which ListViewHolder replaces with a default label.
            val module = lists?.get(position - totalHeaderCount())
            holder as ListViewHolder
            holder.bindData(module?.title, module?.items?.productItems?.map { it.image as ECommImage }?.toTypedArray(), true)
        }
    }

}
