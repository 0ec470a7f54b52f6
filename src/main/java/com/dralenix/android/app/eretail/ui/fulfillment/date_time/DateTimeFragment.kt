/*
 * Runs a two-step slot picker: a list of dates, then the times for the chosen date. The fragment
 * and its view model share the view state, the loaded slots, the chosen date's times and the
 * selected slot. reload fetches slots and redraws whichever step is current. A date tap (304)
 * filters that day's times and switches to the time step; a time tap (305) hands the slot to the
 * view model, whose slot-updated event returns RESULT_OK and finishes the activity. Observers are
 * attached in onResume and removed in onPause.
 */
package com.dralenix.android.app.eretail.ui.fulfillment.date_time

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentDateTimeBinding
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.getMonthDay
import com.dralenix.android.app.eretail.utils.getSlotStringAsDate
import com.dralenix.android.app.eretail.utils.parseCustomError
import com.dralenix.android.app.eretail.utils.parseDateStringAsDate
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener
import java.text.NumberFormat
import java.util.Locale

class DateTimeFragment : EcommFragment(), ItemActionListener {

    override val mViewModel: DateTimeFragmentViewModel by viewModels { EcommViewModelFactory(viewModelDependencies) }
    private var _binding: FragmentDateTimeBinding? = null
    /**
     * Throws IllegalStateException if read outside the span between onCreateView and
     * onDestroyView, when _binding is null.
     */
    private val mBinding: FragmentDateTimeBinding
        get() = checkNotNull(_binding)

    companion object {
        private const val TAG = "DateTimeFragment"
        // Stored in mViewModel.mViewState; setViewState fills the time step only for TIME_VIEW and
        // the date step for anything else.
        const val DATE_VIEW = 222
        const val TIME_VIEW = 223
    }

