/*
 * Serializes ScenarioData values through a hand-written companion serializer. Encoding picks the
 * serializer for the value's runtime type. Decoding reads the whole JSON object first, chooses the
 * scenario serializer from its "scenarioName" string, and decodes the same element again. A new
 * scenario needs a branch in both serialize and deserialize, because both throw
 * SerializationException for types or names they do not list.
 */
package com.taltelin.analytics

import android.os.Parcelable
import com.taltelin.analytics.scenarios.InitApp
import com.taltelin.analytics.scenarios.InternalSearch
import com.taltelin.analytics.scenarios.ModifyOrder
import com.taltelin.analytics.scenarios.NonCustomerFacingServiceError
import com.taltelin.analytics.scenarios.SubmitOrder
import com.taltelin.analytics.scenarios.ViewCoupon
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@Serializable(with = ScenarioData.Companion::class)
interface ScenarioData : Validatable, Parcelable {
    companion object : KSerializer<ScenarioData> {
        @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
        override val descriptor: SerialDescriptor
            get() = buildSerialDescriptor("com.taltelin.analytics.ScenarioData", PolymorphicKind.SEALED)

        override fun serialize(encoder: Encoder, value: ScenarioData) {
            // Encoding hands the whole value to the concrete serializer and adds no type field of
            // its own, so deserialize can only read the result back if the class's own fields
            // include a scenarioName string.
            when (value) {
                is InitApp -> InitApp.serializer().serialize(encoder, value)
                is ModifyOrder -> ModifyOrder.serializer().serialize(encoder, value)
                is InternalSearch -> InternalSearch.serializer().serialize(encoder, value)
                is ViewCoupon -> ViewCoupon.serializer().serialize(encoder, value)
                is SubmitOrder -> SubmitOrder.serializer().serialize(encoder, value)
                is NonCustomerFacingServiceError -> NonCustomerFacingServiceError.serializer().serialize(encoder, value)
                else -> throw SerializationException("Cannot serialize ${value::class.simpleName}, is it configured properly?")
            }
        }

        // Picks the concrete scenario serializer from the "scenarioName" field of the JSON object.
        override fun deserialize(decoder: Decoder): ScenarioData {
            // Only JSON decoding is supported: with any other decoder, element and scenarioName
            // stay null, the when falls to its else branch and throws, and the non-null assertions
            // below are never reached.
            val jsonDecoder = decoder as? JsonDecoder
            val element = jsonDecoder?.decodeJsonElement()
            // A missing field gives null, but jsonObject and jsonPrimitive throw
            // IllegalArgumentException if the element is not an object or the field is not a
            // primitive; {"scenarioName":"init-app"} yields "init-app".
            val scenarioName = element?.jsonObject?.get("scenarioName")?.jsonPrimitive?.content
            val serializer: KSerializer<out ScenarioData> = when (scenarioName) {
                "view-coupon" -> ViewCoupon.serializer()
                "modify-order" -> ModifyOrder.serializer()
                "submit-order" -> SubmitOrder.serializer()
                "init-app" -> InitApp.serializer()
                "non-customer-facing-service-error" -> NonCustomerFacingServiceError.serializer()
                "internal-search" -> InternalSearch.serializer()
                else -> throw SerializationException("Cannot deserialize $scenarioName, is it configured properly?")
            }
            // The element is decoded again with the chosen serializer and the same Json
            // configuration, so the concrete class also receives the scenarioName field.
            return jsonDecoder!!.json.decodeFromJsonElement(serializer, element!!)
        }
    }
}
