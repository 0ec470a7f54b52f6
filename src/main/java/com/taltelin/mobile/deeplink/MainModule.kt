package com.taltelin.mobile.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.taltelin.deeplink.DeepLinkEntry
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent

/**
 * The app-wide bindings of the deep links ([createDeepLinkRegistry] provides the registry).
 */
object MainModule {

    /**
     * The deep links the app handles, in the order they were added.
     */
    class DeepLinkRegistry(private val entries: List<DeepLinkEntry>) {

        /**
         * The Intent of the entry [url] matches (of several, the one naming most query values, then the
         * first added), or null when none matches or its flag is off in [configuration].
         */
        fun buildIntent(context: Context, url: String, configuration: ConfigurationComponent): Intent? {
            val (values, entry) = entries.mapNotNull { entry -> match(entry.uriTemplate, url)?.let { it to entry } }
                .maxByOrNull { it.second.uriTemplate.count { c -> c == '=' } } ?: return null
            if (!isEnabled(entry.featureFlag, configuration)) return null
            return when (entry.type) {
                DeepLinkEntry.TargetType.CLASS -> Intent(Intent.ACTION_VIEW, Uri.parse(url), context, entry.clazz.java)
                    .apply { values.forEach { (name, value) -> putExtra(name, value) } }
                DeepLinkEntry.TargetType.METHOD -> entry.method!!(context, entry.name, values, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }

        /**
         * The placeholder values of [url] by name, and its query parameters by their own names, or null
         * when it does not fit [template]: the same segments before the query, and each named query value
         * present (a `?{name}` query takes it whole).
         */
        private fun match(template: String, url: String): Map<String, String>? {
            val values = LinkedHashMap<String, String>()
            val patternSegments = template.substringBefore('?').trimEnd('/').split('/')
            val urlSegments = url.substringBefore('?').trimEnd('/').split('/')
            if (patternSegments.size != urlSegments.size) return null
            patternSegments.zip(urlSegments).forEach { (pattern, segment) ->
                if (!bind(pattern, segment, values)) return null
            }
            val query = url.substringAfter('?', "")
            val params = query.split('&').filter { it.isNotEmpty() }.associate { it.substringBefore('=') to it.substringAfter('=', "") }
            params.forEach { (name, value) -> values.putIfAbsent(name, Uri.decode(value)) }
            val templateQuery = template.substringAfter('?', "")
            if (templateQuery.startsWith('{')) return if (bind(templateQuery, query, values) && query.isNotEmpty()) values else null
            templateQuery.split('&').filter { it.isNotEmpty() }.forEach { param ->
                if (!bind(param.substringAfter('='), params[param.substringBefore('=')] ?: return null, values)) return null
            }
            return values
        }

        private fun bind(pattern: String, value: String, values: MutableMap<String, String>): Boolean {
            if (pattern.startsWith('{') && pattern.endsWith('}')) values[pattern.substring(1, pattern.length - 1)] = Uri.decode(value)
            else if (pattern != value) return false
            return true
        }

        /**
         * Flags name a feature toggle ("FeatureToggle:key") or a bootstrap feature ("BootstrapToggle:key");
         * bare names have no toggle in this app, so those links, like the ones without a flag, are always on.
         */
        private fun isEnabled(flag: String, configuration: ConfigurationComponent): Boolean = when {
            flag.startsWith(FEATURE_TOGGLE) ->
                configuration.isFeatureToggleEnabled(FeatureSet.FeatureToggle.values().first { it.key == flag.removePrefix(FEATURE_TOGGLE) })
            flag.startsWith(BOOTSTRAP_TOGGLE) ->
                configuration.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.values().first { it.key == flag.removePrefix(BOOTSTRAP_TOGGLE) })
            else -> true
        }
    }

    private const val FEATURE_TOGGLE = "FeatureToggle:"
    private const val BOOTSTRAP_TOGGLE = "BootstrapToggle:"
}
