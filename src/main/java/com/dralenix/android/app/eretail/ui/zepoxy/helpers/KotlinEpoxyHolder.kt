/*
 * Lets holder subclasses declare child views as delegated properties that find themselves by id in
 * the bound item view when first read. bindView stores the item view, and bind gives each property
 * its own caching delegate. Properties must be read only after bindView, or the lateinit view
 * throws.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.helpers

import android.view.View

import androidx.annotation.IdRes

import com.airbnb.epoxy.EpoxyHolder

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Epoxy holder that lazily binds its child views by id through property delegates.
 */
abstract class KotlinEpoxyHolder : EpoxyHolder() {
    private lateinit var view: View

    override fun bindView(itemView: View) {
        view = itemView
    }

    protected fun <V : View> bind(@IdRes id: Int): ReadOnlyProperty<KotlinEpoxyHolder, V> {
        return Lazy<V> { thisRef, property ->
            thisRef.view.findViewById(id) as V?
                    ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
        }
    }


    private class Lazy<V>(private val initializer: (KotlinEpoxyHolder, KProperty<*>) -> V) :
            ReadOnlyProperty<KotlinEpoxyHolder, V> {
        private var value: Any? = EMPTY

        override fun getValue(thisRef: KotlinEpoxyHolder, property: KProperty<*>): V {
            // Compares against a private EMPTY marker rather than null, so findViewById runs once
            // per property; a missing id throws instead of caching.
            if (value == EMPTY) {
                value = initializer(thisRef, property)
            }
            @Suppress("UNCHECKED_CAST")
            return value as V
        }

        object EMPTY
    }
}
