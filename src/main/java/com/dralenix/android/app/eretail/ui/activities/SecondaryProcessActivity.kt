/*
 * Opens one of several navigation graphs inside a single activity, chosen by an integer route code
 * read from the launching intent. onCreate inflates the layout and maps the code to a graph
 * resource. For some codes it also changes the start destination, and it copies intent extras onto
 * the graph as argument defaults before handing the graph to the NavHostFragment. A Compose view
 * computes grid cell sizes from the screen width and stores them on the shared view model. Toast
 * observers are attached in onResume and removed in onPause, which also asks the view model to
 * save preferences.
 */
package com.dralenix.android.app.eretail.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.navigation.NavArgument
import androidx.navigation.NavGraph
import androidx.navigation.NavType
import androidx.navigation.fragment.NavHostFragment
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ActivitySecondaryProcessBinding
import com.dralenix.android.app.eretail.model.ToastEventData
import com.dralenix.android.app.eretail.model.response.filtersort.FilterAndSortModule
import com.dralenix.android.app.eretail.model.response.order.InStoreOrderDetailsModule
import com.dralenix.android.app.eretail.model.response.order.OrderDetailsModule
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsHandler
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.ui.fulfillment.FilterBundleObject
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.Repository
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.workers.impressions.UserEventManager
import kotlin.math.roundToInt
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Gets its repository, analytics handler and event logger from Koin and passes them into the view
 * model factory.
 */
class SecondaryProcessActivity : AppCompatActivity(), KoinComponent {

    companion object {
        private const val TAG = "Process2Activity"

        /**
         * Callers put one of the codes below under this extra key; the same key is written back as
         * a graph argument for unauthenticated checkout and for every route that reaches the final
         * else branch.
         */
        const val ROUTE_KEY = "route key"
        const val MODIFY_CART = 34
        const val MODIFY_CART_SEARCH = 35
        const val MODIFY_SEARCH_DETAILS_ADD = 36
        const val UNAUTHENTICATED_CLIP = 37
        const val UNAUTHENTICATED_FAVORITE = 38
        /**
         * The codes in the hundreds (381, 400, 401, 521, 531) sit outside the 33–60 block, so
         * every value stays distinct as a when key.
         */
        const val UNAUTHENTICATED_FAVORITE_RECIPE = 381
        const val UNAUTHENTICATED_SUBSCRIPTION = 39
        const val UNAUTHENTICATED_LISTS = 40
        const val SEARCH_SORT = 41
        const val SEARCH_FILTER = 42
        const val CART_CONFLICTS = 43
        const val UNAUTHENTICATED_ADD_TO_ORDER = 44
        const val UNAUTHENTICATED_PAST_PURCHASES = 45
        const val UNAUTHENTICATED_FAVORITES = 46
        const val UNAUTHENTICATED_MY_COUPONS = 47
        const val PRICE_UPDATES = 48
        const val MEMBERSHIP_CHECKOUT = 49
        const val MEMBERSHIP_PROMO = 50
        const val MEMBERSHIP_ACCOUNT = 51
        const val PICKUP_LOCATION = 52
        const val DELIVERY_LOCATION_HOME_SOURCE = 53
        const val DELIVERY_LOCATION_CHECKOUT_SOURCE = 54
        const val DELIVERY_LOCATION_ACCOUNT_USAGE_SOURCE = 55
        const val FLIPP_STORE_SELECTION = 56
        const val ACCOUNT = 57
        const val IN_STORE_LOCATION = 58
        const val SHIPPING_LOCATION = 59
        const val TIME_PICKER = 60

        // SOURCE CODES
        const val DELIVERY_LOCATION_HOME_SOURCE_CHANGE_DELIVERY_STORE = 531
        const val PICKUP_LOCATION_CHECKOUT_SOURCE = 521

        // for checkout route/access in unauthenticated mode
        const val UNAUTHENTICATED_CHECKOUT = 401

        const val CHECKOUT = 33

        const val DEFAULT_UNAUTHENTICATED_ACCOUNT = 400
    }

