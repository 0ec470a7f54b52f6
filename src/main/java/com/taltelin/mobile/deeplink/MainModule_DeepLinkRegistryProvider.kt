package com.taltelin.mobile.deeplink

import com.taltelin.deeplink.DeepLinkEntry
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity
import com.taltelin.mobile.circular.view.WeeklyAdItemDetailsActivity
import com.taltelin.mobile.coupon.view.CouponActivity
import com.taltelin.mobile.favorites.view.controller.StartMyCartDeepLinks
import com.taltelin.mobile.giftcard.balance.GiftCardBalanceActivity
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.home.search.BaseSearchActivity
import com.taltelin.mobile.home.search.CategorySearchActivity
import com.taltelin.mobile.krogerpay.TaltelinPayActivity
import com.taltelin.mobile.loyalty.ui.BannerLoyaltyCardActivity
import com.taltelin.mobile.moreinfo.FaqDetailFragmentActivity
import com.taltelin.mobile.mypurchases.MyPurchasesActivity
import com.taltelin.mobile.newcart.ui.CartActivity
import com.taltelin.mobile.pharmacy.home.PharmacyDeepLinks
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.rewards.ui.LoyaltyRewardsActivity
import com.taltelin.mobile.rewards.ui.RewardsLandingActivity
import com.taltelin.mobile.singlesignon.ui.SSOActivity
import com.taltelin.mobile.storelocator.StoreLocatorDeepLinks
import com.taltelin.mobile.thirdpartyintegration.walgreens.ui.WalgreensOnboardingActivity
import com.taltelin.mobile.yellowtag.ui.controller.YellowTagsDeepLink

/**
 * Builds the registry of every deep link the app handles. Each entry is
 * (name, path, target type, target class, intent builder or null for CLASS targets, feature flag).
 */
