/*
 * Hosts the app's bottom-navigation tabs and their Compose overlays, and handles session-gated
 * startup, incoming links, the cart badge and a keyboard-aware bottom bar. onCreate inflates the
 * binding, sets the Compose content and wires the tabs to their navigation graphs. It also holds
 * back the first draw until the view model has a session, for at most 5000 ms. onResume
 * re-attaches the LiveData observers, re-reads the intent, checks popups and language, and re-arms
 * the keyboard listener; onPause detaches both, so each resume starts with exactly one set.
 * onNewIntent stores a pending link in mRedirectUrl, and getRedirectUrl hands it out once when a
 * session exists.
 */
package com.dralenix.android.app.eretail.ui.activities

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.databinding.ActivityMainBinding
import com.dralenix.android.app.eretail.network.ERetailCaller
import com.dralenix.android.app.eretail.network.periodicRefreshAuthToken
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsHandler
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.coupons.savings.SavingsFragmentDirections
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.ui.view_model.Repository
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.MainScope
import com.dralenix.android.app.eretail.utils.PrefsUtils
import com.dralenix.android.app.eretail.utils.callbacks.EnableBottomNavigationCallback
import com.dralenix.android.app.eretail.utils.workers.impressions.UserEventManager
import com.dralenix.android.app.eretail.utils.getAttributeColor
import com.dralenix.android.app.eretail.utils.getCurrentFulfillment
import com.dralenix.android.app.eretail.utils.navigate2
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Koin-injected fields resolve lazily on first access, so none of them may be touched before the
 * Koin graph is started; enable() is the EnableBottomNavigationCallback entry point.
 */
class MainActivity : AppCompatActivity(), KoinComponent, EnableBottomNavigationCallback {
    private lateinit var mBinding: ActivityMainBinding
    protected val mPrefs: PrefsUtils by inject()
    protected val mCaller: ERetailCaller by inject()
    /**
     * Registered as a lifecycle observer in onCreate before anything is launched on it.
     */
    private val uiScope = MainScope()
    internal val mRepo: Repository by inject()
    private val mLogger: UserEventManager by inject()
    private val mAnalytics2: UpdatedAnalyticsHandler by inject()
    /**
     * Built lazily through EcommViewModelFactory from the injected repository, analytics handler
     * and logger, so the injected fields resolve on the first viewModel access.
     */
    internal val viewModel: MainActivityViewModel by viewModels {
        EcommViewModelFactory(
            ViewModelDependencies(
                mRepo, mAnalytics2,
                mLogger
            )
        )
    }

    /**
     * Root height from the first pre-draw after each onResume; null means it has not been measured
     * yet, and the keyboard listener compares later heights against it.
     */
    private var mDefaultRootHeight: Int? = null
    internal var mPrevCellHeight: Int? = null

    /**
     * Setting selectedItemId makes the BottomNavigationView act as if the tab were tapped, so the
     * navigation wired in onCreate runs; mBinding must already be inflated.
     */
    fun setScreen(id: Int) {
        mBinding.navigation.selectedItemId = id
    }

