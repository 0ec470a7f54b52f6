package com.taltelin.mobile.digitalcoupons.service;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.SaferJobIntentService;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.coupon.reformation.interactor.CouponRefreshInteractor;
import com.taltelin.mobile.digitalcoupons.domain.CouponCategory;
import com.taltelin.mobile.digitalcoupons.domain.CouponContentUri;
import com.taltelin.mobile.digitalcoupons.domain.CouponProgram;
import com.taltelin.mobile.digitalcoupons.helper.CouponPersistor;
import com.taltelin.mobile.digitalcoupons.sql.CouponProgramSQLSchema;
import com.taltelin.mobile.digitalcoupons.sql.ProgramSQLSchema;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.store.model.StoreId;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.log.Log;

import dagger.android.AndroidInjection;

import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

/**
 * Job service responsible for refreshing the coupon data and
 * updating the local coupon cache.
 *
 * */
public class CouponRefreshIntentService extends SaferJobIntentService implements TaltelinContextProvider {
    @Inject
    CouponRefreshInteractor couponRefreshInteractor;

    /** Tag for logging. */
    private static final String LOG_TAG = "CouponRefreshIntentService";

    /** Action used for the standard refresh. */
    public static final String ACTION_REFRESH =
            "com.taltelin.mobile.coupon.service.CouponIntentService.ACTION_REFRESH";

    /** Action used to force the refresh. */
    public static final String ACTION_REFRESH_FORCE =
            "com.taltelin.mobile.coupon.service.CouponIntentService.ACTION_REFRESH_FORCE";

    /** Preference key for the Coupon cache timestamp. */
    private static final String PREF_COUPON_CACHE_TIMESTAMP = "PREF_COUPON_CACHE_TIMESTAMP";

    /**
     * Preference key for the authenticated state when the Coupon cache was updated.
     * (cannot simply use timeout, as authentication state changes)
     */
    private static final String PREF_COUPON_CACHE_AUTHENTICATED =
            "PREF_COUPON_CACHE_AUTHENTICATED";

    /** Key used for storing the Messenger in the intent. */
    private static final String EXTRA_MESSENGER = "EXTRA_MESSENGER";

    /** Key used for storing the store number. */
    private static final String EXTRA_STORE_NUMBER = "EXTRA_STORE_NUMBER";

    /** Key used for storing the division number. */
    private static final String EXTRA_DIVISION_NUMBER = "EXTRA_DIVISION_NUMBER";

    /** 30 Minutes cache window. */
    private static final long CACHE_TTL = 30 * 60 * 1000;

    /**
     * Call this method to create an intent used to request a coupon refresh.
     * This method decides the action used to delegate the request to the coupons web service.
     *
     * @param context
     *            The context used to create the intent.
     * @param msgHandler
     *            the message handler to send a message when the work is completed
     * @param storeNumber
     *            the store number
     * @param divisionNumber
     *            the division number
     * @param force
     *            whether the refresh ignores the cache window
     *
     * @return intent whose extra will be received.
     */
    public static Intent createRefreshIntent(
            Context context,
            Handler msgHandler,
            String storeNumber,
            String divisionNumber,
            boolean force) {
        Intent serviceIntent = new Intent(context, CouponRefreshIntentService.class);

        String action;
        if (force) {
            action = CouponRefreshIntentService.ACTION_REFRESH_FORCE;
        } else {
            action = CouponRefreshIntentService.ACTION_REFRESH;
        }

        serviceIntent.setAction(action);
        // The Messenger carries the handler inside the intent so the service can reply. A reply is
        // sent only when a refresh completes without an exception.
        serviceIntent.putExtra(EXTRA_MESSENGER, new Messenger(msgHandler));
        serviceIntent.putExtra(EXTRA_DIVISION_NUMBER, divisionNumber);
        serviceIntent.putExtra(EXTRA_STORE_NUMBER, storeNumber);

        return serviceIntent;
    }

    /**
     * Call this method to create an intent used to request a coupon refresh.
     * This method decides the action used to delegate the request to the coupons web service.
     *
     * @param context
     *            The context used to create the intent.
     * @param msgHandler
     *            the message handler to send a message when the work is completed
     * @param storeId
     *            the relevant store ID
     *
     * @return intent whose extra will be received.
     */
    public static Intent createRefreshIntent(Context context, Handler msgHandler, StoreId storeId) {
        // Always builds a non-forced request, so the cache window and authentication check still
        // apply.
        return createRefreshIntent(
                context,
                msgHandler,
                storeId.getStore(),
                storeId.getDivision(),
                false);
    }

