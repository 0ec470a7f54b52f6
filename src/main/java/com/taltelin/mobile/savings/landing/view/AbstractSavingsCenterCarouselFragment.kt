/*
 * Builds a carousel section from values each subclass supplies: a header, a view-all button and a
 * horizontal RecyclerView, filled in onViewCreated after the base fragment's setup. The abstract
 * properties are read once per view creation, so changing them later does not update a view
 * already shown. Subclasses supply the texts, colors, adapter and view-all action.
 */
package com.taltelin.mobile.savings.landing.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment

/**
 * A Savings Center carousel: a header, a "view all" button and a horizontal list of its items.
 */
abstract class AbstractSavingsCenterCarouselFragment : AbstractFragment() {

    abstract val carouselHeaderText: String
    abstract val carouselViewAllButtonText: String
    abstract val carouselViewAllButtonAccessibility: String
    /**
     * These are color values, not resource ids: they go straight to setBackgroundColor and
     * setTextColor.
     */
    abstract val carouselBackground: Int
    abstract val carouselTextColor: Int
    /**
     * The adapter is attached each time the view is created. A recreated view keeps its rows only
     * if the subclass returns the same instance.
     */
    abstract val carouselItemsRecyclerAdapter: RecyclerView.Adapter<*>

    abstract fun onViewAllClick()

    override fun getLayoutId(): Int = R.layout.fragment_savings_center_carousel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(carouselBackground)
        view.findViewById<TextView>(R.id.savings_carousel_header).apply {
            text = carouselHeaderText
            setTextColor(carouselTextColor)
        }
        view.findViewById<Button>(R.id.savings_carousel_view_all).apply {
            text = carouselViewAllButtonText
            contentDescription = carouselViewAllButtonAccessibility
            setOnClickListener { onViewAllClick() }
        }
        view.findViewById<RecyclerView>(R.id.savings_carousel_items).apply {
            // false gives items running left to right, with no reverse layout.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = carouselItemsRecyclerAdapter
        }
    }
}
