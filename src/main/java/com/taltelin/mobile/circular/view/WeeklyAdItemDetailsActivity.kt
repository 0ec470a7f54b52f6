/*
 * Shows one weekly-ad item's title, price, description and end date. A tap in the circular list
 * passes the item itself as a parcelable extra, and it is shown at once. A deep link passes only
 * ids, and the item is then looked up among the circular's items loaded through
 * WeeklyAdCircularsViewModel. Both paths end in show, which also covers an item that cannot be
 * found.
 */
package com.taltelin.mobile.circular.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.circular.vm.WeeklyAdCircularsViewModel
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.ui.BaseActivity
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem
import javax.inject.Inject

/**
 * A weekly-ad item's details: the item the intent carries, else the one it names (circular id,
 * item id), loaded for the modality's store.
 */
class WeeklyAdItemDetailsActivity : BaseActivity(R.layout.activity_weekly_ad_item_details) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: WeeklyAdCircularsViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null for a deep-link intent, which carries only ids.
        val item = IntentCompat.getParcelableExtra(intent, EXTRA_ITEM, WeeklyAdItem::class.java)
        if (item != null) {
            show(item)
        } else {
            val itemId = intent.getStringExtra(EXTRA_ITEM_ID)
            // The observer is attached before the load starts. Matching is by id within the loaded
            // list, so an id not in that circular, or a failed and therefore empty load, shows the
            // unavailable state.
            viewModel.currentWeeklyAdItemsWithCountsLiveData.observe(this) { items -> show(items?.firstOrNull { it.id == itemId }) }
            // Deep links pass no modality, so the stored active modality decides the store.
            val modality = IntentCompat.getParcelableExtra(intent, EXTRA_MODALITY, Modality::class.java) ?: viewModel.currentModality
            // A null circular id loads the primary circular. There is no category filter, so any
            // item of the circular can match.
            viewModel.getWeeklyAdItems(modality, intent.getStringExtra(EXTRA_CIRCULAR_ID), null)
        }
    }

    /**
     * Null shows the unavailable title and blanks price, description and end date, so no earlier
     * item's text stays on screen.
     */
    private fun show(item: WeeklyAdItem?) {
        findViewById<TextView>(R.id.weekly_ad_item_title).text = item?.title ?: getString(R.string.weekly_ad_item_unavailable)
        findViewById<TextView>(R.id.weekly_ad_item_price).text = item?.price
        findViewById<TextView>(R.id.weekly_ad_item_description).text = item?.description
        // The end-date line stays blank when the item has no validTill.
        findViewById<TextView>(R.id.weekly_ad_item_valid_till).text =
            item?.validTill?.let { getString(R.string.weekly_ad_item_valid_till, it) }
    }

    /**
     * buildCircularItemDeepLink needs both paramWeeklyAdId and paramItemId, because getValue
     * throws NoSuchElementException when either is missing. It leaves the modality null, so
     * onCreate falls back to the stored one.
     */
    companion object {
        private const val EXTRA_MODALITY = "EXTRA_MODALITY"
        private const val EXTRA_ITEM = "EXTRA_WEEKLY_AD_ITEM"
        private const val EXTRA_CIRCULAR_ID = "EXTRA_CIRCULAR_ID"
        private const val EXTRA_ITEM_ID = "EXTRA_ITEM_ID"

        /**
         * The details of [weeklyAdItem], or of the item [circularAndItemId] names (circular id,
         * item id) when it is null.
         */
        fun build(context: Context, modality: Modality?, weeklyAdItem: WeeklyAdItem?, circularAndItemId: Pair<String, String>?): Intent =
            Intent(context, WeeklyAdItemDetailsActivity::class.java)
                .putExtra(EXTRA_MODALITY, modality)
                .putExtra(EXTRA_ITEM, weeklyAdItem)
                .putExtra(EXTRA_CIRCULAR_ID, circularAndItemId?.first)
                .putExtra(EXTRA_ITEM_ID, circularAndItemId?.second)

        /** The deep-link builder: (context, the link's name, its placeholder values, the incoming intent). */
        fun buildCircularItemDeepLink(context: Context, name: String, params: Map<String, String>, intent: Intent): Intent =
            build(context, null, null, params.getValue("paramWeeklyAdId") to params.getValue("paramItemId"))
    }
}
