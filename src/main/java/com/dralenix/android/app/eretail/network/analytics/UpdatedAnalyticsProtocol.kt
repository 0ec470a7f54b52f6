/*
 * Declares the analytics events the app can report, one method per event, along with the value
 * types that some of those events carry. Implementations receive each event through these methods,
 * and UpdatedAnalyticsHandler is one that relays them to several others. The screen and list types
 * sit inside the companion object, so outside code names them through Companion, as the handler
 * does. ScreenView pairs each screen constant with a title, an optional tab and a ScreenCategory,
 * which in turn holds a category label string.
 */
package com.dralenix.android.app.eretail.network.analytics

import com.dralenix.android.app.eretail.model.analytics.AddedProductEventData
import com.dralenix.android.app.eretail.model.request.order.CreateOrderObject
import com.dralenix.android.app.eretail.model.request.order.Fulfillment
import com.dralenix.android.app.eretail.model.response.account.AccountDetailsModule
import com.dralenix.android.app.eretail.model.response.account.MinimumProfileObject
import com.dralenix.android.app.eretail.model.response.cart.CartTotals
import com.dralenix.android.app.eretail.model.response.checkout.CheckoutResponse
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.model.response.session.LocationItem
import com.dralenix.android.app.eretail.model.response.session.SessionModule

/**
 * Every method returns Unit, so an implementation hands nothing back to the caller. Parameters
 * declared nullable, as in identify, checkout_started and store_selection_change, must be handled
 * when absent; the rest are declared non-null.
 */
interface UpdatedAnalyticsProtocol {
    fun anon()
    fun signed_out()
    fun signed_in(src: Int)
    fun alias(id: String)
    /**
     * All three inputs are nullable, so an implementation can be called with any mix of session,
     * account and profile data, including none of them.
     */
    fun identify(session: SessionModule?, account: AccountDetailsModule?, minimumProfileObject: MinimumProfileObject?)
    /**
     * Unlike identify, every argument here is non-null, so the products, order, checkout response
     * and fulfillment can be read without null checks; the products array may still be empty.
     */
    fun order_completed(
        products: Array<ProductModule>,
        order: CreateOrderObject,
        checkout: CheckoutResponse,
        fulfillment: Fulfillment,
        allowSubstitutions: Boolean
    )

    /**
     * Quantity is a Double rather than an Int, so fractional amounts can be passed, and the extra
     * event data may be null. product_removed below takes the same three parameters.
     */
    fun product_added(product: ProductModule, qty: Double, addedProductEventData: AddedProductEventData?)
    fun checkout_started(products: Array<ProductModule>, savings: CartTotals?, location: LocationItem?)
    fun screen_view(screenView: ScreenView)
    fun product_clicked(product: ProductModule, addedProductEventData: AddedProductEventData?)
    fun product_viewed(product: ProductModule, addedProductEventData: AddedProductEventData?)
    fun products_searched(query: String, context: String)
    fun fulfillment_method_updated(fulfillmentType: String, context: String, previousType: String)
    fun app_review_prompt(checkouts: Int)
    fun product_removed(product: ProductModule, qty: Double, addedProductEventData: AddedProductEventData?)
    /**
     * Only the previous store id and name are nullable, which allows the call when there was no
     * earlier store. The new store, the context and the fulfillment type are always supplied.
     */
    fun store_selection_change(
        storeId: String,
        storeName: String,
        context: String,
        prevStoreId: String?,
        prevStoreName: String?,
        fulfillmentType: String
    )

    /**
     * UpdatedAnalyticsHandler leaves its version of this method empty, so the event reaches an
     * implementation only when that implementation is called directly.
     */
    fun shopping_list_created(shoppingListObject: ShoppingListObject)

