/*
 * Binds one location row from a LocationItem, or a placeholder when the item is null. It fills in
 * the name and address, a rounded distance with its unit, a phone number formatted for the device
 * country, and 18dp icons beside the distance and phone. Unless overrideAction is set, it also
 * shows the selected marker and background by comparing ids. A row click goes to the listener as
 * action 303 with the holder's current adapter position, so the owning adapter must map that
 * position back to its own data.
 */
package com.dralenix.android.app.eretail.ui.fulfillment

import android.telephony.PhoneNumberUtils
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemLocationRowBinding
import com.dralenix.android.app.eretail.model.response.session.LocationItem
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener
import com.dralenix.android.app.eretail.utils.dpToPixels
import com.dralenix.android.app.eretail.utils.getAttributeColor
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The click listener is attached once, and it reads adapterPosition at click time, so after
 * rebinding or moving it reports the row's current position.
 */
class LocationViewHolder(val binding: ItemLocationRowBinding,
                         private var callback: ItemActionListener) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener {
            callback.onItemAction(303, adapterPosition)
        }
    }
    /**
     * A null item shows the "no store selected" text with a blank address. overrideAction true
     * hides the divider and returns before any selection styling is applied.
     */
    fun bindData(item:LocationItem?, selectedId:String?, overrideAction:Boolean = false){
        binding.txtPreviouslyShopped.visibility = if(item?.isPreviouslyShopped == true) View.VISIBLE else View.GONE
        if(item==null){
            binding.txtLocationName.text = binding.root.context.getString(R.string.fulfillment_no_store_selected)
            binding.txtLocationAddress.text = ""
        } else {
            binding.txtLocationAddress.text = itemView.context.getString(R.string.location_picker_item_address_format,
                item.locationAddress.address1,
                item.locationAddress.city,
                item.locationAddress.state,
                item.locationAddress.postalCode
            )
            binding.txtLocationName.text = item.locationName
        }
        // For example, 3.46 becomes 34.6, rounds to 35 and gives 3.5, while 12.7 rounds to the Int
        // 13, so "13" is shown with no decimal.
        val distance = item?.distanceFromSearchCoordinates
        // one decimal below 10, whole numbers from 10 up
        val adjusted = if(distance!=null && distance< 10) {
            (distance * 10).roundToInt() / 10.0
        } else if(distance!=null && distance>= 10){
            distance.roundToInt()
        } else {
            null
        }
        // When distance is null, adjusted is also null and the text is still built, but the next
        // line hides the view in that case.
        binding.txtLocationDistance.text = itemView.context.getString(R.string.location_picker_item_distance_format,
            (adjusted?: distance).toString(),
            item?.distanceUnits?:"")
        binding.txtLocationDistance.visibility = if(item?.distanceFromSearchCoordinates != null && item.distanceUnits != null) View.VISIBLE else View.GONE
        // The country code comes from the default locale, and a null result from formatting leaves
        // the text empty.
        val formatterPhoneNumber = item?.locationPhone?.let { PhoneNumberUtils.formatNumber(it, Locale.getDefault().country) }
        binding.txtLocationPhone.text = formatterPhoneNumber?: ""
        binding.txtLocationPhone.visibility = if(item?.locationPhone == null) View.GONE else View.VISIBLE
        if(!item?.locationPhone.isNullOrBlank()){
            val drawable = ContextCompat.getDrawable(binding.txtLocationAddress.context, R.drawable.ic_phone_vd)
            // setCompoundDrawables uses the drawable's own bounds, so the bounds are set to an
            // 18dp square first or the icon would have no size.
            val rectDimen = 18.dpToPixels(binding.txtLocationAddress.context)
            drawable?.setBounds(0, 0, rectDimen, rectDimen)
            binding.txtLocationPhone.setCompoundDrawables(drawable, null, null, null)
        }
        if(item?.distanceFromSearchCoordinates != null && item.distanceUnits != null){
            val drawable = ContextCompat.getDrawable(binding.txtLocationAddress.context, R.drawable.ic_pin_2_vd)
            val rectDimen = 18.dpToPixels(binding.txtLocationAddress.context)
            drawable?.setBounds(0, 0, rectDimen, rectDimen)
            binding.txtLocationDistance.setCompoundDrawables(drawable, null, null, null)
        }
        binding.divider.visibility = if(overrideAction) View.GONE else View.VISIBLE
        if(overrideAction) return
        // If both the item's locationId and selectedId are null, they compare equal and the row is
        // styled as selected.
        val isSelected = item?.locationId == selectedId
        binding.txtSelected.visibility = if(isSelected) View.VISIBLE else View.GONE
        if(isSelected) {
            binding.root.setBackgroundColor(binding.root.context.getAttributeColor(R.attr.colorAccentGray2))
        } else {
            // The theme's selectableItemBackground is resolved to a resource id, which gives an
            // unselected row the standard touch feedback in place of any solid colour left from an
            // earlier bind.
            val outValue = TypedValue()
            binding.root.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            binding.root.setBackgroundResource(outValue.resourceId)
        }
    }

}
