/*
 * Maps both start-my-cart deep links, in-app and web, to the favourites with the start-cart flag
 * set.
 */
package com.taltelin.mobile.favorites.view.controller

import android.content.Context
import android.content.Intent

/**
 * Opens the favourites to start a cart from the start-my-cart deep links.
 */
object StartMyCartDeepLinks {

    /**
     * The link's identifier, parameters and source intent are not used, so every link opens the
     * same screen.
     */
    fun buildIntentForDeepLink(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
        FavoritesActivity.buildIntentWithBackNavigation(context, true)

    fun buildIntentForWebDeepLink(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
        FavoritesActivity.buildIntentWithBackNavigation(context, true)
}
