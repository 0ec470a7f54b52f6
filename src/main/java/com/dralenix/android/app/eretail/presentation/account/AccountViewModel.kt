/*
 * Drives the account screen: it decides what the screen shows from the stored session, the cached
 * profile and three network calls, and exposes the results as Compose state. loadPage is the hub:
 * with no session it creates one, whose success calls loadPage again; otherwise it fills name and
 * barcode from the cached profile or fetches the account, and loads the navigation table once.
 * getAccount, createSession, getNavigation and visible session checks each push an entry onto
 * loadingList and pop it when done, and state turns LOADED only once the list is empty. Failed
 * responses go through handleError, which can reload offline, recreate the session or show a
 * retryable error. The feedback calls and the token-tampering helpers work outside this loading
 * cycle.
 */
package com.dralenix.android.app.eretail.presentation.account

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Base64
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.zxing.MultiFormatWriter
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.NetworkJWT
import com.dralenix.android.app.eretail.model.request.logging.AppFeedbackData
import com.dralenix.android.app.eretail.model.request.logging.LogData
import com.dralenix.android.app.eretail.model.response.account.MinimumProfileObject
import com.dralenix.android.app.eretail.model.response.error.ERetailErrorResponseContainer
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection
import com.dralenix.android.app.eretail.network.ERetailResponse
import com.dralenix.android.app.eretail.presentation.shared.loading.ERetailState
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageState
import com.dralenix.android.app.eretail.ui.account.NavigationContainer
import com.dralenix.android.app.eretail.ui.account.NavigationContainerIntent
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.util.barcodeFormat1
import com.dralenix.android.app.eretail.util.barcodeFormat2
import com.dralenix.android.app.eretail.utils.isAuthError
import java.io.UnsupportedEncodingException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountViewModel(
    viewModelDependencies: ViewModelDependencies
) : EcommViewModel(viewModelDependencies) {
    var mNavContainer: NavigationContainer? = null
    var mNavContainerIntent: NavigationContainerIntent? = null
    var showAppSettings by mutableStateOf(false)
    var showAppFeedback by mutableStateOf(false)
    var appFeedbackLoadingState = mutableStateOf(LoadingAndMessageState())

    val barcodeBitmap = mutableStateOf<Bitmap?>(null)

    var barcodeNumber = ""
    /**
     * Null means the navigation table has not been loaded yet, and loadPage uses that to request
     * it only once.
     */
    val footerAccountItems = mutableStateOf<Array<MenuSection>?>(null)
    /**
     * Starts empty and is replaced only when a navigation response carries a social media section,
     * so a missing section keeps the previous items.
     */
    val socialMediaItems = mutableStateOf<Array<MenuSection>>(emptyArray())
    val socialMediaHeader = mutableStateOf<String?>(null)
    val hasAuth = mutableStateOf(false)
    val isLinked = mutableStateOf(false)
    val isOffline = mutableStateOf(false)
    val name = mutableStateOf<String?>(null)

    // One entry per request in flight; the page counts as loaded once it is empty
    private val loadingList = mutableListOf<Boolean>()

    init {
        loadPage(true)
    }

    /**
     * fromStart also triggers a background session check. noInternet skips every network call and
     * only republishes cached values with isOffline set.
     */
    private fun loadPage(fromStart: Boolean, noInternet: Boolean = false) {
        // Both flags are read before any call below runs, so the values published at the end
        // reflect the session as it was on entry.
        val linked = mRepo.isSessionLinked
        val auth = isAuth
        var profile: MinimumProfileObject? = null

        // Without a session nothing else can load. createSession calls loadPage(true) again on
        // success, and that second pass takes the else branch.
        if (!noInternet && mRepo.userSession == null) {
            createSession()
        } else {
            profile = userProfile
            Log.d("accountViewModel", "linked $linked")

            if (fromStart) {
                // Passing false keeps this check off loadingList. On success it calls
                // loadPage(false), which does not start another check, so the two calls cannot
                // loop.
                checkSessionUpdate(false)
            }

            // An authenticated user with no cached profile needs a fetch. Guests, or anyone
            // offline, use whatever profile exists, so a missing loyaltyId gives an empty string
            // and no barcode.
            if (auth && profile == null && !noInternet) {
                // If no stored info for account, fetch it from network
                getAccount()
            } else {
                // Should have stored info for account. Just set the values
                barcodeNumber = profile?.loyaltyId ?: ""
                encodeBarcode(barcodeNumber)
                name.value = profile?.firstName
            }

            if (footerAccountItems.value == null && !noInternet) {
                // Fill in the static navigation table items
                getNavigation()
            }
        }
        // These run on both branches, even while createSession is still pending.
        isLinked.value = linked
        hasAuth.value = auth
        isOffline.value = noInternet
    }

    private fun getAccount() {
        // The entry is popped on the main thread after the response is handled, whether the call
        // succeeded or failed.
        loadingList += true
        state.value = LoadingAndMessageState(ERetailState.LOADING)
        viewModelScope.launch {
            val request = mCaller.accountDetails()

            withContext(Dispatchers.Main) {
                if (request.isSuccessful()) {
                    request.body()?.let { response ->
                        // If the user profile is present, update the cached version
                        val profile = MinimumProfileObject(
                            response.firstName,
                            response.loyaltyId,
                            response.allowEmailNotifications,
                            response.allowSMSNotifications,
                            response.allowSubstitutionsByDefault,
                            response.bagPreference
                        )
                        // Caches the fields the screen needs so that later loadPage calls can skip
                        // this request.
                        mRepo.userPreference = profile

                        name.value = response.firstName

                        // A null loyaltyId leaves the previous barcodeNumber and bitmap in place.
                        response.loyaltyId?.let { loyaltyId ->
                            barcodeNumber = loyaltyId
                            encodeBarcode(loyaltyId)
                        }
                    }
                } else {
                    handleError(request.parsedError)
                }

                // Popping before the emptiness check means LOADED is set only by whichever request
                // finishes last.
                loadingList.removeFirst()

                if (loadingList.isEmpty()) {
                    state.value = LoadingAndMessageState(ERetailState.LOADED)
                }
            }
        }
    }

    /**
     * fromLogout chooses the error text: true shows the logout-failed message, while handleError
     * passes false when it recreates an expired session.
     */
    fun createSession(fromLogout: Boolean = true) {
        loadingList += true
        state.value = LoadingAndMessageState(ERetailState.LOADING)

        // The signed-out event is recorded before the request, so it is sent even if session
        // creation fails.
        mAnalytics2.signed_out()

        mRepo.createSession(false) { request ->

            loadingList.removeFirst()

            if (loadingList.isEmpty()) {
                state.value = LoadingAndMessageState(ERetailState.LOADED)
            }

            if (request.isSuccessful()) {
                // A fresh session is a guest one, so auth, link and name are cleared before the
                // page reloads.
                hasAuth.value = false
                isLinked.value = false
                name.value = null

                // refresh the session
                getSessionDetails(false)
                loadPage(true)
            } else {
                handleError(request.parsedError, fromLogout)
            }
        }
    }

    private fun getNavigation() {
        loadingList += true
        state.value = LoadingAndMessageState(ERetailState.LOADING)

        viewModelScope.launch {
            val request = mCaller.getAccountNavigation()

            withContext(Dispatchers.Main) {
                if (request.isSuccessful()) {
                    // A successful response is assumed to have a body; a missing body would throw
                    // here.
                    footerAccountItems.value = request.body()!!.footerTableSection

                    val socials = request.body()!!.socialMediaSection

                    socials?.let {
                        socialMediaItems.value = it
                    }

                    socialMediaHeader.value = request.body()!!.socialMediaSectionLabel
                } else if (request.errorCode() == 400) {
                    handleError(request.parsedError)
                }
            }

            loadingList.removeFirst()

            if (loadingList.isEmpty()) {
                state.value = LoadingAndMessageState(ERetailState.LOADED)
            }
        }
    }

    /**
     * With showLoading false the call runs silently and never touches loadingList or state.
     */
    fun checkSessionUpdate(showLoading: Boolean = true) {
        if (showLoading) {
            loadingList += true
            state.value = LoadingAndMessageState(ERetailState.LOADING)
        }
        viewModelScope.launch {
            val response = sessionUpdateCall()

            // Success reloads without fromStart, so no second check is started. A 400 is ignored
            // here, while every other failure goes to handleError.
            if (response.isSuccessful()) {
                loadPage(false)
            } else if (response.errorCode() != 400) {
                handleError(response.parsedError)
            }

            if (showLoading) {
                loadingList.removeFirst()

                if (loadingList.isEmpty()) {
                    state.value = LoadingAndMessageState(ERetailState.LOADED)
                }
            }
        }
    }

    /**
     * The branches are checked in order: 505 reloads in offline mode, a 400 for a missing session
     * recreates it, auth codes go to onAuthError, 412 prompts for an update, and anything else
     * shows a message with a retry.
     */
    private fun handleError(error: ERetailErrorResponseContainer?, fromLogout: Boolean? = null) {
        if (error?.errorCode == 505) {
            loadPage(false, true)
        } else if (error?.errorCode == 400 && error.isSessionNotFound()) {
            // The stored session and the caller's tokens are both cleared before a new guest
            // session is created, so createSession starts from nothing.
            mRepo.logout(true)
            mRepo.caller.logoutCaller()
            hasAuth.value = false
            isLinked.value = false
            name.value = null

            toast(R.string.toast_session_expired)

            createSession(false)
        } else if (error?.errorCode?.let { it.isAuthError() } == true) {
            onAuthError()
        } else if (error?.errorCode == 412) {
            mRepo.shouldPromptUpdate.value = true
            // Marking the page offline keeps it showing cached data while the update prompt is up.
            isOffline.value = true
        } else {
            state.value = getLoadingMessageError(
                defaultErrorStrId = if (fromLogout == true) {
                    R.string.loading_logout_failed
                } else R.string.loading_default_error_message,
                errorResponseContainer = error,
                defaultBtnId = R.string.OK
            ) {
                // Retry runs loadPage(true), which repeats every request that is still needed.
                loadPage(true)
            }
        }
    }

    private suspend fun sessionUpdateCall(): ERetailResponse<String?> {
        // The network call runs on the IO dispatcher, and the caller resumes on its own dispatcher
        // afterwards.
        return withContext(Dispatchers.IO) {
            mCaller.getSessionUpdated()
        }
    }

    internal fun encodeBarcode(loyalty: String) {
        // An empty id clears the bitmap rather than asking the encoder to encode nothing.
        if (loyalty.isEmpty()) {
            barcodeBitmap.value = null
            return
        }
        try {
            // Each format is encoded into a 1000 by 100 matrix. Any encoder failure, for example
            // characters a format does not allow, is logged and clears the bitmap.
            val codeBarcode = MultiFormatWriter().encode(loyalty, barcodeFormat1, 1000, 100)
            val numberBarcode = MultiFormatWriter().encode(loyalty, barcodeFormat2, 1000, 100)

            // The bitmap is twice the height of one matrix. The barcodeFormat1 matrix fills rows 0
            // to 99 and the barcodeFormat2 matrix fills rows 100 to 199, so pixel (5, 30) of the
            // second matrix lands at (5, 130).
            val bm = Bitmap.createBitmap(1000, 200, Bitmap.Config.RGB_565)

            for (i in 0 until 1000) {//width
                for (j in 0 until 100) {//height
                    bm.setPixel(i, j, if (codeBarcode[i, j]) Color.BLACK else Color.WHITE)
                }
                for (j in 0 until 100) {//height
                    bm.setPixel(i, j + 100, if (numberBarcode[i, j]) Color.BLACK else Color.WHITE)
                }
            }
            barcodeBitmap.value = bm
        } catch (ex: Exception) {
            mLogger.addLog(LogData.e("Barcode failed to be rendered:  $loyalty", LogData.createErrorData(ex)))
            barcodeBitmap.value = null
        }
    }

    fun checkAuth() {
        // isLinked holds the link state from the last loadPage. The page reloads only when the
        // repository now reports something different, for example after logging in elsewhere.
        val authStore = isLinked.value
        val sessionLinked = mRepo.isSessionLinked
        if (sessionLinked != authStore) {
            loadPage(true)
            if (!sessionLinked) {
                // This runs after loadPage, so it overrides any cached first name that loadPage
                // restored once the session is no longer linked.
                name.value = null
            }
        }
    }

    fun revisitTutorial() {
        mRepo.shouldRevisitTutorial = true
    }

    fun openAppSettings() {
        showAppSettings = true
    }

    fun hideAppSettings() {
        showAppSettings = false
    }

    fun openAppFeedback() {
        showAppFeedback = true
    }

    fun hideAppFeedback(rating: Int, bubbles: List<String>, comments: String) {
        showAppFeedback = false

        // A dialog closed with no rating, no chosen options and no text sends nothing.
        if (rating == 0 && bubbles.isEmpty() && comments.isEmpty()) {
            return
        }

        viewModelScope.launch {
            val feedback = AppFeedbackData()
            // The final true argument marks this as feedback closed without submitting. Unlike
            // submitFeedback, no response is checked.
            feedback.format(
                session,
                rating,
                bubbles,
                comments,
                mRepo.prefs.simpleCrashRecord,
                true
            )

            // For skipped feedback, don't bother to show any errors
            mCaller.logAppFeedback(feedback)
        }
    }

    fun submitFeedback(rating: Int, bubbles: List<String>, comments: String, onSuccess: () -> Unit) {
        // This drives only the dialog's own loading state, not the page's loadingList.
        appFeedbackLoadingState.setLoadingState(true)

        viewModelScope.launch {
            val feedback = AppFeedbackData()
            feedback.format(
                session,
                rating,
                bubbles,
                comments,
                mRepo.prefs.simpleCrashRecord
            )

            val response = mCaller.logAppFeedback(feedback)

            if (response.isSuccessful()) {
                onSuccess()
                appFeedbackLoadingState.setLoadingState(false)
            } else {
                // Retry resubmits with the same rating, options, comments and callback.
                appFeedbackLoadingState.setLoadingMessageError(R.string.toast_generic_error, response.parsedError) {
                    submitFeedback(rating, bubbles, comments, onSuccess)
                }
            }
        }

    }

    /**
     * The feedback screen's button: before a successful submit it sends the rating, the checked
     * option labels and the comments, and shows the thanks view once the server took them; after
     * that it is the done button and closes the screen.
     */
    fun feedbackSubmitAction(
        starRating: MutableState<Int>,
        options: List<String>,
        feedbackText: MutableState<String>,
        isFeedbackSuccess: MutableState<Boolean>,
        selectedOptions: List<MutableState<Boolean>>
    ) {
        if (isFeedbackSuccess.value) {
            showAppFeedback = false
            return
        }
        // Relies on selectedOptions lining up with options by index: options [A, B, C] with
        // selections [true, false, true] gives [A, C].
        val checkedOptions = selectedOptions.mapIndexedNotNull { index, b ->
            if (b.value) options[index] else null
        }
        submitFeedback(starRating.value, checkedOptions, feedbackText.value) {
            isFeedbackSuccess.value = true
        }
    }

    fun breakAuth() {
        // Damages the auth token
        mCaller.setAuthToken((mCaller.auth ?: "") + "something is wrong with this token... it has an extra bit", true)
    }

    fun breakRefresh() {
        // Damages the refresh token
        mCaller.setRefreshToken("something is wrong with this token... it is formatted incorrectly", true)
    }

    fun expireAuth() {
        // Sets the expiry of the decoded auth token to zero
        decodeNetworkJWT(mCaller.auth)?.exp = 0
    }

    fun deleteTokens() {
        mRepo.logout(false)
    }

    private fun decodeJWT(encoded: String?): String? {
        if (encoded == null) return null

        try {
            // The payload is the second dot-separated segment: for "h.p.s" this picks "p", which
            // is then URL-safe Base64-decoded to UTF-8 text.
            val array = encoded.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            return String(Base64.decode(array[1], Base64.URL_SAFE), charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Parses the decoded payload JSON into NetworkJWT with Gson and returns null when there is no
     * token.
     */
    private fun decodeNetworkJWT(encoded: String?): NetworkJWT? {
        if (encoded == null) return null

        return decodeJWT(encoded)?.let {
            return Gson().fromJson(it, NetworkJWT::class.java)
        }
    }
}
