/*
 * Shows one weekly-ad circular as a title and a plain list of item rows, built by hand in a
 * LinearLayout. The intent's optional circular and category ids go to
 * WeeklyAdCircularsViewModel.getWeeklyAdItems. The activity observes the view model's circular and
 * item LiveData and redraws on every value. The companion turns each deep link into the same
 * intent through build.
 */
package com.taltelin.mobile.circular.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.circular.vm.WeeklyAdCircularsViewModel
import com.taltelin.mobile.ui.BaseActivity
import javax.inject.Inject

/**
 * A weekly-ad circular of the customer's store (the primary one unless the intent names one),
 * its items of one category when the intent names it; an item opens its details.
 */
class WeeklyAdCircularsActivity : BaseActivity(R.layout.activity_weekly_ad_circulars) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: WeeklyAdCircularsViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once here, so the load and every row's details screen use the same modality, even
        // if the stored preferences change while the screen is open.
        val modality = viewModel.currentModality
        val title = findViewById<TextView>(R.id.weekly_ad_circular_title)
        val itemsView = findViewById<LinearLayout>(R.id.weekly_ad_circular_items)
        // A null circular, because none was found or the load failed, shows the unavailable text
        // in place of a name.
        viewModel.currentCircularLiveData.observe(this) { title.text = it?.name ?: getString(R.string.weekly_ad_unavailable) }
        viewModel.currentWeeklyAdItemsWithCountsLiveData.observe(this) { items ->
            itemsView.removeAllViews()
            items.orEmpty().forEach { item ->
                itemsView.addView(TextView(this).apply {
                    text = getString(R.string.weekly_ad_item_row, item.title, item.price)
                    // setPadding takes pixels, so each row gets 24 px above and below.
                    setPadding(0, ROW_PADDING, 0, ROW_PADDING)
                    setOnClickListener {
                        // The tapped item is passed whole, so the details screen shows it without
                        // a second load.
                        startActivity(WeeklyAdItemDetailsActivity.build(this@WeeklyAdCircularsActivity, modality, item, null))
                    }
                })
            }
        }
        // The observers are attached before this call, so the result is drawn when it arrives.
        // With no extras both ids are null, and the primary circular is shown with all its
        // categories.
        viewModel.getWeeklyAdItems(modality, intent.getStringExtra(EXTRA_CIRCULAR_ID), intent.getStringExtra(EXTRA_CATEGORY_ID))
    }

    companion object {
        private const val EXTRA_CIRCULAR_ID = "EXTRA_CIRCULAR_ID"
        private const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        private const val ROW_PADDING = 24

        /**
         * A null id is stored as a null extra and read back as null, so leaving out either id
         * selects the view model's default for it.
         */
        fun build(context: Context, circularId: String? = null, categoryId: String? = null): Intent =
            Intent(context, WeeklyAdCircularsActivity::class.java)
                .putExtra(EXTRA_CIRCULAR_ID, circularId)
                .putExtra(EXTRA_CATEGORY_ID, categoryId)

        // The deep-link builders: (context, the link's name, its placeholder values, the incoming intent).

        fun buildCircularsDeepLinkIntent(context: Context, name: String, params: Map<String, String>, intent: Intent): Intent =
            build(context)

        /**
         * Like the deep-link builder above, this opens the primary circular with all its
         * categories, and the link's params are not read.
         */
        fun buildCircularsWebLinkIntent(context: Context, name: String, params: Map<String, String>, intent: Intent): Intent =
            build(context)

        /**
         * Opens the circular named by the circularId placeholder. When that placeholder is missing
         * the id is null, and the primary circular is shown.
         */
        fun buildCircularIdDeepLinkIntent(context: Context, name: String, params: Map<String, String>, intent: Intent): Intent =
            build(context, params["circularId"])

        /**
         * The circular id is left out, so only the deepLinkCategoryId category of the primary
         * circular is shown.
         */
        fun buildCircularPrimaryCategoryDeepLinkIntent(context: Context, name: String, params: Map<String, String>, intent: Intent): Intent =
            build(context, categoryId = params["deepLinkCategoryId"])

        /**
         * Either placeholder may be missing, and each one then falls back separately, as in build.
         */
        fun buildCircularIdCategoryIdDeepLinkIntent(context: Context, name: String, params: Map<String, String>, intent: Intent): Intent =
            build(context, params["circularId"], params["deepLinkCategoryId"])
    }
}
