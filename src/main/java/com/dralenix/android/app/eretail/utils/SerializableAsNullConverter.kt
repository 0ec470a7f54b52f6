/*
 * Lets Gson write null for fields marked with SerializeNull while dropping null values of unmarked
 * fields, whatever Gson's serializeNulls setting is. create inspects the raw type's own declared
 * fields, matching them to JSON keys by SerializedName value or field name, and returns null for
 * types with no marked field so other factories handle them. For marked types, write builds a tree
 * with the next adapter, removes the null unmarked entries and writes the rest with nulls forced
 * on. Reading passes straight to the next adapter.
 */
package com.dralenix.android.app.eretail.utils

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Field

class SerializableAsNullConverter : TypeAdapterFactory {

    private fun serializedName(field: Field) = field.declaredAnnotations
        .filterIsInstance<SerializedName>().firstOrNull()?.value ?: field.name

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val fields = type.rawType.declaredFields
        val nullableNames = fields
            .filter { it.declaredAnnotations.filterIsInstance<SerializeNull>().isNotEmpty() }
            .map(::serializedName)
        val nonNullableNames = fields.map(::serializedName) - nullableNames

        return if (nullableNames.isEmpty())
            null
        else object : TypeAdapter<T>() {
            /**
             * getDelegateAdapter skips this factory, so building the tree does not come back into
             * create.
             */
            private val delegateAdapter = gson.getDelegateAdapter(this@SerializableAsNullConverter, type)
            private val elementAdapter = gson.getAdapter(JsonElement::class.java)

            override fun write(writer: JsonWriter, value: T) {
                if (value == null) { writer.nullValue(); return }
                delegateAdapter.toJsonTree(value).asJsonObject.run {
                    // The names are collected by filter before any is removed, so the object is
                    // not changed while it is being scanned.
                    nonNullableNames.filter { get(it) is JsonNull }.onEach(::remove)
                    writer.serializeNulls.also { serializeNulls ->
                        writer.serializeNulls = true
                        elementAdapter.write(writer, this)
                        // Restores the writer's own setting for the values written after this one.
                        writer.serializeNulls = serializeNulls
                    }
                }
            }

            override fun read(reader: JsonReader) = delegateAdapter.read(reader)
        }
    }
}
