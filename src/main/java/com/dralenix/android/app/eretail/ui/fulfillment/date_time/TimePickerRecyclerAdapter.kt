/*
 * Lists fulfillment slots as time-window rows, each showing its window text and whether it is
 * available, selected or restricted. A slot whose isAvailable is not true is struck through and
 * greyed, and its click listener is removed. An available slot gets a listener that sends action
 * 305 with the adapter position. Selection is matched by fulfillmentSlotId against selected, a
 * public var, so callers can change it and rebind. Age or alcohol restrictions show a badge and
 * add a hint to the row's content description.
 */
package com.dralenix.android.app.eretail.ui.fulfillment.date_time

import android.content.Context
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemPickerTimeBinding
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener
import com.dralenix.android.app.eretail.utils.getAttributeColor
import com.dralenix.android.app.eretail.utils.getWindowTimeFormatted

    class TimePickerRecyclerAdapter(host:Context,
                                    private val mCallback: ItemActionListener,
                                    var list:ArrayList<FulfillmentSlot>,
                                    var selected:FulfillmentSlot?,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val mInflater = LayoutInflater.from(host)

        override fun getItemCount() = list.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Although it is named DateViewHolder, this holder binds time rows from
            // ItemPickerTimeBinding.
            return DateViewHolder(ItemPickerTimeBinding.inflate(mInflater, parent, false), mCallback)
        }

        fun getItem(position: Int):FulfillmentSlot{
            return list[position]
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as DateViewHolder).bindData(list[position], selected)
        }

        inner class DateViewHolder(val binding: ItemPickerTimeBinding, private var callback: ItemActionListener)
            : RecyclerView.ViewHolder(binding.root) {
            /**
             * itemView is binding.root, so bindData replaces or clears this initial listener on
             * every bind.
             */
            init {
                binding.root.setOnClickListener {
                    callback.onItemAction(305, adapterPosition)
                }
            }

            fun bindData(slot:FulfillmentSlot, selectedSlot:FulfillmentSlot?){
                // The formatted window is wrapped in a SpannableString so that a strikethrough can
                // be added to the same text.
                val slotTime = SpannableString(binding.root.context.getString(
                    R.string.time_picker_time_window_formatting,
                    slot.fulfillmentSlotTime.getWindowTimeFormatted()))
                // A null isAvailable counts as unavailable, the same as false.
                if(slot.isAvailable != true){
                    slotTime.setSpan(StrikethroughSpan(), 0, slotTime.length, 0)
                    itemView.setOnClickListener(null)
                } else {
                    // a recycled row may have lost its listener while showing an unavailable slot
                    itemView.setOnClickListener {
                        callback.onItemAction(305, adapterPosition)
                    }
                }
                binding.txtTimePicker.text = slotTime

                // If selected is null and the slot's id is also null, the two nulls compare equal
                // and the row is treated as selected.
                val isSelected = selectedSlot?.fulfillmentSlotId == slot.fulfillmentSlotId

                // should only show for the selected
                binding.indicator.visibility = if(!isSelected) View.INVISIBLE else View.VISIBLE
                binding.txtTimeChosen.visibility = if(!isSelected) View.GONE else View.VISIBLE
                if(isSelected){
                    binding.indicator.setImageResource(R.drawable.ic_check_vd)
                    binding.indicator.rotation = 0f
                    binding.root.setBackgroundColor(binding.root.context.getAttributeColor(R.attr.colorAccentGray2))
                } else  {
                    val outValue = TypedValue()
                    binding.root.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                    binding.root.setBackgroundResource(outValue.resourceId)
                }
                // Text colour follows availability only: colorOnBackground for available slots and
                // colorAccentGray3 otherwise, whatever the selection state.
                binding.txtTimePicker.setTextColor(itemView.context.getAttributeColor(if(slot.isAvailable == true) R.attr.colorOnBackground else R.attr.colorAccentGray3))

                // Either flag being true shows the badge, and null flags count as false.
                val hasRestriction = slot.isAlcoholRestricted == true || slot.isAgeRestricted==true
                binding.imgRestrictionBadge.visibility = if(hasRestriction) View.VISIBLE else View.GONE
                // The description joins the displayed window text, the chosen label only while it
                // is visible, and the age-restriction hint only when restricted. An unselected,
                // unrestricted row therefore ends with a bare separator after the time.
                binding.root.contentDescription = "${binding.txtTimePicker.text} ${if(binding.txtTimeChosen.visibility == View.VISIBLE) binding.txtTimeChosen.text else ""}, ${if(hasRestriction) itemView.context.getString(R.string.content_description_conflict_hint_age_restriction_all_text) else ""}"
            }
        }
        companion object{
            private const val TAG = "TimerPickerRecycler"
        }
    }
