/*
 * Reads and writes StartReturn.SuccessItem, an accepted item, as a JSON object with a required
 * gtin string and a required eligibility boolean. Moshi uses it for the annotated type. Fields may
 * come in any order and unknown names are skipped. A field that is null or absent throws, so no
 * item is built with a missing value.
 */
package com.taltelin.mobile.returns.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class StartReturn_SuccessItemJsonAdapter(moshi: Moshi) : JsonAdapter<StartReturn.SuccessItem>() {
  /**
   * selectName gives 0 for "gtin", 1 for "eligibility" and -1 for other names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gtin", "eligibility")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "gtin")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "eligibility")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("StartReturn.SuccessItem").append(')') }

  public override fun fromJson(reader: JsonReader): StartReturn.SuccessItem {
    var gtin: String? = null
    var eligibility: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> gtin = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gtin", "gtin", reader)
        // An explicit null eligibility fails here instead of defaulting to false.
        1 -> eligibility = this.booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("eligibility", "eligibility", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {"eligibility":true,"gtin":"1","x":0} gives SuccessItem("1", true). Without eligibility,
    // this throws a missing-property error.
    return StartReturn.SuccessItem(
        gtin = gtin ?: throw Util.missingProperty("gtin", "gtin", reader),
        eligibility = eligibility ?: throw Util.missingProperty("eligibility", "eligibility", reader)
    )
  }

  /**
   * Writes gtin, then eligibility. A null value throws.
   */
  public override fun toJson(writer: JsonWriter, value: StartReturn.SuccessItem?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gtin")
    this.stringAdapter.toJson(writer, value.gtin)
    writer.name("eligibility")
    this.booleanAdapter.toJson(writer, value.eligibility)
    writer.endObject()
  }
}
