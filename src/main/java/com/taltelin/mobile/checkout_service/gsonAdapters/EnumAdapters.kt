/*
 * Gson type adapters that convert the checkout service's enum text to the domain enums and back.
 * Each concrete class only gives EnumAdapter its enum's fromString, so all six enums read and
 * write the same way. A JSON null or string is passed to fromString, and a constant is written as
 * its name.
 */
package com.taltelin.mobile.checkout_service.gsonAdapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.taltelin.mobile.checkout_service.domain.CheckoutPaymentType
import com.taltelin.mobile.checkout_service.domain.CheckoutStatus
import com.taltelin.mobile.checkout_service.domain.CouponAppliedTo
import com.taltelin.mobile.checkout_service.domain.CouponType
import com.taltelin.mobile.checkout_service.domain.DeliveryType
import com.taltelin.mobile.checkout_service.domain.ProductPriceRequest

/**
 * Gson adapter for an enum the checkout service sends as text. Reading goes through the enum's own
 * case-insensitive fromString, so missing or unknown text becomes its UNKNOWN constant; writing
 * sends the constant's name.
 */
abstract class EnumAdapter<T : Enum<T>>(private val fromString: (String?) -> T) : TypeAdapter<T>() {

    override fun write(out: JsonWriter, value: T?) {
        if (value == null) {
            out.nullValue()
        } else {
            // The constant's name is written, not the text fromString matched on reading.
            out.value(value.name)
        }
    }

    override fun read(reader: JsonReader): T {
        // A JSON null has to be consumed with nextNull before returning, or the reader stays on
        // that token. fromString(null) then gives the constant for missing text.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return fromString(null)
        }
        // nextString also accepts a JSON number and returns its text, so 3 is read as "3". Any
        // other token, such as an object or array, makes it throw.
        return fromString(reader.nextString())
    }
}

class CheckoutPaymentTypeEnumAdapter : EnumAdapter<CheckoutPaymentType>({ CheckoutPaymentType.fromString(it) })

class CheckoutStatusEnumAdapter : EnumAdapter<CheckoutStatus>({ CheckoutStatus.fromString(it) })

class CouponAppliedToEnumAdapter : EnumAdapter<CouponAppliedTo>({ CouponAppliedTo.fromString(it) })

class CouponTypeEnumAdapter : EnumAdapter<CouponType>({ CouponType.fromString(it) })

class DeliveryTypeEnumAdapter : EnumAdapter<DeliveryType>({ DeliveryType.fromString(it) })

class ProductPriceRequestEnumAdapter : EnumAdapter<ProductPriceRequest>({ ProductPriceRequest.fromString(it) })
