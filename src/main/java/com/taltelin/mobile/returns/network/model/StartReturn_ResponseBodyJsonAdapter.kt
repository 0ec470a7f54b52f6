/*
 * Reads and writes StartReturn.ResponseBody as a JSON object whose only recognized key, "data", is
 * passed to a Moshi adapter for StartReturn.Data. Other keys are skipped when reading. "data" must
 * be present and non-null, otherwise reading throws. Writing emits only the "data" key and rejects
 * a null body.
 */
package com.taltelin.mobile.returns.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class StartReturn_ResponseBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<StartReturn.ResponseBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<StartReturn.Data> =
      moshi.adapter(StartReturn.Data::class.java, emptySet(), "data")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("StartReturn.ResponseBody").append(')') }

  public override fun fromJson(reader: JsonReader): StartReturn.ResponseBody {
    // This stays null unless the "data" key is read, so an absent key leads to missingProperty
    // when the body is built.
    var data: StartReturn.Data? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit JSON null here throws unexpectedNull, which is a different error from the
          // key being absent.
          data = this.dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data", "data",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StartReturn.ResponseBody(
        data = data ?: throw Util.missingProperty("data", "data", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: StartReturn.ResponseBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    this.dataAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
