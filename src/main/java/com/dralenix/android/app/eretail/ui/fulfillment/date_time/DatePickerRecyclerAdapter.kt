/*
 * Lists fulfillment slots as date rows, showing the weekday name and month-day for each. A row is
 * marked chosen when its month-day equals the month-day of the slot passed in at construction, so
 * every slot on that same date is marked. A click goes to the listener as action 304 with the
 * adapter position, and getItem turns that position back into a slot. The selected slot cannot
 * change after construction, but list is a public var that callers can replace.
 */
package com.dralenix.android.app.eretail.ui.fulfillment.date_time

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemPickerDateBinding
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener
import com.dralenix.android.app.eretail.utils.getAttributeColor
import com.dralenix.android.app.eretail.utils.getDayOfWeek
import com.dralenix.android.app.eretail.utils.getMonthDay
import com.dralenix.android.app.eretail.utils.getSlotStringAsDate

class DatePickerRecyclerAdapter(host:Context,
                                private val mCallback: ItemActionListener,
                                var list:ArrayList<FulfillmentSlot>,
                                private val mSelectedSlot: FulfillmentSlot?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The inflater is created once from the host context and reused for every row.
     */
    private val mInflater:LayoutInflater = LayoutInflater.from(host)
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DateViewHolder(ItemPickerDateBinding.inflate(mInflater, parent, false), mCallback)
    }

    fun getItem(position: Int):FulfillmentSlot{
        return list[position]
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates DateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DateViewHolder).bindData(list[position], mSelectedSlot)
    }

    inner class DateViewHolder(val binding: ItemPickerDateBinding, private var callback: ItemActionListener)
        : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                callback.onItemAction(304, adapterPosition)
            }
        }

        /**
         * Both the slot and the selected slot go through getSlotStringAsDate(true) and
         * getMonthDay, so the match is on the formatted date text and not on slot identity.
         */
        fun bindData(slot:FulfillmentSlot, selectedSlot:FulfillmentSlot?){

            val date = slot.fulfillmentSlotTime.getSlotStringAsDate(true)
            binding.txtDayPicker.text = date.getDayOfWeek(binding.root.context)

            // With no selected slot this is null, so no row matches unless getMonthDay itself
            // gives null.
            val selectedMonthDay = if(selectedSlot!=null) selectedSlot.fulfillmentSlotTime.getSlotStringAsDate(true).getMonthDay() else null

            val monthDay = date.getMonthDay()

            binding.txtDatePicker.text = monthDay

            // should only show for the selected
            binding.txtDateChosen.visibility = if(monthDay != selectedMonthDay) View.GONE else View.VISIBLE
            if(monthDay == selectedMonthDay){
                binding.indicator.setImageResource(R.drawable.ic_check_vd)
                // Rotation is set to 0 only in the chosen branch, and the other branch leaves
                // whatever rotation the indicator already has.
                binding.indicator.rotation = 0f
                binding.root.setBackgroundColor(binding.root.context.getAttributeColor(R.attr.colorAccentGray2))
            } else {
                binding.indicator.setImageResource(R.drawable.ic_drawer_indicator_open)
                val outValue = TypedValue()
                binding.root.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                binding.root.setBackgroundResource(outValue.resourceId)
            }
        }
    }
    companion object{
        private const val TAG = "datePickerAdapter"
    }
}
