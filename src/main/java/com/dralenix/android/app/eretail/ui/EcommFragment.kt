/*
 * Supplies a shared base for the app's fragments: Koin injects the repository, preferences,
 * network caller, user-event manager and analytics handler, and each subclass provides the view
 * model that product, promo and coupon actions use. When the view is created, the status bar is
 * tinted. On each resume, the fragment asks MainActivity for a pending redirect and sends it
 * through masterPromoDirect. Click handlers either build argument bundles and navigate with the
 * NavHostFragment controller, or start SecondaryProcessActivity with a route extra. Links and
 * store listings go through openExternalUrl and eRetailStartActivity, which fall back when no app
 * can take the intent.
 */
package com.dralenix.android.app.eretail.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.analytics.AddedProductEventData
import com.dralenix.android.app.eretail.model.request.logging.LogData
import com.dralenix.android.app.eretail.model.response.coupon.Coupon
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.model.response.promo.V3PromoUnits
import com.dralenix.android.app.eretail.network.ERetailCaller
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsHandler
import com.dralenix.android.app.eretail.ui.activities.MainActivity
import com.dralenix.android.app.eretail.ui.activities.SecondaryProcessActivity
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.Repository
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.MainScope
import com.dralenix.android.app.eretail.utils.PrefsUtils
import com.dralenix.android.app.eretail.utils.RedirectHelper
import com.dralenix.android.app.eretail.utils.getAttributeColor
import com.dralenix.android.app.eretail.utils.navigate2
import com.dralenix.android.app.eretail.utils.workers.impressions.UserEventManager

import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

import kotlin.math.roundToInt

/**
 * Base class for fragments with common information of the app.
 */
abstract class EcommFragment : Fragment(), KoinComponent {

    val mRepo: Repository by inject()

    protected val mPrefs: PrefsUtils by inject()
    protected val mCaller: ERetailCaller by inject()
    protected val mEventWorker: UserEventManager by inject()

    protected val mAnalytics2 : UpdatedAnalyticsHandler by inject()

    protected val uiScope = MainScope()

    /**
     * Built while the fragment is constructed, so reading the three inject delegates here resolves
     * them from Koin at once rather than on first use; this works only because those properties
     * are declared above this one.
     */
    protected val viewModelDependencies = ViewModelDependencies(mRepo, mAnalytics2, mEventWorker)

    /**
     * Subclasses supply this; masterProductClicked, masterPromoDirect and the coupon-clip launcher
     * all read it.
     */
    abstract val mViewModel: EcommViewModel

    companion object {
        const val UPDATE_PASSWORD = 337
        const val PROFILE_EDIT = 336
        private const val TAG = "EcommFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Uses the defaults: the backgroundColor theme attribute, with dark icons unless the
        // device is in night mode.
        setStatusColor() //makes icons dark
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        // A redirect is checked on every resume, before the superclass runs its own resume work.
        followRedirect()
        super.onResume()
    }

    fun followRedirect() {
        // getRedirectUrl hands a pending redirect out once a session exists, so it is followed once: on
        // a resume, or from MainActivity when the session arrives.
        if (activity is MainActivity) {
            (activity as MainActivity).getRedirectUrl()?.let { redir ->
                val rh = RedirectHelper()
                // The redirect is turned into a route by RedirectHelper and then handled like a
                // promo action.
                masterPromoDirect(rh, rh.getRoute(redir))
            }
        }
    }

    protected fun toast(event: Event<Int>): Unit? {
        // getContentIfNotHandled yields the content only the first time, so an event delivered
        // again shows no toast; the result is null in that case.
        val content: Int? = event.getContentIfNotHandled()
        return content?.let { toast(content) }
    }

    fun toast(strId: Int) {
        val str = getString(strId)
        toast(str)
    }

    protected fun toast(str: String) {
        Toast.makeText(requireContext(), str, Toast.LENGTH_SHORT).show()

    }

