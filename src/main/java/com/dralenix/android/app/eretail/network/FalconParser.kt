/*
 * Converts Retrofit replies from the retail backend into ERetailResponse values, with one public
 * parse method per endpoint. Each method checks isSuccessful, walks body().data.item (or
 * data.items) down to the value it needs, usually the first entry of a module array, and either
 * wraps that value through createResponse or hands off to one of the two createError overloads. A
 * 2xx reply that lacks a required field becomes a synthetic 418 error with a plain-text message,
 * while a non-2xx reply keeps its own code and error body. Both error paths end in error(), which
 * rebuilds an okhttp3 response around the original request's method, correlation header and
 * headers. Some parsers also change objects inside the parsed body before returning them.
 */
package com.dralenix.android.app.eretail.network

import android.util.Log

import com.dralenix.android.app.eretail.model.LocationAddress
import com.dralenix.android.app.eretail.model.response.PageDetailModule
import com.dralenix.android.app.eretail.model.response.account.AccountDetailsModule
import com.dralenix.android.app.eretail.model.response.account.AccountMenuResponse
import com.dralenix.android.app.eretail.model.response.auth.RefreshTokenResponse
import com.dralenix.android.app.eretail.model.response.cart.AddProductResponse
import com.dralenix.android.app.eretail.model.response.cart.CartTotals
import com.dralenix.android.app.eretail.model.response.checkout.ChargeDetailsObject
import com.dralenix.android.app.eretail.model.response.checkout.CheckoutResponse
import com.dralenix.android.app.eretail.model.response.checkout.payments.PaymentInfo
import com.dralenix.android.app.eretail.model.response.configuration.KeyValue
import com.dralenix.android.app.eretail.model.response.coupon.CouponDetails
import com.dralenix.android.app.eretail.model.response.coupon.CouponResponse
import com.dralenix.android.app.eretail.model.response.coupon.PromotionsTracker
import com.dralenix.android.app.eretail.model.response.crapwrapper.DataResponse
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.model.response.departments.Department
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlotsModule
import com.dralenix.android.app.eretail.model.response.home.HomePageObject
import com.dralenix.android.app.eretail.model.response.locations.LocationResponse
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection
import com.dralenix.android.app.eretail.model.response.navigation.NavigationResponse
import com.dralenix.android.app.eretail.model.response.order.InStoreOrderDetailsModule
import com.dralenix.android.app.eretail.model.response.order.InStoreOrderItem
import com.dralenix.android.app.eretail.model.response.order.OrderDetailsModule
import com.dralenix.android.app.eretail.model.response.order.OrderSummaryModule
import com.dralenix.android.app.eretail.model.response.order.recent.RecentOrder
import com.dralenix.android.app.eretail.model.response.product.ProductDetailResponse
import com.dralenix.android.app.eretail.model.response.promo.V3PromoUnits
import com.dralenix.android.app.eretail.model.response.recipes.RecipeDetailsResponse
import com.dralenix.android.app.eretail.model.response.search.SearchSuggestionsResponse
import com.dralenix.android.app.eretail.model.response.session.CreateSessionResponse
import com.dralenix.android.app.eretail.model.response.session.LocationItem
import com.dralenix.android.app.eretail.model.response.session.SessionModule
import com.dralenix.android.app.eretail.model.response.subscriptions.SubscriptionModule
import com.dralenix.android.app.eretail.ui.coupons.savings.flipp.FlippFlyer
import com.dralenix.android.app.eretail.ui.coupons.savings.flipp.FlippStore

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

import retrofit2.Response

/**
 * A helper class that is responsible for parsing and error handling the Falcon api
 * responses and returning them in a common format
 */
class FalconParser {
    companion object {
        /**
         * Log tag for every Log.d call in this class.
         */
        private const val TAG = "FalconParser"
    }

    /**
     * Returns the first account details module. An empty or absent module array on a 2xx reply
     * becomes a 418 "Null Account" error rather than a null success.
     */
    fun parseAccountDetailsModule(response: Response<DataResponse>): ERetailResponse<AccountDetailsModule> =
            if (response.isSuccessful) {
                response.body()?.data?.item?.modules?.accountDetailsModules?.firstOrNull()
                        ?.let { createResponse(it, "parseGetAccount Success") }
                        ?: run { createError(response, "Null Account", "parseAccountDetailsModule Success") }
            } else {
                createError(response, "parseAccountDetailsModule Failure")
            }

