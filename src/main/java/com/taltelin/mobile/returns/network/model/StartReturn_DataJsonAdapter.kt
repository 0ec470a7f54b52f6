/*
 * Reads and writes StartReturn.Data as a JSON object with a single items field, for Moshi to use
 * for the annotated type. The items value goes to the StartReturn.Items adapter from the same
 * Moshi instance, so the nested lists are read by their own adapters.
 */
package com.taltelin.mobile.returns.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class StartReturn_DataJsonAdapter(moshi: Moshi) : JsonAdapter<StartReturn.Data>() {
  /**
   * selectName gives 0 for "items" and -1 for any other name; other names are skipped with their
   * values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  private val itemsAdapter: JsonAdapter<StartReturn.Items> =
      moshi.adapter(StartReturn.Items::class.java, emptySet(), "items")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("StartReturn.Data").append(')') }

  public override fun fromJson(reader: JsonReader): StartReturn.Data {
    var items: StartReturn.Items? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit null fails here, while an absent field fails after the object ends. If the
        // name repeats, the last value wins.
        0 -> items = this.itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StartReturn.Data(
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  /**
   * Written values must be non-null; callers that need null must wrap this adapter with nullSafe.
   */
  public override fun toJson(writer: JsonWriter, value: StartReturn.Data?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    this.itemsAdapter.toJson(writer, value.items)
    writer.endObject()
  }
}
