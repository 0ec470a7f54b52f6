/*
 * Shows one product's detail page by inflating a data-bound details layout alongside a Compose
 * container, returning the container as the fragment view and handing this fragment to
 * ProductDetailsContent. onViewCreated resolves the product and its id from the view model or the
 * arguments and wires the listeners and image carousel. Each onResume registers LiveData observers
 * that render details, loading state, the previous-order combo and promotions, and onPause removes
 * most of them again. Quantity changes arrive through onAddAction, which sends analytics and then
 * either updates the view model's quantity or, for configurable products, runs a callback-based
 * add that resets the page or records the cart item id. Sign-in, save-to-list, favorite,
 * coupon-clip and order-update flows return through activity-result launchers that are created as
 * property initializers when the fragment is constructed.
 */
package com.dralenix.android.app.eretail.ui.products.details

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.databinding.FragmentComposeContainerBinding
import com.dralenix.android.app.eretail.databinding.FragmentProductDetailsBinding
import com.dralenix.android.app.eretail.model.analytics.AddedProductEventData
import com.dralenix.android.app.eretail.model.request.logging.LogData
import com.dralenix.android.app.eretail.model.response.PageDetailModule
import com.dralenix.android.app.eretail.model.response.cart.AddProductResponse
import com.dralenix.android.app.eretail.model.response.coupon.PromotionsTracker
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.network.ERetailResponse
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol.Companion.ScreenView
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.product.PDPConfigurationChoices
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.products.details.carousel.PDPEpoxyImageController
import com.dralenix.android.app.eretail.ui.products.details.carousel.PDPImageCallback
import com.dralenix.android.app.eretail.ui.util.ERetailComplexPDPItem
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.ui.view_model.NotesDrawerViewModel
import com.dralenix.android.app.eretail.utils.getAttributeColor
import com.dralenix.android.app.eretail.utils.getCurrentFulfillment
import com.dralenix.android.app.eretail.utils.navigate2
import com.dralenix.android.app.eretail.utils.stateIsAddType
import com.dralenix.android.app.eretail.utils.callbacks.AddButtonListener
import com.dralenix.android.app.eretail.utils.callbacks.ComplexPromotionPDPClick
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor
import kotlinx.coroutines.launch

class ProductDetailsFragment : EcommFragment(), AddButtonListener, ComplexPromotionPDPClick {

    /**
     * Set in onCreateView and cleared in onDestroyView; mBinding asserts non-null, so asynchronous
     * callbacks such as the add-to-cart callback and the zoom loader check _binding or use
     * _binding? before touching views.
     */
    internal var _binding: FragmentProductDetailsBinding? = null
    private val mBinding get() = _binding!!
    /**
     * Created in onViewCreated and given each newly rendered product through setData in
     * setDetails.
     */
    private var mImageController: PDPEpoxyImageController? = null

    private var _composeBinding: FragmentComposeContainerBinding? = null
    private val mComposeBinding get() = _composeBinding!!

    /**
     * Elsewhere this is cast to EcommViewModel and NotesDrawerViewModel, so
     * ProductDetailsViewModel must be both of those types or the casts throw ClassCastException.
     */
    override val mViewModel: ProductDetailsViewModel by viewModels { EcommViewModelFactory(viewModelDependencies) }

    /**
     * Starts as the view model's or the argument's product and is replaced in setDetails by the
     * module built from each details response, so later reads see the merged product.
     */
    var mProduct: ProductModule? = null

    var composeActions: ComposeActions? = null

    /**
     * Read and reset by onResume: when true it forces a refresh even though a details response is
     * already present.
     */
    internal var hasNavigatedToRelatedProduct = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both bindings are inflated with attachToRoot false, but only the Compose container's
        // root is returned; mBinding is still the target of every view update in this class.
        _binding = FragmentProductDetailsBinding.inflate(inflater, container, false)
        mBinding.model = mViewModel
        mBinding.lifecycleOwner = viewLifecycleOwner
        // uiScope observes the fragment's own lifecycle rather than the view lifecycle; the result
        // and image-load callbacks post their UI work through it.
        lifecycle.addObserver(uiScope)
        // Puts the loading view into state 100 before any data arrives; setDetails later posts
        // state 101 through the view model.
        mBinding.loadingProductDetails.updateState(100)

