/*
 * Wraps the options of a single-select configuration, copies them deeply, parcels them as a typed
 * array and builds dropdown labels in which label i describes options[i - 1].
 */
package com.dralenix.android.app.eretail.model.response.product.configurable

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.R
import java.text.NumberFormat
import java.util.Locale

class SingleSelectProductConfiguration(
	val options: Array<ProductOption>
) : Parcelable {

	/**
	 * Each option is copied through its copy constructor, so selection changes on the copy stay
	 * local.
	 */
	constructor(config: SingleSelectProductConfiguration) : this(
		config.options.map { ProductOption(it) }.toTypedArray()
	)

	constructor(parcel: Parcel) : this(
		parcel.createTypedArray(ProductOption.CREATOR)!!
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeTypedArray(options, flags)
	}

    // First entry is the "choose one" prompt; each option shows its price relative to offset (in cents)
    fun buildDropdownStrings(context: Context, offset: Int = 0): Array<String> {
        // The range is inclusive and yields options.size + 1 labels; with no options, only the
        // prompt is returned.
        return (0..(options.size)).map { index ->
            if (index == 0) {
                context.getString(R.string.product_configuration_single_select_choose_one)
            } else {
                // Offsets are in cents: an option offset of 250 against offset 100 gives 1.5, so
                // an option valued Large becomes "Large (+$1.50)".
                with(((options[index - 1].priceOffset - offset) / 100.0)) {
                    when {
                        this > 0 -> {
                            options[index - 1].value +
                                (" (+${NumberFormat.getCurrencyInstance(Locale.US).format(this)})")
                        }
                        // Equal offsets show no price, only the value and a trailing space;
                        // negative differences get no plus sign.
                        this == 0.0 -> {
                            options[index - 1].value + " "
                        }
                        else -> {
                            options[index - 1].value +
                                (" (${NumberFormat.getCurrencyInstance(Locale.US).format(this)})")
                        }
                    }
                }
            }
        }.toTypedArray()
    }

    override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<SingleSelectProductConfiguration> {
		override fun createFromParcel(parcel: Parcel): SingleSelectProductConfiguration {
			return SingleSelectProductConfiguration(parcel)
		}

		override fun newArray(size: Int): Array<SingleSelectProductConfiguration?> {
			return arrayOfNulls(size)
		}
	}

}
