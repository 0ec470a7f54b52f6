package com.dralenix.android.app.eretail.ui.account

import android.os.Bundle

/**
 * A null bundle means the destination is opened without arguments.
 */
class NavigationContainer(val destination: Int, val bundle: Bundle?)
/*
 * A navigation destination with an optional bundle.
 *
 * Destinations must come from the app's nav_graph
 */