        _composeBinding = FragmentComposeContainerBinding.inflate(inflater, container, false)
        mComposeBinding.composeView.setContent {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ERetailTheme { ProductDetailsContent(this@ProductDetailsFragment) }
            }
        }
        return mComposeBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A product already held by the view model wins over the navigation argument, so after
        // recreation the view model's updated copy is kept instead of the original parcel.
        mProduct = if (mViewModel.product == null) {
            arguments?.getParcelable(PRODUCT_DETAILS_KEY)
        } else {
            mViewModel.product
        }
        // Id precedence is the in-store id argument, then PRODUCT_ID_KEY, then the resolved
        // product's own productId as a fallback.
        var productId: String? =
            arguments?.getString(IN_STORE_PRODUCT_DETAILS_KEY) ?: arguments?.getString(PRODUCT_ID_KEY)
        if (mProduct != null && productId == null) {
            productId = mProduct?.productId
        }
        // Only non-null values are written back, so a missing argument never clears what the view
        // model already holds.
        mProduct?.let { mViewModel.product = it }
        productId?.let { mViewModel.productId = it }

        mBinding.itemSaveToList.setOnClickListener { onViewCreatedSaveToList(it) }


        // Notes are offered when the tenant supports item-level notes or the session is in-store;
        // initProductCompose later narrows visibility further by quantity and product kind.
        if (TenantFeaturesImpl.SUPPORTED_FEATURE_ITEM_LEVEL_NOTES
            || mRepo.sessionIsInStore
        ) {
            mBinding.txtAddNoteDetails.setOnClickListener { onViewCreatedAddNote() }
        } else mBinding.txtAddNoteDetails.visibility = View.GONE

        mBinding.btnAddProductDetails.setListener(this)

        // Retrying from the loading view refetches the product through getProduct.
        mBinding.loadingProductDetails.setLoadingClickListener { getProduct() }

        mImageController = PDPEpoxyImageController(object : PDPImageCallback {
            override fun onItemZoom(url: String) {
                val accesibilityManager =
                    requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
                // Zoom is opened only while accessibility is disabled; with any accessibility
                // service on, tapping an image does nothing here.
                if (!accesibilityManager.isEnabled) onZoomImageClick(url)
            }
        })
        // The controller was assigned just above, so the assertion is on a value set in this same
        // call.
        mBinding.carouselImagesPdp.setController(mImageController!!)

        composeActions =
            ProductDetailsComposeActions(fragment = this, ecommViewModel = mViewModel)

        initRelatedProductsAndQuantityUpdates()

        initCouponDetailsList()

        // Configurable products skip the quantity setup here; initProductCompose still runs for
        // them once the loading-state observer registered in onResume fires.
        val product = mProduct ?: return
        if (!product.isConfigurable()) {
            initProductCompose()
        }
    }

    /**
     * Unauthenticated users are sent to secondary route 40 first, and unAuthRequestListActivity
     * performs the same save-to-list navigation when that screen returns RESULT_OK.
     */
    private fun onViewCreatedSaveToList(view: View) {
        if (!mViewModel.isAuth) unAuthRequestListActivity.launch(
            intentSecondaryRoute(
                requireContext(),
                40
            )
        )
        else view.findNavController()
            .navigate2(
                R.id.action_to_save_to_list,
                bundleOf("PRODUCT_ID_KEY_SAVE_TO_LIST" to mViewModel.productId)
            )
    }

    /**
     * Requires mProduct to be set; the assertion throws if the note link is tapped before a
     * product is resolved.
     */
    private fun onViewCreatedAddNote() {
        (mViewModel as NotesDrawerViewModel).openNotes(
            product = (mViewModel as EcommViewModel).getMutableProduct(mProduct!!)
        )
    }

    /**
     * A null argument leaves the add button's enabled state untouched, while true or false
     * hard-enables or hard-disables it; false also skips copying in-memory state and forces the
     * button disabled, which addConfigurableProductToCart uses while a non-weighted configurable
     * add is in flight.
     */
    fun initProductCompose(enabled: Boolean? = null) {
        enabled?.let(mBinding.btnAddProductDetails::hardEnable)
        mBinding.composeProductQty.setContent {
            mProduct?.let { product ->
                if (enabled != false) {
                    // The in-memory product is the view model's shared mutable copy; quantity and
                    // note are copied from it onto the displayed product only for simple or
                    // by-weight products, since configurable items are reset to zero in
                    // setDetails.
                    val inMemoryProduct =
                        (mViewModel as EcommViewModel).getMutableProduct(product)

                    if (!product.isConfigurable() || product.orderByWeight) {
                        // A zero quantity clears the note first, so an item removed from the cart
                        // does not keep showing its old note; the note link then falls back to the
                        // add-notes string.
                        if (inMemoryProduct.quantity.value == 0.0) inMemoryProduct.setNote(null)
                        product.setQuantity(inMemoryProduct.quantity.value)
                        product.setUserNote(inMemoryProduct.getNoteValue())
                    }
                    product.isFavorite = inMemoryProduct.isFavorite
                    setFavorite(mViewModel.isFavoriteMutableState)
                }

                mBinding.btnAddProductDetails.setProduct(
                    product = product,
                    forceDisabled = enabled == false,
                    inStoreMode = mViewModel.isInStoreMode
                )

                // A blank or missing user note shows the add-notes prompt, otherwise the note text
                // itself.
                mBinding.txtAddNoteDetails.text =
                    if (mProduct?.userNote().isNullOrBlank()) getString(R.string.product_details_add_notes)
                    else mProduct?.userNote()

                // Visible only with a positive quantity, notes enabled for the tenant or in-store
                // session, and a product that is either by weight or not configurable; a
                // configurable item sold per unit with quantity 2 keeps the link hidden.
                mBinding.txtAddNoteDetails.isVisible =
                    (mProduct?.getQuantity() ?: 0.0) > 0 && (TenantFeaturesImpl.SUPPORTED_FEATURE_ITEM_LEVEL_NOTES || mRepo.sessionIsInStore) && (mProduct?.orderByWeight == true || mProduct?.isConfigurable() == false)
            }
        }
    }

    private fun initRelatedProductsAndQuantityUpdates() {
        mBinding.composeRelatedProducts.setContent {
            ERetailTheme {
                ProductDetailsRelated(this@ProductDetailsFragment)
            }
        }
    }

    /**
     * Recomputed whenever this content composes: the divider shows only when the last item list
     * module has at least one product coupon item, and a null module counts as zero.
     */
    private fun initCouponDetailsList() {
        mBinding.recyclerCouponsProductDetails.setContent {
            val couponItemList =
                mViewModel.couponItemListModule.itemListModules?.lastOrNull()
            val couponListSize = couponItemList?.items?.productCouponItems?.size ?: 0
            val showDivider = couponListSize > 0
            mBinding.viewCouponDividerPdp.isVisible = showDivider
            ERetailTheme {
                CouponDetailsList(this@ProductDetailsFragment)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // The shared PDP screen-view value gets the current tab, is stored on the view model for
        // later analytics events, and is reported on every resume.
        ScreenView.PDP.apply {
            tab = getTab()
            mViewModel.screenView = this
            mAnalytics2.screen_view(this)
        }
        // When the view model does not force a refresh itself, the page refreshes if no details
        // response exists yet or after a related-product navigation; the navigation flag is reset
        // only on this branch.
        if (!mViewModel.checkIfForceRefresh()) {
            if (mViewModel.productDetailsResponseLiveData.value == null || hasNavigatedToRelatedProduct) mViewModel.onForceRefresh?.invoke()
            hasNavigatedToRelatedProduct = false
        }
        // Save-to-list needs both a signed-in user and the lists and favorites feature, whereas
        // its divider depends on sign-in alone.
        mBinding.itemSaveToList.isVisible =
            mViewModel.isAuth && TenantFeaturesImpl.SUPPORTED_FEATURE_LISTS_FAVORITES
        mBinding.dividerProductDetailsSaveToList.isVisible = mViewModel.isAuth
        mViewModel.fetchPromotionsTracker()
        // Every loading-state change re-runs initProductCompose so the quantity UI follows the
        // latest product state.
        mViewModel.loadingStateLiveData.observe(viewLifecycleOwner) {
            it?.let { model -> mBinding.loadingProductDetails.updateState(model.state, model.error) }
            initProductCompose()
        }
        mViewModel.comboLiveData.observe(viewLifecycleOwner) {
            showExistingOrder()
        }
        // The rendered product is built from the response's product together with the current
        // mProduct, and the viewed event goes out only if the view model has not yet sent it.
        mViewModel.productDetailsResponseLiveData.observe(viewLifecycleOwner) {
            val product = ProductModule(it.product, mProduct)
            if (!mViewModel.sentViewedEvent) sendViewedEvent(product)
            setDetails(product)
            // Configurable products are not set up in onViewCreated, so the add button may still
            // have no product when the first response arrives.
            if (mBinding.btnAddProductDetails.getProduct() == null) initProductCompose() // In case not set yet
            setRelatedProducts()
            // Restores the scroll offset saved in onPause after the new content is laid out.
            mBinding.svProductDetails.scrollY = mViewModel.scrollPosition
        }
        mViewModel.promotionsTrackerLiveData.observe(viewLifecycleOwner) {
            populatePromotions(it)
        }
        mViewModel.showPromoTrackerError.observe(viewLifecycleOwner) {
            mBinding.linearComplexContainerError.isVisible = it
        }
    }

    override fun onPause() {
        // Scroll offset and tab state are kept on the view model so the next onResume and
        // setDetails can restore them.
        mViewModel.scrollPosition = mBinding.svProductDetails.scrollY
        mViewModel.tabState = mBinding.toggleProductDetails.getState()
        // These observers are registered again on every onResume with the same view owner, so
        // removing them here prevents duplicate handlers after a pause and resume.
        mViewModel.productDetailsResponseLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.loadingStateLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.promotionsTrackerLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.comboLiveData.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    /**
     * Sets sentViewedEvent after sending, so the two callers, the response observer and
     * setDetails, report the view at most once while that flag stays true.
     */
    private fun sendViewedEvent(it: ProductModule) {
        AddedProductEventData(null, null, null).apply {
            screenView = mViewModel.screenView
            setLocation(mViewModel as EcommViewModel)
        }.let { data ->
            mAnalytics2.product_viewed(it, data)
            mViewModel.sentViewedEvent = true
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setDetails(
        details: ProductModule
    ) {
        // A configurable product is reset to zero quantity, no note and no configuration choices,
        // so every render starts a fresh configuration rather than reusing the last submitted one.
        mProduct = details
        val nowConfigurable = details.isConfigurable()
        if (nowConfigurable) {
            mProduct?.apply {
                configurable = true
                setQuantity(0.0)
                setUserNote(null)
                configurationChoices = null
            }
        }
        // Covers calls that reach setDetails without passing through the response observer, such
        // as the configurable add callback.
        if (mProduct != null && !mViewModel.sentViewedEvent) sendViewedEvent(mProduct!!)
        mBinding.linearConflictsProductDetails.addConflicts(
            item = details,
            locationOptions = mViewModel.mSelectedSlot,
            fulfillmentOption = mViewModel.mSelectedSlot.getCurrentFulfillment(mRepo)
        )

        // Handle Price box, Offer Badges
        val isPreviouslyPurchased = details.isPreviouslyPurchased
        val badgeText = details.promotion?.label?.text
        val tprDate = details.promotion?.saleEndDate
        mBinding.apply {
            txtPromoProductDetails.apply {
                // Past purchase takes priority over a sale badge; with both present the
                // past-purchase text and background are shown, and the badge is visible when
                // either applies.
                if (isPreviouslyPurchased == true) {
                    setText(R.string.product_item_past_purchase)
                    setBackgroundResource(R.drawable.bg_past_purchase_badge)
                    setTextColor(context.getAttributeColor(android.R.attr.textColor))
                } else if (badgeText != null) {
                    text = badgeText
                    setTextColor(context.getAttributeColor(R.attr.colorOnError))
                    setBackgroundResource(R.drawable.bg_sale_badge)
                }
                isVisible = badgeText != null || isPreviouslyPurchased == true
            }

            // When there is no sale badge or no end date, this block leaves the date view's
            // visibility as it was.
            txtTprDate.apply {
                // The end date is split on hyphens into year, month and day, one leading zero is
                // stripped from month and day, and the parts are rejoined as month/day/year; fewer
                // than three parts or an empty month or day throws and is logged, and the date
                // line is hidden.
                if (badgeText != null && tprDate != null) {
                    val split = tprDate.split("-")
                    val date = try {
                        var monthSplit = split[1]
                        var daySplit = split[2]
                        val yearSplit = split[0]
                        if (monthSplit[0] == '0') monthSplit = monthSplit.substring(1)
                        if (daySplit[0] == '0') daySplit = daySplit.substring(1)
                        "$monthSplit/$daySplit/$yearSplit"
                    } catch (e: Exception) {
                        mEventWorker.addLog(
                            LogData.t(
                                "Could not parse tpr date",
                                LogData.createErrorData(e),
                                Thread.currentThread()
                            )
                        )
                        null
                    }
                    isVisible = if (date != null) {
                        text = getString(R.string.product_details_valid_through).format(date)
                        true
                    } else {
                        false
                    }
                }
            }
        }

        // Set Price + Per, Package Size
        mBinding.txtPricePerProductDetails.text = mProduct?.getPackageValue() ?: ""
        mBinding.txtPackageSize.apply {
            isVisible = details.hasSize()
            text = details.getPackageSizeText()
        }
        // Set Amount, Note
        mBinding.txtAmountProductDetails.setBaseMoney(mProduct)
        mBinding.txtByWeightDisclaimerDetails.isVisible = details.chargeByWeight == true

        // Listeners for favorite
        mBinding.imgFavoriteDetails.setOnClickListener { toggleFavorite() }

        // Details, Info, Nutrition
        mBinding.toggleProductDetails.setDetailedInfo(details, mViewModel.tabState)

        // Images
        mImageController?.setData(details)

        // Tags
        mBinding.layoutTagsContainer.setTags(details)


        // In-Store Location
        val location = details.inStoreLocation
        // The aisle prefix and value share visibility, and the surrounding flow gets one combined
        // content description so both are read as a single phrase.
        mBinding.txtPrefixAisleLocationProductDetails.isVisible = location != null
        mBinding.txtAisleLocationProductDetails.isVisible = location != null
        mBinding.txtAisleLocationProductDetails.text = location
        if (location != null) {
            mBinding.flowProductAisleDetails.contentDescription =
                mBinding.txtPrefixAisleLocationProductDetails.text.toString() + " " + location
        }

        val isConfigurable = mProduct?.isConfigurable() == true

        mBinding.composeProductConfigurations.isVisible = isConfigurable

        // Configuration choices are composed only for configurable products;
        // ConfigurationChoicesHandler receives this fragment to apply the selections.
        if (isConfigurable) {
            mBinding.composeProductConfigurations.setContent {
                PDPConfigurationChoices(
                    viewModel = mViewModel,
                    updateConfigs = ConfigurationChoicesHandler(this)
                )
            }
        }

        // Attaches a layout listener on each render; it decides between the normal and large-font
        // price views after measurement, which is only possible once layout has run.
        mBinding.txtPricePerProductDetails.handleTextOverlap(details)
        mViewModel.postLoadingState(101)
    }

    // Switches the price details to their large-font views while they overlap the amount
    private fun View.handleTextOverlap(details: ProductModule) {
        // Runs on every layout pass, copying the current texts into the large-font views each time
        // so they match whatever setDetails or adjustProductTotal last wrote, then showing exactly
        // one set; the by-weight disclaimer in either set still requires chargeByWeight.
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val overlapping = isViewOverlapping()
            mBinding.txtByWeightDisclaimerDetails.isVisible =
                details.chargeByWeight == true && !overlapping
            mBinding.txtPricePerProductDetails.isVisible = !overlapping
            mBinding.txtPackageSize.isVisible = !overlapping
            mBinding.txtByWeightDisclaimerDetailsLargeFont.text = mBinding.txtByWeightDisclaimerDetails.text
            mBinding.txtPackageSizeLargeFont.text = mBinding.txtPackageSize.text
            mBinding.txtPricePerProductDetailsLargeFont.text = mBinding.txtPricePerProductDetails.text
            mBinding.txtByWeightDisclaimerDetailsLargeFont.isVisible =
                details.chargeByWeight == true && overlapping
            mBinding.txtPricePerProductDetailsLargeFont.isVisible = overlapping
            mBinding.txtPackageSizeLargeFont.isVisible = overlapping
        }
    }

    /**
     * Both x values are relative to the parent, so this compares the price text's left edge with
     * the amount's right edge: an amount at x 100 with width 80 ends at 180, and price text
     * starting at 150 counts as overlapping.
     */
    private fun isViewOverlapping(): Boolean {
        val priceBoxTextView = mBinding.txtPricePerProductDetails
        val priceBoxMoneyView = mBinding.txtAmountProductDetails

        return priceBoxTextView.x < priceBoxMoneyView.x + priceBoxMoneyView.width
    }


    override fun onAddAction(type: Int, value: Double) {
        // Type 103 only shows the max-permitted toast and changes nothing; every other type is
        // reported to analytics and then applied.
        if (type == 103) {
            toast(R.string.toast_product_reached_max_permitted_value)
        } else {
            mProduct?.let { product ->
                val data = AddedProductEventData(null, null, null).apply {
                    // The analytics page name falls back to "Item Details" when the view model's
                    // product has no name.
                    details =
                        PageDetailModule("", mViewModel.product?.name ?: "Item Details")
                }
                // stateIsAddType decides both the analytics event, added versus removed, and the
                // direction passed on to the cart update.
                if (type.stateIsAddType()) mViewModel.product_added_to_cart_event(product, data)
                else (mViewModel as EcommViewModel).product_removed_from_cart_event(product, data)
            }

            // Configurable products go through the callback-based add that sends their
            // configuration choices, while simple products update the shown amount and then the
            // view model's quantity.
            if (mProduct?.isConfigurable() == true) {
                addConfigurableProductToCart(
                    add = type.stateIsAddType(),
                    orderValue = value,
                )
            } else {
                mBinding.txtAmountProductDetails.setBaseMoney(mProduct)
                mViewModel.updateQuantity(type.stateIsAddType(), value, mProduct!!)
            }
        }
    }

    /**
     * Pairs a previously ordered product with its order id; comboLiveData carries it to
     * showExistingOrder and addToExistingOrder.
     */
    class RecentOrderProductCombo(var product: ProductModule?, val orderId: String)

    /**
     * Driven by comboLiveData: a null combo hides the divider and the add-to-existing-order
     * button, and any combo shows them.
     */
    private fun showExistingOrder() {
        val recentlyBought = mViewModel.comboLiveData.value
        val quantity = recentlyBought?.product?.getQuantity()

        mBinding.dividerProductDetailsPrevious.isVisible = recentlyBought != null
        mBinding.btnAddExistingDetails.isVisible = recentlyBought != null

        /**
         * The maximum counts as reached only for by-weight products with a maximum set and a
         * current quantity at or above it; a missing quantity is treated as 0.0.
         */
        val hasReachedPreviousPurchaseMax = recentlyBought?.product?.let { product ->
            product.orderByWeight
                    && product.orderByWeightMaximum != null
                    && (quantity ?: 0.0) >= product.orderByWeightMaximum!!
        } ?: false

        mBinding.btnAddExistingDetails.isEnabled = !hasReachedPreviousPurchaseMax

        mBinding.apply {
            txtAddExistingQuantityDetails.isVisible = (quantity ?: 0.0) > 0.0
            if ((quantity ?: 0.0) > 0.0) {
                // Whole quantities drop the decimal part, so 2.0 becomes "2" and 1.5 stays "1.5";
                // by-weight products append orderByUOM, and a reached maximum appends "(max
                // allowed)".
                val addExistingQuantity: String = (quantity ?: 0.0).run {
                    if (floor(this) == ceil(this)) toInt().toString() else toString()
                }.run {
                    if (recentlyBought?.product?.orderByWeight == true) "$this ${recentlyBought?.product?.orderByUOM}"
                    else this
                }.run {
                    if (hasReachedPreviousPurchaseMax) "$this (max allowed)" else this
                }
                txtAddExistingQuantityDetails.text = getString(
                    R.string.product_details_you_have_blank_in_existing_order,
                    addExistingQuantity
                )
            }
        }


        /**
         * At the maximum the button is disabled and its listener removed, so the order update
         * screen cannot be opened.
         */
        if (hasReachedPreviousPurchaseMax) mBinding.btnAddExistingDetails.setOnClickListener(null)
        else mBinding.btnAddExistingDetails.setOnClickListener { addToExistingOrder() }
    }

    /**
     * Opens secondary route 36 with the combo's order id and its product, falling back to the
     * current product; the result is handled by orderUpdateActivity.
     */
    private fun addToExistingOrder() {
        val combo = mViewModel.comboLiveData.value
        val intent = intentSecondaryRoute(requireContext(), 36)
        intent.putExtra("OrderIdKey", combo?.orderId)
        intent.putExtra(
            "ProductAddKey",
            combo?.product ?: this.mProduct
        )
        orderUpdateActivity.launch(intent)
    }


    /**
     * Created as a property initializer so the launcher is registered while the fragment is
     * constructed, as the Activity Result API requires before the fragment is started.
     */
    private val orderUpdateActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Missing result data yields an empty total and zero quantity; only a non-empty total
        // shows the snackbar and stores the existing quantity, while the quantity UI is refreshed
        // for any result, including a cancelled one.
        val newTotal = it.data?.getStringExtra(ORDER_UPDATED_TOTAL_KEY) ?: ""
        val quantity = it.data?.getDoubleExtra(ORDER_UPDATED_QUANTITY_KEY, 0.0) ?: 0.0
        if (newTotal.isNotEmpty()) {
            updateSuccessSnackbar(newTotal)
            mViewModel.setExistingQuantity(quantity)
        }
        uiScope.launch {
            initProductCompose()
        }
    }

    /**
     * Hides the related-products divider until setRelatedProducts shows it again for the new
     * response.
     */
    fun getProduct() {
        mBinding.viewRelatedDividerPdp.isVisible = false
        mViewModel.fetchProductData()
    }

    override fun onComplexClick(id: String) {
        NavHostFragment.findNavController(this)
            .navigate2(R.id.action_to_coupon_details, bundleOf("COUPON_ID_KEY" to id))
    }


    /**
     * After sign-in succeeds, the coupon clip held while signed out is retried; couponClipCallback
     * clears the held coupon only when the retry reports success.
     */
    override val ecommClipContentActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (mViewModel.mUnAuthedCouponClip != null) mViewModel.onCouponListClip(
                    mViewModel.mUnAuthedCouponClip!!, couponClipCallback()
                )
            }
        }

    /**
     * After sign-in succeeds, the favorite tap is replayed through toggleFavorite and the quantity
     * UI is rebuilt.
     */
    private val unAuthFavoriteActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                toggleFavorite()
                initProductCompose()
            }
        }

    private val unAuthRequestListActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                NavHostFragment.findNavController(this).navigate2(
                    R.id.action_to_save_to_list,
                    bundleOf("PRODUCT_ID_KEY_SAVE_TO_LIST" to mViewModel.productId)
                )
            }
        }

    /**
     * Shows the new estimated total and plays the snackbar animation; the listener hides the
     * snackbar when the animation ends, so it needs no separate timeout.
     */
    private fun updateSuccessSnackbar(newTotal: String) {
        mBinding.txtOrderUpdatedAmountSnackbar.setText(
            getString(
                R.string.order_details_snackbar_new_est_total_placeholder,
                newTotal
            )
        )
        mBinding.txtOrderUpdatedAmountSnackbar.isVisible = true
        mBinding.snackbarOrderUpdated.isVisible = true
        val anim = AnimationUtils.loadAnimation(requireContext(), R.anim.cart_item_removed_snackbar)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                mBinding.snackbarOrderUpdated.isVisible = false
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

        })
        mBinding.snackbarOrderUpdated.startAnimation(anim)
    }

    /**
     * Requires orderPrice to be set, since the assertion throws otherwise, and applies the same
     * unit conversion as the division by 100 below: with price 250, offsets 50 and 25 and quantity
     * 2.0, the amount becomes 650 and the per-unit text shows $3.25 per chargeByUOM.
     */
    fun adjustProductTotal() {
        var total = mProduct?.orderPrice!!
        val selectedOptions = mViewModel.selectedConfigurations
        // Only selections that exist and carry a price offset add to the price; unselected options
        // contribute nothing.
        val selectedOptionPrices = selectedOptions.mapNotNull { it.value?.priceOffset }

        val totalWithOptions = total + selectedOptionPrices.sum()
        mBinding.txtAmountProductDetails.setMoney(
            totalWithOptions * (mProduct?.getQuantity()?.takeIf {
                it != 0.0
            } ?: 1.0),
            mProduct
        )
        // After this loop total equals totalWithOptions, the per-unit price including all selected
        // offsets.
        if (selectedOptionPrices.isNotEmpty()) for (index in selectedOptionPrices.indices) {
            total += selectedOptionPrices[index]
        }

        val displayTotal = "(${
            getString(
                R.string.strings_with_division,
                NumberFormat.getCurrencyInstance(Locale.US).format(total / 100.0),
                mProduct?.chargeByUOM ?: ""
            )
        })"

        val displaySize = mProduct?.getPackageSizeText() ?: ""

        mBinding.txtPricePerProductDetails.text = displayTotal

        mBinding.txtPackageSize.apply {
            isVisible = mProduct?.hasSize() == true
            text = displaySize
        }
    }

    /**
     * Sends the add or remove together with the chosen configuration; the callback may arrive
     * after the view is destroyed, which is why it returns early when _binding is null.
     */
    private fun addConfigurableProductToCart(add: Boolean, orderValue: Double) {
        (mViewModel as EcommViewModel).updateQuantity(
            isAdd = add,
            value = orderValue,
            item = mProduct!!,
            configParams = mProduct?.configurationChoices,
            callback = { response: ERetailResponse<AddProductResponse>? ->
                if (_binding == null) return@updateQuantity
                if (response?.isSuccessful() == true) {
                    // A successful add of a per-unit configurable item resets the selections and
                    // re-renders, which zeroes quantity and choices for the next configuration; a
                    // by-weight item instead keeps its state and records the cart item id of the
                    // response product whose string key matches.
                    if (mProduct?.orderByWeight == false) {
                        mViewModel.resetConfigurations()
                        setDetails(mProduct!!)
                        toast(R.string.toast_configurable_product_added)
                    } else {
                        mProduct?.cartItemId =
                            response.response.body()?.products?.firstOrNull {
                                it.convertToStringKey() == mProduct?.convertToStringKey()
                            }?.cartItemId
                    }
                } else {
                    // Any result that is not a success, including a null response, re-enables the
                    // add button; only a non-null failure also toasts and refreshes session
                    // details.
                    mBinding.btnAddProductDetails.hardEnable(true)
                }
                if (response != null && !response.isSuccessful()) {
                    // 409 failures get no toast
                    if (response.errorCode() != 409) {
                        toast(R.string.toast_configurable_product_failed_to_add)
                    }
                    (mViewModel as EcommViewModel).getSessionDetails(false)
                }
            }
        )
        // Runs before the response arrives: by-weight items get their price text recomputed at
        // once, and initProductCompose keeps the button enabled for them but disables it for
        // per-unit configurable items.
        if (mProduct?.orderByWeight == true) {
            adjustProductTotal()
        }
        initProductCompose(mProduct?.orderByWeight == true)
    }

    /**
     * The divider shows only when the current response has at least one related product; a null
     * list hides it.
     */
    private fun setRelatedProducts() {
        val recommendations =
            mViewModel.productDetailsResponseLiveData.value?.relatedProducts
        val hasRecommendations = !recommendations.isNullOrEmpty()
        mBinding.viewRelatedDividerPdp.isVisible = hasRecommendations
    }

    /**
     * Signed-out users are sent to secondary route 38, and unAuthFavoriteActivity replays this
     * toggle on RESULT_OK.
     */
    private fun toggleFavorite() {
        if (mViewModel.isAuth) {
            mViewModel.adjustFavorite(getString(R.string.product_details_favorite_products))
        } else {
            unAuthFavoriteActivity.launch(
                intentSecondaryRoute(requireContext(), 38)
            )
        }
    }

    /**
     * Writes the flag onto the response's product so later reads agree with the icon; the view is
     * only ever hidden here when the favorites feature is off, and the icon and its accessibility
     * description follow the flag.
     */
    private fun setFavorite(isFavorite: Boolean) {
        val product =
            mViewModel.productDetailsResponseLiveData.value?.product
        product?.isFavorite = isFavorite
        mBinding.imgFavoriteDetails.apply {
            if (!TenantFeaturesImpl.SUPPORTED_FEATURE_LISTS_FAVORITES) isVisible =
                false
            setImageResource(if (isFavorite) R.drawable.ic_heart_on_vd else R.drawable.ic_heart_off_vd)
            contentDescription = getString(
                if (isFavorite) R.string.content_description_remove_favorite else R.string.content_description_favorite
            )
        }
    }

    /**
     * Rebuilds the container from scratch on each emission; entries without a name or offer id are
     * skipped, but the container stays visible whenever the array is non-empty.
     */
    private fun populatePromotions(promotionsTracker: Array<PromotionsTracker>) {
        // The offer-limit notice shows if any tracker entry is both complex and limited.
        val isComplexComplexAndLimited = promotionsTracker.any { it.isComplexAndLimited() }
        mBinding.txtOfferLimitContainer.isVisible = isComplexComplexAndLimited
        mBinding.linearComplexContainer.isVisible = promotionsTracker.isNotEmpty()
        mBinding.linearComplexContainer.removeAllViews()
        promotionsTracker.forEach { trackerItem ->
            if (trackerItem.name != null && trackerItem.offerId != null) {
                mBinding.linearComplexContainer.addView(
                    ERetailComplexPDPItem(requireContext(), null).setup(
                        promotionsTracker = trackerItem,
                        listener = this
                    )
                )
            }
        }
    }

    /**
     * An empty URL just hides the zoom container; otherwise the container is shown at once and the
     * image is loaded with submit, so the listener is the only place the result is used.
     */
    private fun onZoomImageClick(url: String) {
        if (url.isNotEmpty()) {
            _binding?.containerImageZoom?.visibility = View.VISIBLE
            Glide.with(requireContext()).load(url).addListener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Both Glide callbacks post their view work through uiScope and return false,
                    // so Glide's own handling of the request continues.
                    uiScope.launch {
                        _binding?.containerImageZoom?.visibility = View.GONE
                    }
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable, model: Any, target: Target<Drawable?>?,
                    dataSource: DataSource, isFirstResource: Boolean
                ): Boolean {
                    uiScope.launch {
                        onZoomResourceReady(resource)
                    }
                    return false
                }
            }).submit()
            // Tapping the zoom overlay hides it again.
            mBinding.containerImageZoom.setOnClickListener {
                hideZoomImage()
            }
        } else {
            mBinding.containerImageZoom.visibility = View.GONE
        }
    }

    private fun onZoomResourceReady(resource: Drawable) {
        // Builds the zoom action for this fragment and resource and invokes it immediately.
        ZoomImageReadyAction(this, resource)()
    }

    /**
     * Result of the coupon clip retried after sign-in: success releases the held coupon, any other
     * result keeps it and reports the failed clip.
     */
    private fun couponClipCallback(): (Int) -> Unit = { code ->
        if (code == EcommViewModel.COUPON_CALLBACK_SUCCESS) mViewModel.mUnAuthedCouponClip = null
        else toast(R.string.loading_clip_coupon_failed)
    }

    private fun hideZoomImage() {
        mBinding.containerImageZoom.visibility = View.GONE
    }

    /**
     * Keys shared with callers and with the order update screen: PRODUCT_DETAILS_KEY carries a
     * parcelable product, the two id keys carry strings read in onViewCreated, and the
     * ORDER_UPDATED keys name the extras read by orderUpdateActivity.
     */
    companion object {
        private const val TAG = "ProductDetailsFragment"
        const val PRODUCT_DETAILS_KEY = "PDK"
        const val PRODUCT_ID_KEY = "PRODUCT_ID_KEY"
        const val ORDER_UPDATED_TOTAL_KEY = "updatedTotalKey"
        const val ORDER_UPDATED_QUANTITY_KEY = "updatedQuantityKey"
        const val IN_STORE_PRODUCT_DETAILS_KEY = "IN-STORE_PRODUCT_ID_KEY"
    }
}
