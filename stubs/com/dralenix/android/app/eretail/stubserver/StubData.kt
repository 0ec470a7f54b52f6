// Stand-in for the e-retail platform API: the seed data that ERetailStubServer loads from
// catalogue.json. Every property has a default so Gson builds these through the no-argument
// constructor and missing keys keep their defaults.
package com.dralenix.android.app.eretail.stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject

internal class CatalogueData(
    val settings: SettingsData = SettingsData(),
    val stores: List<StoreData> = emptyList(),
    val postalCodes: Map<String, List<Double>> = emptyMap(),
    val departments: List<DepartmentData> = emptyList(),
    val products: List<ProductData> = emptyList(),
    val productFamilies: List<ProductFamilyData> = emptyList(),
    val promotions: List<PromotionData> = emptyList(),
    val coupons: List<CouponData> = emptyList(),
    val promoCodes: List<PromoCodeData> = emptyList(),
    val recipes: List<RecipeData> = emptyList(),
    val customPages: List<CustomPageData> = emptyList(),
    val curations: List<CurationData> = emptyList(),
    val home: HomeData = HomeData(),
    val siteBanner: BannerData? = null,
    val navigation: NavigationData = NavigationData(),
    val searchRedirects: List<RedirectData> = emptyList(),
    val configuration: JsonObject = JsonObject(),
    val membership: MembershipData = MembershipData(),
    val accounts: List<AccountData> = emptyList(),
    val flyers: List<FlyerData> = emptyList()
)

internal class SettingsData(
    val pageSize: Int = 12,
    val taxRate: Double = 0.0,
    val tipLimit: Int = 5000,
    val onlineShoppingFee: Int = 0,
    val freeFeeThreshold: Int = 0,
    val tokenLifetimeSeconds: Long = 3600,
    val slotDays: Int = 4,
    val slotHours: Int = 2,
    val leadTimeMinutes: Int = 60,
    val tenantId: String = "tenant",
    val bannerId: String = "banner",
    val freshopAppKey: String = "app",
    val defaultStoreId: String = ""
)

internal class StoreData(
    val id: String = "",
    val name: String = "",
    val storeNumber: String = "",
    val address1: String = "",
    val address2: String? = null,
    val city: String = "",
    val state: String = "",
    val postalCode: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val phone: String = "",
    val pickup: Boolean = true,
    val delivery: Boolean = false,
    val instore: Boolean = true,
    val deliveryPostalCodes: List<String> = emptyList(),
    val deliveryFee: Int = 0,
    val pickupFee: Int = 0,
    val openHour: Int = 8,
    val closeHour: Int = 20,
    val slotCapacity: Int = 3,
    val timeZone: String = "America/Los_Angeles"
)

internal class DepartmentData(
    val id: String = "",
    val name: String = "",
    val children: List<DepartmentData> = emptyList()
)

internal class ConfigOptionData(
    val value: String = "",
    val priceOffset: Int = 0,
    val isDefault: Boolean = false
)

internal class ConfigData(
    val name: String = "",
    val required: Boolean = false,
    val options: List<ConfigOptionData> = emptyList()
)

internal class ProductData(
    val id: String = "",
    val name: String = "",
    val brand: String = "",
    val department: String = "",
    val price: Int = 0,
    val uom: String = "ea",
    val byWeight: Boolean = false,
    val weightIncrement: Double? = null,
    val weightMin: Double? = null,
    val weightMax: Double? = null,
    val size: Double? = null,
    val sizeUom: String? = null,
    val tags: List<String> = emptyList(),
    val keywords: List<String> = emptyList(),
    val description: String? = null,
    val ingredients: String? = null,
    val directions: String? = null,
    val warnings: String? = null,
    val upc: String? = null,
    val aisle: String? = null,
    val popularity: Int = 0,
    val taxable: Boolean = false,
    val alcohol: Boolean = false,
    val image: String = "product",
    val stores: List<String> = emptyList(),
    val inStock: Boolean = true,
    val leadTimeMinutes: Int? = null,
    val configurations: List<ConfigData> = emptyList()
)

/** Like products of one brand (a spice rack): each name is a product of its own, the rest shared. */
internal class ProductFamilyData(
    val product: ProductData = ProductData(),
    val names: List<String> = emptyList()
) {
    /** The family's products; the ids are the family's id and the name's number (55 gives 5501, 5502, ...). */
    fun members(): List<ProductData> = names.mapIndexed { i, name ->
        val o = Gson().toJsonTree(product).asJsonObject.apply { addProperty("id", product.id + "%02d".format(i + 1)); addProperty("name", name) }
        Gson().fromJson(o, ProductData::class.java)
    }
}

internal class PromotionData(
    val productId: String = "",
    val salePrice: Int? = null,
    val multiQuantity: Int? = null,
    val multiPrice: Int? = null,
    val label: String = "Sale",
    val endsInDays: Int = 7
)

internal class CouponData(
    val offerId: String = "",
    val name: String = "",
    val details: String = "",
    val productIds: List<String> = emptyList(),
    val rewardProductIds: List<String> = emptyList(),
    val amountOff: Int = 0,
    val percentOff: Int = 0,
    val qualifyingQuantity: Int? = null,
    val qualifyingSpendAmount: Int? = null,
    val rewardQuantity: Int? = null,
    val redemptionsPerTransaction: Int? = null,
    val redemptionsPerShopper: Int? = null,
    val expiresInDays: Int = 7,
    val category: String = "",
    val categoryName: String = "",
    val offerType: String = "simple",
    val terms: String? = null,
    val image: String = "coupon"
)

