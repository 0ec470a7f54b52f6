/*
 * Loads the patient's pharmacy notifications once the view exists. It fills a list with one
 * inflated row per notification, or shows an empty or error message instead. The request runs on
 * the IO dispatcher inside the view lifecycle's coroutine scope, and the result is drawn back on
 * the main thread. The retained Call lets onDestroyView cancel a request that is still in flight.
 * A progress bar is shown before the call and is hidden by whichever of showNotifications or
 * showMessage finishes the load.
 */
package com.taltelin.mobile.pharmacy.newnotifications.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.taltelin.mobile.R
import com.taltelin.mobile.pharmacy.domain.notification.NotificationsResponse
import com.taltelin.mobile.pharmacy.domain.notification.PharmacyNotification
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi
import com.taltelin.mobile.ui.BaseFragment
import javax.inject.Inject
import java.io.IOException
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call

/**
 * The notifications the pharmacy recently sent to the patient, newest first; a message says when
 * there are none, or when they could not be loaded.
 */
class NotificationsFragment : BaseFragment() {

    @Inject
    lateinit var pharmacyApi: PharmacyApi

    /**
     * Held so that onDestroyView can cancel the request; it is set when the load starts.
     */
    private var call: Call<NotificationsResponse>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.pharmacy_notifications_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadNotifications(view)
    }

    private fun loadNotifications(view: View) {
        showLoading(view, true)
        // Keeps a handle on the call before it runs, so a view destroyed during the request can
        // still cancel it.
        val request = pharmacyApi.getPatientNotifications().also { call = it }
        // The coroutine belongs to the view's lifecycle, so it is cancelled along with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            val response = try {
                // execute blocks, so it runs on the IO dispatcher; the coroutine then resumes on
                // the main thread to touch views.
                withContext(Dispatchers.IO) { request.execute() }
            } catch (e: IOException) {
                // A network failure becomes null, so it joins the same error branch as an
                // unsuccessful response.
                null
            }
            val body = response?.body()
            // An HTTP error status and a missing body both show the error message. A null
            // notifications list is treated as empty and shows the empty message.
            if (response != null && response.isSuccessful && body != null) {
                showNotifications(body.notifications.orEmpty())
            } else {
                showMessage(R.string.pharmacy_notifications_error)
            }
        }
    }

    private fun showLoading(view: View, loading: Boolean) {
        view.findViewById<ProgressBar>(R.id.pharmacy_notifications_progress).visibility =
            if (loading) View.VISIBLE else View.GONE
    }

    private fun showNotifications(notifications: List<PharmacyNotification>) {
        // The view may be gone by the time the result arrives; in that case nothing is drawn.
        val root = view ?: return
        showLoading(root, false)
        if (notifications.isEmpty()) {
            showMessage(R.string.pharmacy_notifications_empty)
            return
        }
        // As the pharmacy shows its other dates, in the device's time zone: "Tue, Dec 15 at 3:04 PM".
        val sentDate = DateTimeFormatter.ofPattern("EEE, MMM d 'at' h:mm a", Locale.getDefault()).withZone(ZoneId.systemDefault())
        val list = root.findViewById<LinearLayout>(R.id.pharmacy_notifications_list)
        // Clears the rows of an earlier load so that a repeated load does not duplicate them.
        list.removeAllViews()
        notifications.forEach { notification ->
            val item = layoutInflater.inflate(R.layout.pharmacy_notification_item, list, false)
            item.findViewById<TextView>(R.id.pharmacy_notification_title).text = notification.title.orEmpty()
            item.findViewById<TextView>(R.id.pharmacy_notification_message).text = notification.message.orEmpty()
            // A missing date leaves the row's date blank. A present date is read by Instant.parse,
            // so it must be an ISO-8601 instant.
            item.findViewById<TextView>(R.id.pharmacy_notification_date).text = notification.sentDate?.let { sentDate.format(Instant.parse(it)) }.orEmpty()
            list.addView(item)
        }
    }

    /**
     * Serves both the empty case and the error case, and ends the loading state in each.
     */
    private fun showMessage(messageRes: Int) {
        val root = view ?: return
        showLoading(root, false)
        root.findViewById<TextView>(R.id.pharmacy_notifications_message).apply {
            setText(messageRes)
            visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        // Cancelling here stops the network request before the view is torn down.
        call?.cancel()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): NotificationsFragment = NotificationsFragment()
    }
}
