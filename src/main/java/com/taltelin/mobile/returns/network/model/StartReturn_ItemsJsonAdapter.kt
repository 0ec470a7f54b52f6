/*
 * Reads and writes StartReturn.Items as a JSON object holding an "items" array and an "errors"
 * array. Each list is handled by a Moshi list adapter that is built once in the constructor.
 * fromJson matches each key against options, hands the value to the matching adapter and skips any
 * unknown key. Both keys must be present and non-null. toJson writes both keys and throws on a
 * null value.
 */
package com.taltelin.mobile.returns.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class StartReturn_ItemsJsonAdapter(moshi: Moshi) :
    JsonAdapter<StartReturn.Items>() {
  /**
   * The order of these names fixes the indexes that selectName returns: 0 for "items", 1 for
   * "errors" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items", "errors")

  private val listOfSuccessItemAdapter: JsonAdapter<List<StartReturn.SuccessItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      StartReturn.SuccessItem::class.java), emptySet(), "items")

  private val listOfErrorItemAdapter: JsonAdapter<List<StartReturn.ErrorItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StartReturn.ErrorItem::class.java),
      emptySet(), "errors")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("StartReturn.Items").append(')') }

  public override fun fromJson(reader: JsonReader): StartReturn.Items {
    // These start as null so that a key which never appears can be detected after the loop.
    var items: List<StartReturn.SuccessItem>? = null
    var errors: List<StartReturn.ErrorItem>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit JSON null for "items" fails here with unexpectedNull, which is a different
          // error from a missing key.
          items = this.listOfSuccessItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
        }
        1 -> {
          errors = this.listOfErrorItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors", "errors", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName followed by skipValue consumes both the unknown key and its value, so the
          // loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key repeats, the last value wins, and a key that never appeared throws missingProperty.
    return StartReturn.Items(
        items = items ?: throw Util.missingProperty("items", "items", reader),
        errors = errors ?: throw Util.missingProperty("errors", "errors", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: StartReturn.Items?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both keys are always written, in a fixed order: "items" first, then "errors".
    writer.name("items")
    this.listOfSuccessItemAdapter.toJson(writer, value.items)
    writer.name("errors")
    this.listOfErrorItemAdapter.toJson(writer, value.errors)
    writer.endObject()
  }
}