internal class PromoCodeData(
    val code: String = "",
    val amountOff: Int = 0,
    val percentOff: Int = 0,
    val minimumSubtotal: Int = 0,
    val description: String = ""
)

internal class IngredientData(
    val description: String = "",
    val productId: String = ""
)

internal class RecipeData(
    val id: String = "",
    val name: String = "",
    val headline: String? = null,
    val description: String? = null,
    val image: String = "recipe",
    val prepMinutes: Int = 0,
    val cookMinutes: Int = 0,
    val minServings: Int? = null,
    val maxServings: Int? = null,
    val dietaryTags: List<String> = emptyList(),
    val mealTypeTags: List<String> = emptyList(),
    val mainIngredientTags: List<String> = emptyList(),
    val ingredients: List<IngredientData> = emptyList(),
    val instructions: List<String> = emptyList()
)

internal class PromoUnitData(
    val name: String = "",
    val image: String = "banner",
    val altText: String = "",
    val text: String? = null,
    val url: String? = null,
    val buttonText: String? = null
)

internal class BannerData(
    val moduleId: String = "",
    val bannerType: String = "FULL_REGULAR",
    val name: String? = null,
    val units: List<PromoUnitData> = emptyList()
)

internal class PageModuleData(
    val moduleId: String = "",
    val type: String = "products",
    val title: String? = null,
    val layout: String = "Carousel",
    val productIds: List<String> = emptyList(),
    val recipeIds: List<String> = emptyList(),
    val tag: String? = null,
    val department: String? = null,
    val category: String? = null,
    val count: Int = 10
)

internal class CustomPageData(
    val id: String = "",
    val title: String = "",
    val banners: List<BannerData> = emptyList(),
    val modules: List<PageModuleData> = emptyList()
)

internal class CurationData(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val productIds: List<String> = emptyList()
)

internal class HomeData(
    val title: String = "Home",
    val banners: List<BannerData> = emptyList(),
    val modules: List<PageModuleData> = emptyList(),
    val order: List<String> = emptyList()
)

/** A menu link; one with items is a group of links (type "group"). */
internal class LinkData(
    val label: String = "",
    val path: String = "",
    val iconId: String? = null,
    val items: List<LinkData> = emptyList()
)

internal class NavSectionData(
    val label: String = "",
    val links: List<LinkData> = emptyList()
)

internal class NavigationData(
    val menuLabel: String = "Menu",
    val departmentsLabel: String = "Departments",
    val collectionsLabel: String = "Collections",
    val collections: List<LinkData> = emptyList(),
    val sections: List<NavSectionData> = emptyList(),
    val socialLabel: String = "",
    val social: List<LinkData> = emptyList(),
    val footer: List<LinkData> = emptyList()
)

internal class RedirectData(
    val keywords: List<String> = emptyList(),
    val title: String = "",
    val subtitle: String = "",
    val url: String = ""
)

internal class PeriodData(
    val productId: String = "",
    val name: String = "",
    val price: Int = 0,
    val originalPrice: Int? = null,
    val timeUnit: String = "month",
    val timeUnitQuantity: String = "1"
)

internal class MembershipData(
    val features: List<String> = emptyList(),
    val termsLink: String? = null,
    val periods: List<PeriodData> = emptyList()
)

internal class AddressData(
    val id: String = "",
    val name: String? = null,
    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val postalCode: String? = null,
    val country: String? = "US",
    val latitude: Double? = null,
    val longitude: Double? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumber: String? = null,
    val deliveryInstructions: String? = null
)

internal class CardData(
    val id: String = "",
    val brand: String = "visa",
    val last4: String = "0000",
    val expirationMonth: Int = 1,
    val expirationYear: Int = 2030,
    val nameOnCard: String = "",
    val primary: Boolean = false
)

internal class CreditData(
    val amount: Int = 0,
    val daysAgo: Int = 0,
    val note: String = ""
)

internal class ListData(
    val id: String = "",
    val name: String = "",
    val type: String = "product",
    val items: List<String> = emptyList()
)

internal class InStoreItemData(
    val productId: String = "",
    val quantity: Double = 1.0
)

internal class InStoreOrderData(
    val orderId: String = "",
    val storeId: String = "",
    val daysAgo: Int = 0,
    val items: List<InStoreItemData> = emptyList()
)

internal class AccountData(
    val accountId: String = "",
    val email: String = "",
    val password: String = "",
    val firstName: String? = null,
    val lastName: String? = null,
    val phone: String? = null,
    val loyaltyId: String? = null,
    val birthday: String? = null,
    val allowEmailNotifications: Boolean = false,
    val allowSMSNotifications: Boolean = false,
    val allowSubstitutionsByDefault: Boolean = false,
    val bagPreference: String? = null,
    val addresses: List<AddressData> = emptyList(),
    val paymentMethods: List<CardData> = emptyList(),
    val credits: List<CreditData> = emptyList(),
    val favoriteProducts: List<String> = emptyList(),
    val favoriteRecipes: List<String> = emptyList(),
    val lists: List<ListData> = emptyList(),
    val inStoreOrders: List<InStoreOrderData> = emptyList()
)

internal class FlyerData(
    val id: String = "",
    val name: String = "",
    val validFromDaysAgo: Int = 0,
    val validForDays: Int = 7,
    val image: String = "flyer",
    val storeIds: List<String> = emptyList(),
    val productIds: List<String> = emptyList()
)
