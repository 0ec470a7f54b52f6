package com.dralenix.android.app.eretail.presentation.shared.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.SavingsNavDirections
import com.dralenix.android.app.eretail.model.analytics.AddedProductEventData
import com.dralenix.android.app.eretail.model.request.order.ERetailContactInfo
import com.dralenix.android.app.eretail.model.response.checkout.ChargeDetailsObject
import com.dralenix.android.app.eretail.model.response.checkout.payments.PaymentInfo
import com.dralenix.android.app.eretail.model.response.coupon.Coupon
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.model.response.order.InStoreOrderDetailsModule
import com.dralenix.android.app.eretail.model.response.order.InStoreOrderItem
import com.dralenix.android.app.eretail.model.response.order.OrderDetailsModule
import com.dralenix.android.app.eretail.model.response.order.recent.RecentOrder
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.model.response.promo.V3PromoUnits
import com.dralenix.android.app.eretail.model.response.search.RecipeSuggestions
import com.dralenix.android.app.eretail.model.response.search.SearchRedirects
import com.dralenix.android.app.eretail.presentation.fulfillment.DeliveryGhostStoreViewModel
import com.dralenix.android.app.eretail.presentation.list.view.ViewListViewModel
import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateCouponModule
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.presentation.view_all.ViewAllViewModel
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.account.contact_info.ContactInfoViewModel
import com.dralenix.android.app.eretail.ui.activities.BarCodeActivity
import com.dralenix.android.app.eretail.ui.activities.MainActivity
import com.dralenix.android.app.eretail.ui.activities.SecondaryProcessActivity
import com.dralenix.android.app.eretail.ui.coupons.browse.BrowseCouponViewModel
import com.dralenix.android.app.eretail.ui.coupons.savings.SavingsFragment
import com.dralenix.android.app.eretail.ui.coupons.savings.flipp.FlippFlyer
import com.dralenix.android.app.eretail.ui.fulfillment.FilterBundleObject
import com.dralenix.android.app.eretail.ui.orders.details.OrderDetailsViewModel
import com.dralenix.android.app.eretail.ui.orders.modify.ModifyCartFragment
import com.dralenix.android.app.eretail.ui.orders.modify.ModifyCartViewModel
import com.dralenix.android.app.eretail.ui.orders.modify.ModifySearchFragment
import com.dralenix.android.app.eretail.ui.recipes.RecipesSearchFragment
import com.dralenix.android.app.eretail.ui.recipes.details.RecipeDetailsFragment
import com.dralenix.android.app.eretail.ui.search.SearchViewModel
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.RedirectHelper
import com.dralenix.android.app.eretail.utils.navigate2