    /**
     * Missing address data is not an error here: a 2xx reply without an accountAddressesModules
     * entry, or without addresses in it, yields an empty array.
     */
    fun parseAccountAddressModules(response: Response<DataResponse>): ERetailResponse<Array<LocationAddress>> =
            if (response.isSuccessful) {
                createResponse(response.body()?.data?.item?.modules?.accountAddressesModules?.firstOrNull()?.addresses
                        ?: emptyArray(), "parseAccountAddressModules Success")
            } else {
                createError(response, "parseAccountAddressModules Failure")
            }

    /**
     * The result type is nullable, so a 2xx reply with no subscription module succeeds with null
     * instead of producing a 418 error, and callers must handle that null.
     */
    fun parseGetAccountMemberships(response: Response<DataResponse>): ERetailResponse<SubscriptionModule?> =
            if (response.isSuccessful) {
                createResponse(response.body()?.data?.item?.modules?.subscriptionModules?.firstOrNull(),
                        "parseGetAccountMemberships Success")
            } else {
                createError(response, "parseGetAccountMemberships Failure")
            }

    /**
     * NOTE: This always returns a success even if the details are null
     */
    fun parseGetPaymentMethods(response: Response<DataResponse>): ERetailResponse<Array<PaymentInfo>> =
            if (response.isSuccessful) {
                // Only the first payment methods module is read, and any further modules in the
                // array are ignored.
                val paymentMethodsModule = response.body()?.data?.item?.modules?.paymentMethodsModules?.firstOrNull()
                createResponse(paymentMethodsModule?.paymentMethods
                        ?: emptyArray(), "parseGetPaymentMethods Success")
            } else {
                createError(response, "parseGetPaymentMethods Failure")
            }

    /**
     * Reads the list id straight from the item rather than from a module. A missing id gives a 418
     * "Null Id" error.
     */
    fun parseCreateList(response: Response<DataResponse>): ERetailResponse<String> =
            if (response.isSuccessful) {
                response.body()?.data?.item?.listId?.let {
                    createResponse(it, "parseCreateList Success")
                } ?: run { createError(response, "Null Id", "parseCreateListFailure") }
            } else {
                createError(response, "parseCreateList Failure")
            }

    fun parseAddPaymentMethod(response: Response<DataResponse>): ERetailResponse<PaymentInfo> =
            if (response.isSuccessful) {
                // Takes the first payment method of the first payment methods module as the
                // result.
                val paymentInfo = response.body()?.data?.item?.modules?.paymentMethodsModules?.firstOrNull()?.paymentMethods?.firstOrNull()
                val cardConfiguration = paymentInfo?.cardConfiguration
                val id = paymentInfo?.id
                val type = paymentInfo?.type
                // primary defaults to false when absent, while cardConfiguration, id and type are
                // all required. If any of those three is null, the result is a 418 "Null
                // parameters" error.
                val primary = paymentInfo?.primary ?: false
                if (cardConfiguration != null && id != null && type != null) {
                    // Builds a new PaymentInfo from the checked locals, so the required fields are
                    // passed as non-null values.
                    createResponse(PaymentInfo(type, id, primary, cardConfiguration), "parseAddPaymentMethod Success")
                } else {
                    createError(response, "Null parameters", "parseAddPaymentMethod Success")
                }
            } else {
                createError(response, "parseAddPaymentMethod Failure")
            }

    /**
     * Returns the item's product array paired with its updatedAt value.
     */
    fun parseAddRemoveCartProductsAndNotes(response: Response<DataResponse>): ERetailResponse<AddProductResponse> =
            if (response.isSuccessful) {
                // A missing updatedAt returns an error response. Missing products become an empty
                // array.
                response.body()?.data?.item?.updatedAt?.let {
                    createResponse(AddProductResponse(response.body()?.data?.item?.products
                            ?: emptyArray(), it), "parseAddRemoveCartProductsAndNotes Success")
                } ?: run { createError(response, "Null updatedAt", "parseAddRemoveCartProductsAndNotes Success") }
            } else {
                createError(response, "parseAddRemoveCartProductsAndNotes Failure")
            }

    /**
     * Both totals are read before the success check. On a non-2xx reply body() is null, so both
     * values are null and the method falls into the same error branch. A 2xx reply missing either
     * estimatedTotal or savings also takes that branch, which passes the original response to the
     * two-argument createError instead of producing a 418.
     */
    fun parseGetCartTotals(response: Response<DataResponse>): ERetailResponse<CartTotals> {
        val finalCost = response.body()?.data?.item?.estimatedTotal
        val savingsCost = response.body()?.data?.item?.savings
        return if (response.isSuccessful && finalCost != null && savingsCost != null) {
            createResponse(CartTotals(finalCost, savingsCost), "parseGetCartTotals Success")
        } else {
            createError(response, "parseGetCartTotals Failure")
        }
    }

