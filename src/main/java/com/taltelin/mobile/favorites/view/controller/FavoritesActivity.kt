/*
 * Favourites screen whose intent carries a start-my-cart flag under a private extra key.
 */
package com.taltelin.mobile.favorites.view.controller

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * The customer's favourite items, to shop them again (start my cart).
 */
class FavoritesActivity : AppCompatActivity() {

    companion object {
        /**
         * Private, so buildIntentWithBackNavigation is the only way callers can set this flag.
         */
        private const val EXTRA_START_MY_CART = "EXTRA_START_MY_CART"

        /**
         * Opens the favourites with a way back; [startMyCart] when opened to start a cart.
         */
        @JvmStatic
        fun buildIntentWithBackNavigation(context: Context, startMyCart: Boolean): Intent =
            Intent(context, FavoritesActivity::class.java).putExtra(EXTRA_START_MY_CART, startMyCart)
    }
}
