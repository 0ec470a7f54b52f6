/*
 * RecyclerView adapter that lists cash back coupons, with a brand, a description and a load button
 * in each row. The whole list is replaced through setCouponList. Taps go to the listener as coupon
 * clicks or load actions tagged with the row position.
 */
package com.taltelin.mobile.coupon.cashback.tab.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.coupon.common.model.CouponState
import com.taltelin.mobile.coupon.common.util.analytics.Position
import com.taltelin.mobile.coupon.list.view.adapter.CouponEspotAdapter
import com.taltelin.mobile.digitalcoupons.domain.BaseCoupon

/**
 * The cash back coupons, each with its load button; [qualifyingProductSupport] says whether
 * their qualifying products may be listed (this list shows none).
 */
class CashBackCouponEspotAdapter(
    listener: CouponActionListener,
    private val qualifyingProductSupport: Boolean
) : CouponEspotAdapter(listener) {

    /**
     * The list is empty until setCouponList is called.
     */
    private var coupons = emptyList<BaseCoupon>()

    /**
     * notifyDataSetChanged redraws every row, since no diff is computed.
     */
    fun setCouponList(coupons: List<BaseCoupon>) {
        this.coupons = coupons
        notifyDataSetChanged()
    }

    override fun getItemCount() = coupons.size

    /**
     * There is one plain holder type, and its views are looked up by id on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.coupon_list_item, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val coupon = coupons[position]
        // The state sent with the action is fixed at bind time, so it changes only when the list
        // is set again.
        val state = if (coupon.clipped) CouponState.Clipped else CouponState.Unclipped
        holder.itemView.findViewById<TextView>(R.id.coupon_item_brand).text = coupon.brandName
        holder.itemView.findViewById<TextView>(R.id.coupon_item_description).text = coupon.description
        // Position is the adapter position at the time of binding.
        holder.itemView.setOnClickListener { listener.onCouponClick(coupon, Position(position)) }
        holder.itemView.findViewById<Button>(R.id.coupon_item_clip).apply {
            // A loaded coupon's button is disabled, so only unloaded coupons send the action.
            isEnabled = state == CouponState.Unclipped
            setText(if (coupon.clipped) R.string.coupons_btn_clipped else R.string.coupons_btn_clip)
            setOnClickListener { listener.onCouponActionClick(coupon, state, Position(position)) }
        }
    }
}
