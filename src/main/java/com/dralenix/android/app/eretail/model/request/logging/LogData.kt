/*
 * Models one log entry and its JSON form. A factory sets the level and thread name; injectSession
 * adds the session's ids; addSimpleCart appends a cart summary; trimLargeProperties shortens long
 * text once. The companion also turns exceptions into data maps and converts logs to and from JSON
 * with Gson, giving null instead of throwing.
 */
package com.dralenix.android.app.eretail.model.request.logging

import com.google.gson.Gson
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.model.response.session.SessionModule

/**
 * One remote log entry, batched by UserEventManager and sent by LogEventWorker. The factories name
 * the level: t trace, i info, w warning, e error, f fatal.
 */
class LogData(
    val level: String,
    var msg: String,
    var data: Map<String, String?>?,
    val thread: String?,
    val timestamp: Long = System.currentTimeMillis()
) {
    /**
     * logId and the three session fields stay null until injectSession runs.
     */
    var logId: String? = null
    var sessionId: String? = null
    var locationId: String? = null
    var fulfillmentType: String? = null

    /**
     * Set once the large values were cut, so a log that is still too big is dropped, not trimmed
     * again.
     */
    var isTrim: Boolean = false
        /**
         * Only trimLargeProperties sets the flag, and nothing sets it back.
         */
        private set

    fun injectSession(session: SessionModule, logId: String?) {
        this.logId = logId
        sessionId = session.sessionId
        locationId = session.currentLocation?.locationId
        fulfillmentType = session.selectedOrderFulfillmentType
    }

    /**
     * Adds the cart as "productId:cartItemId" pairs, to tell which items the log is about.
     */
    fun addSimpleCart(products: List<ProductModule>): LogData {
        // Example: items with productId p1, cartItemId c1 and p2, c2 give cart = "p1:c1, p2:c2";
        // an earlier cart key is replaced, and a null data map starts empty.
        data = (data ?: emptyMap()) + ("cart" to products.joinToString { "${it.productId}:${it.cartItemId}" })
        return this
    }

    fun trimLargeProperties() {
        // Example: a 700-character value keeps its first 500 characters; shorter and null values
        // are unchanged.
        data = data?.mapValues { it.value?.take(MAX_PROPERTY_LENGTH) }
        msg = msg.take(MAX_PROPERTY_LENGTH)
        isTrim = true
    }

    companion object {
        private const val MAX_PROPERTY_LENGTH = 500

        /**
         * The thread is optional; without one the entry's thread name is null.
         */
        fun t(msg: String, data: Map<String, String?>? = null, thread: Thread? = null) = LogData("trace", msg, data, thread?.name)
        fun i(msg: String, data: Map<String, String?>? = null, thread: Thread? = null) = LogData("info", msg, data, thread?.name)
        fun w(msg: String, data: Map<String, String?>? = null, thread: Thread? = null) = LogData("warning", msg, data, thread?.name)
        fun e(msg: String, data: Map<String, String?>? = null, thread: Thread? = null) = LogData("error", msg, data, thread?.name)
        fun f(msg: String, data: Map<String, String?>? = null, thread: Thread? = null) = LogData("fatal", msg, data, thread?.name)

        fun createErrorData(e: Throwable): Map<String, String?> = mapOf(
            "exception" to e.javaClass.name,
            "message" to e.message,
            "stackTrace" to e.stackTraceToString()
        )

        /**
         * Null when the log cannot be written as JSON.
         */
        fun serializeToJson(log: LogData): String? = try {
            Gson().toJson(log)
        } catch (e: Exception) {
            null
        }

        /**
         * Null for text that is not a serialized log.
         */
        fun deserializeFromJson(json: String): LogData? = try {
            Gson().fromJson(json, LogData::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
