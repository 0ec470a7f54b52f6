/*
 * Routes one activity to one of several coupon screens and connects a shared search bar to them.
 * Companion builders put extras on an Intent, lazy properties read those extras back once, and
 * onCreate picks, in a fixed order of priority, the fragment to place in coupon_container. Search
 * text travels from the SearchView through queryChangeChannel into queryChangeFlow, which is
 * exposed through the search host interface. The open state of the search is kept in
 * CouponViewModel, and the bottom and up navigation setters decide which navigation controls
 * appear. A back press closes an open search before it leaves the screen.
 */
package com.taltelin.mobile.coupon.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewParent

import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.dynatrace.android.callback.Callback
import com.taltelin.design.extensions.visibleIf
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignInStartComponent
import com.taltelin.mobile.authentication.ui.AuthenticationActivity
import com.taltelin.mobile.components.EmojiInterpreter
import com.taltelin.mobile.coupon.analytics.model.CouponAnalytics
import com.taltelin.mobile.coupon.browse.view.BrowseCouponListFragment
import com.taltelin.mobile.coupon.common.model.CouponTabType
import com.taltelin.mobile.coupon.common.tab.view.CouponTabFragment
import com.taltelin.mobile.coupon.common.util.CouponHost
import com.taltelin.mobile.coupon.details.view.CouponDetailFragment
import com.taltelin.mobile.coupon.list.util.CouponListSearchHost
import com.taltelin.mobile.coupon.list.view.CouponGroupFragment
import com.taltelin.mobile.coupon.product.view.ProductCouponsListFragment
import com.taltelin.mobile.coupon.vm.CouponViewModel
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.domain.CouponId
import com.taltelin.mobile.digitalcoupons.domain.TaltelinCouponNumber
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.toggle.Toggle

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.broadcast
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/** Hosts the coupon screens: tabs, details, browse categories and coupon lists. */
class CouponActivity : AbstractMenuFragmentActivity(),
    CouponListSearchHost,
    CouponHost {

    companion object {
        private const val DEEP_LINK_ID = "coupon"
        
        /**
         * Query parameter keys read from the deep link parameterValues map; COUPON_ID is shared by
         * the coupon id link and the coupon number link.
         */
        private const val CATEGORY_NAME = "categoryName"
        private const val SEARCH_QUERY = "searchQuery"
        private const val COUPON_ID = "couponId"
        private const val MULTIPLE_COUPON_IDS = "multipleCouponIds"
        private const val NAME_QUERY_PARAM = "name"

        /**
         * Intent extra keys written by the builders below and read back by the lazy properties;
         * only ARG_COUPON_IDS is public.
         */
        private const val ARG_TABS = "ARG_TABS"
        private const val ARG_COUPON_TAB = "ARG_COUPON_TAB"
        private const val ARG_SEARCH_QUERY = "ARG_SEARCH_QUERY"
        private const val ARG_COUPON_CATEGORY_NAME = "ARG_COUPON_CATEGORY_NAME"
        private const val ARG_COUPON_ID = "ARG_COUPON_ID"
        private const val ARG_DISABLE_MAIN_NAVIGATION = "ARG_DISABLE_MAIN_NAVIGATION"
        private const val ARG_DISABLE_ONBOARDING = "ARG_DISABLE_ONBOARDING"
        private const val ARG_ADD_TAB_SCREEN_TO_BACKSTACK = "ARG_ADD_TAB_SCREEN_TO_BACKSTACK"
        private const val ARG_COUPON = "ARG_COUPON"
        const val ARG_COUPON_IDS = "ARG_COUPON_IDS"
        private const val ARG_PRODUCT_UPC = "ARG_PRODUCT_UPC"
        private const val ARG_COUPON_ANALYTICS = "ARG_COUPON_ANALYTICS"
        private const val ARG_COUPON_TOA_CATEGORY = "ARG_COUPON_TOA_CATEGORY"
        private const val ARG_BROWSE_CATEGORY_ID = "ARG_BROWSE_CATEGORY_ID"
        private const val ARG_BROWSE_CATEGORY_SHORT_TITLE = "ARG_BROWSE_CATEGORY_SHORT_TITLE"

        /**
         * Creates an [Intent] with tab screens for use in starting the activity.
         */
        @JvmStatic
        @JvmName("build")
        fun build(
            context: Context,
            tabs: List<CouponTabType> = CouponTabFragment.COUPON_TABS,
            tab: CouponTabType = tabs.first(),
            searchQuery: String? = null,
            categoryName: String? = null,
            disableMainNavigation: Boolean = false,
            disableOnboarding: Boolean = false,
            analytics: CouponAnalytics? = null,
            isFromCouponToa: Boolean = false
        ) = Intent(context, CouponActivity::class.java).apply {
            // Tabs are stored as enum names so the list fits a string array extra, and the tabs
            // property maps them back with valueOf. The default tab calls first(), so an empty
            // tabs list throws NoSuchElementException.
            putStringArrayListExtra(ARG_TABS, ArrayList(tabs.map { it.name }))
            // The enum is stored as a Serializable extra and cast back by couponTab.
            putExtra(ARG_COUPON_TAB, tab)
            putExtra(ARG_SEARCH_QUERY, searchQuery)
            putExtra(ARG_COUPON_CATEGORY_NAME, categoryName)
            putExtra(ARG_DISABLE_MAIN_NAVIGATION, disableMainNavigation)
            putExtra(ARG_DISABLE_ONBOARDING, disableOnboarding)
            putExtra(ARG_COUPON_ANALYTICS, analytics)
            // Read back as isFromCouponToa; onCreate sends it to the category group screen only
            // when this is true and the view model's redeemed-coupons toggle is on.
            putExtra(ARG_COUPON_TOA_CATEGORY, isFromCouponToa)
        }

        /**
         * Builds an intent that streamlines straight to a browse category.
         */
        @JvmStatic
        @JvmName("buildForBrowse")
        fun buildForBrowse(
            context: Context,
            browseCategoryId: String,
            browseCategoryShortTitle: String? = null,
            disableOnboarding: Boolean = false,
            analytics: CouponAnalytics? = null
        ) = Intent(context, CouponActivity::class.java).apply {
            // A non-null id makes onCreate open the browse list, unless a coupon, a coupon id or
            // the TOA route comes first.
            putExtra(ARG_BROWSE_CATEGORY_ID, browseCategoryId)
            putExtra(ARG_BROWSE_CATEGORY_SHORT_TITLE, browseCategoryShortTitle)
            putExtra(ARG_DISABLE_ONBOARDING, disableOnboarding)
            putExtra(ARG_COUPON_ANALYTICS, analytics)
        }

        /**
         * Builds an intent that streamlines straight to a coupon details screen.
         */
        @JvmStatic
        @JvmName("buildForDetails")
        fun buildForDetails(
            context: Context,
            coupon: Coupon,
            disableOnboarding: Boolean = false,
            analytics: CouponAnalytics? = null
        ) = Intent(context, CouponActivity::class.java).apply {
            // Takes precedence over any coupon id, because onCreate builds the detail screen from
            // this coupon's id first.
            putExtra(ARG_COUPON, coupon)
            putExtra(ARG_DISABLE_ONBOARDING, disableOnboarding)
            putExtra(ARG_COUPON_ANALYTICS, analytics)
        }

        /**
         * Builds an intent that streamlines straight to a coupon details screen.
         */
        @JvmStatic
        @JvmName("buildForDetails")
        fun buildForDetails(
            context: Context,
            id: CouponId?,
            addTabScreenToBackstack: Boolean = false,
            disableOnboarding: Boolean = false,
            analytics: CouponAnalytics? = null
        ) = Intent(context, CouponActivity::class.java).apply {
            // A null id leaves isForCouponDetails false, so onCreate falls through to the other
            // screens.
            putExtra(ARG_COUPON_ID, id)
            // When true, onCreate commits the tab screen first and then adds the detail screen on
            // the back stack, so back returns to the tabs.
            putExtra(ARG_ADD_TAB_SCREEN_TO_BACKSTACK, addTabScreenToBackstack)
            putExtra(ARG_DISABLE_ONBOARDING, disableOnboarding)
            putExtra(ARG_COUPON_ANALYTICS, analytics)
        }

        /**
         * Builds an intent that streamlines straight to a list of coupons.
         */
        @JvmStatic
        @JvmName("buildForCouponList")
        fun buildForCouponList(
            context: Context,
            couponIds: List<String>,
            disableOnboarding: Boolean = false,
            analytics: CouponAnalytics? = null
        ) = Intent(context, CouponActivity::class.java).apply {
            // Checked before productUpc in onCreate; even an empty list counts as present and
            // selects the coupon list screen.
            putStringArrayListExtra(ARG_COUPON_IDS, ArrayList(couponIds))
            putExtra(ARG_DISABLE_ONBOARDING, disableOnboarding)
            putExtra(ARG_COUPON_ANALYTICS, analytics)
        }

        /**
         * Builds an intent that streamlines straight to a list of coupons given a upc.
         */
        @JvmStatic
        @JvmName("buildForCouponList")
        fun buildForCouponList(
            context: Context,
            upc: String,
            disableOnboarding: Boolean = false,
            analytics: CouponAnalytics? = null
        ) = Intent(context, CouponActivity::class.java).apply {
            // Used only when no coupon id list extra is present, since onCreate prefers couponIds.
            putExtra(ARG_PRODUCT_UPC, upc)
            putExtra(ARG_DISABLE_ONBOARDING, disableOnboarding)
            putExtra(ARG_COUPON_ANALYTICS, analytics)
        }

        /** Starts the activity with the detail slide transition. */
        @JvmStatic
        fun startWithDetailTransition(activity: Activity, intent: Intent) {
            activity.startActivity(intent)
            // Must follow startActivity directly to apply to that launch; onBackPressed plays the
            // reverse pair when it leaves a details screen.
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
        }

        /**
         * Builds an intent used by the deeplink router to route to the coupon landing screen.
         */
        fun buildDeepLinkForDefaultAppLinkLanding(
            context: Context,
            identifier: String,
            parameterValues: Map<String, String>,
            sourceIntent: Intent
        ) = build(context)

        /**
         * Builds an intent used by the deeplink router to route to the coupon landing screen.
         */
        fun buildDeepLinkForDefaultWebLinkLanding(
            context: Context,
            identifier: String,
            parameterValues: Map<String, String>,
            sourceIntent: Intent
        ) = build(context)

        /**
         * Builds an intent used by the deeplink router to route to the coupon landing screen.
         */
        fun buildDeepLinkForSoftCoin(
            context: Context,
            identifier: String,
            parameterValues: Map<String, String>,
            sourceIntent: Intent
        ) = build(context)

        /**
         * Builds an intent used by the deeplink router to route to the my coupons tab on the coupon
         * landing screen.
         */
        fun buildDeepLinkIntentForMyCoupon(
            context: Context,
            identifier: String,
            parameterValues: Map<String, String>,
            sourceIntent: Intent
        ) = build(
            context = context,
            tab = CouponTabType.MyCoupons
        )

        /**
         * Builds an intent used by the deeplink router to route to the
         * [CouponDetailFragment][com.taltelin.mobile.coupon.details.view.CouponDetailFragment] given
         * a specific coupon id.
         */
        fun buildDeepLinkForCouponId(
            context: Context,
            identifier: String,
            parameterValues: Map<String, String>,
            sourceIntent: Intent
        ) = buildForDetails(
            context = context,
            id = parameterValues[COUPON_ID]?.let(CouponId.Companion::invoke),
            addTabScreenToBackstack = true,
            disableOnboarding = true,
            analytics = CouponAnalytics()
        )

        /**
         * Builds an intent used by the deeplink router to route to the
         * [ProductCouponsListFragment][com.taltelin.mobile.coupon.product.view.ProductCouponsListFragment]
         * displaying multiple coupons given a list of coupon ids.
         */
        fun buildDeepLinkForMultipleCouponIds(
            context: Context,
            identifier: String,
            parameterValues: Map<String, String>,
            sourceIntent: Intent
        ): Intent {
            // A comma-separated parameter splits into ids, e.g. "12,34" gives ["12", "34"]; a
            // missing parameter gives an empty list, which still routes to the coupon list screen
            // because the extra is non-null.
            val couponIds = parameterValues[MULTIPLE_COUPON_IDS]?.split(',') ?: emptyList()
            return buildForCouponList(
                context = context,
                couponIds = couponIds,
                disableOnboarding = true,
                analytics = CouponAnalytics()
            )
        }

        /**
         * Builds an intent used by the deeplink router to route to the
         * [CouponDetailFragment][com.taltelin.mobile.coupon.details.view.CouponDetailFragment] given
         * a particular coupon number.
         */
        fun buildDeepLinkForTaltelinCouponNumber(
            context: Context,
            identifier: String,
            parameterValues: Map<String, String>,
            sourceIntent: Intent
        ) = buildForDetails(
            context = context,
            id = parameterValues[COUPON_ID]?.let(::TaltelinCouponNumber),
            addTabScreenToBackstack = true,
            disableOnboarding = true,
            analytics = CouponAnalytics()
        )

        /**
         * Builds an intent used by the deeplink router to route to the
         * [CouponGroupFragment][com.taltelin.mobile.coupon.list.view.CouponGroupFragment] that routes
         * to the associated coupon category.
         */
        fun buildDeepLinkForUniversalCouponCategory(
            context: Context,
            identifier: String,
            parameterValues: Map<String, String>,
            sourceIntent: Intent
        ) = build(
            context = context,
            categoryName = parameterValues[NAME_QUERY_PARAM].orEmpty(),
            disableOnboarding = true,
            isFromCouponToa = true
        )

        /**
         * Builds an intent used by the deeplink router to route to the
         * [CouponGroupFragment][com.taltelin.mobile.coupon.list.view.CouponGroupFragment] that
         * routes to the associated coupon category.
         */
        fun buildDeepLinkForCategoryName(
            context: Context,
            identifier: String,
            parameterValues: Map<String, String>,
            sourceIntent: Intent
        ) = build(
            context = context,
            categoryName = parameterValues[CATEGORY_NAME],
            disableOnboarding = true,
            isFromCouponToa = true
        )

        /**
         * Builds an intent used by the deeplink router to route to the coupon landing screen.
         */
        fun buildDeepLinkForSearchQuery(
            context: Context,
            identifier: String,
            parameterValues: Map<String, String>,
            sourceIntent: Intent
        ) = build(
            context = context,
            searchQuery = parameterValues[SEARCH_QUERY],
            disableOnboarding = true
        )
    }

    /**
     * A [ViewModelProvider.Factory] used to supply [CouponViewModel].
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Handles the back press for every screen except coupon details.
     */
    @Inject
    lateinit var inStoreComponentUtils: InStoreComponentUtils

    /**
     * Applied through the interpreted extension to all query text that is read or written.
     */
    @Inject
    lateinit var emojiInterpreter: EmojiInterpreter

    /** Analytics. */
    private val analytics by lazy { intent?.getParcelableExtra<CouponAnalytics>(ARG_COUPON_ANALYTICS) }

    /** An optional list of [CouponTabType]. */
    private val tabs by lazy {
        // Unknown names are dropped instead of failing, e.g. ["MyCoupons", "Bogus"] gives
        // [MyCoupons]; a missing extra falls back to the default tab list.
        intent?.getStringArrayListExtra(ARG_TABS)
            ?.mapNotNull { tabName ->
                runCatching {
                    CouponTabType.valueOf(tabName)
                }.getOrNull()
            }
            ?: CouponTabFragment.COUPON_TABS
    }

    /** An optional [CouponTabType]. */
    private val couponTab by lazy {
        // The safe cast gives null for a missing or mismatched extra, and navigateToTabs then
        // opens the first tab.
        intent?.getSerializableExtra(ARG_COUPON_TAB) as? CouponTabType
    }

    /** An optional deeplink query. */
    private val searchQuery by lazy {
        intent?.getStringExtra(ARG_SEARCH_QUERY)
    }

    /** An optional deeplink category name. */
    private val categoryName by lazy {
        intent?.getStringExtra(ARG_COUPON_CATEGORY_NAME)
    }

    /** An optional deeplink [CouponId]. */
    private val couponId by lazy {
        intent?.getParcelableExtra<CouponId>(ARG_COUPON_ID)
    }

    private val disableMainNavigation by lazy {
        // Comparing with true makes a missing intent count as false; the navigation setters read
        // this flag to force up navigation and hide the bottom bar.
        intent?.getBooleanExtra(ARG_DISABLE_MAIN_NAVIGATION, false) == true
    }

    private val disableOnboarding by lazy {
        intent?.getBooleanExtra(ARG_DISABLE_ONBOARDING, false) == true
    }

    private val addTabScreenToBackstack by lazy {
        intent?.getBooleanExtra(ARG_ADD_TAB_SCREEN_TO_BACKSTACK, false) == true
    }

    private val browseCategoryId by lazy {
        intent?.getStringExtra(ARG_BROWSE_CATEGORY_ID)
    }

    private val browseCategoryShortTitle by lazy {
        intent?.getStringExtra(ARG_BROWSE_CATEGORY_SHORT_TITLE)
    }

    private val coupon by lazy {
        intent?.getParcelableExtra<Coupon>(ARG_COUPON)
    }

    private val couponIds by lazy {
        intent?.getStringArrayListExtra(ARG_COUPON_IDS)
    }

    private val productUpc by lazy {
        intent?.getStringExtra(ARG_PRODUCT_UPC)
    }

    private val isFromCouponToa by lazy {
        // Left nullable, so onCreate compares it with true.
        intent?.getBooleanExtra(ARG_COUPON_TOA_CATEGORY, false)
    }

    private val isForCouponDetails by lazy {
        // Decides the detail route in onCreate; either a full coupon or an id is enough.
        coupon != null || couponId != null
    }

    private val isForAssociatedCouponList by lazy {
        // Either extra selects the product coupon list; onCreate prefers couponIds.
        couponIds != null || productUpc != null
    }

    /**
     * Created on first access with the injected factory, so it must not be read before injection,
     * or the lateinit factory throws. The hasBottomNavigation and hasUpNavigation setters read its
     * toggles.
     */
    private val couponViewModel by viewModels<CouponViewModel> { viewModelFactory }

    /** Broadcasts search query changes as (query, submitted) pairs. */
    private val queryChangeChannel by lazy {
        // The producer starts on first access, runs in lifecycleScope and is cancelled with it;
        // cancellation makes collectQueryChanges remove its listener. Each subscriber gets its own
        // subscription to the same broadcast.
        lifecycleScope.broadcast<Pair<String?, Boolean>> {
            collectQueryChanges(this@CouponActivity)
        }
    }

    /**
     * The initializer sets the field directly and does not run the setter. Any assignment becomes
     * false while main navigation is disabled or the SavingsCenter toggle is on. For example,
     * setting true with SavingsCenter enabled stores false and hides the bar.
     */
    override var hasBottomNavigation: Boolean = true
        set(value) {
            field = value && !disableMainNavigation &&
                !couponViewModel.toggles[Toggle.SavingsCenter].isEnabled

            if (field) {
                showBottomNavigation()
            } else {
                hideBottomNavigation()
            }
        }

    /**
     * The mirror of hasBottomNavigation: any assignment is forced to true in those same cases. For
     * example, setting false with disableMainNavigation stores true and keeps the back button in
     * place of the drawer icon.
     */
    override var hasUpNavigation: Boolean = true
        set(value) {
            field = value || disableMainNavigation ||
                couponViewModel.toggles[Toggle.SavingsCenter].isEnabled

            if (field) {
                replaceDrawerIconWithBackButton()
            } else {
                replaceBackButtonWithDrawerIcon()
            }
        }

    /**
     * Visibility of the search container; the getter reports false if the view is absent.
     */
    override var searchVisible: Boolean
        get() = findViewById<ConstraintLayout>(R.id.search_container)?.visibility == View.VISIBLE
        set(value) {
            findViewById<ConstraintLayout>(R.id.search_container).visibleIf(value)
        }

    /**
     * The open flag lives in CouponViewModel, but a read also requires the container to be
     * visible, so a hidden bar never counts as open.
     */
    var searchOpen: Boolean
        get() = couponViewModel.searchOpen && searchVisible
        set(value) {
            // Written through to the view model, which keeps the flag across configuration
            // changes.
            couponViewModel.searchOpen = value
        }

    override var queryHint: String?
        get() = findViewById<SearchView>(R.id.coupon_search_search_view)
            ?.queryHint?.toString()
        set(value) {
            // The elvis covers the whole right side: a null value shows the blank hint, and any
            // other value fills the template hint.
            findViewById<SearchView>(R.id.coupon_search_search_view)
                ?.queryHint = value?.let { getString(R.string.coupons_browse_search_hint_template, it) }
                ?: getString(R.string.coupons_browse_search_hint_blank)
        }

    /**
     * Reads and writes pass through the emoji interpreter; the setter changes the text without
     * submitting it.
     */
    override var queryText: CharSequence?
        get() = findViewById<SearchView>(R.id.coupon_search_search_view)
            ?.query
            ?.toString()
            .interpreted
        set(value) {
            findViewById<SearchView>(R.id.coupon_search_search_view)
                ?.setQuery(value?.toString().interpreted, false)
        }

    /**
     * Null stays null; the extension is internal so collectQueryChanges can apply it through
     * with(activity).
     */
    internal val String?.interpreted: String?
        get() = this?.let(emojiInterpreter::interpret)

    /**
     * Each access opens a new subscription, so collectors do not share items. flowOn(Main) runs
     * the upstream on the main thread and conflate keeps only the newest pending pair. Typing "m",
     * "mi" and "mil" within 50 ms emits only ("mil", false). A submit is paired with true, so it
     * differs from the same typed text and passes distinctUntilChanged.
     */
    override val queryChangeFlow: Flow<Pair<String?, Boolean>>
        get() = queryChangeChannel.openSubscription()
            .consumeAsFlow()
            // Provide any already set text first.
            .onStart { emit(queryText?.toString() to false) }

            // Ensure this flow changes (item equality and wait a minimum time before continuing).
            .flowOn(Dispatchers.Main)
            .conflate()
            .distinctUntilChanged()
            .debounce(50)

    /**
     * Reads false and writes nothing until the options menu exists.
     */
    override var signInVisible: Boolean
        get() = menu?.run { findItem(R.id.menu_sign_in) }?.isVisible == true
        set(value) {
            menu?.run { findItem(R.id.menu_sign_in) }?.isVisible = value
        }

    override var actionBarTitle: CharSequence?
        get() = title
        set(value) { setTitle(value) }

    override val layoutId = R.layout.coupon_activity

    override val navigationMenuSelectionId = "COUPONS"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reported before super, as in each lifecycle override below.
        Callback.onCreate(this)
        super.onCreate(savedInstanceState)

        // Focus drives the open state. Gaining focus opens search and hides the bottom bar. Losing
        // focus restores the bar only if hasBottomNavigation allows it, and closes search only for
        // blank text.
        findViewById<SearchView>(R.id.coupon_search_search_view)
            .setOnQueryTextFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    searchOpen = true
                    hideBottomNavigation()
                } else {
                    if (hasBottomNavigation) {
                        showBottomNavigation()
                    }

                    // If query is empty, hide the search bar; otherwise, allow it to persist.
                    if (queryText.isNullOrBlank()) {
                        searchOpen = false
                    }
                }
            }

        // Committed first and kept off the back stack, so the detail transaction below, which goes
        // on the back stack, returns here on back.
        if (addTabScreenToBackstack) {
            navigateToTabs()
        }
        
        // Order of priority: details, then the category group screen, then a browse category, then
        // the associated coupon list, else the tabs. Only one branch runs, though details may sit
        // on top of the tabs.
        if (isForCouponDetails) {
            // The !! holds because isForCouponDetails guarantees couponId is set whenever coupon
            // is null.
            navigateTo(
                fragment = coupon?.run { CouponDetailFragment(CouponId(id), analytics) }
                    ?: CouponDetailFragment(couponId!!, analytics),
                tag = "TAG_COUPON_DETAIL",
                addToBackstack = addTabScreenToBackstack
            )
        } else {
            // Needs both the TOA flag and the redeemed-coupons toggle; with the toggle off, a
            // category link falls through to the tabs and passes categoryName to them.
            if (isFromCouponToa == true && couponViewModel.isRedeemedCouponsToggleEnabled) {
                navigateToToa(categoryName)
            } else if (browseCategoryId != null) {
                navigateTo(
                    BrowseCouponListFragment.build(browseCategoryId, browseCategoryShortTitle, analytics),
                    "TAG_BROWSE_COUPON_LIST"
                )
            } else if (isForAssociatedCouponList) {
                // The !! holds because isForAssociatedCouponList guarantees productUpc is set
                // whenever couponIds is null.
                navigateTo(
                    couponIds?.run { ProductCouponsListFragment(this, analytics) }
                        ?: ProductCouponsListFragment(productUpc!!, analytics),
                    "TAG_PRODUCT_COUPONS"
                )
            } else {
                navigateToTabs()
            }
        }

        // Ask the container's parent to hand focus to the search container.
        if (findViewById<ConstraintLayout>(R.id.search_container)?.parent != null) {
            (findViewById<ConstraintLayout>(R.id.search_container)?.parent as ViewParent)
                .requestChildFocus(
                    findViewById<ConstraintLayout>(R.id.search_container),
                    findViewById<ConstraintLayout>(R.id.search_container)
                )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The base menu is built first, then coupon_menu adds the sign-in item that signInVisible
        // toggles; returning true shows the menu.
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.coupon_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Callback.onOptionsItemSelected_ENTER(item)
        try {
            // Home and sign-in are handled here only while up navigation or the sign-in item is
            // shown; otherwise the base class receives the item.
            return when {
                item.itemId == android.R.id.home && hasUpNavigation -> {
                    onBackPressed()
                    true
                }

                item.itemId == R.id.menu_sign_in && signInVisible -> {
                    navigateToSignInForBrowse()
                    true
                }

                else -> {
                    super.onOptionsItemSelected(item)
                }
            }
        } finally {
            // Runs on every exit path, including the returns from the when branches, to pair with
            // the ENTER call above.
            Callback.onOptionsItemSelected_EXIT()
        }
    }

    override fun onBackPressed() {
        // An open search takes the back press: clearing the text and the focus lets the listeners
        // close search, so the next back press leaves.
        if (searchOpen) {
            findViewById<SearchView>(R.id.coupon_search_search_view)
                .setQuery(null, true)
            findViewById<SearchView>(R.id.coupon_search_search_view)
                .clearFocus()
        } else {
            super.onBackPressed()

            // Details screens play the reverse of startWithDetailTransition's animation; other
            // screens pass the view model's in-store state to the in-store helper.
            if (isForCouponDetails) {
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
            } else {
                inStoreComponentUtils.handleBackPressed(couponViewModel.isInStore(), this)
            }
        }
    }

    private fun navigateToSignInForBrowse() {
        // Passes this class name as caller context, the Coupons sign-in component and the browse
        // page name.
        startActivity(
            AuthenticationActivity.buildIntent(
                context = this,
                callerContext = CouponActivity::class.java.name,
                authComponent = SignInStartComponent.Coupons,
                pageTitle = AnalyticsPageName.Coupons.BrowseCoupons
            )
        )
    }

    private fun navigateToToa(couponCategory: String?) {
        // Not added to the back stack, so back does not return to an earlier fragment from here.
        navigateTo(
            fragment = CouponGroupFragment.build(couponCategory),
            tag = "TAG_COUPON_TOA"
        )
    }

    private fun navigateToTabs() {
        // Falls back to the first tab when no valid tab extra was given.
        navigateTo(
            fragment = CouponTabFragment.build(tabs, couponTab ?: tabs.first(), searchQuery, categoryName, analytics),
            tag = "TAG_COUPON_TABS"
        )
    }

    private fun navigateTo(
        fragment: Fragment,
        tag: String,
        addToBackstack: Boolean = false
    ) = supportFragmentManager.beginTransaction().apply {
        // replace removes whatever fragment the container holds; commits are scheduled and run in
        // order, so two calls in one onCreate apply in sequence.
        replace(R.id.coupon_container, fragment, tag)

        if (addToBackstack) {
            // A null name; back pops this entry and restores the previous fragment.
            addToBackStack(null)
        }
    }.commit()

    override fun onDestroy() {
        Callback.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        Callback.onPause(this)
        super.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        Callback.onPostCreate(this)
        super.onPostCreate(savedInstanceState)
    }

    override fun onPostResume() {
        Callback.onPostResume(this)
        super.onPostResume()
    }

    override fun onRestart() {
        Callback.onRestart(this)
        super.onRestart()
    }

    override fun onResume() {
        Callback.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        Callback.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        Callback.onStop(this)
        super.onStop()
    }
}