    private lateinit var mBinding: ActivitySecondaryProcessBinding
    private val mRepo: Repository by inject()
    private val mLogger: UserEventManager by inject()

    private lateinit var myNavHostFragment: NavHostFragment

    private val mAnalytics2: UpdatedAnalyticsHandler by inject()
    /**
     * Stays -1 when the intent carries no route, which selects the checkout graph through both
     * else branches and writes -1 as the route argument.
     */
    private var mRouteType: Int = -1
    /**
     * Built lazily on first access from the injected dependencies; the composition and the toast
     * observers both reach this same instance.
     */
    val viewModel: MainActivityViewModel by viewModels {
        val deps =
            ViewModelDependencies(
                mRepo,
                mAnalytics2,
                mLogger,
            )
        EcommViewModelFactory(deps)
    }


    var mPrevCellHeight: Int? = null
    private var mCellHeight: Int = 0

    fun getCellHeight(): Int = mCellHeight

    // region SavedInstanceState and Lifecycle
    // picks the navigation graph and its arguments from the route passed in the intent
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivitySecondaryProcessBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        setComposeView()

        myNavHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        val inflater = myNavHostFragment.navController.navInflater

        mRouteType = intent.getIntExtra(ROUTE_KEY, -1)

        // Several codes share a graph: every unauthenticated code except checkout opens login_nav,
        // the delivery source codes and SHIPPING_LOCATION open delivery_location_nav, and
        // PICKUP_LOCATION, its checkout source and IN_STORE_LOCATION open pickup_location_nav.
        val graph =
            inflater.inflate(
                when (mRouteType) {
                    PICKUP_LOCATION -> R.navigation.pickup_location_nav
                    PICKUP_LOCATION_CHECKOUT_SOURCE -> R.navigation.pickup_location_nav
                    in setOf(DELIVERY_LOCATION_HOME_SOURCE, DELIVERY_LOCATION_CHECKOUT_SOURCE, DELIVERY_LOCATION_ACCOUNT_USAGE_SOURCE) -> {
                        R.navigation.delivery_location_nav
                    }
                    FLIPP_STORE_SELECTION -> R.navigation.flipp_store_selection_nav
                    ACCOUNT -> R.navigation.account_nav
                    DELIVERY_LOCATION_HOME_SOURCE_CHANGE_DELIVERY_STORE -> R.navigation.delivery_location_nav
                    MODIFY_CART, MODIFY_CART_SEARCH, MODIFY_SEARCH_DETAILS_ADD -> R.navigation.modify_order_nav
                    PRICE_UPDATES -> R.navigation.price_updates_nav
                    MEMBERSHIP_PROMO, MEMBERSHIP_CHECKOUT, MEMBERSHIP_ACCOUNT -> R.navigation.subscriptions_nav
                    CART_CONFLICTS -> R.navigation.cart_conflicts_nav
                    UNAUTHENTICATED_ADD_TO_ORDER -> R.navigation.login_nav
                    UNAUTHENTICATED_CLIP -> R.navigation.login_nav
                    UNAUTHENTICATED_FAVORITE -> R.navigation.login_nav
                    UNAUTHENTICATED_FAVORITES -> R.navigation.login_nav
                    UNAUTHENTICATED_MY_COUPONS -> R.navigation.login_nav
                    UNAUTHENTICATED_PAST_PURCHASES -> R.navigation.login_nav
                    UNAUTHENTICATED_FAVORITE_RECIPE -> R.navigation.login_nav
                    UNAUTHENTICATED_LISTS -> R.navigation.login_nav
                    UNAUTHENTICATED_SUBSCRIPTION -> R.navigation.login_nav
                    UNAUTHENTICATED_CHECKOUT -> R.navigation.checkout_nav
                    IN_STORE_LOCATION -> R.navigation.pickup_location_nav
                    SHIPPING_LOCATION -> R.navigation.delivery_location_nav
                    SEARCH_SORT, SEARCH_FILTER -> R.navigation.search_sort_nav
                    TIME_PICKER -> R.navigation.date_time_nav
                    DEFAULT_UNAUTHENTICATED_ACCOUNT -> R.navigation.login_nav
                    CHECKOUT -> R.navigation.checkout_nav
                    else -> R.navigation.checkout_nav
                },
            )