/**
 * ComposeActions
 *
 * Actions invoked from compose screens, delegated to the fragment [f] and the [viewModel].
 *
 * @property goToRecipe go to recipe details from a recipe suggestion.
 * @property goToWeeklyAd navigate to the weekly ad screen
 * @property goToClippedCoupons navigate to the Clipped Coupons Screen
 * @property onNav navigate to the given destination id.
 * @property onRecipeClick invoked when a recipe is clicked.
 * @property onCouponClick invoked when a coupon is clicked.
 * @property onCouponClip invoked when a coupon is clipped.
 * @property onAddProduct handles updating the cart/clicking on the stepper after observing a product module.
 * @property onPromoClick handles promo click action.
 * @property onPromoView handles promo view action.
 * @property onViewAllClick called when a "View All" is clicked on an [ItemListModule].
 * @property onSecondaryRoute invoked when an event is captured that requires a resource
 *     outside of the bottom navigation bar.
 * @property navigateToList Used when the user wants to navigate to the list page.
 * @property createList used when a list hasn't been created yet, and the user needs to create a new one.
 * @property launchBarcode shows the barcode scanner.
 * @property toTimePicker invoke an action to secondary process activity in order to show the time picker.
 * @property toFulfillmentThroughCart finishes the secondary process activity with an OK result.
 * @property homeToOrderHistory navigates from home to the order history.
 * @property navigateUp navigates to the previous destination on the back stack.
 * @property launchPicker invoked from a FulFillment compose screen and navigates the user to one of the pickers.
 * @property openAccount navigates to the account menu screen.
 * @property signInAuthCouponLauncher launches the sign in flow when a coupon is clipped while the user is not authenticated.
 * @property goToRecipeSearch called when a search input is submitted on the main Recipe screen.
 * @property handleCouponClipAction handles the result code of a coupon clip event.
 * @property navigateToOrder invoked when a recent order is clicked.
 * @property openSignIn routes the user to the sign in view.
 * @property upsellToCheckout launches the checkout route of the secondary process activity.
 * @property toggleFavorite invoked from the RecipeDetails screen.
 * @property onSortSelected invoked when a sort option is chosen; the sort screen hands it back.
 * @property submitFilters hands the applied filters back to the screen that opened the filters.
 * @property openSearchFromContext runs the search typed in the search bar.
 * @property navigateToCreateList opens list creation without products.
 * @property goToChooseWeeklyAd opens the store selection of the weekly ad.
 * @property goToFlippDigitalCircular opens the chosen weekly ad flyer.
 * @property goToPaymentInfo opens the new card form.
 * @property navigateToPayDuringPickup opens the choice of paying at pickup.
 * @property fromNew hands the chosen or newly added payment method back to checkout or membership.
 * @property getContactInfo opens the contact info form.
 * @property onDoneAction hands the contact info form's entry back to the screen that opened it.
 * @property finishActivity closes the secondary process activity.
 * @property ghostStoreViewModel the address picker's view model, set by the host of the delivery location screen.
 * @property addToOrder opens the product search to add products to a placed order.
 * @property goToTimePicker opens the time picker to change a placed order's slot.
 * @property goToUpdateOrderPayment opens the payment methods to change a placed order's payment.
 * @property onViewItemsClicked opens the items of a placed or in-store order.
 * @property viewCoupons shows the offers and coupons of an order.
 */