    /**
     * Builds the checkout result from one reply. Charge details are required, while payment
     * methods, the subscription module, promo codes and tip limit are optional, and
     * isTippingSupported defaults to false.
     */
    fun parseCheckout(response: Response<DataResponse>): ERetailResponse<CheckoutResponse> {
        return if (response.isSuccessful) {
            val checkoutModule = response.body()?.data?.item?.modules

            val chargeDetails: ChargeDetailsObject? = checkoutModule?.checkoutModules?.firstOrNull()?.chargeDetails
            val subscriptionModule = checkoutModule?.subscriptionModules?.firstOrNull()
            val paymentMethod = response.body()?.data?.item?.modules?.paymentMethodsModules
            // The null-or-empty check comes first so that index 0 is read only when at least one
            // module exists. Otherwise the payment list is an empty array.
            val paymentInfo = if (paymentMethod.isNullOrEmpty()) {
                emptyArray()
            } else {
                paymentMethod[0].paymentMethods
            }
            val promoCodes = checkoutModule?.checkoutModules?.firstOrNull()?.promoCodes
            val isTippingSupported = response.body()?.data?.item?.isTippingSupported ?: false
            val tipLimit = response.body()?.data?.item?.tipLimit

            if (chargeDetails != null) {
                val loyaltyDetails = chargeDetails.loyaltyDetails ?: emptyArray()
                // Loyalty entries are flagged and appended to the discounts, so readers of
                // discountsDetails get both kinds in one array and can tell them apart by
                // isLoyalty. Example: discounts [A, B] and loyalty [L] give [A, B, L] with
                // L.isLoyalty true, and null discounts give just [L].
                loyaltyDetails.forEach { it.isLoyalty = true }
                // This changes the chargeDetails object held by the response body, so parsing the
                // same Response twice appends the loyalty entries a second time.
                chargeDetails.apply { discountsDetails = discountsDetails?.plus(loyaltyDetails) ?: loyaltyDetails }
                createResponse(CheckoutResponse(chargeDetails, paymentInfo, subscriptionModule, promoCodes, isTippingSupported, tipLimit), "parseCheckout Success")
            } else {
                createError(response, "Null parameters", "parseCheckout Success")
            }
        } else {
            createError(response, "parseCheckout Failure")
        }
    }

    fun parseGetCoupons(response: Response<DataResponse>): ERetailResponse<CouponResponse> =
            if (response.isSuccessful) {
                // An empty or absent filterAndSortModules array returns an error response. Missing
                // coupon items become an empty array, and the paging token may be null.
                response.body()?.data?.item?.modules?.filterAndSortModules?.firstOrNull()?.let {
                    // Coupon items and the paging token are read from the first itemListModules
                    // entry, a different module from the filter and sort module that decides
                    // success.
                    createResponse(CouponResponse(it, response.body()?.data?.item?.modules?.itemListModules?.firstOrNull()?.items?.productCouponItems
                            ?: emptyArray(), response.body()?.data?.item?.modules?.itemListModules?.firstOrNull()?.pagingDetails?.pagingToken), "parseGetCoupons Success")
                } ?: run { createError(response, "Null filter and sort", "parseGetCoupons Success") }
            } else {
                createError(response, "parseGetCoupons Failure")
            }

    /**
     * Only the product coupon module is required. Similar items default to an empty array, the
     * page detail module may be null, and all itemListModules are passed on, not just the first.
     */
    fun parseGetCouponDetail(response: Response<DataResponse>): ERetailResponse<CouponDetails> {
        return if (response.isSuccessful) {
            val similarItemsOrProducts = response.body()?.data?.item?.modules?.itemListModules
            val productCoupon = response.body()?.data?.item?.modules?.productCouponModules?.firstOrNull()
            val addressDetail: PageDetailModule? = response.body()?.data?.item?.modules?.pageDetailModules?.firstOrNull()
            if (productCoupon == null) {
                createError(response, "Null parameters", "parseGetCouponDetail Success")
            } else {
                createResponse(CouponDetails(similarItemsOrProducts
                        ?: emptyArray(), productCoupon, addressDetail), "parseGetCouponDetail Success")
            }
        } else {
            createError(response, "parseGetCouponDetail Failure")
        }
    }