    /**
     * The URL is a non-empty constant, so the branch turns on the device language: for "es" the
     * page opens in an external viewer app, and for any other language the fragment's own nav
     * controller opens the flyer listing.
     */
    fun goToWeeklyAd(fragment: EcommFragment) {
        val weeklyAdUrl = "https://weeklyad.example/programs/gallery/?banner=store&origin=yt#/weeklyad"
        val language = Locale.getDefault().language
        if (weeklyAdUrl.isNotEmpty() && language == "es") {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(weeklyAdUrl)
                )
            )
        } else {
            fragment.findNavController().navigate2(
                SavingsFragmentDirections.actionToFlippFlyerListing()
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before the binding is inflated so the inflated views pick it up.
        setTheme(R.style.AppTheme)
        // uiScope must observe the lifecycle before the delay and token coroutines below are
        // launched on it.
        lifecycle.addObserver(uiScope)
        mBinding = ActivityMainBinding.inflate(LayoutInflater.from(this@MainActivity))

        // composeView is filled here and again on every onResume; composeDialogView is a separate
        // host for onCreateContent.
        setComposeView()
        mBinding.composeDialogView.setContent {
            ERetailTheme {
                onCreateContent(this@MainActivity)
            }
        }
        // Returning false cancels the pending frame, so nothing new is drawn while
        // viewModel.session is null, and the notification-permission check runs on each withheld
        // frame.
        val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Once a session exists, the listener removes itself and lets drawing proceed; the
                // tutorial starts only if its view is already visible.
                return if (viewModel.session != null) {
                    mBinding.root.viewTreeObserver.removeOnPreDrawListener(this)

                    if (mBinding.tutorialViewMain.isVisible) {
                        startTutorial()
                    }
                    true
                } else {
                    checkIfAsForNotificationPermission()
                    false
                }
            }
        }
        // Tapping the loading view retries session creation; the result comes back through
        // createSessionLiveData.
        mBinding.loadingMain.setLoadingClickListener {
            viewModel.createSession()
        }
        mBinding.root.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        // Safety timeout: after 5000 ms the listener is removed even if no session arrived, so the
        // UI draws regardless.
        uiScope.launch {
            delay(5000)
            mBinding.root.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        }
        setContentView(mBinding.root)
        // The layout must hold a NavHostFragment under nav_host_fragment, otherwise this cast
        // throws.
        val navHostFragment = supportFragmentManager.findFragmentById(
            R.id.nav_host_fragment
        ) as NavHostFragment
        val navController = navHostFragment.navController
        val navView: BottomNavigationView = mBinding.navigation

        // Setup navigation items.
        navView.setupWithNavController(navController)
        // A null tint list makes the tab icons show their drawables' own colors instead of the
        // theme tint.
        mBinding.navigation.itemIconTintList = null
        // Navigation graphs backing each bottom navigation tab
        val topLevelDestinations = listOf(
            R.navigation.fulfillment_main_nav,
            R.navigation.home_nav,
            R.navigation.explore_nav,
            R.navigation.savings_nav,
            R.navigation.cart_nav
        )
        // Hands the five tab graphs, the fragment manager, the container id and the launch intent
        // to the tab setup. The first lambda pops the Explore back stack on uiScope when
        // mRepo.shouldPopExplore is set, and the trailing lambda clears viewModel.repo.hideUpsell.
        navView.setupWithNavControllerBack(
            topLevelDestinations,
            supportFragmentManager,
            R.id.nav_host_fragment,
            intent,
            {
                // Pop Explore tab back stack if the repository requested it
                if (mRepo.shouldPopExplore) {
                    uiScope.launch {
                        popExploreBackstack(this@MainActivity)
                    }
                }
            }
        ) {
            viewModel.repo.hideUpsell = false
        }
        // Without a session the fulfillment tab is not left selected; the user is moved to Home.
        if (mBinding.navigation.selectedItemId == R.id.fulfillment_main_nav && mRepo.session == null) {
            setScreen(R.id.home_nav)
        }

        // The system calls onNewIntent only for later intents, so the launch intent is passed in
        // by hand to pick up its link.
        onNewIntent(intent)


        // Notification channels exist only from API 26; creating one again with the same id does
        // not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            val channelId = getString(R.string.default_notification_channel_id)
            val channelName = getString(R.string.default_notification_channel_name)
            val notificationManager = getSystemService(NotificationManager::class.java)
            // The low-importance channel is registered only if the NotificationManager service is
            // available.
            notificationManager?.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW
                )
            )
        }
        // The fulfillment tab shows a dot until the first-launch flag is set; hideFulfillmentDot
        // hides it.
        val badge = mBinding.navigation.getOrCreateBadge(R.id.fulfillment_main_nav)
        badge.isVisible = !mPrefs.firstLaunchSeenFulfillment

        badge.backgroundColor = this.getAttributeColor(
            R.attr.colorOnBackground
        )
    }

    /**
     * Requests POST_NOTIFICATIONS only on API 33+ and only while viewModel.isAuth is true. The
     * grant and deny callbacks do nothing, and when a rationale is due the request simply
     * continues.
     */
    private fun checkIfAsForNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && viewModel.isAuth) {
            Dexter.withContext(this)
                .withPermission(Manifest.permission.POST_NOTIFICATIONS)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permission: PermissionRequest?,
                        token: PermissionToken?
                    ) {
                        token?.continuePermissionRequest()
                    }
                }).check()
        }
    }

    /**
     * The cart badge is computed from the cart count and a conflict flag. The flag is true when
     * any cart product's isConflicted result for the selected slot and current fulfillment is
     * non-zero; with no session or cart it is false.
     */
    private fun setComposeView() {
        mBinding.composeView.setContent {
            val cartCount = viewModel.repo.cartCount.value
            val hasCartProductConflicts =
                mRepo.session?.cart?.products?.any { product ->
                    product.isConflicted(
                        mRepo.session?.selectedOrderFulfillmentSlot,
                        mRepo.session?.selectedOrderFulfillmentSlot.getCurrentFulfillment(viewModel.repo)
                    ) != 0
                } ?: false
            showCartQuantity(cartCount, hasCartProductConflicts)

            // Get our size for compose lists
            val screenWidth = LocalConfiguration.current.screenWidthDp.dp
            // Half the usable width in pixels: on a 360dp screen at density 2, (360 - 16)dp is 688
            // px, giving 344 px.
            val halfWidthPx = with(LocalDensity.current) { (screenWidth - 16.dp).toPx() } / 2f

            // Cell height is about 1.667 times the half width, in pixels: 344 * 1.667 = 573.4,
            // which rounds to 573.
            viewModel.cellHeight = (halfWidthPx * 1.667f).roundToInt()
            // Cell width stays in dp with a 24dp margin: (360 - 24) / 2 = 168dp, unlike the
            // pixel-based height above.
            viewModel.cellWidth = (LocalConfiguration.current.screenWidthDp - 24).dp / 2
            ERetailTheme {
                // Setting the content again on each resume replaces the previous composition
                // rather than adding to it.
                this.setComposeViewContent(this@MainActivity)
            }
        }
    }

    /**
     * The steps run in order: redraw the Compose content, check popups, consume a pending tab
     * switch, reattach observers, re-read the intent, refresh the token, re-arm the keyboard
     * listener, then sync language or session.
     */
    override fun onResume() {
        super.onResume()
        setComposeView()
        checkForPopups()
        // The screen-id event is consumed once, so a tab switch is not repeated on later resumes.
        viewModel.repo.setScreenID.getContentIfNotHandled()?.let { setScreen(it) }
        // Paired with removeObservers in onPause, so observers never stack up across resume
        // cycles.
        attachObservers()
        // Re-reads the activity's intent; extras and data already taken were removed, so the same
        // link is not picked up twice.
        onNewIntent(intent)
        // Refresh the authentication token when resuming the activity
        uiScope.launch {
            // Runs on uiScope so the token call does not block onResume.
            mCaller.periodicRefreshAuthToken()
        }

        //Add soft keyboard listener to hide bottom nav bar when keyboard is shown
        mDefaultRootHeight = null
        mBinding.root.viewTreeObserver.addOnPreDrawListener(preDrawListenerForKeyboard)

        // When checkLanguage starts a language update, that update reloads session details itself,
        // so the fetch here runs only when it did not. The argument is true when there is no
        // session yet.
        if (!checkLanguage()) {
            viewModel.getSessionDetails(viewModel.session == null)
        }
    }

    /**
     * The first matching branch wins: if the tooltip, tutorial or policy snackbar is already
     * visible, nothing changes. Without the tutorial feature, the first open shows the fulfillment
     * tooltip. Otherwise the tutorial starts on first open or when a revisit is requested, and the
     * terms popup shows in every other case.
     */
    private fun checkForPopups() {
        when {
            mBinding.snackbarFulfillmentTooltip.isVisible -> {
            }
            mBinding.tutorialViewMain.isVisible -> {
            }
            mBinding.snackbarPolicyUpdate.isVisible -> {
            }
            TenantFeaturesImpl.SUPPORTED_FEATURE_TUTORIAL.not() -> {
                val isFirstOpen = mPrefs.isFirstOpen
                if (isFirstOpen) {
                    // The action text is underlined only on first open, when the tooltip is
                    // actually shown.
                    mBinding.txtSnackbarNotifcationAction.paintFlags =
                        mBinding.txtSnackbarNotifcationAction.paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
                }
                mBinding.snackbarFulfillmentTooltip
                    .isVisible = isFirstOpen
                // Tapping the tooltip action records that fulfillment was seen, hides the dot and
                // both snackbars, switches to the fulfillment tab, then may show the terms popup.
                mBinding.txtSnackbarNotifcationAction.setOnClickListener {
                    mPrefs.isFirstOpen
                    mPrefs.setFirstLaunchSeenFulfillment()
                    hideFulfillmentDot()
                    mBinding.navigation.selectedItemId = R.id.fulfillment_main_nav
                    showTermsPopupIfUpdated()
                }
            }
            else -> {
                val resetTutorial = viewModel.shouldRevisitTutorial()
                // A reset tutorial first returns the user to Home so the tutorial starts from that
                // tab.
                if (resetTutorial) setScreen(R.id.home_nav)
                if (mPrefs.isFirstOpen || resetTutorial) {
                    startTutorial()
                } else {
                    showTermsPopupIfUpdated()
                }
            }
        }
    }

    /**
     * Does nothing when the privacy-policy URL resource is blank; otherwise the snackbar shows
     * only while the prefs flag isTermsUpdated is set.
     */
    private fun showTermsPopupIfUpdated() {
        val privacyPolicy = getString(R.string.PRIVACY_POLICY_URL)
        if (privacyPolicy.isNullOrBlank()) return
        if (mPrefs.isTermsUpdated) {
            mBinding.snackbarPolicyUpdate.isVisible = true
            // The action hides the snackbar before opening the policy through openExternalUrl, so
            // it is gone when the user returns.
            mBinding.txtSnackbarPolicyAction.setOnClickListener {
                mBinding.snackbarPolicyUpdate.isVisible = false
                openExternalUrl(getString(R.string.PRIVACY_POLICY_URL))
            }
            mBinding.closePolicySnackbar.setOnClickListener {
                mBinding.snackbarPolicyUpdate.isVisible = false
            }
        }
    }

    /**
     * The tutorial is given the menu items at index 0 and 4 plus the in-store flag, so the menu
     * needs at least five items, or get throws. When it finishes, the terms popup may show.
     */
    private fun startTutorial() {
        mBinding.tutorialViewMain.startTutorial(
            mBinding.navigation.menu[0],
            mBinding.navigation.menu[4],
            viewModel.isInStoreMode
        ) { showTermsPopupIfUpdated() }
    }

    /**
     * Observers are bound to this activity as owner and detached by removeObservers in onPause.
     */
    private fun attachObservers() {
        viewModel.sessionLiveData.observe(this) {
            // A non-null session updates the fulfillment and cart tab titles and icons for its
            // selected fulfillment type.
            it?.let { session -> changeFulfillmentIcon(session.selectedOrderFulfillmentType) }
            // A link kept while no session existed is followed from the shown screen once one does.
            (supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? EcommFragment)?.followRedirect()
        }
        viewModel.createSessionLiveData.observe(this) {
            // The bottom navigation is enabled only while the create-session state is 101 and
            // disabled for every other state; the loading view shows the same state and error.
            enable(it.state == 101)
            mBinding.loadingMain.updateState(it.state, it.error)
        }
        // Each toast event is shown once. With arguments, the string resource is used as a format
        // pattern and a copy of the arguments is spread as varargs; without them the raw string is
        // shown.
        viewModel.toastStrIDLiveData.observe(this) {
            it?.getContentIfNotHandled()?.let { event ->
                val str =
                    if (event.args.isNullOrEmpty()) getString(event.id) else getString(event.id).format(
                        *event.args!!.copyOf()
                    )
                Toast.makeText(this, str, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Undoes what onResume set up, in reverse: the keyboard listener, then the observers, then the
     * view model's preferences are saved before super.onPause.
     */
    override fun onPause() {
        //Remove soft keyboard listener on pause screen
        mBinding.root.viewTreeObserver.removeOnPreDrawListener(preDrawListenerForKeyboard)
        removeObservers()
        viewModel.saveSharePreferencesData()
        super.onPause()
    }

    private fun removeObservers() {
        viewModel.createSessionLiveData.removeObservers(this)
        viewModel.sessionLiveData.removeObservers(this)
        viewModel.toastStrIDLiveData.removeObservers(this)
    }

    /**
     * Pending link from the latest intent that had one; it is filled only by onNewIntent and
     * cleared only by getRedirectUrl.
     */
    private var mRedirectUrl: String? = null
    fun getRedirectUrl(): String? {
        // This is a one-shot read. The pending URL is returned and then cleared, so a second call
        // returns null until a new intent supplies one. Without a session it stays pending, as the
        // screen it opens could load nothing; the session observer follows it once one exists.
        if (viewModel.session == null) return null
        // Builds a new string equal to the pending URL, or null when there is none.
        val result = if (mRedirectUrl == null) null else "${mRedirectUrl ?: ""}"
        mRedirectUrl = null
        return result
    }

    /**
     * Takes the link from the "FBRedirectUrlKey" extra first, then from the first extra key equal
     * to "destinationUrl" ignoring case, then from the intent's data URI. An already pending link
     * is never replaced, and each source it reads is removed from the intent.
     */
    override fun onNewIntent(intent: Intent) {
        if (mRedirectUrl == null) {
            mRedirectUrl = intent?.getStringExtra("FBRedirectUrlKey")
            intent?.removeExtra("FBRedirectUrlKey")
            if (mRedirectUrl == null) {
                for (key in (intent?.extras?.keySet() ?: emptySet())) {
                    if (key.equals("destinationUrl", true)) {
                        mRedirectUrl = intent?.getStringExtra(key)
                        intent?.removeExtra(key)
                        break
                    }
                }
            }
        }
        // Falls back to the data URI only when no extra supplied a link.
        if (mRedirectUrl == null) mRedirectUrl = intent?.data?.toString()
        // The data is cleared even when a link was already pending, so later re-reads of this
        // intent find nothing.
        intent?.data = null
        super.onNewIntent(intent)
    }

    /**
     * Pixel cell height last computed in setComposeView; reading it before the first composition
     * returns whatever the view model holds.
     */
    val cellHeight: Int
        get() = viewModel.cellHeight

    //********************************** Language **********************************
    private fun checkLanguage(): Boolean {
        val language = Locale.getDefault().language
        // Without the Spanish feature, a session already set to "en" needs no change.
        if (!TenantFeaturesImpl.SUPPORTED_FEATURE_SPANISH && viewModel.session?.preferredLanguage == "en") {
            return false
        }
        if (language == "en" || language == "es") {
            if (viewModel.session?.preferredLanguage != null && viewModel.session?.preferredLanguage != language) {
                updateLocation(language)
                mRepo.refreshScreens()
                return true
            }
            if (viewModel.session?.preferredLanguage == null && language != "en") {
                updateLocation(language)
                return true
            }
        }
        return false
    }

    /**
     * Sends the language, or "en" when Spanish is not supported, then reloads session details with
     * true so the new preference takes effect.
     */
    private fun updateLocation(language: String) {
        uiScope.launch {
            mCaller.updatePreferredLanguage(if (TenantFeaturesImpl.SUPPORTED_FEATURE_SPANISH) language else "en")
            viewModel.getSessionDetails(true)
        }
    }

    //********************************** Enable Bottom navigation **********************************
    override fun enable(enable: Boolean) {
        var i = 0
        val size = mBinding.navigation.menu.size()
        while (i < size) {
            mBinding.navigation.menu.getItem(i).isEnabled = enable
            ++i
        }
    }

    //********************************** Show total item cart **********************************
    fun showCartQuantity(number: Int?, hasConflicts: Boolean = false) {
        // getOrCreateBadge creates the badge if none exists, so getBadge below finds it.
        val previousQuantity = mBinding.navigation.getOrCreateBadge(R.id.cart_nav).number
        if (number == null || number <= 0) {
            mBinding.navigation.removeBadge(R.id.cart_nav)
        } else if (previousQuantity != number) {

            val badgeDrawable: BadgeDrawable? = mBinding.navigation.getBadge(R.id.cart_nav)
            badgeDrawable?.alpha = 0
            // Animates alpha from 0 to 255 over 500 ms on the cart badge.
            var animator = ObjectAnimator.ofPropertyValuesHolder(
                badgeDrawable,
                PropertyValuesHolder.ofInt("alpha", 255)
            )
            animator.target = badgeDrawable
            animator.duration = 500
            animator.start()

            val cartBadge: BadgeDrawable = mBinding.navigation.getOrCreateBadge(R.id.cart_nav)
            cartBadge.number = number
            // Conflicts use the warning color; otherwise the error color is used.
            cartBadge.backgroundColor =
                this.getAttributeColor(if (hasConflicts) R.attr.colorWarn else R.attr.colorError)
            // The content description is taken from a plurals resource, so screen readers announce
            // the count with the matching wording.
            cartBadge.setContentDescriptionQuantityStringsResource(R.plurals.content_description_item_count)

            // Adjust badge position when the number have 2 or more characters.
            cartBadge.horizontalOffset = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                when {
                    number > 99 -> 12f
                    number > 9 -> 4f
                    else -> 0f
                },
                this.resources.displayMetrics
            ).roundToInt()
        }
    }

    /**
     * Increments or decrements the cart badge number locally.
     *
     * @param isAdd Boolean if the item is being added or removed
     */
    fun updateQuantity(isAdd: Boolean) {
        val badgeNumber = mBinding.navigation.getOrCreateBadge(R.id.cart_nav).number
        val number = if (isAdd) {
            badgeNumber + 1
        } else {
            badgeNumber - 1
        }
        showCartQuantity(number)
    }

    /**
     * The tutorial gets the first chance to consume Back, then the nav controller tries to
     * navigate up; only if neither does is default handling used.
     */
    override fun onBackPressed() {
        val navController = mBinding.navHostFragment.findNavController()
        if (!mBinding.tutorialViewMain.onBackPressed() && !navController
                .navigateUp()
        ) {
            super.onBackPressed()
        }
    }

    /**
     * The first frame after onResume records the root height. A later, smaller height is taken as
     * the soft keyboard being open and hides the bottom bar; a height back at or above the
     * recorded one shows it again. Example: 2000 px recorded, 1200 px with the keyboard open, so
     * the bar hides.
     */
    private val preDrawListenerForKeyboard =
        ViewTreeObserver.OnPreDrawListener {
            val currentHeight = mBinding.root.height
            // The PreDrawListener is called before the view is laid out
            // so we compare if the view is smaller than expected then it means the keyboard is open
            if (mDefaultRootHeight == null) {
                mDefaultRootHeight = currentHeight
            } else if (mDefaultRootHeight!! > currentHeight) {
                if (mBinding.navigation.visibility != View.GONE) {
                    mBinding.navigation.visibility = View.GONE
                    // Cancelling the frame after a visibility change lets layout rerun with the
                    // new visibility before drawing; it happens once per change, since the next
                    // pass finds the bar already in place.
                    return@OnPreDrawListener false
                }
            } else {
                if (mBinding.navigation.visibility != View.VISIBLE) {
                    mBinding.navigation.visibility = View.VISIBLE
                    return@OnPreDrawListener false
                }
            }
            return@OnPreDrawListener true
        }

    /**
     * Fulfillment type strings other than "instore", "delivery" and "shipping" fall back to the
     * pickup icon and title; "instore" also switches the cart tab to its list title and icon.
     */
    private fun changeFulfillmentIcon(type: String) {
        //******************************* Update Fulfillment tab icon *****************************
        val nav = mBinding.navigation.menu.findItem(R.id.fulfillment_main_nav)
        nav.title = type.getFulfillmentTitle()
        val resid = when (type) {
            "instore" -> R.drawable.ic_tab_in_store_selector
            "delivery" -> R.drawable.ic_tab_delivery_selector
            "shipping" -> R.drawable.ic_ship_selector
            else -> R.drawable.ic_tab_pickup_selector
        }
        nav.icon = ContextCompat.getDrawable(this, resid)
        //******************************* Update cart tab title *****************************
        val cart = mBinding.navigation.menu.findItem(R.id.cart_nav)
        cart.title = getString(if (type == "instore") R.string.nav_cart_in_store else R.string.nav_cart)
        //******************************* Update cart tab icon *****************************
        cart.icon = ContextCompat.getDrawable(
            this,
            if (type == "instore") R.drawable.ic_tab_cart_list_selector else R.drawable.ic_tab_cart_selector
        )
    }

    /**
     * Hides the fulfillment dot and both snackbars together, as the tooltip action does before
     * switching tabs.
     */
    fun hideFulfillmentDot() {
        mBinding.navigation.getOrCreateBadge(R.id.fulfillment_main_nav).isVisible =
            false
        mBinding.snackbarFulfillmentTooltip.visibility = View.GONE
        mBinding.snackbarPolicyUpdate.visibility = View.GONE
    }

    //******************************* Update the title of Fulfillment tab *****************************
    private fun String.getFulfillmentTitle(): String {
        return getString(
            when (this) {
                "delivery" -> R.string.nav_fulfillment_delivery
                "shipping" -> R.string.nav_fulfillment_shipping
                "instore" -> R.string.nav_fulfillment_in_store
                else -> R.string.nav_fulfillment_pickup
            }
        )
    }

    /**
     * Returns a fixed label for the selected tab, or null for any id outside the five tabs.
     */
    fun getTab(): String? {
        return when (mBinding.navigation.selectedItemId) {
            R.id.home_nav -> "Home"
            R.id.explore_nav -> "Explore"
            R.id.cart_nav -> "Cart"
            R.id.fulfillment_main_nav -> "Fulfillment"
            R.id.savings_nav -> "Savings"
            else -> null
        }
    }

    /**
     * Opens a URL with ACTION_VIEW and returns true if the launch succeeded. If this app is the
     * default handler, the intent is pointed at whichever app handles a bare https link, so the
     * link does not come back here. A null URL returns false. On any exception it makes one plain
     * attempt and returns false whether or not that attempt worked.
     */
    fun openExternalUrl(url: String?): Boolean {
        if (url != null) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                val resolved = this.packageManager?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (resolved?.activityInfo?.packageName == this.packageName) {
                    // Do not launch our app again; hand the link to the app
                    // that handles a plain `https` link instead.
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://"))
                    val resolvedBrowser =
                        this.packageManager?.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
                    // If no app handles a bare https link, the intent is left as is and still
                    // launched.
                    if (resolvedBrowser != null) {
                        intent.component =
                            ComponentName(
                                resolvedBrowser.activityInfo.applicationInfo.packageName,
                                (resolvedBrowser.activityInfo).name
                            )
                    }
                }
                this.startActivity(intent)
                return true
            } catch (e: Exception) {
                try {
                    this.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (ignored: Exception) {
                }
                return false
            }
        }
        return false
    }

    companion object {
        private const val TAG = "MainActivity"
    }
}