    /**
     * Checks if the cache is missing, the authentication state has changed since the cache
     * was updated, or the cache window has expired.
     *
     * @param taltelinContext
     *          the context being acted on
     * @return True if so, false otherwise.
     */
    private static boolean shouldRefresh(TaltelinContext taltelinContext) {
        // Refresh when either preference is missing, when the authentication state differs from
        // the one saved with the cache, or when the cache is at least CACHE_TTL old. The existence
        // checks come first, so the stored values are read only when both keys are present.
        // Example: saved at 1,000,000 ms and checked at 2,800,000 ms gives a difference of
        // 1,800,000, which equals CACHE_TTL, so a refresh runs.
        return !taltelinContext.getPreferencesManager().exists(PREF_COUPON_CACHE_TIMESTAMP)
                || !taltelinContext.getPreferencesManager().exists(PREF_COUPON_CACHE_AUTHENTICATED)
                || taltelinContext.getComponent(TaltelinUserManagerComponent.class).isAuthenticated()
                != getCouponsCacheAuthenticatedState(taltelinContext)
                || System.currentTimeMillis() - getCouponsCacheTimestamp(taltelinContext)
                >= CACHE_TTL;
    }

    /**
     * Saves the current time as the last updated time for the cache.
     *
     * @param taltelinContext the context being acted on
     */
    private static void setCouponsCacheTimestamp(TaltelinContext taltelinContext) {
        // The timestamp and the authentication state are written together because shouldRefresh
        // requires both keys to be present.
        taltelinContext.getPreferencesManager().setLong(
                PREF_COUPON_CACHE_TIMESTAMP,
                System.currentTimeMillis());
        // Stores the state at write time, so a later sign-in or sign-out forces the next
        // non-forced request to refresh.
        taltelinContext.getPreferencesManager().setBoolean(
                PREF_COUPON_CACHE_AUTHENTICATED,
                taltelinContext.getComponent(TaltelinUserManagerComponent.class).isAuthenticated());
    }

    /**
     * @param taltelinContext
     *            the context being acted on
     * @return last updated timestamp for Coupon cache.
     */
    private static long getCouponsCacheTimestamp(TaltelinContext taltelinContext) {
        return taltelinContext.getPreferencesManager().getLong(PREF_COUPON_CACHE_TIMESTAMP);
    }

    /**
     * @param taltelinContext
     *            the context being acted on
     * @return last authentication state for Coupon cache.
     */
    private static boolean getCouponsCacheAuthenticatedState(TaltelinContext taltelinContext) {
        return taltelinContext.getPreferencesManager().getBoolean(PREF_COUPON_CACHE_AUTHENTICATED, false);
    }

    /**
     * Removes preferences of last time the coupon cache was updated. Basically, clears it.
     *
     * @param taltelinContext
     *          the context being acted on
     */
    @Deprecated
    public static void clearCouponsCache(TaltelinContext taltelinContext) {
        TaltelinPreferencesManager preferencesManager = taltelinContext.getPreferencesManager();

        clearCouponsCache(preferencesManager);
    }

    /**
     * Removing both keys makes the next non-forced request refresh regardless of the cache age.
     */
    public static void clearCouponsCache(TaltelinPreferencesManager taltelinPreferencesManager) {
        taltelinPreferencesManager.remove(PREF_COUPON_CACHE_TIMESTAMP);
        taltelinPreferencesManager.remove(PREF_COUPON_CACHE_AUTHENTICATED);
    }

    @Inject
    CouponPersistor couponPersistor;


    @Override
    public void onCreate() {
        super.onCreate();
        // Injection runs before any work is handled, so couponRefreshInteractor and
        // couponPersistor are set by the time onHandleWork uses them.
        AndroidInjection.inject(this);
    }

