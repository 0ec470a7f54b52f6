/*
 * Shows a product's nutrition rating and a "learn more" link that opens a rating dialog. The
 * rating goes from buildFragment into the arguments bundle, is read in onCreate, and is drawn in
 * onViewCreated once the binding exists.
 */
package com.taltelin.mobile.productcatalog.productdetails.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.taltelin.mobile.databinding.ProductDetailNutritionRatingsBinding
import com.taltelin.mobile.optup.ui.helper.NutritionRatingViewHelper
import com.taltelin.mobile.productcatalog.productdetails.ui.utils.NutritionalAnalyticsManager
import com.taltelin.mobile.ui.ViewBindingFragment
import javax.inject.Inject

class ProductDetailsNutritionalRatingsFragment :
    ViewBindingFragment<ProductDetailNutritionRatingsBinding>(ProductDetailNutritionRatingsBinding::inflate) {

    /**
     * Stays 0 when there are no arguments, and getInt also gives 0 if the key is missing.
     */
    private var nutritionalRating: Int = 0

    @Inject
    lateinit var nutritionalAnalyticsManager: NutritionalAnalyticsManager

    /**
     * The lazy delegate keeps a single dialog instance, so the isAdded check sees whether it is
     * already showing.
     */
    private val addFragment: NutritionRatingModelFragment by lazy {
        NutritionRatingModelFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            nutritionalRating = it.getInt(EXTRA_PRODUCT_RATINGS_VALUE)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            setUpRatingsValue()
        }
    }

    private fun ProductDetailNutritionRatingsBinding.setUpRatingsValue() {
        NutritionRatingViewHelper(pdpNutritionRating).setNutritionRating(nutritionalRating, true)

        learnMoreTv.isVisible = true

        // Opens the nutrition rating dialog once and records the navigation for analytics
        learnMoreTv.setOnClickListener {
            // Showing a fragment that is already added throws, so repeated taps only open the
            // dialog once.
            if (!addFragment.isAdded) {
                addFragment.show(parentFragmentManager, "NUTRITION_RATING_MODEL_FRAGMENT")
            }
            // Runs on every tap, even when the dialog is already open.
            nutritionalAnalyticsManager.nutritionalStartNavigateScenario()
        }
    }

    companion object {
        @JvmStatic
        fun buildFragment(nutritionalRating: Int): ProductDetailsNutritionalRatingsFragment =
            ProductDetailsNutritionalRatingsFragment().apply {
                // Arguments survive fragment recreation, so onCreate can always restore the rating
                // from them.
                arguments = bundleOf(
                    EXTRA_PRODUCT_RATINGS_VALUE to nutritionalRating
                )
            }

        private const val EXTRA_PRODUCT_RATINGS_VALUE = "EXTRA_PRODUCT_RATINGS_VALUE"
        const val FRAGMENT_TAG: String = "ProductDetailsNutritionalRatingsFragment"
    }
}
