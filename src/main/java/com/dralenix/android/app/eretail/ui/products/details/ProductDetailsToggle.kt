package com.dralenix.android.app.eretail.ui.products.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.dralenix.android.app.eretail.databinding.ViewProductDetailsToggleBinding
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.ui.util.GeneralToggleView

/**
 * The details and nutrition tabs of the product details screen. The details tab holds the
 * description, ingredients, directions, warnings and UPC, each section shown only when the product
 * has it. The nutrition tab is offered only when the product has nutrition facts.
 */
class ProductDetailsToggle(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    GeneralToggleView.ToggleListener {

    private val mBinding = ViewProductDetailsToggleBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The tab shown, GeneralToggleView.DETAILS or GeneralToggleView.NUTRITION. The fragment keeps
     * it across view recreation and hands it back to setDetailedInfo.
     */
    private var mState = GeneralToggleView.DETAILS

    init {
        orientation = VERTICAL
        mBinding.containerToggle.setListener(this)
    }

    fun getState(): Int = mState

    /**
     * Fills the details tab from product (Nutrition carries no values to fill the nutrition tab
     * with) and opens the tab in state; without nutrition facts the details tab opens whatever
     * state says.
     */
    fun setDetailedInfo(product: ProductModule, state: Int) {
        mBinding.apply {
            containerDetailsDesc.isVisible = !product.description.isNullOrBlank()
            txtDetails.text = product.description

            containerDetailsIngredients.isVisible = !product.ingredients.isNullOrBlank()
            txtIngredients.text = product.ingredients

            containerDetailsDirections.isVisible = !product.directions.isNullOrBlank()
            txtDirectionsValue.text = product.directions

            containerDetailsWarning.isVisible = !product.warnings.isNullOrBlank()
            txtWarningValue.text = product.warnings

            // Preparation time belongs to recipes; products have none.
            containerDetailsPrepTime.isVisible = false

            txtUpc.isVisible = !product.upc.isNullOrBlank()
            txtUpc.text = product.upc
        }

        val hasNutrition = product.nutrition != null
        mBinding.containerToggle.hideItems(false, !hasNutrition)
        val shownState = if (hasNutrition) state else GeneralToggleView.DETAILS
        mBinding.containerToggle.toggle(shownState)
        onToggle(shownState)
    }

    override fun onToggle(state: Int) {
        mState = state
        mBinding.containerDetails.isVisible = state == GeneralToggleView.DETAILS
        mBinding.containerNutrition.isVisible = state == GeneralToggleView.NUTRITION
    }
}
