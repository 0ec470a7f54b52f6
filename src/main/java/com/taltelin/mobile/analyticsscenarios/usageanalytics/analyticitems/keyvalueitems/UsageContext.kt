/*
 * Models a closed set of analytics data points that each report fixed text under one shared key,
 * plus an open-ended variant built from caller text. The sealed base gets its key and value
 * through the KeyValue contract and is Parcelable. Each nested object is a singleton whose parcel
 * code comes from @Parcelize. Custom lowercases its input before storing it as the value. Equality
 * across all variants depends on that value alone, so a Custom can compare equal to one of the
 * predefined objects.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems

import android.annotation.SuppressLint
import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize
import java.util.Locale

// Parcelable usage context values, each reported under the "usageContext" key
// with a fixed label.
/**
 * Class representation of usage analytic data point.
 */
@SuppressLint("ParcelCreator")
sealed class UsageContext(
    override val value: String
) : KeyValue, Parcelable {
    /**
     * Declared once in the base, and no subclass shown overrides it, so every object and every
     * Custom instance reports under this same key. Only value differs between them.
     */
    override val key: String = "usageContext"

    /**
     * Parcelize generates the parcel code on each annotated nested type, not on the abstract base,
     * which is why the base suppresses the missing-CREATOR lint check.
     */
    @Parcelize
    object ABTest : UsageContext(value = "ab test")

    @Parcelize
    object AcceptAndContinue : UsageContext(value = "accept and continue")

    @Parcelize
    object AcceptChanges : UsageContext(value = "accept changes")

    @Parcelize
    object AccountCreated : UsageContext(value = "account created")

    /**
     * The three addascript entries write that prefix as one word, unlike the space-separated words
     * in most labels. The stored text is what gets reported and compared, so it has to stay
     * exactly as written.
     */
    @Parcelize
    object AddAScriptContinue : UsageContext(value = "addascript continue")

    @Parcelize
    object AddAScriptStart : UsageContext(value = "addascript start")

    @Parcelize
    object AddAScriptSubmit : UsageContext(value = "addascript submit")

    @Parcelize
    object AddBillingAddress : UsageContext(value = "add billing address")

    @Parcelize
    object AddCard : UsageContext(value = "add card")

    /**
     * AddItemsToList and its FromCart and FromRegulars variants carry three separate whole
     * strings, and equals tells them apart because it compares entire values.
     */
    @Parcelize
    object AddItemsToList : UsageContext(value = "add items to list")

    @Parcelize
    object AddItemsToListFromCart : UsageContext(value = "add items to list from cart")

    @Parcelize
    object AddItemsToListFromRegulars : UsageContext(value = "add items to list from regulars")

    @Parcelize
    object AddNewList : UsageContext(value = "add new list")

    @Parcelize
    object AddPromoCode : UsageContext(value = "add promo code")

    @Parcelize
    object AddSpecialInstructions : UsageContext(value = "add special instructions")

    @Parcelize
    object AddToCalendar : UsageContext(value = "add to calendar")

    // Parcelable singleton objects that each pass a fixed usage-context label to the base class.
    @Parcelize
    object AddToCart : UsageContext("add to cart")

    @Parcelize
    object AddToList : UsageContext("add to list")

    @Parcelize
    object AddToRegulars : UsageContext("add to regulars")

    /**
     * These two labels differ only by a trailing digit with no space before it, so the reported
     * values are "add all to cart1" and "add all to cart2".
     */
    @Parcelize
    object AddAllToCart1 : UsageContext("add all to cart1")

    @Parcelize
    object AddAllToCart2 : UsageContext("add all to cart2")

    @Parcelize
    object AllowSubstitutions : UsageContext("allow substitutions")

    @Parcelize
    object CheckBalance : UsageContext("check balance")

    @Parcelize
    object CheckItem : UsageContext("check item")

    @Parcelize
    object CompleteFlow : UsageContext("complete flow")

    @Parcelize
    object CompleteList : UsageContext("complete list")

    @Parcelize
    object ConfirmModification : UsageContext("confirm modification")

    @Parcelize
    object ContinueCheckout : UsageContext("continue checkout")

    @Parcelize
    object ContinueFlow : UsageContext("continue flow")

    @Parcelize
    object CreateAccount : UsageContext("create account")

    /**
     * The step entries attach the digit directly to "step", giving "create account step1" through
     * "create account step3".
     */
    @Parcelize
    object CreateAccountStep1 : UsageContext("create account step1")

    @Parcelize
    object CreateAccountStep2 : UsageContext("create account step2")

    @Parcelize
    object CreateAccountStep3 : UsageContext("create account step3")

    /**
     * CreatePin and CreateMyPin report different strings, "create pin" and "create my pin", so
     * equals treats them as unequal.
     */
    @Parcelize
    object CreatePin : UsageContext("create pin")

    /**
     * Each entry passes its label as the value, reported under the shared key. The label string is
     * what identifies the data point, so renaming an object leaves the data unchanged but editing
     * its string does not.
     */
    @Parcelize
    object CreateMyPin : UsageContext("create my pin")
    @Parcelize
    object DeclineSubstitutions : UsageContext("decline substitutions")
    @Parcelize
    object EnterInStore : UsageContext("enter in store")
    @Parcelize
    object ExitApp : UsageContext("exit app")
    @Parcelize
    object ExitInStore : UsageContext("exit in store")
    @Parcelize
    object FindNewItem : UsageContext("find new item")
    @Parcelize
    object FinishTutorial : UsageContext("finish tutorial")
    @Parcelize
    object FulfillmentSelected : UsageContext("fulfillment selected")
    @Parcelize
    object EditCard : UsageContext("edit card")

    /**
     * Labels are lowercase words joined by spaces. A new entry should keep that form and use a label
     * that no other entry uses, or the two would be indistinguishable.
     */
    @Parcelize
    object ESpotClick : UsageContext("espot click")
    @Parcelize
    object FilterItems : UsageContext("filter items")
    @Parcelize
    object FilterAndSort : UsageContext("filter and sort")

    @Parcelize
    object CustomerFacingServiceError : UsageContext("customer facing service error")
    @Parcelize
    object DisplayAlert : UsageContext("display alert")
    /**
     * Inside UsageContext the simple name Error resolves to this nested object, so code in this
     * class that means kotlin.Error has to qualify it.
     */
    @Parcelize
    object Error : UsageContext("error")
    @Parcelize
    object FormFieldAbandonment : UsageContext("form field abandonment")

    @Parcelize
    object EngageModalityDrawer : UsageContext("engage modality drawer")
    @Parcelize
    object Enroll : UsageContext("enroll")

    // Parcelable singleton usage contexts; each passes its display text to the superclass.
    @Parcelize
    object LoadCashBackDeal : UsageContext("load cash back deal")

    @Parcelize
    object LoadCoupon : UsageContext("load coupon")

    @Parcelize
    object LogError : UsageContext("log error")

    @Parcelize
    object LogLocation : UsageContext("log location")

    @Parcelize
    object MakeAGoodImpression :
        UsageContext("make a good impression")

    @Parcelize
    object MessageCenterNotification :
        UsageContext("message center notification")

    @Parcelize
    object ModifyOrder : UsageContext("modify order")

    @Parcelize
    object NetworkConnectionError :
        UsageContext("network connection error")

    /**
     * This value contains "customer facing service error" as a substring. Any matching done by
     * substring would confuse the two, but equals compares whole strings and keeps them distinct.
     */
    @Parcelize
    object NonCustomerFacingServiceError :
        UsageContext("non customer facing service error")

    @Parcelize
    object OrganizationSearch :
        UsageContext("organization search")

    @Parcelize
    object Print : UsageContext("print")

    @Parcelize
    object RemoveAlcohol : UsageContext("remove alcohol")

    @Parcelize
    object RemoveAndContinue : UsageContext("remove and continue")

    @Parcelize
    object RemoveIt : UsageContext("remove it")

    @Parcelize
    object RemoveScript : UsageContext("remove script")

    @Parcelize
    object ReuseList : UsageContext("reuse list")

    @Parcelize
    object SaveRecipe : UsageContext("save recipe")

    /*
     * Sealed, so every context is one of the objects in this file, and a `when` over UsageContext can
     * be exhaustive. Each object passes a fixed lowercase, space-separated label to the
     * constructor value.
     */

    @Parcelize
    object ScanItem : UsageContext("scan item")

    @Parcelize
    object ScanWeeklyAd : UsageContext("scan weekly ad")

    /**
     * Search, OrganizationSearch and StoreSearch are three unequal values, even though two of them
     * end with the same word.
     */
    @Parcelize
    object Search : UsageContext("search")

    @Parcelize
    object SeeMoreResults : UsageContext("see more results")

    @Parcelize
    object SelectAd : UsageContext("select ad")

    @Parcelize
    object SelectCategory : UsageContext("select category")

    @Parcelize
    object SelectDate : UsageContext("select date")

    /**
     * SelectModality and SelectProductModality are separate values, and equality never treats one
     * as a prefix of the other.
     */
    @Parcelize
    object SelectModality : UsageContext("select modality")

    @Parcelize
    object SelectPayment : UsageContext("select payment")

    @Parcelize
    object SelectPrize : UsageContext("select prize")

    @Parcelize
    object SelectProductModality : UsageContext("select product modality")

    @Parcelize
    object SelectStore : UsageContext("select store")

    @Parcelize
    object SelectTimeslot : UsageContext("select timeslot")

    /**
     * The brand word is lowercase like the rest of the label. Under an English default locale,
     * Custom("Set Up Taltelin Pay") therefore lowercases to the same text and equals this object.
     */
    @Parcelize
    object SetUpTaltelinPay : UsageContext("set up taltelin pay")

    @Parcelize
    object SendEmail : UsageContext("send email")

    @Parcelize
    object ShareCart : UsageContext("share cart")

    @Parcelize
    object ShareItem : UsageContext("share item")

    @Parcelize
    object ShareList : UsageContext("share list")

    // Parcelable singleton usage contexts, each bound to a fixed label.
    @Parcelize
    object ShopRecipe: UsageContext("shop recipe")
    @Parcelize
    object SignIn: UsageContext("sign in")
    @Parcelize
    object SortItems: UsageContext("sort items")
    @Parcelize
    object SortCart: UsageContext("sort cart")
    @Parcelize
    object SortCoupons: UsageContext("sort coupons")
    @Parcelize
    object SortList: UsageContext("sort list")
    @Parcelize
    object SortProducts: UsageContext("sort products")
    @Parcelize
    object StartChat: UsageContext("start chat")
    @Parcelize
    object StartCheckout: UsageContext("start checkout")
    @Parcelize
    object StartFlow: UsageContext("start flow")
    @Parcelize
    object StartLifecycle: UsageContext("start lifecycle")
    @Parcelize
    object StartNavigate: UsageContext("start navigate")
    @Parcelize
    object StoreSearch: UsageContext("store search")
    /**
     * The object name capitalizes DOB, but only the string "submit dob" is reported.
     */
    @Parcelize
    object SubmitDOB: UsageContext("submit dob")
    @Parcelize
    object SubmitFeedback: UsageContext("submit feedback")
    @Parcelize
    object SubmitForm: UsageContext("submit form")
    @Parcelize
    object SubmitOrder: UsageContext("submit order")
    @Parcelize
    object SubmitSubPreferences: UsageContext("submit sub preferences")

    // Parcelable singleton objects, each passing its fixed label to the base class constructor.

    @Parcelize
    object SubmitTip : UsageContext("submit tip")

    @Parcelize
    object SuccessfullySignedIn : UsageContext("successfully signed in")

    @Parcelize
    object SwipeItem : UsageContext("swipe item")

    @Parcelize
    object TakeSurvey : UsageContext("take survey")

    @Parcelize
    object ToggleIt : UsageContext("toggle it")

    /**
     * Placed among the later entries; declaration order has no effect on any value or on equality.
     */
    @Parcelize
    object ClickToCall : UsageContext("click to call")

    @Parcelize
    object Unenroll : UsageContext("unenroll")

    @Parcelize
    object UpdateApp : UsageContext("update app")

    @Parcelize
    object UpdateExpirationDate : UsageContext("update expiration date")

    @Parcelize
    object UpdateItemAvailability : UsageContext("update item availability")

    @Parcelize
    object UpdateOrder : UsageContext("update order")

    @Parcelize
    object UpdatePreferences : UsageContext("update preferences")

    @Parcelize
    object UseDifferentCard : UsageContext("use different card")

    @Parcelize
    object UserConstraintError : UsageContext("user constraint error")

    @Parcelize
    object VerifyAddress : UsageContext("verify address")

    @Parcelize
    object VideoEvent : UsageContext("video event")

    @Parcelize
    object ViewArticle : UsageContext("view article")

    /**
     * Custom("VIEW CART") is equal to this object under equals but is still a different type. A
     * when that checks is Custom before ViewCart still routes the two to different branches.
     */
    @Parcelize
    object ViewCart : UsageContext("view cart")

    // Parcelable usage context objects that each carry a fixed lowercase value,
    // plus the Custom context that wraps a caller-supplied value.
    @Parcelize
    object ViewProduct : UsageContext("view product")
    @Parcelize
    object ViewInfo : UsageContext("view info")
    @Parcelize
    object ViewDetails : UsageContext("view details")
    @Parcelize
    object ViewCashBackDeal : UsageContext("view cash back deal")
    @Parcelize
    object ViewList : UsageContext("view list")
    @Parcelize
    object ViewCollection : UsageContext("view collection")
    @Parcelize
    object ViewSubs : UsageContext("view subs")
    @Parcelize
    object ViewPaymentMethod : UsageContext("view payment method")
    @Parcelize
    object ViewRecipe : UsageContext("view recipe")
    @Parcelize
    object ViewOrderDetails : UsageContext("view order details")
    @Parcelize
    object ViewCoupon : UsageContext("view coupon")
    @Parcelize
    object ViewDigitalReceipt : UsageContext("view digital receipt")
    @Parcelize
    object ViewMessageCenter : UsageContext("view message center")
    @Parcelize
    object ViewStoreDetails : UsageContext("view store details")
    @Parcelize
    object ViewLeftovers : UsageContext("view leftovers")
    /**
     * The label drops the apostrophe, so the reported value is "youve got mail".
     */
    @Parcelize
    object YouveGotMail : UsageContext("youve got mail")

    /**
     * Wraps arbitrary text. customValue keeps the caller's text as given, while value holds its
     * lowercased form, which is what is reported and compared. For example, Custom("Search") has
     * customValue "Search" and value "search", so it equals the Search object. Parcelize writes
     * the constructor property customValue, and value is recomputed from it when the object is
     * read back. Lowercasing uses the device's default locale, so the same input can give
     * different values on devices set to different locales.
     */
    @Parcelize
    class Custom(val customValue: String) : UsageContext(customValue.lowercase(Locale.getDefault()))

    /**
     * Equality looks only at value and ignores the concrete subclass and customValue.
     * Custom("PRINT") equals the Print object, and Custom("Sign In") equals Custom("SIGN IN")
     * because both store "sign in". Anything that is not a UsageContext, including null, is
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        // The is-check also smart-casts other, so other.value can be read here without an explicit
        // cast.
        return other is UsageContext &&
                value == other.value
    }
}
