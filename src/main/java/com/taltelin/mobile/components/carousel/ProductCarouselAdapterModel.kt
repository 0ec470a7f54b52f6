/*
 * Turns a list of carousel products into the counts, item ids, view types and item view models
 * that a list adapter needs. When the list is empty and the empty-state flag is set, the model
 * reports one empty-state item. The modality type can be replaced after construction through
 * setModalityType. Each item view model built after that uses the new value.
 */
package com.taltelin.mobile.components.carousel

import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.domains.ProductQuantity
import com.taltelin.mobile.modality.ModalityType

class ProductCarouselAdapterModel<T>(
    var products: List<T> = emptyList(),
    private var modalityType: ModalityType = ModalityType.defaultModalityType,
    private val itemActionScope: ProductCarouselViewHolder.ItemActionScope =
        ProductCarouselViewHolder.ItemActionScope.WITH_CART,
    private val showFeaturedTag: Boolean = true,
    private val showFeaturedTagBasedOnPlacementDetails: Boolean = false,
    private val displayEmptyStateMessage: Boolean = false,
    private val forceShowOrHideShoppingListIcon: Boolean? = null
) where T: EnrichedProduct, T : ProductQuantity {

    val hasProducts: Boolean
        get() = products.isNotEmpty()

    /**
     * With products, the count is espotsCount plus the product count, so 3 espots and 5 products
     * give 8. With no products, espotsCount is ignored and the count is 1 for the empty-state item
     * or 0.
     */
    fun getItemsCount(espotsCount: Int): Int {
        return products.takeIf { it.isNotEmpty() }?.let {
            espotsCount + it.size
        } ?: if (displayEmptyStateMessage) {
            1
        } else {
            0
        }
    }

    private val shouldDisplayEmptyState: Boolean
        get() = products.isEmpty() && displayEmptyStateMessage

    /**
     * The product is passed twice, once in its EnrichedProduct role and once in its
     * ProductQuantity role. Any position outside the list yields null.
     */
    fun getCarouselItemViewModel(
        position: Int
    ): ProductCarouselItemViewModel? {
        return products.getOrNull(position)?.let { carouselProduct ->

            ProductCarouselItemViewModel(
                itemActionScope,
                modalityType,
                carouselProduct,
                carouselProduct,
                showFeaturedTag,
                showFeaturedTagBasedOnPlacementDetails,
                forceShowOrHideShoppingListIcon
            )
        }
    }

    fun setModalityType(modalityType: ModalityType) {
        this.modalityType = modalityType
    }

    /**
     * In the empty state, every position gets the same fixed id. Otherwise the id is the product's
     * hashCode widened to Long, or null past the end of the list.
     */
    fun getItemId(position: Int): Long? {
        return if (shouldDisplayEmptyState) {
            EMPTY_VIEW_ID
        } else {
            products.getOrNull(position)?.hashCode()?.toLong()
        }
    }

    /**
     * Only position 0 is the empty-state view.
     */
    fun getItemViewType(position: Int) =
        if (shouldDisplayEmptyState && position == 0) {
            VIEW_TYPE_EMPTY_STATE
        } else {
            VIEW_TYPE_PRODUCT
        }

    companion object {
        private const val EMPTY_VIEW_ID = -5L
        const val VIEW_TYPE_EMPTY_STATE = 1001
        const val VIEW_TYPE_PRODUCT = 1002
    }
}
