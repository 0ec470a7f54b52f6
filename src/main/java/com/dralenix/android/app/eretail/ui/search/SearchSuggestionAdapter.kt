/*
 * Turns one search-suggestions response into a flat RecyclerView list of redirect rows,
 * product-term rows, a recipe header and recipe rows, according to the mode passed as type. The
 * init block fills two parallel arrays, one with each row's view type and one with its data.
 * getItemViewType reads the first array, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder casts the second array's entry for that holder. Clicks report a fixed action
 * code per row kind, plus the adapter position, to the callback, which can map the position back
 * to a string with getItem.
 */
package com.dralenix.android.app.eretail.ui.search

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemSuggestionBinding
import com.dralenix.android.app.eretail.databinding.ItemSuggestionHeaderBinding
import com.dralenix.android.app.eretail.databinding.ItemSuggestionRecipeBinding
import com.dralenix.android.app.eretail.databinding.ItemSuggestionRedirectBinding
import com.dralenix.android.app.eretail.model.response.search.RecipeSuggestions
import com.dralenix.android.app.eretail.model.response.search.SearchRedirects
import com.dralenix.android.app.eretail.model.response.search.SearchSuggestionsResponse
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener

/**
 * type picks the mode: PRODUCTS_ONLY, RECIPES_ONLY, or any other value for the full mixed list.
 * term is the user's query, shown in the recipe header. Rows are built once from response at
 * construction, so reassigning response later does not change the list.
 */
