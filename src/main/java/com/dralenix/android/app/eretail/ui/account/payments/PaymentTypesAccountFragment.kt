/*
 * Lists the signed-in user's stored payment methods and, depending on the route it was opened
 * with, either manages them or hands the chosen one back to the checkout or subscription flow.
 * Arguments are copied into the view model when the view is created. Each resume attaches
 * observers and calls getPayments, and each pause removes those observers again. Every response
 * rebuilds the list as one primary row plus a row per other card. Before it goes to add a method,
 * the fragment stores the ids already on screen in atNew, and the next response is compared
 * against them to find and select the card that was just added.
 */
package com.dralenix.android.app.eretail.ui.account.payments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentPaymentTypeBinding
import com.dralenix.android.app.eretail.model.response.checkout.payments.PaymentInfo
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.util.ERetailErrorDialog
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.navigate2
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener

class PaymentTypesAccountFragment: EcommFragment() {

    /**
     * ROUTE_* values tell the fragment where it was opened from, and the *_KEY strings are the
     * bundle and savedStateHandle keys it reads and writes.
     */
    companion object{
        const val ROUTE_ACCOUNT=600
        const val ROUTE_CHECKOUT=601
        const val ROUTE_SUBSCRIPTIONS=602
        const val PICKUP_PAYMENT_TYPE_KEY="pickupPaymentTypeKey"
        const val ROUTE_KEY="routePaymentKey"
        const val PAYMENTS_KEY="paymentKey"
        const val MEMBERSHIP_EXTRA_KEY="accountMembershipKey"
        private const val TAG = "PaymentTypesFragment"
        const val ALLOWED_PAYMENTS_KEY="allowedPaymentsKey"
        const val IS_DELIVERY_CHECKOUT="IsDeliveryCheckoutKey"
    }

    private val paymentViewModel : PaymentTypesAccountViewModel by viewModels{
        EcommViewModelFactory(
            viewModelDependencies
        )
    }

    override val mViewModel: PaymentTypesAccountViewModel
    get()
    {
        return paymentViewModel
    }

    private var _binding: FragmentPaymentTypeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is cleared when the view
     * is destroyed and the !! then throws.
     */
    private val mBinding: FragmentPaymentTypeBinding get() = _binding!!
    /**
     * Rows currently on screen, with itemDefault added first whenever a primary exists. The list
     * is replaced on every load and is the source of the atNew snapshot.
     */
    private var mMethodViews=ArrayList<PaymentMethodView>()



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPaymentTypeBinding.inflate(inflater, container, false)