    /**
     * This is where the data is requested for the coupon.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Log.d(LOG_TAG, "CouponIntentService was actually called!");
        // Retrieve the Messenger object from the Intent. You can use
        // this object to send messages back to the caller.
        Messenger messenger = intent.getParcelableExtra(EXTRA_MESSENGER);

        String action = intent.getAction();
        String storeNumber =  intent.getStringExtra(EXTRA_STORE_NUMBER);
        String divisionNumber =  intent.getStringExtra(EXTRA_DIVISION_NUMBER);

        // A null or unrecognised action does nothing: no event is posted and the caller gets no
        // message.
        if (action != null) {
            if (action.equals(ACTION_REFRESH)) {
                Log.d(LOG_TAG, "Non Forced Refresh Requested");
                if (shouldRefresh(getTaltelinContext())) {
                    refreshCoupons(messenger, divisionNumber, storeNumber);
                } else {
                    Log.d(LOG_TAG, "Non Forced Refresh Request DENIED");
                    // A denied request still posts Success, so listeners react as if a refresh had
                    // happened. The messenger is not used in this branch.
                    new CouponServiceEvent(
                            ServiceEvent.ServiceResponseType.Success,
                            CouponServiceEvent.CouponServiceType.Refresh).post();
                }
            } else if (action.equals(ACTION_REFRESH_FORCE)) {
                Log.d(LOG_TAG, "Forced Refresh Requested");
                refreshCoupons(messenger, divisionNumber, storeNumber);
            }
        }
    }

    /**
     * Refresh coupons and write coupon data into the cache.
     *
     * @param messenger
     *            the messenger to send back the result
     * @param divisionNumber
     *            wallet division number
     * @param storeNumber
     *            wallet store number
     */
    private void refreshCoupons(Messenger messenger, String divisionNumber, String storeNumber) {
        // An empty message is used only as a completion signal to the caller.
        Message msg = Message.obtain();
        try {
            StoreId lStoreId = new StoreId(divisionNumber, storeNumber);
            // Marks every cached coupon as loading before the blocking request starts, so the UI
            // can update properly meanwhile.
            setAllProcessing();

            // get() blocks this worker thread until the interactor finishes. A failure inside it
            // surfaces as an ExecutionException.
            CouponProgram couponProgram = couponRefreshInteractor.executeSync(
                    getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated(), lStoreId).get();
            writeCouponDataIntoCache(couponProgram);

            // Reached only after the request returns and the write step has run. If an exception
            // is thrown before this point, the old timestamp remains and the next non-forced
            // request tries again.
            setCouponsCacheTimestamp(getTaltelinContext());

            new CouponServiceEvent(
                    ServiceEvent.ServiceResponseType.Success,
                    CouponServiceEvent.CouponServiceType.Refresh).post();
            // Notify the caller that the refresh has finished
            messenger.send(msg);
        } catch (IllegalArgumentException | InterruptedException | ExecutionException
                | RemoteException e) {
            // After any of these exceptions, no event is posted and the caller receives no
            // message. The loading flag set on the coupons is cleared again.
            e.printStackTrace();
            ContentValues contentValues = new ContentValues();
            contentValues.put("couponTableLoading", Boolean.FALSE);
            getContentResolver().update(CouponContentUri.CONTENT_URI_COUPONS, contentValues, null, null);
        }
    }

    /**
     * Update all the coupons to processing so that the UI can update properly
     */
    private void setAllProcessing() {
        ContentResolver contentResolver = getContentResolver();

        ContentValues contentValues = new ContentValues();
        contentValues.put("couponTableLoading", Boolean.TRUE);
        contentResolver.update(CouponContentUri.CONTENT_URI_COUPONS, contentValues, null, null);
    }

    /**
     * Removes coupons from cache.
     */
    private void purgeCouponsFromCache() {
        ContentResolver contentResolver = getContentResolver();

        // The deletes carry no selection, so every row behind each URI is removed.
        contentResolver.delete(
                CouponProgramSQLSchema.getContentUriCouponPrograms(), null, null);
        contentResolver.delete(
                CouponContentUri.CONTENT_URI_COUPONS, null, null);

        contentResolver.delete(
                ProgramSQLSchema.getContentUriPrograms(), null, null);
        contentResolver.delete(
                CouponCategory.CONTENT_URI_COUPON_CATEGORIES, null, null);
    }

    /**
     * Write coupon data into the cache.
     *
     * @param couponProgram
     *            the parsed objects.
     */
    private void writeCouponDataIntoCache(CouponProgram couponProgram) {
        long start = System.currentTimeMillis();
        if (couponProgram != null) {
            // The purge runs only for a non-null result, so a null result leaves the existing
            // cache untouched. The purge comes before the persist, so old and new rows are never
            // mixed.
            purgeCouponsFromCache();
            try {
                couponPersistor.persist(couponProgram.coupons, couponProgram.getFilterGroups(), getContentResolver());
            } catch (Throwable e) {
                // Persistence failures are passed on so the cache timestamp is not updated.
                throw new IllegalArgumentException("Persisting coupons failed", e);
            }
        }

        // The measured time covers both the purge and the persist.
        Log.v(LOG_TAG, "Response parsing took: " + (System.currentTimeMillis() - start) + "ms");
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // The application object must implement TaltelinContextProvider, or this cast throws.
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }

    /**
     * JobIntentService requires the same job id for all work sent to this service. It must not be
     * shared with any other service in the app.
     */
    static private final int JOB_ID = 91002;
    public static void enqueueWork(Context context, Intent work) {
        // The queued intent is delivered to onHandleWork on a background thread, one at a time.
        JobIntentService.enqueueWork(context, com.taltelin.mobile.digitalcoupons.service.CouponRefreshIntentService.class, JOB_ID, work);
    }
}