class SearchSuggestionAdapter(
    host: Context,
    private val mCallback: ItemActionListener,
    var response: SearchSuggestionsResponse,
    val type: Int = OTHER,
    private val term: String? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(

) {

    companion object {
        private const val TAG = "SuggestionsAdapter"
        /**
         * Values 1 to 3 are modes passed as type. Values 11 to 14 are view types stored per row in
         * mTypes and returned by getItemViewType.
         */
        const val PRODUCTS_ONLY = 1
        const val RECIPES_ONLY = 2
        const val OTHER = 3
        const val PRODUCT_SEARCH = 11
        const val RECIPE_HEADER = 12
        const val RECIPE_SEARCH = 13
        const val REDIRECT_SEARCH = 14
    }

    private val redirects: Array<SearchRedirects> = response.suggestedRedirects
    private val terms: Array<String> = response.suggestedSearchTerms
    private val recipes: Array<RecipeSuggestions> = response.suggestedRecipes

    private val directCount: Int = redirects.size
    // one extra slot for the recipe header
    private val recipeCount: Int = if (recipes.isEmpty()) 0 else recipes.size + 1
    // product suggestions are capped at 5 when recipes are shown as well
    private val termCount: Int = if (recipeCount > 0 && type != PRODUCTS_ONLY) {
        minOf(terms.size, 5)
    } else {
        terms.size
    }
    private val mTotalCount: Int
    private val mTypes: Array<Int>
    private val mEverything: Array<Any?>
    private val mInflater: LayoutInflater


    init {
        // Worked example for the mixed mode: 2 redirects, 5 terms and 4 recipe rows give 11 rows.
        // RECIPES_ONLY with no recipes gives 0 rows, so no header either.
        mTotalCount = if (type == PRODUCTS_ONLY) {
            termCount
        } else if (type == RECIPES_ONLY) {
            recipeCount
        } else {
            directCount + termCount + recipeCount
        }

        if (type != PRODUCTS_ONLY) {
            if (type != RECIPES_ONLY) {
                mTypes = Array(mTotalCount) { 0 }
                // The header's slot in mEverything stays null in this branch, because
                // onBindViewHolder passes term to the header rather than reading the slot.
                mEverything = arrayOfNulls<Any>(mTotalCount)
                var index = 0

                // Rows go in a fixed order: all redirects, the capped terms, one header (only if
                // there are recipes), then every recipe. The index counter must advance in step
                // for both arrays.
                redirects.forEach {
                    mEverything[index] = it
                    mTypes[index] = REDIRECT_SEARCH
                    index++
                }

                for (i in 0 until termCount) {
                    mEverything[index] = terms[i]
                    mTypes[index] = PRODUCT_SEARCH
                    index++
                }

                if (recipeCount > 0) {
                    mTypes[index] = RECIPE_HEADER
                    index++
                }

                for (r in recipes) {
                    mEverything[index] = r
                    mTypes[index] = RECIPE_SEARCH
                    index++
                }
            } else {
                // recipes only, so we need the user's query, first
                mEverything = arrayOfNulls(recipeCount)
                for (i in 0 until recipeCount) {
                    // Position 0 holds the query, and every later position is shifted by one. With
                    // 3 recipes, positions 1 to 3 map to recipes[0] to recipes[2].
                    mEverything[i] = if (i == 0) { term} else {recipes[i-1]}
                }
                mTypes = Array(recipeCount) {i-> if (i == 0) { RECIPE_HEADER } else {RECIPE_SEARCH} }
            }
        } else {
            // Products-only mode keeps every term without the cap, so positions match terms
            // directly.
            mEverything = arrayOfNulls<Any>(termCount)
            for (i in 0 until termCount) {
                mEverything[i] = terms[i]
            }
            mTypes = Array(termCount) { PRODUCT_SEARCH }
        }
        mInflater = LayoutInflater.from(host)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The else branch covers RECIPE_SEARCH and any other view type.
        return when (viewType) {
            PRODUCT_SEARCH -> SuggestionViewHolder(
                ItemSuggestionBinding.inflate(
                    mInflater,
                    parent,
                    false
                ), mCallback
            )
            RECIPE_HEADER -> RecipeHeaderViewHolder(
                ItemSuggestionHeaderBinding.inflate(
                    mInflater,
                    parent,
                    false
                ), mCallback
            )
            REDIRECT_SEARCH -> RedirectViewHolder(
                ItemSuggestionRedirectBinding.inflate(
                    mInflater,
                    parent,
                    false
                ), mCallback
            )
            else -> RecipeViewHolder(
                ItemSuggestionRecipeBinding.inflate(
                    mInflater,
                    parent,
                    false
                ), mCallback
            )
        }
    }

    override fun getItemCount(): Int {
        return mTotalCount
    }


    inner class SuggestionViewHolder(
        @NonNull val binding: ItemSuggestionBinding,
        private var callback: ItemActionListener

    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // Each holder reports its own code (200 product, 201 redirect, 701 recipe header,
                // 702 recipe). The listener tells row kinds apart by that code and by the
                // position, which getItem can resolve.
                callback.onItemAction(200, adapterPosition)
            }
        }

        fun bindData(item: String) {
            binding.txtSuggestion.text = item
        }
    }

    inner class RedirectViewHolder(
        @NonNull val binding: ItemSuggestionRedirectBinding,
        private var callback: ItemActionListener

    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                callback.onItemAction(201, adapterPosition)
            }
        }

        fun bindData(item: SearchRedirects) {
            binding.txtRedirectTitle.text = item.title
            binding.txtRedirectSubtitle.text = item.subtitle
        }
    }

    inner class RecipeHeaderViewHolder(
        @NonNull val binding: ItemSuggestionHeaderBinding,
        private var callback: ItemActionListener

    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                callback.onItemAction(701, adapterPosition)
            }
        }

        fun bindData(term: String? = null) {
            // OR-ing the flag underlines the text while keeping the other paint flags, so binding
            // the same view again has no further effect.
            binding.txtSuggestion.paintFlags = binding.txtSuggestion.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // With no query, the header shows the plain recipes label. Otherwise the query is
            // formatted into the recipes_all_blank string.
            val text = if (term == null) {itemView.context.getString(R.string.recipes)} else {String.format(itemView.context.getString(R.string.recipes_all_blank),term)}
            binding.txtSuggestion.text = text
        }
    }

    inner class RecipeViewHolder(
        @NonNull val binding: ItemSuggestionRecipeBinding,
        private var callback: ItemActionListener

    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                callback.onItemAction(702, adapterPosition)
            }
        }

        fun bindData(item: String) {
            binding.txtSuggestion.text = item

        }

    }

    /**
     * The cast for each case holds because onCreateViewHolder used the same view-type-to-holder
     * mapping. Recipe rows show only the recipe name.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            PRODUCT_SEARCH -> (holder as SuggestionViewHolder).bindData(mEverything[position] as String)
            RECIPE_HEADER -> (holder as RecipeHeaderViewHolder?)!!.bindData(term)
            REDIRECT_SEARCH -> (holder as RedirectViewHolder?)!!.bindData(mEverything[position] as SearchRedirects)
            else -> (holder as RecipeViewHolder?)!!.bindData((mEverything[position] as RecipeSuggestions).name)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return mTypes[position]
    }

    /**
     * Returns the string a click should act on: a product term, a recipe id, a redirect url, or
     * the query, which becomes empty when term is null.
     */
    fun getItem(position: Int): String {
        if (type == PRODUCTS_ONLY) {
            // In products-only mode, terms and mEverything line up index for index.
            return terms[position]
        } else if (type == RECIPES_ONLY) {
            return if (position != 0) {
                recipes[position - 1].id
            } else {
                term?:""
            }
        }

        // This local type shadows the property. From here on it holds the row's view type, not the
        // adapter mode, and only the mixed mode reaches this point.
        val type = getItemViewType(position)
        return if (type == PRODUCT_SEARCH) {
            mEverything[position] as String
        } else if (type == RECIPE_SEARCH) {
            (mEverything[position] as RecipeSuggestions).id
        } else if (type == REDIRECT_SEARCH) {
            (mEverything[position] as SearchRedirects).url
        } else {
            // Reached for the RECIPE_HEADER row, whose data slot is null.
            term ?: ""
        }
    }


}