open class ComposeActions(
    private val viewModel: EcommViewModel,
    fragment: EcommFragment? = null
) {
    private val f: EcommFragment? = fragment
    var orderPlacedActivityLauncher: ActivityResultLauncher<Intent>? = null
    var barCodeLaunch: ActivityResultLauncher<Intent>? = null
    /**
     * This defaults to the fragment's clip launcher when the object is built, and is null when
     * there is no fragment. Subclass init blocks run after this, so they can replace it.
     */
    var signInAuthCouponLauncher: ActivityResultLauncher<Intent>? =
        f?.ecommClipContentActivityResultLauncher
    /**
     * Defaults to true. Only the modify-search actions turn it off.
     */
    var useMutableState: Boolean = true
    var ghostStoreViewModel: DeliveryGhostStoreViewModel? = null

    open fun onAddProduct(
        isAdd: Boolean,
        product: MutableStateProductModule,
        eventData: AddedProductEventData
    ) {
        viewModel.updateMutableQuantity(
            isAdd,
            product,
            eventData
        )
    }

    fun onCouponClip(
        coupon: Coupon,
        setShowLoadingIndicator: (Boolean) -> Unit
    ) {

        // When signed out, the coupon is stored on the view model before sign-in opens on route
        // 37. With a null launcher (the view-list actions set it to null), nothing opens, but the
        // coupon is still stored.
        if (!viewModel.isAuth) {
            viewModel.mUnAuthedCouponClip = coupon
            signInAuthCouponLauncher?.launch(
                f!!.intentSecondaryRoute(
                    f.requireContext(),
                    37
                )
            )
        } else {
            setShowLoadingIndicator(true)
            // The loading indicator is switched on here and switched off only inside the clip
            // callback, after handleCouponClipAction has run. If the callback never fires, the
            // indicator stays on.
            viewModel.clipCouponMaster(
                coupon.offerId
            ) {
                // 401: the session is no longer authenticated, so ask the user to sign in again
                if (it == 401) {
                    viewModel.mUnAuthedCouponClip = coupon
                    signInAuthCouponLauncher?.launch(
                        f!!.intentSecondaryRoute(
                            f.requireContext(),
                            37
                        )
                    )
                }
                // This runs for every result code, including 401 after sign-in has already been
                // relaunched. Subclasses such as the view-all actions see the 401 too.
                handleCouponClipAction(it)
                setShowLoadingIndicator(false)
            }
        }
    }

    open fun onProductClick(product: ProductModule, eventData: AddedProductEventData) {
        f?.masterProductClicked(product, eventData)
    }

    var sortActivity: ActivityResultLauncher<Intent>? = null

    var filterActivity: ActivityResultLauncher<Intent>? = null

    /**
     * This returns null when there is no fragment, and Unit otherwise. The true flag marks a
     * click, and onPromoView passes false for a view.
     */
    fun onPromoClick(promo: V3PromoUnits): Unit? {
        return f?.masterPromoAction(promo, true)
    }

    fun onPromoView(promo: V3PromoUnits): Unit? {
        return f?.masterPromoAction(promo, false)
    }

    /**
     * Returns null when there is no fragment.
     */
    open fun onViewAllClick(list: ItemListModule): Unit? {
        return f?.masterViewAllClicked(list)
    }

    fun toTimePicker() {
        // route 60 is started with startActivity, so no result comes back to this object.
        val sec = f ?: return
        val intent = sec.intentSecondaryRoute(sec.requireContext(), 60)
        sec.startActivity(intent)
    }

    fun toFulfillmentThroughCart() {

        // The elvis return only covers a null fragment. requireActivity still throws if the
        // fragment is detached. The host must be a SecondaryProcessActivity or the cast throws.
        val activity = f?.requireActivity() ?: return

        (activity as SecondaryProcessActivity).setResult(Activity.RESULT_OK)
        activity.finish()
    }

    /**
     * The base versions of fetchMore, openSort, openFilters, goToRedirect,
     * navigateToSearchFromModify, handleCouponClipAction and toggleFavorite do nothing. Only the
     * factory subclasses fill them in.
     */
    open fun fetchMore() {}

    open fun openSort() {}

    open fun openFilters() {}

    open fun goToRedirect(
        s: SearchRedirects
    ) {}

    open fun navigateToSearchFromModify() {
    }

    open fun handleCouponClipAction(action: Int) {}

    open fun toggleFavorite() {}

    /**
     * The base version does nothing; the sort screen's actions hand the sort back.
     */
    open fun onSortSelected(sort: String?) {}

    fun submitFilters(filterBundle: FilterBundleObject?) {
        // The filter screen runs in the secondary process activity (route 42), which returns the
        // bundle under the key it was opened with.
        val activity = f?.activity ?: return
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("filterBundleKey", filterBundle))
        activity.finish()
    }

    fun openSearchFromContext(context: Context, viewModel: GeneralSearchViewModel) {
        // The keyboard is closed before the results come in.
        (context as? Activity)?.currentFocus?.let { view ->
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
        viewModel.onSubmitSearch()
    }

    fun navigateToCreateList() {
        createList(arrayOf())
    }

    fun goToChooseWeeklyAd() {
        // 56: store selection of the weekly ad
        onSecondaryRoute(56)
    }

    fun goToFlippDigitalCircular(flyer: FlippFlyer) {
        f?.findNavController()?.navigate2(
            SavingsNavDirections.actionToFlippDigitalCircular(flyer.sfmlUrl, flyer.id, flyer.name ?: "")
        )
    }

    fun goToPaymentInfo(bundle: Bundle) {
        f?.findNavController()?.navigate2(R.id.action_to_payment_info, bundle)
    }

    fun navigateToPayDuringPickup(methods: Array<PaymentInfo>?) {
        val args = Bundle().apply { putParcelableArray("allowedPaymentsKey", methods) }
        f?.findNavController()?.navigate2(R.id.action_payment_methods_to_pickup_type, args)
    }

    /**
     * Hands [info] back to the checkout (route 601) or the membership checkout (route 602), both
     * through the previous entry's saved state and as the argument of the way back. A null info,
     * or the account route, does nothing.
     */
    fun fromNew(info: PaymentInfo?, route: Int) {
        if (info == null) return
        val navController = f?.findNavController() ?: return
        val args = Bundle().apply { putParcelable("selectedPaymentKey", info) }
        when (route) {
            601 -> {
                navController.previousBackStackEntry?.savedStateHandle?.set("selectedPaymentKey", info)
                navController.navigate2(R.id.action_back_to_review, args)
            }
            602 -> {
                navController.previousBackStackEntry?.savedStateHandle?.set("selectedPaymentKey", info)
                navController.navigate2(R.id.action_payment_to_checkout, args)
            }
        }
    }

    fun getContactInfo(contactInfo: ERetailContactInfo?) {
        val args = Bundle().apply {
            putParcelable("contactInfoFragmentInfoKey", contactInfo)
            putBoolean("contactInfoFragmentIsEditableKey", true)
        }
        f?.findNavController()?.navigate2(R.id.action_to_contact_info, args)
    }

    /**
     * Hands the filled contact info form back under the key the contact info screen uses (as its save button)
     * and goes back. An incomplete form, or actions not built on the form's view model, do nothing.
     */
    fun onDoneAction() {
        val info = (viewModel as? ContactInfoViewModel)?.getNewContactInfo() ?: return
        val navController = f?.findNavController() ?: return
        navController.previousBackStackEntry?.savedStateHandle?.set("contactInfoFragmentInfoKey", info)
        navController.popBackStack()
    }

    fun finishActivity() {
        f?.activity?.finish()
    }

    /**
     * Finishes with an OK result carrying the contact info, under the key the contact info screen
     * uses.
     */
    fun finishActivity(contactInfo: ERetailContactInfo?) {
        val activity = f?.activity ?: return
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("contactInfoFragmentInfoKey", contactInfo))
        activity.finish()
    }

    fun addToOrder(summary: OrderDetailsModule) {
        // 35: product search of the order being modified
        val sec = f ?: return
        val intent = sec.intentSecondaryRoute(sec.requireContext(), 35)
            .putExtra("OrderSummaryKey", summary)
            .putExtra("FromOrderDetailsKey", true)
        sec.startActivity(intent)
    }

    fun goToTimePicker(summary: OrderDetailsModule) {
        val sec = f ?: return
        val intent = sec.intentSecondaryRoute(sec.requireContext(), 60)
            .putExtra("orderTimePickerKey", summary)
        sec.startActivity(intent)
    }

    fun goToUpdateOrderPayment(viewModel: OrderDetailsViewModel) {
        val args = Bundle().apply { putParcelable("OrderSummaryKey", viewModel.orderSummaryLiveData.value) }
        f?.findNavController()?.navigate2(R.id.navigation_payment_methods, args)
    }

    /**
     * Opens the order's items (route 34); in-store details win when present.
     */
    fun onViewItemsClicked(
        orderSummaryModule: OrderDetailsModule?,
        inStoreSummaryModule: InStoreOrderDetailsModule?
    ) {
        val sec = f ?: return
        val intent = sec.intentSecondaryRoute(sec.requireContext(), 34)
        if (inStoreSummaryModule != null) {
            intent.putExtra("InStoreOrderSummaryKey", inStoreSummaryModule)
        } else {
            intent.putExtra("OrderSummaryKey", orderSummaryModule ?: return)
        }
        sec.startActivity(intent)
    }

    fun viewCoupons(chargeDetails: ChargeDetailsObject) {
        val args = Bundle().apply { putParcelable("promotionsKey", chargeDetails) }
        f?.findNavController()?.navigate2(R.id.action_to_promotions_and_coupons, args)
    }

    open fun navigateUp() {
        val sec = f ?: return
        // navigateUp returns false when the back stack has nothing to pop. Inside MainActivity
        // that falls back to the home tab, and in any other host the activity is closed.
        if (!sec.findNavController().navigateUp()) {
            val activity = sec.requireActivity()
            if (activity is MainActivity) {
                activity.setScreen(R.id.home_nav)
            } else {
                sec.requireActivity().finish()
            }
        }
    }

    fun homeToOrderHistory(orderId: String) {
        val args = Bundle().apply {
            // The order id travels under ORDER_ID_KEY to the order-history destination.
            putString("ORDER_ID_KEY", orderId)
        }
        f?.findNavController()?.navigate2(
            R.id.action_home_to_order_history,
            args
        )
    }

    fun createList(products: Array<String>) {
        val sec = f ?: return
        val navController = sec.findNavController()
        val bundle = Bundle().apply {
            // The product ids travel as a string array. An empty array is still passed through.
            putStringArray("PRODUCT_IDS_KEY_SAVE_TO_LIST", products)
        }

        navController.navigate2(R.id.action_to_create_list, bundle)
    }

    /**
     * Nothing opens unless barCodeLaunch was set, which only the search and view-list actions do.
     * The result arrives through that launcher's own callback.
     */
    fun launchBarcode(ctx: Context, onResult: (String?) -> Unit) {
        val intent = Intent(ctx, BarCodeActivity::class.java)
        barCodeLaunch?.launch(intent)
    }

    fun openAccount() {
        f?.openAccount()
    }

    fun onRecipeClick(id: String) {
        f?.masterRecipeClicked(id)
    }

    fun onCouponClick(mutableCoupon: MutableStateCouponModule) {
        f?.masterCouponClicked(mutableCoupon.coupon)
    }

    @Suppress("unused")
    fun goToWeeklyAd() {
        // This only acts when the fragment is a SavingsFragment. From any other fragment it is a
        // no-op.
        val sec = f
        (sec as? SavingsFragment)?.goToWeeklyAd()
    }

    @Suppress("unused")
    fun goToClippedCoupons() {
        // Same rule as goToWeeklyAd: it is a no-op unless the fragment is a SavingsFragment.
        val sec = f
        (sec as? SavingsFragment)?.goToClippedCoupons()
    }

    fun onNav(id: Int) {
        val sec = f ?: return
        sec.findNavController().navigate2(id)
    }

    /**
     * This starts the route as a plain activity, without a result launcher.
     */
    fun onSecondaryRoute(id: Int) {
        val sec = f ?: return
        val intent = sec.intentSecondaryRoute(sec.requireContext(), id)
        sec.startActivity(intent)
    }

    fun goToRecipe(s: RecipeSuggestions) {
        f?.masterRecipeClicked(s.id)
    }

    fun goToRecipeSearch(inputText: String) {
        val args = Bundle()
        args.putString("RecipeSearchKey", inputText)
        f?.findNavController()?.navigate2(
            R.id.action_to_recipe_search,
            args
        )
    }

    fun navigateToList(id: String) {
        if (f == null) return
        // This returns silently when there is no fragment. The list id travels under LIST_ID_KEY.
        val nav = NavHostFragment.findNavController(f)
        val args = Bundle()
        args.putString(
            "LIST_ID_KEY",
            id
        )
        nav.navigate2(
            R.id.action_to_view_list,
            args
        )
    }

    /**
     * Inside MainActivity this only switches tabs. In any other host the view model is told to go
     * to the cart first, and then the activity finishes.
     */
    fun goToCart() {
        val sec = f ?: return
        val act = sec.requireActivity()
        if (act is MainActivity) {
            act.setScreen(R.id.cart_nav)
        } else {
            viewModel.goToCart()
            sec.requireActivity().finish()
        }
    }

    fun launchPicker(route: Int) {
        val sec = f ?: return
        val intent = sec.intentSecondaryRoute(sec.requireContext(), route)
        sec.startActivity(intent)
    }

    fun openSignIn() {
        f?.apply {
            // Sign-in uses route 40 and returns no result to this object, unlike the clip flow's
            // route 37.
            val intent = intentSecondaryRoute(
                requireContext(),
                40
            )
            startActivity(intent)
        }
    }

    fun getActivty(): FragmentActivity? {
        return f?.activity
    }

    open fun upsellToCheckout() {
        // Unlike the other launches, this reads the nullable context, so a detached fragment or a
        // null orderPlacedActivityLauncher makes it a silent no-op instead of a crash. Only
        // getUpsellActions sets the launcher.
        f?.let { frag ->
            frag.context?.let { context ->
                val intent = Intent(context, SecondaryProcessActivity::class.java).putExtra(
                    "route key",
                    33
                )
                orderPlacedActivityLauncher?.launch(intent)
            }
        }
    }

    fun navigateToOrder(it: RecentOrder) {
        f?.findNavController()?.let { controller ->
            val navArgs = Bundle()
            navArgs.putString("order_id_key_details", it.orderId)
            controller.navigate2(
                R.id.action_order_history_to_order_details,
                navArgs
            )
        }
    }

    fun navigateToOrder(it: InStoreOrderItem) {
        f?.findNavController()?.let { controller ->
            val navArgs = Bundle()
            navArgs.putString("order_id_key_details", it.orderId)
            // Both overloads share one destination and one order id key. Only in-store orders add
            // this flag, so its absence marks a recent online order.
            navArgs.putBoolean("orderDetailsInStoreOrderBooleanKey", true)
            controller.navigate2(
                R.id.action_order_history_to_order_details,
                navArgs
            )
        }
    }

    companion object {

        val mockActions: ComposeActions
            @JvmName("mockActions") get() = getMockActions()

        /**
         * With a null fragment, every action that goes through the fragment returns early or
         * yields null. Only calls made straight on the view model, such as onAddProduct, do
         * anything.
         */
        fun getMockActions(): ComposeActions {
            val viewModelDependencies =
                ViewModelDependencies.getMock()
            return ComposeActions(
                EcommViewModel(
                    viewModelDependencies
                ), null
            )
        }

        fun getUpsellActions(
            orderPlacedActivity: ActivityResultLauncher<Intent>,
            fragment: EcommFragment,
            viewModel: EcommViewModel,
        ): ComposeActions {
            return object : ComposeActions(viewModel, fragment) {}.apply {
                orderPlacedActivityLauncher = orderPlacedActivity
            }
        }

        fun getSearchActions(
            sortActivity: ActivityResultLauncher<Intent>,
            filterActivity: ActivityResultLauncher<Intent>,
            barCodeActivity: ActivityResultLauncher<Intent>,
            fragment: EcommFragment,
            viewModel: SearchViewModel,
        ): ComposeActions {
            return object : ComposeActions(viewModel, fragment) {

                /**
                 * This runs after the base class has initialised its properties, so the values set
                 * here win over the defaults.
                 */
                init {
                    this.filterActivity = filterActivity
                    this.sortActivity = sortActivity
                    barCodeLaunch = barCodeActivity
                }

                override fun fetchMore() {
                    viewModel.fetchMoreItems()
                }

                override fun openSort() {
                    // Sort uses route 41, and filters use route 42 with the whole filterBundle as
                    // one extra.
                    val intent = fragment.intentSecondaryRoute(
                        fragment.requireContext(),
                        41
                    )
                    // A null filterBundle puts null extras, so the sort screen gets no options and
                    // no applied sort.
                    intent.putExtra("allOptionsKey", viewModel.filterBundle?.options)
                    intent.putExtra("appliedSort", viewModel.filterBundle?.appliedSort)

                    sortActivity.launch(intent)
                    // Loading is set after the sort screen is launched and must be cleared by the
                    // code that handles its result.
                    viewModel.setLoading(true)
                }

                override fun openFilters() {
                    filterActivity.launch(
                        fragment.intentSecondaryRoute(
                            fragment.requireContext(),
                            42
                        ).putExtra(
                            "filterBundleKey",
                            viewModel.filterBundle
                        )
                    )

                    viewModel.setLoading(true)
                }

                override fun goToRedirect(
                    s: SearchRedirects
                ) {
                    val helper = RedirectHelper()
                    val redirectSearchType = helper.getRoute(s.url)
                    // Only a type-105 redirect runs an in-place search with its extra. A type-105
                    // redirect with a null extra does nothing. Any other type, or a null route,
                    // goes to masterPromoDirect.
                    if (redirectSearchType?.type == 105) {
                        redirectSearchType.extra?.let { query ->
                            viewModel.onSubmitSearch(query)
                        }
                    } else {
                        fragment.masterPromoDirect(
                            helper,
                            redirectSearchType,
                        )
                    }
                }
            }
        }

        fun getCouponSearchActions(
            sortActivity: ActivityResultLauncher<Intent>,
            filterActivity: ActivityResultLauncher<Intent>,
            fragment: EcommFragment,
            viewModel: BrowseCouponViewModel,
        ): ComposeActions {
            return object : ComposeActions(viewModel, fragment) {

                init {
                    this.filterActivity = filterActivity
                    this.sortActivity = sortActivity
                }

                override fun openSort() {
                    val intent = fragment.intentSecondaryRoute(
                        fragment.requireContext(),
                        41
                    )
                    // Same sort extras as the product search. A null filterBundle sends nulls.
                    intent.putExtra("allOptionsKey", viewModel.filterBundle?.options)
                    intent.putExtra("appliedSort", viewModel.filterBundle?.appliedSort)

                    sortActivity.launch(intent)
                    viewModel.setLoading(true)
                }

                override fun openFilters() {
                    filterActivity.launch(
                        fragment.intentSecondaryRoute(
                            fragment.requireContext(),
                            42
                        ).putExtra(
                            "filterBundleKey",
                            viewModel.filterBundle
                        )
                    )

                    viewModel.setLoading(true)
                }

                override fun goToRedirect(
                    s: SearchRedirects
                ) {
                    val helper = RedirectHelper()
                    val redirectSearchType = helper.getRoute(s.url)
                    // Same rule as the product search actions: type 105 with an extra searches in
                    // place, type 105 without one is dropped, and everything else goes to
                    // masterPromoDirect.
                    if (redirectSearchType?.type == 105) {
                        redirectSearchType.extra?.let { query ->
                            viewModel.onSubmitSearch(query)
                        }
                    } else {
                        fragment.masterPromoDirect(
                            helper,
                            redirectSearchType,
                        )
                    }
                }
            }
        }

        fun getCustomPageActions(
            sortActivity: ActivityResultLauncher<Intent>,
            filterActivity: ActivityResultLauncher<Intent>,
            fragment: EcommFragment,
            viewModel: GeneralSearchViewModel,
        ): ComposeActions = object : ComposeActions(viewModel, fragment) {

            init {
                this.filterActivity = filterActivity
                this.sortActivity = sortActivity
            }

            override fun fetchMore() {
                viewModel.fetchMoreItems()
            }

            override fun openSort() {
                val intent = fragment.intentSecondaryRoute(
                    fragment.requireContext(),
                    41
                )
                intent.putExtra("allOptionsKey", viewModel.filterBundle?.options)
                intent.putExtra("appliedSort", viewModel.filterBundle?.appliedSort)

                // Unlike the product search and coupon actions, the custom page does not set
                // loading when sort or filters open.
                sortActivity.launch(intent)
            }

            override fun openFilters() {
                filterActivity.launch(
                    fragment.intentSecondaryRoute(
                        fragment.requireContext(),
                        42
                    ).putExtra(
                        "filterBundleKey",
                        viewModel.filterBundle
                    )
                )
            }
        }

        fun getViewListActions(
            sortActivity: ActivityResultLauncher<Intent>,
            filterActivity: ActivityResultLauncher<Intent>,
            barCodeActivity: ActivityResultLauncher<Intent>,
            fragment: EcommFragment,
            viewModel: ViewListViewModel,
        ): ComposeActions {
            return object : ComposeActions(viewModel, fragment) {

                init {
                    this.filterActivity = filterActivity
                    this.sortActivity = sortActivity
                    barCodeLaunch = barCodeActivity
                    // This clears the default launcher, so an unauthenticated clip from a list
                    // page only stores the coupon and opens no sign-in screen.
                    signInAuthCouponLauncher = null
                }

                override fun openSort() {
                    val intent = fragment.intentSecondaryRoute(
                        fragment.requireContext(),
                        41
                    )
                    // Same sort extras as the search actions, with loading set after launch.
                    intent.putExtra("allOptionsKey", viewModel.filterBundle?.options)
                    intent.putExtra("appliedSort", viewModel.filterBundle?.appliedSort)

                    sortActivity.launch(intent)
                    viewModel.setLoading(true)
                }

                override fun openFilters() {
                    filterActivity.launch(
                        fragment.intentSecondaryRoute(
                            fragment.requireContext(),
                            42
                        ).putExtra(
                            "filterBundleKey",
                            viewModel.filterBundle
                        )
                    )

                    viewModel.setLoading(true)
                }

                override fun onAddProduct(
                    isAdd: Boolean,
                    product: MutableStateProductModule,
                    eventData: AddedProductEventData
                ) {
                    // On list pages a stepper tap adds the base product to the list. isAdd and
                    // eventData are ignored, so removal is never sent from here.
                    viewModel.addProductToList(product.baseProduct)
                }

                override fun fetchMore() {
                    viewModel.fetchMoreItems()
                }
            }
        }

        fun getViewAllListActions(
            viewModel: ViewAllViewModel,
            f: EcommFragment,
        ): ComposeActions {
            return object : ComposeActions(viewModel, f) {

                override fun handleCouponClipAction(action: Int) {
                    // Only result codes 403 and 404 post an error event. Every other code, 401
                    // included, is ignored here.
                    if (action == 403 || action == 404) {
                        viewModel.postErrorEvent()
                    }
                }
            }
        }

        fun getRecipeDetailsActions(
            mViewModel: EcommViewModel,
            fragment: RecipeDetailsFragment,
        ): ComposeActions {
            return object : ComposeActions(mViewModel, fragment) {

                override fun toggleFavorite() {
                    fragment.toggleFavorite()
                }
            }
        }

        fun getRecipeSearchActions(
            filterActivity: ActivityResultLauncher<Intent>,
            viewModel: GeneralSearchViewModel,
            fragment: RecipesSearchFragment,
        ): ComposeActions {
            return object : ComposeActions(
                viewModel, fragment
            ) {

                init {
                    this.filterActivity = filterActivity
                }

                override fun fetchMore() {
                    viewModel.fetchMoreItems()
                }

                /**
                 * Recipe search has filters but no sort override, so openSort stays a no-op here.
                 */
                override fun openFilters() {
                    filterActivity.launch(
                        fragment.intentSecondaryRoute(
                            fragment.requireContext(),
                            42
                        ).putExtra(
                            "filterBundleKey",
                            viewModel.filterBundle
                        )
                    )
                }
            }
        }

        fun getModifySearchActions(
            viewModel: GeneralSearchViewModel,
            fragment: ModifySearchFragment,
        ): ComposeActions {
            return object : ComposeActions(viewModel, fragment) {
                init {
                    useMutableState = false
                }

                override fun onAddProduct(
                    isAdd: Boolean,
                    product: MutableStateProductModule,
                    eventData: AddedProductEventData
                ) {
                    // Quantity changes go to the fragment with the product and direction. The view
                    // model's cart update is bypassed.
                    fragment.onProductAdd(product, isAdd)
                }

                /**
                 * Product clicks do nothing on the modify-search screen.
                 */
                override fun onProductClick(product: ProductModule, eventData: AddedProductEventData) {

                }
            }
        }

        fun getModifyOrderActions(
            viewModel: ModifyCartViewModel,
            fragment: ModifyCartFragment,
        ): ComposeActions {
            return object : ComposeActions(viewModel, fragment) {
                override fun navigateToSearchFromModify() {
                    fragment.findNavController().navigate2(
                        R.id.action_modify_order_cart_to_modify_order_search,
                        Bundle().apply {
                            // This hands the current order summary to the search screen. A null
                            // summary is passed through as is.
                            putParcelable("OrderSummaryKey", viewModel.mOrderSummary)
                        }
                    )
                }
            }
        }
    }
}