    /**
     * Reads the top-level items array rather than item. On a non-2xx reply body() is null, so the
     * null check alone would also match it; the isSuccessful guard in each branch keeps such
     * replies on the original-response error path.
     */
    fun parsePromotionsTracker(response: Response<DataResponse>): ERetailResponse<Array<PromotionsTracker>> {
        val promotionsTrackerInfo = response.body()?.data?.items
        return when {
            response.isSuccessful && promotionsTrackerInfo == null -> {
                createError(response, "Null parameters", "parsePromotionsTracker Success")
            }
            response.isSuccessful -> {
                // The first when branch has already handled a null promotionsTrackerInfo, so it is
                // non-null when the !! runs.
                createResponse(promotionsTrackerInfo!!, "parsePromotionsTracker Success")
            }
            else -> {
                createError(response, "parsePromotionsTracker Failure")
            }
        }
    }

    fun parseConfiguration(response: Response<DataResponse>): ERetailResponse<Array<KeyValue>> {
        return if (response.isSuccessful) {
            // Missing configuration yields an empty array, so every 2xx reply succeeds here.
            val configurationKeyValues = response.body()?.data?.item?.configurationKeyValues ?: emptyArray()
            createResponse(configurationKeyValues, "parseGetCouponDetail Success")
        } else {
            createError(response, "parseGetConfiguration Failure")
        }
    }

    /**
     * Returns the first fulfillment slots module. If none is present on a 2xx reply, the result is
     * a 418 "Null Slots" error.
     */
    fun parseGetFulfillmentSlots(response: Response<DataResponse>): ERetailResponse<FulfillmentSlotsModule> {
        return if (response.isSuccessful) {
            response.body()?.data?.item?.modules?.fulfillmentSlotsModules?.firstOrNull()?.let {
                createResponse(it, "parseGetFulfillmentSlots Success")
            } ?: run { createError(response, "Null Slots", "parseGetFulfillmentSlots Success") }
        } else {
            createError(response, "parseGetFulfillmentSlots Failure")
        }
    }

    /**
     * Combines two replies, but only homeResponse decides success. A failed banner request never
     * fails the home page; it just leaves bannerV3 null.
     */
    fun parseHomePage(homeResponse: Response<DataResponse>, bannerResponse: Response<DataResponse>): ERetailResponse<HomePageObject> {
        return if (homeResponse.isSuccessful) {
            val itemList = homeResponse.body()?.data?.item?.modules?.itemListModules ?: emptyArray()
            // takeIf turns an empty banner array into null, so consumers see null for both a
            // missing and an empty banner list.
            val bannerItems = homeResponse.body()?.data?.item?.modules?.bannerModules?.takeIf { it.isNotEmpty() }

            val bannerV3 = when {
                // The banner is built only when its reply is 2xx and has both a name and a mobile
                // display format. destinationUrl and userEvents may still be null.
                bannerResponse.isSuccessful && bannerResponse.body()?.data?.item?.name != null && bannerResponse.body()?.data?.item?.displayFormats?.mobile != null -> {
                    V3PromoUnits(bannerResponse.body()?.data?.item?.displayFormats,
                            bannerResponse.body()?.data?.item?.name,
                            bannerResponse.body()?.data?.item?.destinationUrl,
                            bannerResponse.body()?.data?.item?.userEvents)
                }
                else -> {
                    null
                }
            }

            // The module order, the upcoming order modules and the first page detail module are
            // all optional and are passed through as possibly null.
            val moduleOrder = homeResponse.body()?.data?.item?.modules?.moduleLayout?.orderedModuleLayoutConfiguration?.order
            val nextUpcomingOrder = homeResponse.body()?.data?.item?.modules?.nextUpcomingOrderModules
            val refillPeople = homeResponse.body()?.data?.item?.modules?.pageDetailModules?.firstOrNull()

            createResponse(HomePageObject(itemList, bannerItems, moduleOrder, nextUpcomingOrder, bannerV3, refillPeople), "parseHomePage Success")
        } else {
            createError(homeResponse, "parseHomePage Failure")
        }
    }

    fun parseGetLocations(response: Response<DataResponse>): ERetailResponse<LocationResponse> =
        if (response.isSuccessful) {
            // Missing location items give an empty LocationResponse rather than an error.
            createResponse(LocationResponse(response.body()?.data?.item?.modules?.itemListModules?.firstOrNull()?.items?.locationItems
                    ?: emptyArray()), "parseGetLocations Success")
        } else {
            createError(response, "parseGetLocations Failure")
        }

