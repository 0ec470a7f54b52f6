/*
 * onCreate sets the layout, makes its toolbar the action bar and then reapplies the navigation
 * flags; the show, hide, drawer and back methods switch the bottom bar and the home button.
 */
package com.taltelin.mobile.fragments.common

import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.taltelin.design.extensions.visibleIf
import com.taltelin.mobile.R
import com.taltelin.mobile.ui.BaseActivity

/**
 * An activity of the app's main menu: its [layoutId] holds the toolbar (`toolbar`), whose home
 * button is the drawer icon or a back button, and the bottom navigation (`bottom_navigation`).
 */
abstract class AbstractMenuFragmentActivity : BaseActivity() {

    /**
     * The bottom navigation methods need a view with id bottom_navigation in this layout.
     */
    abstract val layoutId: Int

    /** The main menu's item this screen belongs to. */
    abstract val navigationMenuSelectionId: String

    open var hasBottomNavigation: Boolean = true

    open var hasUpNavigation: Boolean = false

    /** The options menu, once created. */
    var menu: Menu? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The self-assignments run the setters again once the layout and action bar exist, so a
        // subclass that overrides either property gets its setter called then.
        hasUpNavigation = hasUpNavigation
        hasBottomNavigation = hasBottomNavigation
    }

    /**
     * Kept so that menu items can be reached later; it stays null until the options menu is
     * created.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menu = menu
        return super.onCreateOptionsMenu(menu)
    }

    fun showBottomNavigation() = findViewById<View>(R.id.bottom_navigation).visibleIf(true)

    fun hideBottomNavigation() = findViewById<View>(R.id.bottom_navigation).visibleIf(false)

    fun replaceDrawerIconWithBackButton() = supportActionBar?.setDisplayHomeAsUpEnabled(true)

    fun replaceBackButtonWithDrawerIcon() = supportActionBar?.setDisplayHomeAsUpEnabled(false)
}
