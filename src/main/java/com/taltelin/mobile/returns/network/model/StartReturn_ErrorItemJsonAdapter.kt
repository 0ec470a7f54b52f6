/*
 * Reads and writes StartReturn.ErrorItem, a rejected item, as a JSON object with a single required
 * gtin string. Moshi uses it for the annotated type, and the string adapter comes from the same
 * Moshi instance. Unknown names are skipped. A null or missing gtin throws instead of producing an
 * item.
 */
package com.taltelin.mobile.returns.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class StartReturn_ErrorItemJsonAdapter(moshi: Moshi) : JsonAdapter<StartReturn.ErrorItem>() {
  /**
   * selectName gives 0 for "gtin" and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gtin")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "gtin")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("StartReturn.ErrorItem").append(')') }

  public override fun fromJson(reader: JsonReader): StartReturn.ErrorItem {
    var gtin: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A repeated gtin keeps its last value.
        0 -> gtin = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gtin", "gtin", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"gtin":"1","x":2} this gives ErrorItem("1"); {} throws a missing-property error.
    return StartReturn.ErrorItem(
        gtin = gtin ?: throw Util.missingProperty("gtin", "gtin", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: StartReturn.ErrorItem?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gtin")
    this.stringAdapter.toJson(writer, value.gtin)
    writer.endObject()
  }
}
