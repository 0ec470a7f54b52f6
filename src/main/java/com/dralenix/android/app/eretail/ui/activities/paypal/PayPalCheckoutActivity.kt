/*
 * Runs a PayPal web checkout for one order id passed in the launching intent and reports the
 * outcome to the caller through setResult. onCreate reads the order id and builds the checkout
 * client, then onResume launches the browser flow once. The view model's hasStarted flag outlives
 * activity recreation, so any later resume is treated as a cancel. The browser comes back through
 * onNewIntent, where the token query parameter is matched against the stored order id to choose
 * the result code, and every exit path goes through onExit.
 */
package com.dralenix.android.app.eretail.ui.activities.paypal

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsHandler
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.ui.view_model.Repository
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.workers.impressions.UserEventManager
import com.paypal.android.corepayments.CoreConfig
import com.paypal.android.corepayments.Environment
import com.paypal.android.corepayments.PayPalSDKError
import com.paypal.android.paypalwebpayments.PayPalWebCheckoutClient
import com.paypal.android.paypalwebpayments.PayPalWebCheckoutFundingSource
import com.paypal.android.paypalwebpayments.PayPalWebCheckoutListener
import com.paypal.android.paypalwebpayments.PayPalWebCheckoutRequest
import com.paypal.android.paypalwebpayments.PayPalWebCheckoutResult
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

class PayPalCheckoutActivity : AppCompatActivity(), KoinComponent {
    private val mRepo by inject<Repository>()
    private val mLogger by inject<UserEventManager>()
    private val mAnalytics2 by inject<UpdatedAnalyticsHandler>()

    /**
     * The view model is built by the shared factory from the three injected dependencies and keeps
     * orderId and hasStarted across configuration changes.
     */
    private val viewModel by viewModels<PaypalCheckoutViewModel>( factoryProducer = { EcommViewModelFactory(ViewModelDependencies(mRepo, mAnalytics2, mLogger)) } )

    private var payPalWebCheckoutClient: PayPalWebCheckoutClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the order id extra, onCreate returns early, so the client stays null and the
        // later ?. calls on it do nothing.
        viewModel.orderId = intent.getStringExtra(ORDER_ID_KEY) ?: return
        val clientId = resources.getString(R.string.providers_payment_paypal_client_id)
        // The client id comes from resources, and the environment is LIVE.
        val config = CoreConfig(clientId, environment = Environment.LIVE)
        payPalWebCheckoutClient = PayPalWebCheckoutClient(this, config,"iiecommpp.shop.store.example://callback" )
    }

    override fun onResume() {
        super.onResume()
        // Resuming after the checkout was already launched means the user came back without a callback
        if(viewModel.hasStarted){
            onExit(RESULT_CANCELED)
            return
        }
        val payPalWebCheckoutRequest = PayPalWebCheckoutRequest(viewModel.orderId ?: "", PayPalWebCheckoutFundingSource.PAYPAL)
        payPalWebCheckoutClient?.start(payPalWebCheckoutRequest)
        payPalWebCheckoutClient?.listener = object : PayPalWebCheckoutListener {
            override fun onPayPalWebSuccess(result: PayPalWebCheckoutResult) {
                Log.d("CheckoutReview", "onPayPal success - ${result.orderId}")
                result.orderId
            }

            override fun onPayPalWebFailure(error: PayPalSDKError) {
                Log.d("CheckoutReview", "onPayPal failure - ${error.message}")
                // A failure is reported as RESULT_FIRST_USER, which the caller can tell apart from
                // the RESULT_CANCELED used when the user returns without a callback.
                onExit(RESULT_FIRST_USER)
            }

            override fun onPayPalWebCanceled() {
                Log.d("CheckoutReview", "onPayPal cancelled")
            }
        }
        // This is set after start, so the next onResume, such as the one when the user returns
        // from the browser, takes the cancel branch above.
        viewModel.hasStarted = true
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(intent)
        setIntent(newIntent)

        val uri: Uri? = newIntent?.data
        val token = uri?.getQueryParameter("token")
        // For example, a callback with token=ABC while orderId is ABC gives RESULT_OK, and a
        // missing or different token gives RESULT_FIRST_USER.
        if (token != null && token == viewModel.orderId) {
            onExit(RESULT_OK)
        } else {
            onExit(RESULT_FIRST_USER)
        }

    }

    /**
     * This is the one exit shared by the lifecycle methods and the listener, and the result intent
     * always carries the order id under ORDER_ID_KEY.
     */
    fun onExit(resultCode: Int) {
        val result = Intent().putExtra(ORDER_ID_KEY, viewModel.orderId)
        setResult(resultCode, result)
        finish()
    }

    companion object {
        /**
         * The same key is used to read the incoming order id and to return it in the result.
         */
        const val ORDER_ID_KEY = "paypal_order_id"
    }
}