    fun parseNavigation(response: Response<DataResponse>): ERetailResponse<NavigationResponse> {
        if (response.isSuccessful) {
            // Flattens the first navigation module's menuSection1 into Department entries. A group
            // section becomes a parent whose children are its linked items, and a link section
            // becomes a leaf with null children.
            val newSections = response.body()?.data?.item?.modules?.navigationModules?.firstOrNull()
                    ?.menuSection1?.let { sections ->
                        val menuSections = mutableListOf<Department>()
                        sections.forEach { section ->
                            if (section.groupConfiguration != null) {
                                // A child is kept only if its link has a label and a non-empty
                                // path. Example: a group holding links (Fruit, /fruit) and (Sale,
                                // empty path) yields one parent with a single Fruit child.
                                val children = mutableListOf<Department>()
                                (section.groupConfiguration.items as Array<MenuSection>).forEach { subSection ->
                                    if (subSection.linkConfiguration?.label != null && !subSection.linkConfiguration.path.isNullOrEmpty()) {
                                        children += Department(subSection.linkConfiguration.label, subSection.linkConfiguration.path, null)
                                    }
                                }
                                // The parent is added even when no child passed the filter; in
                                // that case it carries an empty children array.
                                menuSections += (Department(section.groupConfiguration.label, section.groupConfiguration.path, children.toTypedArray()))
                            } else if (section.linkConfiguration != null && section.linkConfiguration.label != null) {
                                // Link sections need only a label, and their path is passed
                                // through as is. Sections with neither a group nor a labelled link
                                // configuration are dropped.
                                menuSections += (Department(section.linkConfiguration.label, section.linkConfiguration.path, null))
                            }
                        }
                        menuSections
                    }

            // A missing navigation module or menuSection1 gives an empty section array instead of
            // an error.
            return createResponse(NavigationResponse("", newSections?.toTypedArray()
                    ?: emptyArray()), "parseNavigation Success")
        } else {
            return createError(response, "parseNavigation Failure")
        }
    }

    fun parseAccountNavigation(response: Response<DataResponse>): ERetailResponse<AccountMenuResponse> =
            if (response.isSuccessful) {
                // Reads the social media and footer data from the first navigation module. Every
                // field may be null and the call still succeeds.
                val navigationModule = response.body()?.data?.item?.modules?.navigationModules?.firstOrNull()
                createResponse(AccountMenuResponse(navigationModule?.socialMediaSectionLabel, navigationModule?.socialMediaSection, navigationModule?.footerTableSection),
                        "parseAccountNavigation Success")
            } else {
                createError(response, "parseAccountNavigation Failure")
            }

    fun parseInStoreOrderHistory(response: Response<DataResponse>): ERetailResponse<Array<InStoreOrderItem>> =
            if (response.isSuccessful) {
                // Missing in-store order items give an empty array rather than an error.
                createResponse(response.body()?.data?.item?.modules?.itemListModules?.firstOrNull()?.items?.inStoreOrderItems
                        ?: emptyArray(), "parseInStoreOrderHistory Success")
            } else {
                createError(response, "parseInStoreOrderHistory Failure")
            }

    fun parseInStoreOrderDetails(response: Response<DataResponse>): ERetailResponse<InStoreOrderDetailsModule> =
            if (response.isSuccessful) {
                (response.body()?.data?.item?.modules?.inStoreOrderDetailsModules?.takeIf { it.isNotEmpty() }?.get(0))?.let {
                    createResponse(it, "parseOrderDetails Success")
                } ?: run {
                    createError(response, "Null Order Details", "parseOrderDetails Success")
                }
            } else {
                createError(response, "parseOrderDetails Failure")
            }

    fun parseOrderHistory(response: Response<DataResponse>): ERetailResponse<Array<RecentOrder>> =
            if (response.isSuccessful) {
                // Missing order items give an empty array rather than an error.
                createResponse(response.body()?.data?.item?.modules?.itemListModules?.firstOrNull()?.items?.orderItems
                        ?: emptyArray(), "parseOrderHistory Success")
            } else {
                createError(response, "parseOrderHistory Failure")
            }

