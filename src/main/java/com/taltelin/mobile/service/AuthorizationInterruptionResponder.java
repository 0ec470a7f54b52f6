package com.taltelin.mobile.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.home.logout.SignOutManager;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.newhome.ui.PharmacyMenuActivity;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import javax.inject.Inject;

/**
 * Responder for AuthorizationInterruptions.
 */
public class AuthorizationInterruptionResponder {

    /**
     * Injected constructor.
     */
    @Inject
    public AuthorizationInterruptionResponder() {
    }

    /**
     * Respond to an authorization revocation.
     *
     * @param context        Context to be used.
     * @param taltelin         User manager component used to check whether a user is signed in.
     * @param signOutManager Sign out manager for the signing out process.
     */
    public void onAuthorizationRevoked(@NonNull Context context, @NonNull TaltelinUserManagerComponent taltelin,
            @NonNull SignOutManager signOutManager) {
        // Nothing happens unless a user is signed in, so an anonymous session never gets a forced
        // sign-in screen.
        if (taltelin.isAuthenticated()) {
            // Sign-out finishes before the home screen is started, so the new screen never sees
            // the old session.
            signOutManager.signOutSynchronously();
            requestSignIn(context);
        }
    }

    /**
     * Respond to an account reset.
     *
     * @param context        Context to be used.
     * @param taltelin         User manager component used to check whether a user is signed in.
     * @param signOutManager Sign out manager for the signing out process.
     */
    public void onAccountReset(@NonNull Context context, @NonNull TaltelinUserManagerComponent taltelin,
            @NonNull SignOutManager signOutManager) {
        // Both branches open the password reset sign-in; being signed in only adds the sign-out
        // first.
        if (taltelin.isAuthenticated()) {
            // Sign-out completes before the reset screen is launched, as in
            // onAuthorizationRevoked.
            signOutManager.signOutSynchronously();
            requestSignInWithPasswordReset(context);
        } else {
            requestSignInWithPasswordReset(context);
        }
    }

    /**
     * Respond to a pharmacy authorization revocation.
     */
    public void onAuthorizationPharmacyRevoked(Activity activity, TaltelinContext taltelinContext) {
        PharmacyUserRepo pharmacyUserRepo = PharmacyUserUtil.getPharmacyUserRepo(taltelinContext);
        // A null activity skips the pharmacy sign-out too, not only the notification.
        if (pharmacyUserRepo.isUserPharmacySignedIn() && activity != null) {
            pharmacyUserRepo.signOutOfPharmacy();
            // Activities outside the pharmacy hierarchy are signed out with no notification.
            if (activity instanceof BasePharmacyFragmentActivity) {
                // PharmacyMenuActivity stays open after the notice, while other pharmacy
                // activities are finished.
                if (activity instanceof PharmacyMenuActivity) {
                    ((BasePharmacyFragmentActivity) activity)
                            .pharmacySignOnNotification();
                } else {
                    ((BasePharmacyFragmentActivity) activity)
                            .pharmacySignOnNotificationAndFinish();
                }
            }
        }
    }

    private void requestSignIn(Context context) {
        Intent homeIntent =  HomeActivity.Companion.buildHomeActivityIntent(context);
        // The mark is applied before startActivity because the started activity receives the
        // intent as it is at that call.
        HomeActivity.Companion.markForceSignOut(homeIntent);

        context.startActivity(homeIntent);
    }

    private void requestSignInWithPasswordReset(Context context) {
        Intent homeIntent =  HomeActivity.Companion.buildHomeActivityIntentWithAccountReset(context);
        context.startActivity(homeIntent);
    }

}
