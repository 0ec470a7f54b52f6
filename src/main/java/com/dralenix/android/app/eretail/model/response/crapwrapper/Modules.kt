/*
 * Groups the optional arrays of page modules a response may hold, one nullable array per module
 * kind plus a single ModuleLayout, and makes the group Parcelable so it can be flattened into an
 * Android Parcel and rebuilt. writeToParcel writes the fields one after another in a fixed order.
 * The secondary constructor reads them back in that same order, and CREATOR hands the framework
 * that constructor, so the two orders must stay identical.
 */
package com.dralenix.android.app.eretail.model.response.crapwrapper

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.response.PageDetailModule
import com.dralenix.android.app.eretail.model.response.account.AccountAddressesModule
import com.dralenix.android.app.eretail.model.response.account.AccountDetailsModule
import com.dralenix.android.app.eretail.model.response.banner.BannerModule
import com.dralenix.android.app.eretail.model.response.checkout.CheckoutModule
import com.dralenix.android.app.eretail.model.response.checkout.payments.PaymentMethodsModule
import com.dralenix.android.app.eretail.model.response.coupon.ProductCouponModule
import com.dralenix.android.app.eretail.model.response.crapwrapper.module_layout.ModuleLayout
import com.dralenix.android.app.eretail.model.response.departments.DepartmentModule
import com.dralenix.android.app.eretail.model.response.filtersort.FilterAndSortModule
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlotsModule
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.model.response.navigation.NavigationModule
import com.dralenix.android.app.eretail.model.response.order.InStoreOrderDetailsModule
import com.dralenix.android.app.eretail.model.response.order.NextUpcomingOrderModule
import com.dralenix.android.app.eretail.model.response.order.OrderDetailsModule
import com.dralenix.android.app.eretail.model.response.order.OrderSummaryModule
import com.dralenix.android.app.eretail.model.response.order.recent.RecentOrder
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.model.response.recipes.RecipeModule
import com.dralenix.android.app.eretail.model.response.session.SessionModule
import com.dralenix.android.app.eretail.model.response.subscriptions.SubscriptionModule

/**
 * Every parameter defaults to null, so a caller can build an instance with any subset of module
 * kinds. itemListModules is the only var, so it alone can be replaced after construction, and a
 * later writeToParcel stores the new value.
 */
class Modules(
    val accountAddressesModules: Array<AccountAddressesModule>? = null,
    val accountDetailsModules: Array<AccountDetailsModule>? = null,
    val checkoutModules: Array<CheckoutModule>? = null,
    val departmentModules: Array<DepartmentModule>? = null,
    val filterAndSortModules: Array<FilterAndSortModule>? = null,
    val fulfillmentSlotsModules: Array<FulfillmentSlotsModule>? = null,
    var itemListModules: Array<ItemListModule>? = null,
    val navigationModules: Array<NavigationModule>? = null,
    val orderDetailsModules: Array<OrderDetailsModule>? = null,
    val orderSummaryModules: Array<OrderSummaryModule>? = null,
    val paymentMethodsModules: Array<PaymentMethodsModule>? = null,
    val productCouponModules: Array<ProductCouponModule>? = null,
    val productModules: Array<ProductModule>? = null,
    val recentOrdersModules: Array<RecentOrder>? = null,
    val recipeModules: Array<RecipeModule>? = null,
    val sessionModules: Array<SessionModule>? = null,
    val bannerModules: Array<BannerModule>? = null,
    val pageDetailModules: Array<PageDetailModule>? = null,
    val inStoreOrderDetailsModules: Array<InStoreOrderDetailsModule>? = null,
    val moduleLayout: ModuleLayout? = null,
    val nextUpcomingOrderModules: Array<NextUpcomingOrderModule>? = null,
    val subscriptionModules: Array<SubscriptionModule>? = null
) : Parcelable {
    /**
     * Each createTypedArray call consumes the next value in the Parcel through the element type's
     * companion Creator, so the argument order has to mirror writeToParcel. A field written as
     * null comes back as null, because writeTypedArray stores a negative length that
     * createTypedArray maps to null. If a field is added or moved on only one side, every later
     * field is read from the wrong position.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArray(AccountAddressesModule),
        parcel.createTypedArray(AccountDetailsModule),
        parcel.createTypedArray(CheckoutModule),
        parcel.createTypedArray(DepartmentModule),
        parcel.createTypedArray(FilterAndSortModule),
        parcel.createTypedArray(FulfillmentSlotsModule),
        parcel.createTypedArray(ItemListModule),
        parcel.createTypedArray(NavigationModule),
        parcel.createTypedArray(OrderDetailsModule),
        parcel.createTypedArray(OrderSummaryModule),
        parcel.createTypedArray(PaymentMethodsModule),
        parcel.createTypedArray(ProductCouponModule),
        parcel.createTypedArray(ProductModule),
        parcel.createTypedArray(RecentOrder),
        parcel.createTypedArray(RecipeModule),
        parcel.createTypedArray(SessionModule),
        parcel.createTypedArray(BannerModule),
        parcel.createTypedArray(PageDetailModule),
        parcel.createTypedArray(InStoreOrderDetailsModule),
        parcel.readParcelable(ModuleLayout::class.java.classLoader),
        parcel.createTypedArray(NextUpcomingOrderModule),
        parcel.createTypedArray(SubscriptionModule)
    )

    /**
     * Writes 21 arrays and one single Parcelable, 22 values in all, in the order the Parcel
     * constructor reads them. A field inserted here right after checkoutModules must also be read
     * right after checkoutModules there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedArray(accountAddressesModules, flags)
        parcel.writeTypedArray(accountDetailsModules, flags)
        parcel.writeTypedArray(checkoutModules, flags)
        parcel.writeTypedArray(departmentModules, flags)
        parcel.writeTypedArray(filterAndSortModules, flags)
        parcel.writeTypedArray(fulfillmentSlotsModules, flags)
        parcel.writeTypedArray(itemListModules, flags)
        parcel.writeTypedArray(navigationModules, flags)
        parcel.writeTypedArray(orderDetailsModules, flags)
        parcel.writeTypedArray(orderSummaryModules, flags)
        parcel.writeTypedArray(paymentMethodsModules, flags)
        parcel.writeTypedArray(productCouponModules, flags)
        parcel.writeTypedArray(productModules, flags)
        parcel.writeTypedArray(recentOrdersModules, flags)
        parcel.writeTypedArray(recipeModules, flags)
        parcel.writeTypedArray(sessionModules, flags)
        parcel.writeTypedArray(bannerModules, flags)
        parcel.writeTypedArray(pageDetailModules, flags)
        parcel.writeTypedArray(inStoreOrderDetailsModules, flags)
        // writeParcelable stores the object's class name ahead of its contents so readParcelable
        // can find its Creator through the given class loader. It is the twentieth value, between
        // inStoreOrderDetailsModules and nextUpcomingOrderModules, and must keep that slot on both
        // sides.
        parcel.writeParcelable(moduleLayout, flags)
        parcel.writeTypedArray(nextUpcomingOrderModules, flags)
        parcel.writeTypedArray(subscriptionModules, flags)
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors in the flattened data.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up a Parcelable's creator by that exact static field
     * name when rebuilding it.
     */
    companion object CREATOR : Parcelable.Creator<Modules> {
        override fun createFromParcel(parcel: Parcel): Modules {
            return Modules(parcel)
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill with rebuilt
         * instances.
         */
        override fun newArray(size: Int): Array<Modules?> {
            return arrayOfNulls(size)
        }
    }
}