    fun parseOrderConfirmation(response: Response<DataResponse>): ERetailResponse<OrderSummaryModule> = if (response.isSuccessful) {
        // Returns the first order summary module. If none is present, the result is a 418 "Null
        // Summary" error.
        response.body()?.data?.item?.modules?.orderSummaryModules?.firstOrNull()?.let {
            createResponse(it, "parseOrderConfirmation Success")
        } ?: run { createError(response, "Null Summary", "parseOrderConfirmation Success") }
    } else {
        createError(response, "parseOrderConfirmation Failure")
    }

    /**
     * Returns only finalTotal from the first checkout module's charge details. A missing module,
     * missing charge details or missing total all give the same 418 "Null Charges" error.
     */
    fun parsePreviewOrderTotal(response: Response<DataResponse>): ERetailResponse<Int> {
        return if (response.isSuccessful) {
            (response.body()?.data?.item?.modules?.checkoutModules?.firstOrNull()?.chargeDetails?.finalTotal)?.let {
                createResponse(it, "parsePreviewOrderTotal Success")
            } ?: run { createError(response, "Null Charges", "parsePreviewOrderTotal Success") }
        } else {
            createError(response, "parsePreviewOrderTotal Failure")
        }
    }

    fun parseProductDetails(response: Response<DataResponse>): ERetailResponse<ProductDetailResponse> {
        return if (response.isSuccessful) {
            val productModule = response.body()?.data?.item?.modules?.productModules?.firstOrNull()
            // Assigns into the product module object from the body, attaching coupon items from
            // the first item list module that has any. If no module has them, the field is set to
            // null, replacing any value it held before.
            productModule?.productCouponItems = response.body()?.data?.item?.modules?.itemListModules?.firstOrNull { it.items.productCouponItems != null }?.items?.productCouponItems
            // Related products come from the first item list module with no coupon items and a
            // non-empty product list, so the coupon list and the related list are never taken from
            // the same module.
            val relatedProducts = response.body()?.data?.item?.modules?.itemListModules?.firstOrNull { it.items.productCouponItems == null && !it.items.productItems.isNullOrEmpty() }?.items?.productItems
            val addressDetail: PageDetailModule? = response.body()?.data?.item?.modules?.pageDetailModules?.firstOrNull()
            if (productModule == null) {
                createError(response, "Null parameters", "parseProductDetails Success")
            } else {
                createResponse(ProductDetailResponse(productModule, relatedProducts, addressDetail), "parseProductDetails Success")
            }
        } else {
            createError(response, "parseProductDetails Failure")
        }
    }

    fun parseRecipeDetailsResponse(response: Response<DataResponse>): ERetailResponse<RecipeDetailsResponse> {
        return if (response.isSuccessful) {
            var recipeDetailsResponse: RecipeDetailsResponse? = null
            val recipe = response.body()?.data?.item?.modules?.recipeModules?.firstOrNull()
            val similarRecipes = response.body()?.data?.item?.modules?.itemListModules
            // The recipe module is required. recipeDetailsResponse is set only inside this let, so
            // the check below depends only on whether a recipe module was present. Similar recipes
            // default to an empty array, and the page detail module may be null.
            recipe?.let {
                recipeDetailsResponse = RecipeDetailsResponse(it, similarRecipes
                        ?: emptyArray(), response.body()?.data?.item?.modules?.pageDetailModules?.firstOrNull())
            }
            recipeDetailsResponse?.let {
                createResponse(recipeDetailsResponse!!, "parseRecipeDetails Success")
            } ?: run {
                createError(response, "Null recipe", "parseRecipeDetails Success")
            }
        } else {
            createError(response, "parseRecipeDetails Failure")
        }
    }

    fun parseSearchSuggestions(response: Response<DataResponse>): ERetailResponse<SearchSuggestionsResponse> {
        return if (response.isSuccessful) {
            // Each suggestion list defaults to an empty array, so every 2xx reply succeeds even
            // when it carries no suggestions.
            val suggestedSearchTerms = response.body()?.data?.item?.suggestedSearchTerms ?: emptyArray()
            val suggestedRecipes = response.body()?.data?.item?.suggestedRecipes ?: emptyArray()
            val suggestedRedirects = response.body()?.data?.item?.suggestedRedirects ?: emptyArray()
            createResponse(SearchSuggestionsResponse(suggestedSearchTerms, suggestedRecipes, suggestedRedirects), "parseSearchSuggestions Success")
        } else {
            createError(response, "parseSearchSuggestions Failure")
        }
    }

