package com.dralenix.android.app.eretail.ui.account

/**
 * Holds only the destination id; use NavigationContainer when arguments are needed.
 */
class NavigationContainerIntent(val route: Int)
/*
 * The same thing as NavigationContainer, but without the concept of a bundle attached to the
 * destination.
 */
