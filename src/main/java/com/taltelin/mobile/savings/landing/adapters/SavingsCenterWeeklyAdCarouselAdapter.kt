/*
 * Turns a WeeklyAdItemsState into carousel rows: Content gives one row per item, while Loading,
 * Error and Zero each give a single row. State and the refresh flag are pushed in through the
 * setters, and each setter redraws every row. getItemCount, getItemViewType and onBindViewHolder
 * all branch on the same state field, so a row's view type and its holder class always match. Item
 * taps, stepper steps and sign-in go to the clicker host; the error row's refresh goes to the
 * error listener.
 */
package com.taltelin.mobile.savings.landing.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.components.KdsStepper
import com.taltelin.mobile.R
import com.taltelin.mobile.savings.common.view.viewholder.SavingsErrorViewHolder
import com.taltelin.mobile.savingscenter.state.WeeklyAdItemsState

/**
 * The Savings Center's weekly-ad carousel: the items with their shopping-list stepper (a sign-in
 * button when signed out), or one row for the loading, error or zero state.
 */
class SavingsCenterWeeklyAdCarouselAdapter(
    private val clickerHost: SavingsCenterWeeklyAdClickerHost,
    private val errorListener: SavingsErrorViewHolder.SavingsErrorActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts as Loading, so before the first state arrives the carousel shows one row with the
     * loading text.
     */
    private var state: WeeklyAdItemsState = WeeklyAdItemsState.Loading
    /**
     * Only the error row reads this. It is kept apart from the state so a refresh can disable the
     * button without a new state.
     */
    private var isRefreshing = false

    fun setRefreshing(refreshing: Boolean) {
        isRefreshing = refreshing
        // notifyDataSetChanged rebinds every row, including the item rows that the flag does not
        // affect.
        notifyDataSetChanged()
    }

    fun setShoppingListWeeklyAdItems(weeklyAdItemsState: WeeklyAdItemsState) {
        state = weeklyAdItemsState
        notifyDataSetChanged()
    }

    /**
     * Each non-content state counts as one row. An empty Content list gives zero rows, not the
     * Zero message.
     */
    override fun getItemCount(): Int = (state as? WeeklyAdItemsState.Content)?.weeklyAdItems?.size ?: 1

    /**
     * position is ignored: every row has the same type, which depends only on the state.
     */
    override fun getItemViewType(position: Int): Int = when (state) {
        is WeeklyAdItemsState.Content -> TYPE_ITEM
        WeeklyAdItemsState.Error -> TYPE_ERROR
        else -> TYPE_MESSAGE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The item row is a plain holder; bindItem finds its views on every bind.
            TYPE_ITEM -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_savings_weekly_ad, parent, false)) {}
            TYPE_ERROR -> SavingsErrorViewHolder(inflater.inflate(R.layout.item_savings_error, parent, false), errorListener)
            else -> object : RecyclerView.ViewHolder(TextView(parent.context)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val current = state) {
            is WeeklyAdItemsState.Content -> bindItem(holder.itemView, current, position)
            // The cast holds because getItemViewType maps Error to TYPE_ERROR, which creates a
            // SavingsErrorViewHolder.
            WeeklyAdItemsState.Error -> (holder as SavingsErrorViewHolder).bind(isRefreshing)
            WeeklyAdItemsState.Zero -> (holder.itemView as TextView).setText(R.string.savings_weekly_ad_zero)
            WeeklyAdItemsState.Loading -> (holder.itemView as TextView).setText(R.string.savings_weekly_ad_loading)
        }
    }

    private fun bindItem(view: View, content: WeeklyAdItemsState.Content, position: Int) {
        // Destructures the entry into the item and its count on the shopping list.
        val (item, count) = content.weeklyAdItems[position]
        view.findViewById<TextView>(R.id.savings_weekly_ad_item_title).text = item.title
        view.findViewById<TextView>(R.id.savings_weekly_ad_item_price).text = item.price
        view.setOnClickListener { clickerHost.onWeeklyAdItemClicked(item) }
        val stepper = view.findViewById<KdsStepper>(R.id.savings_weekly_ad_item_stepper)
        val signIn = view.findViewById<Button>(R.id.savings_weekly_ad_item_sign_in)
        // Signed-in users get the stepper and signed-out users get the sign-in button, never both.
        stepper.visibility = if (content.isAuthenticated) View.VISIBLE else View.GONE
        signIn.visibility = if (content.isAuthenticated) View.GONE else View.VISIBLE
        signIn.setOnClickListener { clickerHost.onSignInClicked() }
        // A recycled row's stepper still holds the previous item's callback. It is cleared before
        // the limits and quantity change, and set again only afterwards.
        stepper.onStep = null
        stepper.minQuantity = 0
        stepper.quantity = count
        // position is captured at bind time, so a step reports the index the row had when it was
        // last bound.
        stepper.onStep = { action, quantity -> clickerHost.onWeeklyAdItemCtaClicked(item, position, action, quantity) }
    }

    private companion object {
        const val TYPE_ITEM = 0
        const val TYPE_ERROR = 1
        const val TYPE_MESSAGE = 2
    }
}
