/*
 * Lays out two text views in a column, which bind fills from WidgetData. Tapping the link passes
 * the data's summary to the host's navigateToOrderDetails.
 */
package com.taltelin.mobile.mypurchases.activeorders.pendingorderwidget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.taltelin.mobile.R
import com.taltelin.mobile.mypurchases.activeorders.model.WidgetData
import com.taltelin.mobile.postorder.actions.model.MyPurchasesAction
import com.taltelin.mobile.purchasehistory.model.OrderSummary
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails

/**
 * A pending order: its number and status, and a link to its details.
 */
class PendingOrderWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Where the widget's actions go. */
    interface Host {
        fun handleMyPurchasesAction(details: PurchaseDetails?, action: MyPurchasesAction, position: Int)

        fun navigateToOrderDetails(summary: OrderSummary)
    }

    /**
     * Built in code with no layout file; the link's text is fixed at construction.
     */
    private val title = TextView(context)
    private val link = TextView(context).apply { setText(R.string.pending_order_view_details) }

    /**
     * The title is added first, so it sits above the link.
     */
    init {
        orientation = VERTICAL
        addView(title)
        addView(link)
    }

    /**
     * Each bind replaces the link's listener, so a reused widget opens only the order bound last.
     */
    fun bind(data: WidgetData, host: Host) {
        title.text = context.getString(R.string.pending_order_title, data.details.getOrderNo(), data.details.getStatus().name)
        link.setOnClickListener { host.navigateToOrderDetails(data.summary) }
    }
}