        lifecycle.addObserver(uiScope)

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbarPaymentTypes)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        mBinding.toolbarPaymentTypes.setNavigationOnClickListener { it.findNavController().navigateUp() }
        mBinding.toolbarLayout.title.text = this.getString(R.string.payment_methods_toolbar_title)

        // Any argument that is missing falls back: route to ROUTE_ACCOUNT, delivery flag to false,
        // and the rest to null.
        mViewModel.mMethods = arguments?.getParcelableArrayList<PaymentInfo>(
            PAYMENTS_KEY)?.toTypedArray()
        mViewModel.mRoute = arguments?.getInt(ROUTE_KEY, ROUTE_ACCOUNT) ?: ROUTE_ACCOUNT
        mViewModel.mSubscriptionMembership = arguments?.getParcelable(MEMBERSHIP_EXTRA_KEY)
        mViewModel.mIsDeliveryCheckout=arguments?.getBoolean(IS_DELIVERY_CHECKOUT)?:false
        mViewModel.mAllowedPaymentOptions=arguments?.getParcelable(ALLOWED_PAYMENTS_KEY)

        mBinding.itemNewPaypalType.showChevron(false)
        mBinding.itemHouseAccountType.showChevron(false)
        mBinding.loadingPaymentTypes.setLoadingClickListener { mViewModel.getPayments() }

        // mPrimary!! holds because setPrimaryPaymentMethod shows itemDefault only when mPrimary is
        // non-null.
        mBinding.itemDefault.setClickListener {
            methodTap(mBinding.itemDefault, mViewModel.mPrimary!!)
        }

        // The synthetic PaymentInfo goes straight to fromNew, which does nothing on ROUTE_ACCOUNT.
        mBinding.itemHouseAccountType.setOnClickListener {
            fromNew(PaymentInfo("house_account","house_account",false, null, false))
        }

        mBinding.itemNewPaypalType.setOnClickListener {
            fromNew(PaymentInfo("paypal","paypal", false, null, false))
        }

        // The pickup choice is read back in onResume from this entry's savedStateHandle under
        // PICKUP_PAYMENT_TYPE_KEY.
        mBinding.itemPayDuringPickup.setOnClickListener{
            val navController=it.findNavController()
            val data=Bundle()
            data.putParcelableArray(ALLOWED_PAYMENTS_KEY,mViewModel.mMasterList)
            navController.navigate2(R.id.action_payment_methods_to_pickup_type,data)

        }

        mBinding.itemNewPaymentType.setOnClickListener {
            // After a load mMethods excludes the primary, so both conditions describe ten methods
            // in total: ten others, or nine others plus a primary. In that case the dialog is
            // shown and navigation is skipped.
            val alreadyPrimary = mViewModel.mMethods?.size == 10 ||
                (mViewModel.mMethods?.size == 9 && mViewModel.mPrimary != null)
            if(alreadyPrimary)
            {
                val dialog= ERetailErrorDialog(context as Context, 121)
                dialog.show()
                return@setOnClickListener
            }
            // Snapshot of the rows shown before leaving to add a method. It is non-null even when
            // empty, which onGetPaymentMethodsSuccess relies on.
            mViewModel.atNew = if( mMethodViews.isEmpty() ) arrayOf() else mMethodViews.map{ it.mInfo!! }.toTypedArray()
            val data=Bundle()
            data.putInt(ROUTE_KEY,mViewModel.mRoute)
            if( mViewModel.mRoute == ROUTE_SUBSCRIPTIONS )
            {
                data.putParcelable(MEMBERSHIP_EXTRA_KEY, mViewModel.mSubscriptionMembership )
            }

            data.putParcelableArray("AllPaymentMethodsKey", mViewModel.mMasterList )

            it.findNavController().navigate2(R.id.action_to_payment_info,data)
        }
    }


    override fun onResume() {
        super.onResume()

        // A screen view is logged on every resume, tagged with the current tab.
        val analyticSP = UpdatedAnalyticsProtocol.Companion.ScreenView.Payments
        analyticSP.tab = getTab()
        mViewModel.screenView = analyticSP
        mAnalytics2.screen_view(analyticSP)

        // Observers are attached here and removed in onPause, so each resume registers exactly one
        // of each instead of piling up duplicates.
        mViewModel.loadingStateLiveData.observe(viewLifecycleOwner) { loadingSpinner ->
            mBinding.loadingPaymentTypes.updateState(loadingSpinner!!.state, loadingSpinner.error)
        }

        mViewModel.getPayments()

        // Without auth the screen leaves at once and no pickup or selection handling runs.
        if( !mViewModel.isAuth )
        {
            findNavController().popBackStack()
        } else {
            val navBackStackEntry = findNavController().currentBackStackEntry
            navBackStackEntry?.savedStateHandle?.getLiveData<String>(PICKUP_PAYMENT_TYPE_KEY)?.observe(viewLifecycleOwner){ pickupPaymentTypeID ->
                mViewModel.mPickupTypeChosen = pickupPaymentTypeID
            }

            // A pickup type stored from an earlier result is returned to the caller as an
            // in_person PaymentInfo whose id is that type.
            mViewModel.mPickupTypeChosen?.let {
                fromNew(PaymentInfo("in_person",it,false,null,false))
            }
        }


        // contentIfNotHandled yields the event only once, so a re-delivered error does not pop the
        // stack a second time.
        mViewModel.accountErrorLiveData.observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                findNavController().popBackStack()
            }
        }

        mViewModel.paymentMethodsLiveData.observe(viewLifecycleOwner, Observer { response ->
            onGetPaymentMethodsSuccess(response)
        })
    }

    override fun onPause() {
        mViewModel.loadingStateLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.accountErrorLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.paymentMethodsLiveData.removeObservers(viewLifecycleOwner)

        super.onPause()
    }

    private fun onGetPaymentMethodsSuccess(response: Array<PaymentInfo>) {
        // These type strings decide whether the pickup and house-account rows can appear.
        val showInPersonButton= response.any { it.type == "inPerson" }
        val showHouseAccount = response.any { it.type == "houseAccount" }

        // Null allowed options count as not allowing stored methods. On ROUTE_CHECKOUT this hides
        // the add-new row.
        val allowsStoredMethod = mViewModel.mAllowedPaymentOptions?.storedMethod == true
        mBinding.itemNewPaymentType.visibility =
            if( mViewModel.mRoute == ROUTE_CHECKOUT && !allowsStoredMethod) View.GONE else View.VISIBLE

        mBinding.itemNewPaypalType.visibility =
           View.GONE

        // Example: ROUTE_CHECKOUT, not a delivery checkout, and the response contains an inPerson
        // entry, so pay-during-pickup is shown. On a delivery checkout it stays hidden.
        mBinding.itemPayDuringPickup.visibility =
            if( mViewModel.mRoute == ROUTE_CHECKOUT && !mViewModel.mIsDeliveryCheckout && showInPersonButton ) View.VISIBLE else View.GONE

        mBinding.itemHouseAccountType.visibility =
            if ((mViewModel.mRoute == ROUTE_CHECKOUT || mViewModel.mRoute == ROUTE_SUBSCRIPTIONS) && showHouseAccount ) View.VISIBLE else View.GONE

        mMethodViews = ArrayList()
        val otherMethods=ArrayList<PaymentInfo>()

        // Only the first primary entry counts. A second flagged entry falls into the other methods
        // if it has a cardConfiguration.
        val primaryIndex = response.indexOfFirst { it.primary }
        mViewModel.mPrimary=if( primaryIndex >= 0) response[primaryIndex] else null
        setPrimaryPaymentMethod()

        response.indices.forEach {
            // Entries without a cardConfiguration are not listed as rows at all.
            if( it != primaryIndex && response[it].cardConfiguration != null ) {
                otherMethods.add(response[it])
            }
        }

        // mMethods is overwritten with the non-primary cards, which is what the count check in the
        // add-new handler reads.
        mViewModel.mMethods=otherMethods.toTypedArray()


        mBinding.linearMethodsPaymentType.removeAllViews()

        // A null or empty list hides the header.
        mBinding.txtOtherMethodsPayment.visibility =
            if( mViewModel.mMethods?.isEmpty() != false ) View.GONE
            else View.VISIBLE

        otherMethods.forEach { info ->
            var methodView=PaymentMethodView(mBinding.itemDefault.context).setMethod(info, true)

            methodView.setClickListener {
                methodTap(methodView, info)
            }
            methodView.setActionListener(object:ItemActionListener
            {
                override fun onItemAction(type: Int, position: Int, extra: Int) {
                    when(type)
                    {
                        // Action 402 makes this method primary and action 401 asks to delete it.
                        // Both use the row's own mInfo.
                        402 -> mViewModel.setPrimary(methodView.mInfo!!)
                        401 -> onDeleteClicked(methodView.mInfo!!)
                    }
                }
            })



            mBinding.linearMethodsPaymentType.addView(methodView, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))

            mMethodViews.add(methodView)
        }

        // a card that was not present before adding a new method is the newly added one
        if( mViewModel.mRoute != ROUTE_ACCOUNT && mViewModel.atNew!=null) {
            // Any card whose id was not in the atNew snapshot is taken as the new one. Example:
            // atNew ids a and b, response a, b, c, so c is selected, and the return skips all
            // remaining handling, including the auto-add below.
            response.forEach {
                if (it.cardConfiguration != null && mViewModel.atNew?.map { it.id }?.contains(it.id) == false) {
                    fromNew(it)
                    return
                }
            }

            // user deleted last payment method:
            if( mViewModel.atNew!=null && mViewModel.atNew!!.isEmpty() && response.isEmpty() ) {
                // ROUTE_ACCOUNT never reaches this point because of the outer condition.
                when( mViewModel.mRoute ) {
                    ROUTE_CHECKOUT -> findNavController().navigate2(R.id.action_back_to_review)
                    ROUTE_SUBSCRIPTIONS -> findNavController().navigate2(R.id.action_payment_to_checkout)
                }
            }
        }

        // no payment methods yet: go straight to adding one
        if( mViewModel.mRoute != ROUTE_ACCOUNT && mViewModel.atNew==null && response.isEmpty() && !showInPersonButton && allowsStoredMethod) {
             // This runs the add-new handler, count check included, which sets atNew to non-null.
             // The next empty response therefore does not trigger another click.
             mBinding.itemNewPaymentType.performClick()
        }
    }

    /**
     * The selection is written into the previous entry's savedStateHandle and also sent in the
     * navigation arguments. A null info, or ROUTE_ACCOUNT, leads to no navigation.
     */
    private fun fromNew(info: PaymentInfo?) {
        if (info != null)
        {
            when(mViewModel.mRoute)
            {
                ROUTE_CHECKOUT-> {
                    findNavController().previousBackStackEntry?.savedStateHandle?.set("selectedPaymentKey", info)
                    findNavController().navigate2(R.id.action_back_to_review,bundleArgs(info))
                }
                ROUTE_SUBSCRIPTIONS -> {
                    findNavController().previousBackStackEntry?.savedStateHandle?.set("selectedPaymentKey", info)
                    findNavController().navigate2(R.id.action_payment_to_checkout,bundleArgs(info))
                }

            }
        }
    }

    private fun methodTap(methodView: PaymentMethodView, item: PaymentInfo) {
        // On the account screen a tap only reveals the row's swipe actions, because nothing is
        // being selected there.
        if (mViewModel.mRoute == ROUTE_ACCOUNT) {
            methodView.performSwipe()
        } else {
            // A method with no cardConfiguration is treated as not expired and can be selected.
            var isExpired = item.cardConfiguration?.isCardExpired() ?: false
            if(!isExpired) {
                fromNew(item)
            } else {
                toast(R.string.toast_payment_this_card_is_expired)
            }
        }
    }

    /**
     * Called after mMethodViews is reset, so itemDefault becomes its first entry.
     */
    private fun setPrimaryPaymentMethod() {
        val hasPrimaryMethod = mViewModel.mPrimary != null

        mBinding.txtDefaultPaymentHeader.visibility = if( hasPrimaryMethod) View.VISIBLE else View.GONE
        mBinding.itemDefault.visibility = if( hasPrimaryMethod) View.VISIBLE else View.GONE

        mBinding.txtOtherMethodsPayment.text= getString( if( hasPrimaryMethod ) R.string.payment_methods_other_methods else R.string.payment_methods)

        if( hasPrimaryMethod ) {
            mBinding.itemDefault.setMethod(mViewModel.mPrimary, true)
            // The default row handles only the delete action, since it is already primary.
            mBinding.itemDefault.setActionListener(object: ItemActionListener {
                override fun onItemAction(type: Int, position: Int, extra: Int) {
                    when(type)
                    {
                        401 -> onDeleteClicked(mViewModel.mPrimary!!)
                    }
                }
            })

            mMethodViews.add(mBinding.itemDefault)
        }
    }

    /**
     * The deletion happens only from the dialog's primary button, which dismisses the dialog
     * first.
     */
    private fun onDeleteClicked(paymentMethod: PaymentInfo)
    {
        val confirm = ERetailErrorDialog(context as Context, 115)
        confirm.setPrimaryClickListener {
            confirm.dismiss()
            mViewModel.performDelete(paymentMethod)
        }
        confirm.show()
    }

    /**
     * The selection is stored under selectedPaymentKey, the same key fromNew writes to the
     * previous entry's savedStateHandle.
     */
    private fun bundleArgs(info:PaymentInfo): Bundle {
        val args=Bundle()
        when(mViewModel.mRoute)
        {
            ROUTE_CHECKOUT -> {
            }
        }

        args.putParcelable("selectedPaymentKey", info)

        return args
    }
}