        // Only the branches that call setStartDestination change where the graph begins; the rest
        // keep the start declared in the inflated graph. Named branches other than else add no
        // ROUTE_KEY argument.
        when (mRouteType) {
            CHECKOUT -> {
                // A signed-out user starts the checkout graph at login_nav and gets
                // UNAUTHENTICATED_CHECKOUT (401) as the route argument; a signed-in user starts at
                // checkout with no route argument.
                val isAuth = mRepo.isAuth
                graph.setStartDestination(
                    if (isAuth) {
                        R.id.navigation_checkout
                    } else {
                        R.id.login_nav
                    },
                )
                if (!isAuth) {
                    addArg(graph, ROUTE_KEY, NavType.IntType, UNAUTHENTICATED_CHECKOUT, false)
                }
            }
            MODIFY_CART -> {
                // In-store order details take precedence; only when that extra is absent is
                // OrderSummaryKey read, and then it must be present or the non-null assertion
                // throws.
                val inStoreOrderDetailsModule =
                    intent.getParcelableExtra<InStoreOrderDetailsModule>("InStoreOrderSummaryKey")
                if (inStoreOrderDetailsModule != null) addArg(graph, "InStoreOrderSummaryKey", NavType.ParcelableType(InStoreOrderDetailsModule::class.java), inStoreOrderDetailsModule, false) else {
                    val details = intent.getParcelableExtra<OrderDetailsModule>("OrderSummaryKey")!!
                    addArg(graph, "OrderSummaryKey", NavType.ParcelableType(OrderDetailsModule::class.java), details, false)
                }
            }
            MODIFY_CART_SEARCH -> {
                graph.setStartDestination(R.id.navigation_modify_order_search)
                val details = intent.getParcelableExtra<OrderDetailsModule>("OrderSummaryKey")!!
                addArg(graph, "OrderSummaryKey", NavType.ParcelableType(OrderDetailsModule::class.java), details, false)
                // A missing FromOrderDetailsKey extra becomes false.
                addArg(graph, "FromOrderDetailsKey", NavType.BoolType, intent.getBooleanExtra("FromOrderDetailsKey", false), false)
            }
            MODIFY_SEARCH_DETAILS_ADD -> {
                graph.setStartDestination(R.id.navigation_modify_order_search)
                val details = intent.getParcelableExtra<ProductModule>("ProductAddKey")!!
                addArg(graph, "ProductAddKey", NavType.ParcelableType(ProductModule::class.java), details, false)
                addArg(graph, "OrderIdKey", NavType.StringType, intent.getStringExtra("OrderIdKey"), false)
            }
            SEARCH_FILTER -> {
                graph.setStartDestination(R.id.navigation_filter)
                // Filter and sort share search_sort_nav, so only the start destination chosen from
                // the route code decides which screen opens.
                val details = intent.getParcelableExtra<FilterBundleObject>("filterBundleKey")!!
                addArg(graph, "filterBundleKey", NavType.ParcelableType(FilterBundleObject::class.java), details, false)
            }
            SEARCH_SORT -> {
                graph.setStartDestination(R.id.navigation_sort)
                // appliedSort is declared nullable, so an intent without that extra still yields a
                // valid argument with a null default.
                addArg(graph, "appliedSort", NavType.StringType, intent.getStringExtra("appliedSort"), true)
                val details = intent.getParcelableExtra<FilterAndSortModule>("allOptionsKey")!!
                addArg(graph, "allOptionsKey", NavType.ParcelableType(FilterAndSortModule::class.java), details, false)
            }
            ACCOUNT -> {
                // ORDER_ID_KEY is added only when the extra exists; otherwise the account graph
                // gets no such argument.
                intent.getStringExtra("ORDER_ID_KEY")?.let { id ->
                    addArg(graph, "ORDER_ID_KEY", NavType.StringType, id, true)
                }
            }
            TIME_PICKER -> {
                // The order details argument is added only when the extra exists.
                intent.getParcelableExtra<OrderDetailsModule>("orderTimePickerKey")?.let { details ->
                    addArg(graph, "orderTimePickerKey", NavType.ParcelableType(OrderDetailsModule::class.java), details, false)
                }
            }
            else -> {
                // Every other route, including unknown codes and -1, passes its own code to the
                // graph as ROUTE_KEY.
                addArg(graph, ROUTE_KEY, NavType.IntType, mRouteType, false)
            }
        }