    fun parseCreateSession(response: Response<DataResponse>): ERetailResponse<CreateSessionResponse> =
            if (response.isSuccessful) {
                val data = response.body()?.data?.item
                val cart = data?.cart
                val sessionId = data?.sessionId
                val updatedAt = data?.updatedAt
                val tags = data?.sessionTags
                // sessionId, updatedAt and sessionTags are required, while the cart may be null.
                // Any missing required field gives a 418 "Null Items" error.
                if (sessionId != null && updatedAt != null && tags != null) {
                    createResponse(CreateSessionResponse(sessionId, cart, updatedAt, tags), "parseCreateSession Success")
                } else {
                    createError(response, "Null Items", "parseCreateSession Success")
                }
            } else {
                createError(response, "parseCreateSession Failure")
            }

    /**
     * The Void body is ignored, and any 2xx reply maps to true.
     */
    fun parseDismissNotificationsResponse(response: Response<Void>): ERetailResponse<Boolean> =
        if (response.isSuccessful) {
            createResponse(true, "parseDismissNotifcations Success")
        } else {
            createError(response, "parseDismissNotifcations Failure")
        }

    fun parseRefreshToken(response: Response<DataResponse>): ERetailResponse<RefreshTokenResponse> =
            if (response.isSuccessful) {
                // idToken is preferred, and accessToken is used only when idToken is null. The
                // refresh token is required in either case.
                val id = response.body()?.data?.item?.idToken ?: response.body()?.data?.item?.accessToken
                val refresh = response.body()?.data?.item?.refreshToken

                if (id != null && refresh != null) {
                    createResponse(RefreshTokenResponse(id, refresh), "parseRefreshToken Success")
                } else {
                    createError(response, "Null id or refresh", "parseRefreshToken Success")
                }
            } else {
                createError(response, "parseRefreshToken Failure")
            }

    /**
     * Applies the same loyalty merge as parseCheckout to the first order details module and also
     * changes that body object in place. chargeDetails is read without a null check, so this
     * parser treats it as non-null.
     */
    fun parseAsOrderDetailsModule(response: Response<DataResponse>): ERetailResponse<OrderDetailsModule> {
        return if (response.isSuccessful) {
            response.body()?.data?.item?.modules?.orderDetailsModules?.firstOrNull()?.let {
                val loyaltyDetails = it.chargeDetails.loyaltyDetails ?: emptyArray()
                loyaltyDetails.forEach { loyalty -> loyalty.isLoyalty = true }
                it.chargeDetails.discountsDetails = it.chargeDetails.discountsDetails?.plus(loyaltyDetails) ?: loyaltyDetails
                // Tip limit and tipping support are read from the item, not the module, and are
                // copied onto the module before it is returned. Tipping support defaults to false.
                it.tipLimit = response.body()?.data?.item?.tipLimit
                it.isTippingSupported = response.body()?.data?.item?.isTippingSupported ?: false
                createResponse(it, "response Success")
            } ?: run { createError(response, "Null Order Details", "response Success") }
        } else {
            createError(response, "response Failure")
        }
    }

    fun parseAsSessionModule(response: Response<DataResponse>): ERetailResponse<SessionModule> {
        return if (response.isSuccessful) {
            // Returns the first session module. If none is present, the result is a 418 error.
            response.body()?.data?.item?.modules?.sessionModules?.firstOrNull()?.let {
                createResponse(it, "response Success")
            } ?: run { createError(response, "Null Slots", "response Success") }
        } else {
            createError(response, "response Failure")
        }
    }

    fun parseSessionUpdated(response: Response<Void>): ERetailResponse<String?> {
        return if (response.isSuccessful) {
            // The result comes from a response header, not the body. The lookup returns null when
            // the header is absent, so a 2xx reply can succeed with null. This path builds the
            // success directly and writes no log line.
            val updatedAt = response.headers()["Dralenix-Session-Updated-At"]
            ERetailResponse(Response.success(updatedAt))
        } else {
            createError(response, "response Failure")
        }
    }

    fun parseLoadFlippFlyersResponse(response: Response<List<FlippFlyer>>): ERetailResponse<List<FlippFlyer>> {
        return if (response.isSuccessful) {
            // A 2xx reply with no body becomes an empty flyer list.
            return createResponse(response.body() ?: emptyList(), "parseLoadFlippFlyers Success")
        } else {
            createError(response, "parseLoadFlippFlyers Failure")
        }
    }