inline fun <reified T : MainModule.DeepLinkRegistry> MainModule.createDeepLinkRegistry(): MainModule.DeepLinkRegistry {
        // Records are appended in source order, so the list handed to the registry keeps the order
        // written below.
        val entryList = mutableListOf<DeepLinkEntry>()
// Reading the arguments of this first record: "yellowtags" is the name, then the pattern, then
// METHOD as the target type. The companion class and builder reference come next, and "YELLOW_TAG"
// is the gating string. Every later record follows this same layout.
entryList += DeepLinkEntry("yellowtags" , "banner://yellowtags/yellowtags" , DeepLinkEntry.TargetType.METHOD ,
            YellowTagsDeepLink.Companion::class , YellowTagsDeepLink.Companion::buildIntentForDeepLink , "YELLOW_TAG" )
// The name "Weekly Ads" is shared by six records. Names are therefore labels, not keys: only the
// pattern and builder tell these records apart. This pattern has two placeholders,
// {paramWeeklyAdId} and {paramItemId}, separated by the literal "item" segment.
entryList += DeepLinkEntry("Weekly Ads" , "banner://circulars/circular/{paramWeeklyAdId}/item/{paramItemId}" , DeepLinkEntry.TargetType.METHOD ,
            WeeklyAdItemDetailsActivity.Companion::class , WeeklyAdItemDetailsActivity.Companion::buildCircularItemDeepLink , "WEEKLY_AD" )
entryList += DeepLinkEntry("Weekly Ads" , "banner://circulars/circular" , DeepLinkEntry.TargetType.METHOD ,
            WeeklyAdCircularsActivity.Companion::class , WeeklyAdCircularsActivity.Companion::buildCircularsDeepLinkIntent , "WEEKLY_AD" )
entryList += DeepLinkEntry("Weekly Ads" , "https://www.banner.com/weeklyad" , DeepLinkEntry.TargetType.METHOD ,
            WeeklyAdCircularsActivity.Companion::class , WeeklyAdCircularsActivity.Companion::buildCircularsWebLinkIntent , "WEEKLY_AD" )
entryList += DeepLinkEntry("Weekly Ads" , "banner://circulars/circular/{circularId}" , DeepLinkEntry.TargetType.METHOD ,
            WeeklyAdCircularsActivity.Companion::class , WeeklyAdCircularsActivity.Companion::buildCircularIdDeepLinkIntent , "WEEKLY_AD" )
// The literal "primary" segment sits where the next record has {circularId}. Both patterns then
// end in /category/{deepLinkCategoryId}.
entryList += DeepLinkEntry("Weekly Ads" , "banner://circulars/circular/primary/category/{deepLinkCategoryId}" , DeepLinkEntry.TargetType.METHOD ,
            WeeklyAdCircularsActivity.Companion::class , WeeklyAdCircularsActivity.Companion::buildCircularPrimaryCategoryDeepLinkIntent , "WEEKLY_AD" )
entryList += DeepLinkEntry("Weekly Ads" , "banner://circulars/circular/{circularId}/category/{deepLinkCategoryId}" , DeepLinkEntry.TargetType.METHOD ,
            WeeklyAdCircularsActivity.Companion::class , WeeklyAdCircularsActivity.Companion::buildCircularIdCategoryIdDeepLinkIntent , "WEEKLY_AD" )
// The product record takes the UPC from a query parameter ({upc}) rather than from a path segment.
entryList += DeepLinkEntry("pdp" , "banner://products/?upc={upc}" , DeepLinkEntry.TargetType.METHOD ,
            ProductDetailFragmentActivity.Companion::class , ProductDetailFragmentActivity.Companion::buildIntentForProductFromDeepLink , "" )
entryList += DeepLinkEntry("storelocator" , "banner://storelocator/storelocator" , DeepLinkEntry.TargetType.METHOD ,
            StoreLocatorDeepLinks::class , StoreLocatorDeepLinks::buildIntentForDeepLink , "STORES" )
entryList += DeepLinkEntry("storelocator" , "banner://storelocator" , DeepLinkEntry.TargetType.METHOD ,
            StoreLocatorDeepLinks::class , StoreLocatorDeepLinks::buildIntentForDeepLink2 , "STORES" )
entryList += DeepLinkEntry("storelocator" , "https://www.banner.com/storelocator" , DeepLinkEntry.TargetType.METHOD ,
            StoreLocatorDeepLinks::class , StoreLocatorDeepLinks::buildIntentForWebDeepLink , "STORES" )
entryList += DeepLinkEntry("krogerpay" , "banner://krogerpay/krogerpay" , DeepLinkEntry.TargetType.METHOD ,
            TaltelinPayActivity.Companion::class , TaltelinPayActivity.Companion::buildIntentForTaltelinPayDeepLink , "TALTELIN_PAY" )
// This pattern repeats the path of the record above and adds an a.deeplink.id query placeholder,
// which it routes to a separate analytics builder.
entryList += DeepLinkEntry("krogerpay-analytics" , "banner://krogerpay/krogerpay?a.deeplink.id={adobeDeepLinkId}" , DeepLinkEntry.TargetType.METHOD ,
            TaltelinPayActivity.Companion::class , TaltelinPayActivity.Companion::buildIntentForTaltelinPayAnalyticsDeepLink , "TALTELIN_PAY" )
// The gating string here has a "FeatureToggle:" prefix, unlike the bare upper-case names used
// elsewhere. This function stores every gating string exactly as written.
entryList += DeepLinkEntry("fuelpay" , "banner://fuelpay/?storeid={storeId}&pumpid={pumpId}" , DeepLinkEntry.TargetType.METHOD ,
            TaltelinPayActivity.Companion::class , TaltelinPayActivity.Companion::buildIntentForFuelPayDeepLink , "FeatureToggle:Fuel Pay" )
entryList += DeepLinkEntry("mypurchases" , "banner://mypurchases" , DeepLinkEntry.TargetType.METHOD ,
            MyPurchasesActivity.Companion::class , MyPurchasesActivity.Companion::buildMyPurchasesDeepLinkIntent , "" )
entryList += DeepLinkEntry("mypurchases" , "https://www.banner.com/mypurchases" , DeepLinkEntry.TargetType.METHOD ,
            MyPurchasesActivity.Companion::class , MyPurchasesActivity.Companion::buildMyPurchasesWebDeepLinkIntent , "" )
entryList += DeepLinkEntry("startmycart" , "banner://startmycart" , DeepLinkEntry.TargetType.METHOD ,
            StartMyCartDeepLinks::class , StartMyCartDeepLinks::buildIntentForDeepLink , "" )
entryList += DeepLinkEntry("startmycart" , "https://www.banner.com/products/start-my-cart" , DeepLinkEntry.TargetType.METHOD ,
            StartMyCartDeepLinks::class , StartMyCartDeepLinks::buildIntentForWebDeepLink , "" )
entryList += DeepLinkEntry("pharmacy" , "banner://pharmacy/pharmacy" , DeepLinkEntry.TargetType.METHOD ,
            PharmacyDeepLinks::class , PharmacyDeepLinks::buildIntentForDeepLink , "PHARMACY" )
// The whole query string after "tracker?" is captured as one {data} placeholder.
entryList += DeepLinkEntry("pharmacy tracker" , "https://www.banner.com/rx/tracker?{data}" , DeepLinkEntry.TargetType.METHOD ,
            PharmacyDeepLinks::class , PharmacyDeepLinks::buildTrackerUniversalLinkIntent , "BootstrapToggle:PharmacyRxTrackerLink" )
// The short-link host reuses the record name and gating string of the record above. Only the
// pattern and the builder method differ.
entryList += DeepLinkEntry("pharmacy tracker" , "https://short-link.example/rx/{data}" , DeepLinkEntry.TargetType.METHOD ,
            PharmacyDeepLinks::class , PharmacyDeepLinks::buildTrackerUniversalShortLinkIntent , "BootstrapToggle:PharmacyRxTrackerLink" )
// This is a CLASS target. It passes the activity class itself rather than its Companion, and the
// builder argument is null, as the header comment requires for CLASS records.
entryList += DeepLinkEntry("departments" , "banner://departments" , DeepLinkEntry.TargetType.CLASS ,
            CategorySearchActivity::class , null , "" )
entryList += DeepLinkEntry("departments" , "banner://departments/?categoryid={categoryValue}" , DeepLinkEntry.TargetType.METHOD ,
            CategorySearchActivity.Companion::class , CategorySearchActivity.Companion::buildIntentForDeepLink , "" )
// This record uses the identical pattern of the record above but a different class and builder.
// Both records end up in the list, because nothing here removes repeated patterns.
entryList += DeepLinkEntry("departments" , "banner://departments/?categoryid={categoryValue}" , DeepLinkEntry.TargetType.METHOD ,
            BaseSearchActivity.Companion::class , BaseSearchActivity.Companion::buildIntentForCategoryDeepLink , "" )
// {querystring} stands for the whole query after "?", not a single named parameter.
entryList += DeepLinkEntry("search" , "banner://search/?{querystring}" , DeepLinkEntry.TargetType.METHOD ,
            BaseSearchActivity.Companion::class , BaseSearchActivity.Companion::buildSearchDeepLinkIntent , "" )
entryList += DeepLinkEntry("search" , "https://www.banner.com/search?{querystring}" , DeepLinkEntry.TargetType.METHOD ,
            BaseSearchActivity.Companion::class , BaseSearchActivity.Companion::buildWebSearchDeepLinkIntent , "" )
entryList += DeepLinkEntry("home" , "banner://home" , DeepLinkEntry.TargetType.METHOD ,
            HomeActivity.Companion::class , HomeActivity.Companion::buildIntentForDeepLink , "" )
entryList += DeepLinkEntry("cart" , "banner://cart/cart" , DeepLinkEntry.TargetType.METHOD ,
            CartActivity.Companion::class , CartActivity.Companion::buildIntentForDeepLink , "" )
entryList += DeepLinkEntry("cart" , "https://www.banner.com/cart" , DeepLinkEntry.TargetType.METHOD ,
            CartActivity.Companion::class , CartActivity.Companion::buildIntentForWebDeepLink , "" )
// This is a second CLASS record, again with the activity class itself and a null builder.
entryList += DeepLinkEntry("giftcardbalance" , "banner://gcbalance/gcbalance" , DeepLinkEntry.TargetType.CLASS ,
            GiftCardBalanceActivity::class , null , "" )
entryList += DeepLinkEntry("mycard" , "banner://mycard/mycard" , DeepLinkEntry.TargetType.METHOD ,
            BannerLoyaltyCardActivity.Companion::class , BannerLoyaltyCardActivity.Companion::buildDeepLinkIntent , "BANNER_CARD" )
// The FAQ topic is taken from the single path segment after faqs/.
entryList += DeepLinkEntry("faqs" , "banner://faqs/{topic}" , DeepLinkEntry.TargetType.METHOD ,
            FaqDetailFragmentActivity.Companion::class , FaqDetailFragmentActivity.Companion::buildDeepLinkIntent , "" )
entryList += DeepLinkEntry("coupon" , "banner://coupons/coupon" , DeepLinkEntry.TargetType.METHOD ,
            CouponActivity.Companion::class , CouponActivity.Companion::buildDeepLinkForDefaultAppLinkLanding , "" )
entryList += DeepLinkEntry("coupon" , "https://www.banner.com/coupons" , DeepLinkEntry.TargetType.METHOD ,
            CouponActivity.Companion::class , CouponActivity.Companion::buildDeepLinkForDefaultWebLinkLanding , "" )
// This record's pattern uses a different https host from the other web links in this list. It
// still targets the coupon companion.
entryList += DeepLinkEntry("coupon" , "https://www.banner.softcoin.com" , DeepLinkEntry.TargetType.METHOD ,
            CouponActivity.Companion::class , CouponActivity.Companion::buildDeepLinkForSoftCoin , "" )
entryList += DeepLinkEntry("coupon" , "banner://coupons/mycoupon" , DeepLinkEntry.TargetType.METHOD ,
            CouponActivity.Companion::class , CouponActivity.Companion::buildDeepLinkIntentForMyCoupon , "" )
entryList += DeepLinkEntry("coupon" , "banner://coupons/coupon/{couponId}" , DeepLinkEntry.TargetType.METHOD ,
            CouponActivity.Companion::class , CouponActivity.Companion::buildDeepLinkForCouponId , "" )
// The placeholder spans one path segment, so any grouping of several coupon IDs inside it is left
// to the builder.
entryList += DeepLinkEntry("coupon" , "banner://coupons/coupon/coupons/{multipleCouponIds}" , DeepLinkEntry.TargetType.METHOD ,
            CouponActivity.Companion::class , CouponActivity.Companion::buildDeepLinkForMultipleCouponIds , "" )
// The pattern has two placeholders. The segment right after /c/ is bound to the name {unused}, and
// the following segment to {couponId}.
entryList += DeepLinkEntry("coupon" , "https://www.banner.com/c/{unused}/{couponId}" , DeepLinkEntry.TargetType.METHOD ,
            CouponActivity.Companion::class , CouponActivity.Companion::buildDeepLinkForTaltelinCouponNumber , "" )
// Here the "savings" query value is bound to {unused} as well, while "name" is bound to
// {nameValue}.
entryList += DeepLinkEntry("coupon" , "https://www.banner.com/cl/?savings={unused}&name={nameValue}" , DeepLinkEntry.TargetType.METHOD ,
            CouponActivity.Companion::class , CouponActivity.Companion::buildDeepLinkForUniversalCouponCategory , "" )
entryList += DeepLinkEntry("coupon" , "banner://coupons/coupon/category/{categoryName}" , DeepLinkEntry.TargetType.METHOD ,
            CouponActivity.Companion::class , CouponActivity.Companion::buildDeepLinkForCategoryName , "" )
entryList += DeepLinkEntry("coupon" , "banner://coupons/coupon/search/{searchQuery}" , DeepLinkEntry.TargetType.METHOD ,
            CouponActivity.Companion::class , CouponActivity.Companion::buildDeepLinkForSearchQuery , "" )
// This pattern has three query placeholders: storeId, customerId and campaignId (taken from
// "cid"). The builder is the companion's newInstance rather than a build* method.
entryList += DeepLinkEntry("walgreens" , "https://www.banner.com/welcome-walgreens-customer?storeId={storeId}&customerId={customerId}&cid={campaignId}" , DeepLinkEntry.TargetType.METHOD ,
            WalgreensOnboardingActivity.Companion::class , WalgreensOnboardingActivity.Companion::newInstance , "ShopAtWalgreensV2" )
// The fuel-points path lives under the rewards host. It is bound to RewardsLandingActivity with
// the "REWARDS" gating string.
entryList += DeepLinkEntry("fuelpoints" , "banner://rewards/fuelpoints" , DeepLinkEntry.TargetType.METHOD ,
            RewardsLandingActivity.Companion::class , RewardsLandingActivity.Companion::buildIntentForDeepLink , "REWARDS" )
// This is the third and final CLASS record, for the rewards path.
entryList += DeepLinkEntry("rewards" , "banner://rewards/rewards" , DeepLinkEntry.TargetType.CLASS ,
            LoyaltyRewardsActivity::class , null , "" )
// The pattern needs both appId and returnUrl as query placeholders. It is gated by a
// "BootstrapToggle:" string.
entryList += DeepLinkEntry("sso" , "banner://sso/?appId={appId}&returnUrl={returnUrl}" , DeepLinkEntry.TargetType.METHOD ,
            SSOActivity.Companion::class , SSOActivity.Companion::buildDeepLinkIntent , "BootstrapToggle:singleSignOnEnabled" )
        // The list built above is passed straight to the DeepLinkRegistry constructor.
        return MainModule.DeepLinkRegistry(entryList)
}