        // Assigning the graph makes the controller navigate to its start destination, so the start
        // destination and all arguments must be set before this line.
        myNavHostFragment.navController.graph = graph
    }

    /**
     * Called from onCreate and again on every onResume; each call replaces the composition's
     * content, so the sizes are recomputed from the current configuration.
     */
    private fun setComposeView() {
        mBinding.composeView.setContent {
            // Example at 360dp wide and density 2: cellWidth is 344dp, or 688px, halved to 344px,
            // times 1.667 gives 573.448, rounded to 573px for cellHeight.
            val cellWidth = (LocalConfiguration.current.screenWidthDp.dp - 16.dp)
            val cellHeightRatio = 1.667f
            val cellHeightPx = LocalDensity.current.run { cellWidth.toPx() } / 2
            val cellHeight = (cellHeightPx * cellHeightRatio).roundToInt()
            viewModel.cellHeight = cellHeight

            val parentPadding = 8.dp.times(2)
            val gapPadding = 8.dp
            // Subtracts 8dp padding on each side and one 8dp gap, then halves for two columns:
            // (360 − 16 − 8) / 2 = 168dp.
            val cellWidthNew = (LocalConfiguration.current.screenWidthDp.dp - parentPadding - gapPadding) / 2
            viewModel.cellWidth = cellWidthNew
            ERetailTheme {
                SecondaryProcessActivityContent(this@SecondaryProcessActivity)
            }
        }
    }

    /**
     * Stores the value as a default on the graph itself rather than on one destination; the type
     * parameter ties the value to its NavType, so a ParcelableType accepts only its own class.
     */
    private fun <T> addArg(
        graph: NavGraph,
        key: String,
        type: NavType<T>,
        value: T,
        isNullable: Boolean,
    ) = graph.addArgument(
        key,
        NavArgument.Builder()
            .setType(type)
            .setDefaultValue(value)
            .setIsNullable(isNullable)
            .build(),
    )

    //endregion

    private fun attachObservers() {
        // Bound to this activity's lifecycle; a null event or null content shows nothing.
        viewModel.toastStrIDLiveData.observe(this) { event: Event<ToastEventData?>? ->
            event?.getContentIfNotHandled()?.let { s ->
                val args = s.args
                val msg =
                    if (args.isNullOrEmpty()) {
                        getString(s.id)
                    } else {
                        val originalStr = getString(s.id)
                        String.format(originalStr, *args)
                    }
                Toast.makeText(this@SecondaryProcessActivity, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Pairs with attachObservers in onResume, so each resume adds exactly one toast observer
     * instead of stacking them.
     */
    private fun removeObservers() {
        viewModel.createSessionLiveData.removeObservers(this)
        viewModel.toastStrIDLiveData.removeObservers(this)
    }

    override fun onResume() {
        super.onResume()
        setComposeView()
        attachObservers()
    }

    override fun onPause() {
        removeObservers()
        // Runs after the observers are removed and before super.onPause.
        viewModel.saveSharePreferencesData()
        super.onPause()
    }
}