    fun parseSearchFlippStoresResponse(response: Response<List<FlippStore>>): ERetailResponse<Array<LocationItem>> {
        return if (response.isSuccessful) {
            // Keeps only stores whose flyerCount is above zero, treating a null count as zero.
            // Each kept store is turned into a LocationItem with its distance set, in the reply's
            // order. Example: counts [2, 0, null, 1] keep only the first and last stores.
            val locations = response.body()?.fold(listOf<LocationItem>()) { result, store ->
                if ((store.flyerCount ?: 0) > 0) {
                    result + LocationItem(store)
                              .setDistance(store)
                } else {
                    result
                }
            }
            return createResponse(locations?.toTypedArray() ?: emptyArray(), "parseSearchFlippStores Success")
        } else {
            createError(response, "parseSearchFlippStores Failure")
        }
    }

    /**
     * Both parseAsString variants ignore the body and report the fixed text "Success!" for any 2xx
     * reply. They differ only in the declared body type of the response they accept.
     */
    fun parseAsString2(response: Response<Void>): ERetailResponse<String> {
        return if (response.isSuccessful) {
            createResponse("Success!", "response Success")
        } else {
            createError(response, "response Failure")
        }
    }

    fun parseAsString(response: Response<DataResponse>): ERetailResponse<String> {
        return if (response.isSuccessful) {
            createResponse("Success!", "response Success")
        } else {
            createError(response, "response Failure")
        }
    }

    fun parseAsModules(response: Response<DataResponse>): ERetailResponse<Modules> {
        return if (response.isSuccessful) {
            // Returns the whole modules object unchanged. A missing modules object gives a 418
            // "Null Modules" error.
            response.body()?.data?.item?.modules?.let {
                createResponse(it, "response Success")
            } ?: run { createError(response, "Null Modules", "response Success") }
        } else {
            createError(response, "response Failure")
        }
    }

    /**
     * Builds a synthetic failure for a 2xx reply that lacked required data. The status is fixed at
     * 418 and the message becomes a text/plain body. The url is passed as null, so error() uses
     * its placeholder address, while the original response still supplies the method, correlation
     * header and headers.
     */
    private fun <T, R> createError(response: Response<R>, message: String, loggedMessage: String): ERetailResponse<T> {
        Log.d(TAG, "$loggedMessage: 418 - $message")
        return ERetailResponse(error(418, message.toResponseBody("text/plain".toMediaTypeOrNull()), null, response))
    }

    private fun <T, R> createError(response: Response<R>, loggedMessage: String): ERetailResponse<T> {
        // Wraps a non-2xx reply, reusing the wrapper's error code and string error body. When no
        // string body is available, a fixed JSON-typed fallback message is sent instead.
        val dralenixResponse = ERetailResponse(response)
        val body = (dralenixResponse.stringErrorBody
                ?: "{\"error\": \"message\":\"error with parsing error\"}")
                .toResponseBody("application/json".toMediaTypeOrNull())
        // The rebuilt response targets the original request URL. The wrapper's parsed error is
        // then carried onto the new ERetailResponse through setError.
        val errorResponse = error<T, R>(dralenixResponse.errorCode(), body, dralenixResponse.original.raw().request.url.toUrl().toString(), response)
        return ERetailResponse(errorResponse).setError(dralenixResponse.parsedError)
    }

    private fun <T> createResponse(body: T, loggedMessage: String): ERetailResponse<T> {
        // Logs the given label and wraps the value with Retrofit's Response.success. That builds a
        // new 200 response, so the server's status and headers are not carried over.
        Log.d(TAG, loggedMessage)
        return ERetailResponse(Response.success(body))
    }

    /**
     * Never returns `null`.
     */
    fun <T, R> error(code: Int, body: ResponseBody, url: String?, response: Response<R>?): Response<T> {
        // Retrofit's Response.error rejects a raw response whose code is in the 2xx range, so code
        // must fall outside 200..299; the fixed 418 does.
        return Response.error<T>(body, okhttp3.Response.Builder()
                .code(code)
                .message("Response.error()")
                .protocol(Protocol.HTTP_2)
                .request(Request.Builder().url(url ?: "http://localhost/").apply {
                    // The original request's method and body are reused. When no response is
                    // given, it falls back to GET with no body.
                    method(response?.raw()?.request?.method
                            ?: "GET", response?.raw()?.request?.body)
                    // Copies the x-correlation-id header onto the rebuilt request, so the error
                    // can still be matched to the call that produced it.
                    response?.raw()?.request?.headers?.get("x-correlation-id")?.let {
                        header("x-correlation-id", it)
                    }
                }.build())
                .apply { response?.let { headers(it.raw().headers) }}
                .build())
    }
}