    protected fun getCellHeight(): Int {
        // Cell height comes from whichever activity hosts the fragment; any other host, or a
        // reported height of 0, falls through to the computed size below.
        val view: Int = if (activity is MainActivity) (activity as MainActivity).cellHeight else if (activity is SecondaryProcessActivity) (activity as SecondaryProcessActivity).getCellHeight() else 0
        if (view == 0){
            // Takes the full display width from the system metrics, subtracts 24dp, and keeps five
            // sixths of the rest. For example, 1080px at density 2.625 gives 24dp = 63px, and
            // (1080 − 63) / 6 × 5 = 847.5, which rounds to 848.
            return Resources.getSystem().getDisplayMetrics().let {
                ((it.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, it)) / 6f * 5f).roundToInt()
            }
        } else {
            return view
        }
    }

    @Suppress("DEPRECATION")
    protected fun setStatusColor(statusBarColorRes: Int = R.attr.backgroundColor,
                                 whiteIcons: Boolean = false) {
        // Below API 23 the method returns without touching the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity?.window?.statusBarColor = context.getAttributeColor(statusBarColorRes)

            var flags = activity?.window?.decorView?.systemUiVisibility as Int
            // The light-status-bar flag (dark icons) is set only when white icons are not
            // requested and night mode is off; in every other case that flag is cleared and other
            // flags are kept.
            flags = if (!whiteIcons && !isDarkModeOn()) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            activity?.window?.decorView?.systemUiVisibility = flags
        }
    }

    private fun isDarkModeOn(): Boolean {
        // Only the night bits of uiMode are compared, so other UI mode bits do not matter.
        return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Goto functions.
     */
    fun intentSecondaryRoute(context: Context, route: Int): Intent{
        // The route travels as an Int extra under "route key", the same key that
        // bundleSecondaryRoute uses for navigation arguments.
        return Intent(context, SecondaryProcessActivity::class.java)
            .putExtra("route key",route)
    }

    // The JVM name keeps this form apart from intentSecondaryRoute(context, route) above.
    @JvmName("intentSecondaryRouteFrom")
    fun Context.intentSecondaryRoute(route: Int): Intent = intentSecondaryRoute(this, route)

    fun bundleSecondaryRoute(route: Int): Bundle{
        return Bundle().apply{ putInt("route key",route) }
    }

    protected fun bundleOrderId(id: String): Bundle{
        return Bundle().apply{ putString("ORDER_ID_KEY",id)}
    }

    fun masterCouponClicked(coupon: Coupon?) {
        val view = NavHostFragment.findNavController(this)
        view.navigate2(R.id.action_to_coupon_details, bundleCouponCDP(coupon as Coupon))
    }

    fun openAccount(){
        startActivity(intentSecondaryRoute(context as Context,57))
    }

    private fun bundleCouponCDP(coupon: Coupon): Bundle{
        return Bundle().apply { putParcelable("COUPON_KEY",coupon) }
    }

    fun masterProductClicked(product: ProductModule?, eventData: AddedProductEventData?) {
        // A null product, or one marked unavailable for the location, shows a toast; a null
        // availability flag counts as available.
        if (product?.isAvailableForLocation == false || product == null) {
            toast(R.string.product_details_product_unavailable_at_store)
        } else {
            product?.let { prod ->
                eventData?.setLocation(mViewModel)
                eventData?.screenView = mViewModel.screenView
                mAnalytics2.product_clicked(prod, eventData)
                val view = NavHostFragment.findNavController(this)
                view.navigate2(R.id.action_to_product_details, bundleProductModulePDP(prod))
            }
        }
    }

    private fun bundleProductModulePDP(productConfiguration: ProductModule): Bundle{
        return Bundle().apply { putParcelable("PDK",productConfiguration) }
    }

    fun masterRecipeClicked(recipeId: String){
        val view = NavHostFragment.findNavController(this)
        view.navigate2(R.id.action_to_recipe_details, bundleRecipeRDP(recipeId))
    }

    private fun bundleRecipeRDP(recipeId: String): Bundle {
        return Bundle().apply{ putString("recipeIdKey",recipeId) }
    }

    fun masterViewAllClicked(module: ItemListModule?) {
        val view = NavHostFragment.findNavController(this)
        // The module may be null; the bundle then holds a null parcelable under that key.
        view.navigate2(R.id.action_to_view_all_products, Bundle().apply { putParcelable("VIEW_ALL_MODULES_KEY", module) })
    }

    fun masterPromoAction(promoUnit: V3PromoUnits?, isClick: Boolean) {
        // A click records the promo's click event and an impression records its impression event;
        // either is skipped if the promo has no user events.
        if (isClick) {
            promoUnit?.userEvents?.let { userEvents ->
                userEvents.click?.let { mEventWorker.addEvent(it) }
            }
        } else if (promoUnit != null){
            promoUnit.userEvents?.let { userEvents ->
                userEvents.impression?.let { mEventWorker.addEvent(it) }
            }
        }
        // Only clicks lead anywhere; impressions only log.
        if (isClick) {
            val rh = RedirectHelper()
            masterPromoDirect(rh, rh.getRoute(promoUnit))
        }
    }

    /**
     * Opens the URL specified, using the browser instead of this app when the link would open here.
     */
    fun openExternalUrl(url: String?): Boolean {
        // Returns true only after an activity was started for a non-null URL; a null URL returns
        // false and starts nothing.
        try {
            if (url != null) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // Check if another app can handle the intent before using it
                val appResolveInfo =
                    activity?.packageManager?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                // Check if we are going to open the deep link in our own app
                if (appResolveInfo?.activityInfo?.packageName == activity?.packageName) {
                    val baseIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://"))
                    val baseResolveInfo = activity?.packageManager?.resolveActivity(
                        baseIntent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
                    baseResolveInfo?.let { base ->
                        intent.setComponent(
                            ComponentName(
                                base.activityInfo.applicationInfo.packageName,
                                base.activityInfo.name
                            )
                        )
                    }
                }

                startActivity(intent)
                return true
            }
        } catch (e: Exception) {
         // After any failure, the plain view intent is tried once more, but the method still
         // returns false even if that retry starts an activity.
         eRetailStartActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        return false
    }

    fun masterPromoDirect(helper: RedirectHelper, action: RedirectHelper.PromoActionType?) {
        //target cases that do not need magic if they can be navigated to directly.
        when(action?.type){
            113 ->{
                // An action whose extra2 is "delivery" is handled again as type 110, with extra3
                // as its URL.
                if (action?.extra2 == "delivery") masterPromoDirect(helper, RedirectHelper.PromoActionType(110, action?.extra3))
                else{
                    // Otherwise the loading state is posted first, then the fulfillment update
                    // runs with "pickup" and the action's extra. Success shows a toast, and
                    // failure posts state 132 instead.
                    mViewModel.postLoadingState(state = 100)
                    mViewModel.updateFulfillmentInfoMaster("pickup", null,null, action?.extra as String, "",113){
                            if(it.isSuccessful){ toast("Location updated")}
                            else{ mViewModel.postLoadingState(state = 132)  }
                    }
                }
            }
            109 -> startActivity(intentSecondaryRoute(context as Context, 50))
            // The URL in extra is tried externally first; only if that returns false and the URL
            // contains the given host string does RedirectHelper navigate with type 120. Otherwise
            // nothing more happens.
            110 -> { if (!openExternalUrl(action?.extra)) { if (action?.extra?.contains("shop.grocer.example") == true) helper.navigateOn(NavHostFragment.findNavController(this), RedirectHelper.PromoActionType(120, null), this, requireActivity() as MainActivity)
            } }
            else -> helper.navigateOn(NavHostFragment.findNavController(this), action, this, requireActivity() as MainActivity)
        }
    }



    /**
     * Registered in a property initializer, so the launcher exists before the fragment is created,
     * as the Activity Result API requires. On RESULT_OK, the coupon saved in mUnAuthedCouponClip
     * is clipped, and the completion callback is left empty.
     */
    open val ecommClipContentActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            mViewModel.mUnAuthedCouponClip?.let {
                mViewModel.clipCouponMaster(it.offerId) {
                }
            }
        }
    }

    /**
     * Takes the user to the app store.
     */
    fun goToStore() {
            // Send the user right away to the App store
            try {
                // Opens the listing through the market scheme; if no app handles it, the web
                // listing is opened through openExternalUrl instead.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.grocer")))
            } catch (anf: ActivityNotFoundException) {
                openExternalUrl("https://play.google.com/store/apps/details?id=com.example.grocer")
            }
    }

    fun eRetailStartActivity(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // A missing handler is logged with the current thread and reported with a toast
            // instead of crashing.
            mEventWorker.addLog(LogData.e("Activity Not Found", LogData.createErrorData(e), Thread.currentThread()))
            toast(R.string.toast_browser_not_found)
        }
    }

    /**
     * This overload takes a lambda, so the call inside it resolves to DrawerLayout's own
     * addDrawerListener. The lambda runs on every slide update, and each close locks the drawer
     * closed again.
     */
    fun DrawerLayout.addDrawerListener(slide: ()->Unit) {
        addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                slide()
            }

            override fun onDrawerOpened(drawerView: View) {
            }

            override fun onDrawerClosed(drawerView: View) {
                this@addDrawerListener.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })

        // The drawer starts locked closed, so users cannot swipe it open; lock modes affect only
        // user gestures.
        this.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    fun getTab(): String? {
        // Returns null when the host is not MainActivity, and an empty string if
        // MainActivity.getTab throws.
        return if(activity is MainActivity) try {(activity as MainActivity).getTab()} catch (e: Exception) {""} else null
    }
}