    private var mDateAdapter: DatePickerRecyclerAdapter? = null
    private var mTimeAdapter: TimePickerRecyclerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tied to this fragment's lifecycle, so the callback only receives back presses while the
        // fragment is at least started.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (mViewModel.mViewState == TIME_VIEW) {
                    setViewState(DATE_VIEW)
                } else {
                    // Disable our callback and pass the back event to the Activity
                    isEnabled = false
                    // The callback was disabled first, so this re-dispatch passes it by instead of
                    // re-entering handleOnBackPressed. It stays disabled afterwards.
                    activity?.onBackPressed()
                }
            }
        })
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {

        _binding = FragmentDateTimeBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so no views of the destroyed hierarchy are held; later mBinding reads
        // throw until onCreateView runs again.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbarTimePickerTime)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)

        // from the time view go back to the dates, otherwise close the screen
        mBinding.toolbarTimePickerTime.setNavigationOnClickListener {
            if (mViewModel.mViewState == TIME_VIEW) {
                setViewState(DATE_VIEW)
            } else {
                // On the date step the toolbar closes the activity directly; it does not go
                // through the back dispatcher.
                activity?.finish()
            }
        }

        // a previous order's fulfillment type decides the title, otherwise the session's
        mViewModel.mForPreviousOrder = arguments?.getParcelable("orderTimePickerKey")
        // Pickup title when the previous order is pickup, or when it is not marked delivery and
        // the session is pickup. With no previous order and a pickup session the title is pickup.
        // A previous delivery order gives the delivery title whatever the session is.
        mBinding.toolbarLayout.title.text = getString(
                if (mViewModel.mForPreviousOrder?.fulfillments?.isPickup == true || (mViewModel.mForPreviousOrder?.fulfillments?.isDelivery != true && mViewModel.sessionIsPickup)) R.string.time_picker_pickup_date_toolbar
                else R.string.time_picker_delivery_date_toolbar)

        mBinding.loadingTimePickerTime.setLoadingClickListener(listener = { reload() })
    }

    override fun onResume() {
        // Runs on every resume, so slots are fetched again whenever the screen comes back to the
        // foreground.
        reload()
        // model!! requires the view model to never post a null loading state.
        mViewModel.loadingStateLiveData.observe(viewLifecycleOwner, { model ->
            mBinding.loadingTimePickerTime.updateState(model!!.state, model.error)
        })
        // contentIfNotHandled lets each account error finish the activity once, even though the
        // observer is attached again on every resume.
        mViewModel.accountErrorLiveData.observe(viewLifecycleOwner, { event ->
            event?.contentIfNotHandled?.let { activity?.finish() }
        })
        // RESULT_OK tells the caller that a new slot was saved.
        mViewModel.slotUpdatedEvent.observe(viewLifecycleOwner, {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        })
        // If parseCustomError builds a message from the error, the previous order's products and
        // 2, its message and title go to the loading view.
        mViewModel.parseError.observe(viewLifecycleOwner, { event ->
            event.contentIfNotHandled?.let { it.parseCustomError(
                    context, mViewModel.mForPreviousOrder?.products, 2)?.apply {
                mBinding.loadingTimePickerTime.overrideMessageButtonText(this.message, this.title)
            } }
        })
        super.onResume()
    }

    private fun reload() {
        // The flag is true only when a previous order was passed in. When the fetch completes,
        // mViewState is redrawn, so a resume during the time step redraws the times.
        mViewModel.getSlots(mViewModel.mForPreviousOrder != null) {
            setViewState(mViewModel.mViewState)
            mViewModel.postLoadingState(101)
        }
    }

    override fun onPause() {
        // Each onResume adds new observer lambdas. Without these removals, every pause/resume
        // cycle would stack duplicates and fire each event several times.
        mViewModel.loadingStateLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.slotUpdatedEvent.removeObservers(viewLifecycleOwner)
        mViewModel.parseError.removeObservers(viewLifecycleOwner)
        mViewModel.accountErrorLiveData.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    /**
     * Keeps the content, the home icon (close on dates, back arrow on times) and the visibility of
     * the two containers in step with the stored state.
     */
    private fun setViewState(state: Int) {
        mViewModel.mViewState = state
        if (state == TIME_VIEW) {
            loadTimes()
        } else {
            // Unlike onViewCreated, the date-step title here depends only on timeIsPickup.
            mBinding.toolbarLayout.title.text = getString(
                    if (mViewModel.timeIsPickup) R.string.time_picker_pickup_date_toolbar
                    else R.string.time_picker_delivery_date_toolbar)
            populateDates()
        }
        (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(if (state == DATE_VIEW) R.drawable.ic_ex_primary_vd else R.drawable.ic_arrow_back_vd)
        mBinding.containerDate.visibility = if (state == DATE_VIEW) View.VISIBLE else View.GONE
        mBinding.containerTime.visibility = if (state == TIME_VIEW) View.VISIBLE else View.GONE
    }

    override fun onItemAction(actionType: Int, position: Int, index: Int) {
        // A date row stands for its whole day. Every loaded slot with the same month-day goes to
        // mSlotTimes, then only those matching the current fulfillment type are kept. Example:
        // three slots that day, two of them pickup, with timeIsPickup true, leaves two times.
        if (actionType == 304) {
            val mDateSelected = mDateAdapter?.getItem(position)

            val mFilterList = mViewModel.orderFulfillment?.fulfillmentSlots?.filter {
                it.fulfillmentSlotTime.getSlotStringAsDate(true).getMonthDay() == mDateSelected?.fulfillmentSlotTime.getSlotStringAsDate(true).getMonthDay()
            } ?: emptyList()

            // keep only the slots of the selected date matching the fulfillment type
            mViewModel.mSlotTimes = (mFilterList.filter {
                        if (mViewModel.timeIsPickup) it.isPickup else it.isDelivery
            }) as ArrayList<FulfillmentSlot>

            setViewState(TIME_VIEW)
        }
        else if (actionType == 305) {
            // Nothing else happens here; success comes back through slotUpdatedEvent in onResume.
            val mTimeSelected = mTimeAdapter?.getItem(position) as FulfillmentSlot
            mViewModel.updateFulfillmentInfo(mTimeSelected)
        }
    }

    private fun populateDates() {

        // Null when orderFulfillment or its slot list is null; both null and empty show the
        // no-slots text.
        val displaySlotsOpen = mViewModel.orderFulfillment?.fulfillmentSlots?.filter {
            if (mViewModel.timeIsPickup) it.isPickup else it.isDelivery
        }?.toTypedArray()

        mBinding.txtNoSlotsDatePicker.visibility = if ((displaySlotsOpen == null || displaySlotsOpen.isEmpty())) View.VISIBLE else View.GONE
        mBinding.recyclerDatesTimePicker.visibility = if ((displaySlotsOpen == null || displaySlotsOpen.isEmpty())) View.GONE else View.VISIBLE

        val selectedSlot = mViewModel.selectedSlot

        displaySlotsOpen?.let {
            if (it.isNotEmpty()) {

                // if there is a slot selected, update its availability from the current slots
                val theUpdatedSelection = displaySlotsOpen.firstOrNull { slot -> slot.fulfillmentSlotId == selectedSlot?.fulfillmentSlotId }
                // Refreshes the selection's availability from the matching current slot. The slot
                // is missing or unavailable: false. It is available: true. Its isAvailable is
                // null: null is copied.
                selectedSlot?.isAvailable = if (theUpdatedSelection != null && theUpdatedSelection.isAvailable != false) theUpdatedSelection.isAvailable else false

                // filter date duplicates, aka, if there are multiple slots for a day, keep only the first slot of that day in 'displaySlots'
                val namesSet = HashSet<String>() // initialize a name-set
                val displaySlots = ArrayList<FulfillmentSlot>()
                // Keeps the first slot of each month-day in list order. Slots at 9:00 and 13:00 on
                // one day plus one slot the next day give two date rows.
                for (i in displaySlotsOpen.indices) {
                    val key = displaySlotsOpen[i].fulfillmentSlotTime.getSlotStringAsDate(true).getMonthDay()
                    if (namesSet.add(key)) displaySlots.add(displaySlotsOpen[i]) // add the slot to the bucket only if its day is not already present in the namesSet
                }

                // The adapter gets a copy of the list, and this fragment as listener, so row taps
                // come back to onItemAction.
                mDateAdapter = DatePickerRecyclerAdapter(context as Context, this@DateTimeFragment, ArrayList(displaySlots), selectedSlot)
                mBinding.recyclerDatesTimePicker.adapter = mDateAdapter
            }
        }
    }

    private fun loadTimes() {
        // configure the adapter to load the times of the date selected
        val sampleTime = mViewModel.mSlotTimes?.firstOrNull()?.fulfillmentSlotTime

        val mMonthDay = parseDateStringAsDate(sampleTime).getMonthDay()

        mBinding.toolbarLayout.title.text = String.format(getString(if (mViewModel.timeIsPickup) R.string.time_picker_toolbar_pickup else R.string.time_picker_toolbar_delivery), mMonthDay)

        // fulfillmentFee is in cents and is formatted as US currency: 499 becomes $4.99, and a
        // missing fee shows $0.00.
        mBinding.txtFeeDisclaimerTimePickerTime.text =
                String.format(getString(R.string.time_picker_fee_disclaimer), NumberFormat.getCurrencyInstance(Locale.US).format((mViewModel.orderFulfillment?.fulfillmentFee ?: 0.0) / 100))

        mBinding.txtNoSlotsTimePicker.visibility = if ((mViewModel.mSlotTimes == null || mViewModel.mSlotTimes?.isEmpty() == true)) View.VISIBLE else View.GONE
        mBinding.recyclerTimes.visibility = if ((mViewModel.mSlotTimes == null || mViewModel.mSlotTimes?.isEmpty() == true)) View.GONE else View.VISIBLE

        // When there are no times, the previous adapter is left in place, but the list is hidden
        // above.
        if (mViewModel.mSlotTimes?.isEmpty() == false) {
            mTimeAdapter = TimePickerRecyclerAdapter(context as Context, this@DateTimeFragment, mViewModel.mSlotTimes ?: ArrayList(), mViewModel.selectedSlot)
            mBinding.recyclerTimes.adapter = mTimeAdapter
        }

        // The notice shows if any time is age- or alcohol-restricted; when both apply, the age
        // text wins.
        val isAgeRestricted = mViewModel.mSlotTimes?.any { it.isAgeRestricted == true } ?: false
        val isAlcoholRestricted = mViewModel.mSlotTimes?.any { it.isAlcoholRestricted == true } ?: false

        mBinding.txtAgeRestriction.visibility = if (isAgeRestricted || isAlcoholRestricted) View.VISIBLE else View.GONE
        if(isAgeRestricted) mBinding.txtAgeRestriction.setText(R.string.time_picker_age_restricted_title)
        else if (isAlcoholRestricted) mBinding.txtAgeRestriction.setText(R.string.time_picker_alcohol_restricted_title)
    }
}
