// Stand-in for the e-retail platform API: small JSON helpers used by ERetailStubServer to build
// responses by hand (the server does not depend on the app's model classes) and to read request
// bodies leniently.
package com.dralenix.android.app.eretail.stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/** Builds an object; null values are left out. */
internal fun jObj(vararg pairs: Pair<String, Any?>): JsonObject {
    val o = JsonObject()
    for ((k, v) in pairs) if (v != null) o.add(k, jVal(v))
    return o
}

internal fun jArr(items: Iterable<Any?>): JsonArray {
    val a = JsonArray()
    for (it in items) a.add(jVal(it))
    return a
}

internal fun jVal(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Char -> JsonPrimitive(v.toString())
    is Map<*, *> -> JsonObject().also { o -> for ((k, x) in v) if (x != null) o.add(k.toString(), jVal(x)) }
    is Iterable<*> -> jArr(v)
    is Array<*> -> jArr(v.asIterable())
    else -> JsonPrimitive(v.toString())
}

private fun JsonObject.first(names: Array<out String>): JsonElement? {
    for (n in names) {
        val e = get(n)
        if (e != null && !e.isJsonNull) return e
    }
    return null
}

/** The first of the given members that is a primitive, as a string. */
internal fun JsonObject.str(vararg names: String): String? =
    first(names)?.takeIf { it.isJsonPrimitive }?.asString

internal fun JsonObject.num(vararg names: String): Double? =
    first(names)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asDouble }.getOrNull() }

internal fun JsonObject.int(vararg names: String): Int? = num(*names)?.let { Math.round(it).toInt() }

internal fun JsonObject.bool(vararg names: String): Boolean? =
    first(names)?.takeIf { it.isJsonPrimitive }?.let { p ->
        if (p.asJsonPrimitive.isBoolean) p.asBoolean else p.asString.equals("true", true)
    }

internal fun JsonObject.obj(vararg names: String): JsonObject? =
    first(names)?.takeIf { it.isJsonObject }?.asJsonObject

internal fun JsonObject.arr(vararg names: String): JsonArray? =
    first(names)?.takeIf { it.isJsonArray }?.asJsonArray

internal fun JsonArray.objects(): List<JsonObject> = mapNotNull { if (it.isJsonObject) it.asJsonObject else null }

internal fun JsonArray.strings(): List<String> = mapNotNull { if (it.isJsonPrimitive) it.asString else null }
