/*
 * Keeps one NavHostFragment per bottom navigation graph, all in one container. Tabs switch through
 * fragment transactions that attach one host and detach all the others. Setup needs the menu and
 * its selected item to exist already: it creates or recovers every host, sets the selection and
 * reselection listeners, and finally lets the launch intent's deep link choose the tab. The
 * listeners capture graphIdToTag and selectedTag, which map menu items to hosts and record which
 * host is attached.
 */
package com.dralenix.android.app.eretail.ui.activities

import android.content.Intent
import android.util.SparseArray
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.dralenix.android.app.eretail.R
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Gives every bottom navigation tab its own NavHostFragment, and so its own back stack, inside the
 * container [containerId]. Each graph's id must be the id of its menu item. The tab selected in the
 * menu is shown, the others are kept detached; choosing a tab shows its stack as the user left it,
 * choosing the shown tab again goes back to the start of its graph.
 *
 * @param onItemSelected runs each time the user chooses another tab, before it is shown.
 * @param onItemReselected runs each time the user chooses the tab that is already shown.
 */
fun BottomNavigationView.setupWithNavControllerBack(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent,
    onItemSelected: () -> Unit,
    onItemReselected: () -> Unit
) {
    // Maps each graph id, which equals its menu item id, to its fragment tag.
    val graphIdToTag = SparseArray<String>()
    var selectedTag: String? = null

    navGraphIds.forEach { navGraphId ->
        val tag = getBackStackTag(navGraphId)
        val navHostFragment = obtainNavHostFragment(fragmentManager, tag, navGraphId, containerId)
        // The id of the inflated graph, not the navigation resource id, is what is compared with
        // the menu item ids.
        val graphId = navHostFragment.navController.graph.id
        graphIdToTag.put(graphId, tag)
        if (selectedItemId == graphId) {
            selectedTag = tag
            // commitNow applies each attach or detach at once, so every host is in place before
            // the listeners are set.
            fragmentManager.beginTransaction()
                .attach(navHostFragment)
                .setPrimaryNavigationFragment(navHostFragment)
                .commitNow()
        } else {
            // A detached host stays in the fragment manager with its back stack, but its views are
            // destroyed.
            fragmentManager.beginTransaction()
                .detach(navHostFragment)
                .commitNow()
        }
    }

    setOnItemSelectedListener { item ->
        val newTag = graphIdToTag[item.itemId]
        // After onSaveInstanceState no transaction may run; the selection is refused.
        if (fragmentManager.isStateSaved || newTag == null) {
            // Returning false leaves the menu's selection unchanged.
            false
        } else {
            // When the tag is already the attached one, no transaction is made.
            if (newTag != selectedTag) {
                onItemSelected()
                // The cast relies on the setup loop, which added a host for every tag in
                // graphIdToTag.
                val selected = fragmentManager.findFragmentByTag(newTag) as NavHostFragment
                val transaction = fragmentManager.beginTransaction()
                    .attach(selected)
                    .setPrimaryNavigationFragment(selected)
                // Every other host is detached in the same transaction, so only one tab has views.
                for (i in 0 until graphIdToTag.size()) {
                    val tag = graphIdToTag.valueAt(i)
                    if (tag != newTag) {
                        fragmentManager.findFragmentByTag(tag)?.let { transaction.detach(it) }
                    }
                }
                // commit queues the switch instead of running it now; reordering lets the manager
                // handle the attach and the detaches together.
                transaction.setReorderingAllowed(true).commit()
                // Set right after committing, so a second quick tap is compared with the new tab
                // even before the transaction runs.
                selectedTag = newTag
            }
            // True lets the view mark the item as selected.
            true
        }
    }

    setOnItemReselectedListener { item ->
        onItemReselected()
        // Pops the tab back to its start destination and keeps that destination (inclusive is
        // false).
        val selected = fragmentManager.findFragmentByTag(graphIdToTag[item.itemId]) as NavHostFragment?
        selected?.navController?.let { controller ->
            controller.popBackStack(controller.graph.startDestinationId, false)
        }
    }

    // A deep link in the launch intent opens in the tab whose graph knows it.
    navGraphIds.forEach { navGraphId ->
        val navHostFragment = fragmentManager.findFragmentByTag(getBackStackTag(navGraphId)) as NavHostFragment
        // Only a graph that handles the intent moves the selection. Setting selectedItemId goes
        // through the selection listener, which attaches that tab.
        if (navHostFragment.navController.handleDeepLink(intent) &&
            selectedItemId != navHostFragment.navController.graph.id
        ) {
            selectedItemId = navHostFragment.navController.graph.id
        }
    }
}

/**
 * Takes the Explore tab back to the start of its graph, as asked by the repository after the
 * session changed.
 */
fun popExploreBackstack(activity: MainActivity) {
    // Uses the same tag scheme, so it finds the Explore host only after setupWithNavControllerBack
    // added it; with no host, nothing happens.
    val explore = activity.supportFragmentManager
        .findFragmentByTag(getBackStackTag(R.navigation.explore_nav)) as NavHostFragment?
    explore?.navController?.let { controller ->
        controller.popBackStack(controller.graph.startDestinationId, false)
    }
}

/**
 * A graph id of 42, for example, gives the tag "bottomNavigation#42", so the same host is found
 * again after recreation.
 */
private fun getBackStackTag(navGraphId: Int) = "bottomNavigation#$navGraphId"

private fun obtainNavHostFragment(
    fragmentManager: FragmentManager,
    tag: String,
    navGraphId: Int,
    containerId: Int
): NavHostFragment {
    // After a configuration change the fragment manager has kept the tab's host.
    (fragmentManager.findFragmentByTag(tag) as NavHostFragment?)?.let { return it }
    val navHostFragment = NavHostFragment.create(navGraphId)
    // Added synchronously, so the caller can read the host's navController graph right away.
    fragmentManager.beginTransaction()
        .add(containerId, navHostFragment, tag)
        .commitNow()
    return navHostFragment
}
