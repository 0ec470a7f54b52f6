/*
 * load() records the order number, fetches the substitutions, then the purchase details and store.
 * It finally resets the item list and publishes a state through currentState. Steps then walk the
 * items with currentActionableSubstitution and nextActionable() until it returns false. submit()
 * sends every item's choice and publishes THANKYOU or ERROR. All requests go through call(), which
 * turns HTTP and IO failures into null.
 */
package com.taltelin.mobile.substitutions.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CustomerFacingServiceErrorScenario
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.mypurchases.activeorders.model.WidgetData
import com.taltelin.mobile.mypurchases.activeorders.model.WidgetDataMapper
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesInteractor
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.storerepo.StoreRepo
import com.taltelin.mobile.substitutions.models.ActionableViewData
import com.taltelin.mobile.substitutions.models.SubstitutionState
import com.taltelin.mobile.substitutions.models.SubstitutionsOrder
import com.taltelin.mobile.substitutions.network.SubstitutionsApi
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * The substitutions flow of one order, shared by its steps: the items to review one after another,
 * the time left to review them, the submission of the customer's choices, and the order and store
 * the completed step shows.
 */
class SubstitutionsViewModel @Inject constructor(
    private val api: SubstitutionsApi,
    private val telemeter: Telemeter,
    private val storeManager: StoreManagerComponent,
    private val storeRepo: StoreRepo,
    private val banner: TaltelinBanner,
    private val myPurchasesInteractor: MyPurchasesInteractor,
    private val widgetDataMapper: WidgetDataMapper,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private val _currentState = MutableLiveData<SubstitutionState>()
    val currentState: LiveData<SubstitutionState> = _currentState

    /**
     * Empty until load(); submit() and loadOrderDetails() send whatever it holds.
     */
    private var orderNo = ""
    private var items: List<ActionableViewData> = emptyList()
    private var index = 0
    /**
     * Null when the order has no expiry, which makes expiryTime empty and the countdown 0:00.
     */
    private var expiresAt: Instant? = null
    private var details: PurchaseDetails? = null
    /**
     * Holds the status of the latest HTTP failure; later successes and IO failures leave it as it
     * was.
     */
    private var lastStatusCode: String? = null

    val currentActionableSubstitution: ActionableViewData?
        get() = items.getOrNull(index)

    /** The current item's place (from 1) and the number of items to review. */
    val actionableSubstitutionIndexAndFullCount: Pair<Int, Int>
        get() = index + 1 to items.size

    /** The time of day the review closes, e.g. 4:30 PM. */
    val expiryTime: String
        get() = expiresAt?.let { TIME.format(it.atZone(ZoneId.systemDefault())) }.orEmpty()

    /** The time left to review, e.g. 1:05 (hours and minutes), updated every second while shown. */
    val expiryCountdownPretty: LiveData<String> = liveData {
        // liveData runs this loop only while it has active observers and cancels it a while after
        // the last one leaves. Each pass rereads expiresAt, so a later load() shows up on the next
        // tick.
        while (true) {
            val left = expiresAt?.let { Duration.between(Instant.now(), it) }?.takeIf { !it.isNegative } ?: Duration.ZERO
            // Minutes are taken modulo 60 and seconds are dropped: 2 h 59 min 59 s left shows as
            // 2:59.
            emit("%d:%02d".format(left.toHours(), left.toMinutes() % 60))
            delay(1000)
        }
    }

    val orderWidgetData = MutableLiveData<WidgetData?>()
    val storeDetails = MutableLiveData<TaltelinStore?>()

    /** The order's store phone number, once its details are loaded. */
    val phoneNum: String?
        get() = storeDetails.value?.phone

    fun isOcadoOrder(): Boolean = details?.storeFeatures?.features?.contains(OCADO) == true

    /** Loads the order's substitutions, then its details and store. */
    fun load(orderNo: String) {
        this.orderNo = orderNo
        viewModelScope.launch {
            // A failure publishes GET_ORDER_ERROR and skips the details and store calls.
            val order = call { api.getSubstitutions(orderNo) }
            if (order == null) {
                _currentState.value = SubstitutionState.GET_ORDER_ERROR
                return@launch
            }
            // Details are awaited before show() so the widget and store are in place when the
            // state goes out; if they fail, the flow still goes on.
            loadOrderDetails()
            show(order, order.status ?: SubstitutionState.COMPLETED)
        }
    }

    /** Moves to the next item to review; false after the last one. */
    fun nextActionable(): Boolean {
        // With 3 items and index 2, 3 >= 3 returns false and index stays on the last item; with no
        // items it returns false at once.
        if (index + 1 >= items.size) return false
        index++
        return true
    }

    /** Sends the customer's choice for every item (an item without one is rejected). */
    fun submit() {
        viewModelScope.launch {
            // accepted == true turns an unset choice into false, so one item chosen true and one
            // left null are sent as true and false.
            val body = mapOf("items" to items.map { mapOf("id" to it.id, "accepted" to (it.accepted == true)) })
            val order = call { api.submit(orderNo, body) }
            _currentState.value = if (order == null) SubstitutionState.ERROR else SubstitutionState.THANKYOU
        }
    }

    fun sendCustomerFacingServiceErrorScenario(serviceRequest: String, errorMessage: String) {
        telemeter.record(
            CustomerFacingServiceErrorScenario(
                ComponentName.Substitutions,
                AnalyticsPageName.Substitutions.Confirmation,
                listOf(ErrorObject.CustomerFacingError(AnalyticsObject.ErrorCategory.Substitutions, errorMessage, serviceRequest, lastStatusCode))
            )
        )
    }

    private fun show(order: SubstitutionsOrder, state: SubstitutionState) {
        // Instant.parse needs ISO-8601 instant text; anything else throws DateTimeParseException.
        expiresAt = order.expiresAt?.let { Instant.parse(it) }
        // Numbers the same item objects in place, so each carries its position: three items get
        // pageIndex 1, 2, 3 and pageIndexFullCount 3.
        items = order.items.orEmpty().onEachIndexed { i, item ->
            item.pageIndex = i + 1
            item.pageIndexFullCount = order.items.orEmpty().size
        }
        index = 0
        // An open review with no items is shown as completed.
        _currentState.value = if (state == SubstitutionState.ACTION && items.isEmpty()) SubstitutionState.COMPLETED else state
    }

    private suspend fun loadOrderDetails() {
        val order = call { myPurchasesInteractor.getPurchaseDetails(orderNo) } ?: return
        details = order
        orderWidgetData.value = widgetDataMapper.map(order)
        // The cached store wins, and the store service is asked only on a miss; a fetched store is
        // cached through putStore. If both give nothing, storeDetails is set to null.
        storeDetails.value = storeManager.getStore(order.divisionNumber, order.storeNumber)
            ?: call { storeRepo.getStore(order.divisionNumber, order.storeNumber) }?.also { storeManager.putStore(it) }
    }

    /** Runs [request] off the main thread; null when it fails (its HTTP status is kept for analytics). */
    private suspend fun <T> call(request: suspend () -> T): T? = try {
        // withContext runs the request on the injected dispatcher and resumes on the caller's, so
        // the LiveData writes after call() stay on the main thread.
        withContext(dispatcher) { request() }
    } catch (e: HttpException) {
        lastStatusCode = e.code().toString()
        null
    } catch (e: java.io.IOException) {
        null
    }

    companion object {
        private const val OCADO = "OCADO"
        /**
         * 12-hour time with an AM/PM marker in the default locale; expiryTime applies the system
         * time zone first.
         */
        private val TIME = DateTimeFormatter.ofPattern("h:mm a")
    }
}
