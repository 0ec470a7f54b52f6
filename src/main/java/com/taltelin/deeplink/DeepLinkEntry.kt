/*
 * Describes one entry of the deep link table and builds target Intents. An entry either names an
 * activity class or carries a function that builds the Intent. deepLinkIntent makes the plain
 * activity Intent and adds each placeholder value as a string extra under its placeholder name.
 */
package com.taltelin.deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import kotlin.reflect.KClass

/**
 * One deep link: links matching [uriTemplate] (placeholders in braces) open [clazz] (a [TargetType.CLASS]
 * activity) or the Intent [method] builds from the link's [name], its placeholder values and the
 * incoming Intent; only while [featureFlag] is on (empty: always).
 */
class DeepLinkEntry(
    val name: String,
    val uriTemplate: String,
    val type: TargetType,
    val clazz: KClass<*>,
    val method: ((Context, String, Map<String, String>, Intent) -> Intent)?,
    val featureFlag: String
) {
    /**
     * Chooses which of clazz and method an entry is opened through.
     */
    enum class TargetType { CLASS, METHOD }
}

/**
 * An Intent for the [target] screen carrying the link's placeholder values as extras, by name.
 */
fun deepLinkIntent(context: Context, target: KClass<out Activity>, parameterValues: Map<String, String>): Intent =
    Intent(context, target.java).apply { parameterValues.forEach { (name, value) -> putExtra(name, value) } }