    /**
     * The nested types live in the companion object rather than directly in the interface, so
     * their qualified names include Companion, e.g. UpdatedAnalyticsProtocol.Companion.ScreenView.
     */
    companion object {
        // listId, listName and count are fixed at construction. context and tab are var, so a
        // caller can create the object and then set or change them before passing it to
        // shopping_list_created; tab may be null.
        class ShoppingListObject(
            val listId: String,
            val listName: String,
            val count: Int,
            var context: String,
            var tab: String?,
        )
        // Each constant is one shared instance, and title and tab are var, so assigning either on
        // a constant changes it for every later use of that screen in the process. tab has three
        // distinct states: a tab name such as Home or Cart, an empty string, or null, and a
        // comparison must treat empty and null separately. Tab and category are set independently:
        // Tutorial has tab Home but category Account, and CartPriceChange has tab Cart but
        // category Checkout, while Cart itself is in Products.
        enum class ScreenView(var title: String, var tab: String?, val category: ScreenCategory) {
            /**
             * Titles are not unique: Savings and SavingsTab both carry the title Savings Tab, tab
             * Savings and category Promotions, so the two can be told apart only by the constant
             * itself. NotYetSet, at the end, is the only constant in ScreenCategory.unset.
             */
            PDP("Product Details Page", "", ScreenCategory.Products),// Product Details Page
            DepartmentPage("Department Page", "Explore", ScreenCategory.Departments),// Department Page
            RecipeDetails("Recipe Details Page", "Explore", ScreenCategory.Recipes),// Recipe Details Page
            CustomPage("Custom Page", "", ScreenCategory.Custom), // Custom Page
            ODP("Offer Details Page", "", ScreenCategory.Promotions), //Promo details
            Search("Search Results Page", "", ScreenCategory.Search),
            HOME("Home", "Home", ScreenCategory.Home),
            RecipeSearch("Recipe Search Results", "", ScreenCategory.Recipes),
            CouponSearch("Coupon Gallery Search Results", "", ScreenCategory.Promotions),
            Checkout("Checkout Page", null, ScreenCategory.Checkout),
            Upsell("Checkout-upsell Page", "Cart", ScreenCategory.Precheckout),
            OrderConfirm("Order Confirmation", null, ScreenCategory.OrderConfirmation),
            Orders("Account - Order History", "", ScreenCategory.Orders),
            OrderDetails("Account - Order History - Order Details", null, ScreenCategory.Orders),
            Account("Account (/account)", null, ScreenCategory.Account),
            Profile("Account - Profile", null, ScreenCategory.Account),
            AccountCredits("Account - Credit", null, ScreenCategory.Account),
            AccountPassword("Account - Password Recovery", "", ScreenCategory.Account),
            AccountRegister("Account - Register", null, ScreenCategory.Account),
            AccountLogin("Account - Login", null, ScreenCategory.Account),
            Lists("Lists & Favorites", "", ScreenCategory.Lists),
            List("Shopping List Details", "", ScreenCategory.Lists),
            PreviouslyPurchased("Previously Purchased", "", ScreenCategory.Lists),
            Subscriptions("Membership", "", ScreenCategory.Subscription),
            SubscriptionLanding("Subscription Landing page", null, ScreenCategory.Subscription),
            SubscriptionCheckout("Subscription Checkout", null, ScreenCategory.Checkout),
            ViewAllProducts("View All Products", "", ScreenCategory.Products),
            ViewAllOffers("View All Offers", "", ScreenCategory.Promotions),
            Savings("Savings Tab", "Savings", ScreenCategory.Promotions),
            WeeklyAdFlyer("Weekly Ad Flyer", "", ScreenCategory.WeeklyAd),
            WeeklyAdList("Weekly Ad List", "", ScreenCategory.WeeklyAd),
            Payments("Payment Methods", "", ScreenCategory.Payments),
            Addresses("Address", "", ScreenCategory.Account),
            WeeklyAdShop("Weekly Ad Shop", "", ScreenCategory.WeeklyAd),
            Cart("Cart", "Cart", ScreenCategory.Products),
            AddPaymentMethod("Add Payment Method", null, ScreenCategory.Payments),
            PaymentDuringPickup("Payment During Pickup", null, ScreenCategory.Payments),
            CartOptions("Cart Options", "Cart", ScreenCategory.Products),
            CameraAskPermission("Camera Ask Permission", null, ScreenCategory.Search),
            CameraNoPermission("Camera No Permission", null, ScreenCategory.Search),
            CameraScan("Camera Scan", null, ScreenCategory.Search),
            FavoriteRecipes("Favorite Recipes", null, ScreenCategory.Recipes),
            Preferences("Preferences", null, ScreenCategory.Account),
            Authentication("Authentication", null, ScreenCategory.Account),
            DeliveryAddresses("Delivery Addresses", null, ScreenCategory.Account),
            AddDeliveryAddress("Add Delivery Address", null, ScreenCategory.Account),
            ConfirmDeliveryAddress("Confirm Delivery Address", null, ScreenCategory.Account),
            DeliveryAddressStores("Delivery Address Stores", null, ScreenCategory.Account),
            EditContactInfo("Edit Contact Info", null, ScreenCategory.Account),
            PickupStores("Pickup Stores", null, ScreenCategory.Account),
            InStoreStores("In-store Stores", null, ScreenCategory.Account),
            FulfillmentType("Fulfillment Type", null, ScreenCategory.Account),
            ListSelection("List Selection", null, ScreenCategory.Lists),
            ListCreate("List Create", null, ScreenCategory.Lists),
            CartPriceChange("Cart Price Change", "Cart", ScreenCategory.Checkout),
            InStoreOrderDetails("In Store Order Details", null, ScreenCategory.Account),
            InStoreOrdersList("In Store Orders List", null, ScreenCategory.Account),
            SearchAddToExistingOrder("Search Add To Existing Order", null, ScreenCategory.Checkout),
            Explore("Explore", null, ScreenCategory.Products),
            ProductDetailsAddToExistingOrder("Product Details Add To Existing Order", null, ScreenCategory.Products),
            CouponFilter("Coupon Filter", null, ScreenCategory.Promotions),
            CouponSort("Coupon Sort", null, ScreenCategory.Promotions),
            DepartmentFilter("Department Filter", null, ScreenCategory.Promotions),
            DepartmentSort("Department Sort", null, ScreenCategory.Promotions),
            PromoDetailsDepartmentFilter("Promo Details Department Filter", null, ScreenCategory.Promotions),
            PromoDetailsDepartmentSort("Promo Details Department Sort", null, ScreenCategory.Promotions),
            RecipesFilter("Recipes Filter", null, ScreenCategory.Recipes),
            RecipesSort("Recipes Sort", null, ScreenCategory.Recipes),
            SearchFilter("Search Filter", null, ScreenCategory.Products),
            SearchSort("Search Sort", null, ScreenCategory.Products),
            WeeklyAdShopFilter("Weekly Ad Shop Filter", null, ScreenCategory.Products),
            WeeklyAdShopSort("Weekly Ad Shop Sort", null, ScreenCategory.Products),
            DepartmentSubPage("Department Sub Page", null, ScreenCategory.Departments),
            CustomSubPage("Custom Sub Page", null, ScreenCategory.Custom),
            OrderDetailsCart("Account - Order History - Order Details Cart", null, ScreenCategory.Account),
            FulfillmentTab("Fulfillment Tab", "Fulfillment", ScreenCategory.Checkout),
            HomeTab("Home Tab", "Home", ScreenCategory.Home),
            ExploreTab("Explore Tab", "Explore", ScreenCategory.Products),
            SavingsTab("Savings Tab", "Savings", ScreenCategory.Promotions),
            CartTab("Cart Tab", "Cart", ScreenCategory.Checkout),
            PickupDates("Pickup Dates", null, ScreenCategory.Checkout),
            DeliveryDates("Delivery Dates", null, ScreenCategory.Checkout),
            PickupTimes("Pickup Times", null, ScreenCategory.Checkout),
            DeliveryTimes("Delivery Times", null, ScreenCategory.Checkout),
            AddOrderNote("Add Order Note", null, ScreenCategory.Checkout),
            Tutorial("Tutorial", "Home", ScreenCategory.Account),
            Settings("Settings", null, ScreenCategory.Account),
            Feedback("Feedback", null, ScreenCategory.Account),
            PasswordChange("Account - Password Change", null, ScreenCategory.Account),

            NotYetSet("Not Yet Set", null, ScreenCategory.unset),

        }

        // Maps each category constant to a label string that can differ from the constant's name.
        // For example, WeeklyAd gives Weekly Ads and OrderConfirmation gives Order Confirmation,
        // so code that needs the label should read category rather than name.
        enum class ScreenCategory(val category: String) {
            Products("Products"),
            Account("Account"),
            Checkout("Checkout"),
            Home("Home"),
            Promotions("Promotions"),
            Lists("Lists"),
            Search("Search"),
            WeeklyAd("Weekly Ads"),
            Orders("Orders"),
            Departments("Departments"),
            Recipes("Recipes"),
            Custom("Custom"),
            Payments("Payments"),
            Subscription("Subscription"),
            Precheckout("Precheckout"),
            OrderConfirmation("Order Confirmation"),
            /**
             * Used only by ScreenView.NotYetSet. Its name is lowercase, unlike the other
             * constants, and valueOf is case-sensitive, so a lookup by name must use exactly that
             * spelling.
             */
            unset(""),
        }
    }
}
