package com.taltelin.mobile.pharmacy.newpatientprofile.util

import com.taltelin.mobile.dagger.IoDispatcher
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Helper to encapsulate the business logic required to update patient profiles
 *
 * @property manager handles the business logic to update patient profiles
 * @param dispatcher dispatcher for executing manager method asynchronously
 */
public class UpdatePatientProfileHelper @Inject constructor(
    private val manager: UpdatePatientProfileManager,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) {
    suspend fun updateAddress(
        patientId: String,
        address: PPSRXAddress
    ) = withContext(dispatcher) {
        manager.updateAddress(patientId, address)
    }

    /**
     * Same dispatcher switch as updateAddress.
     */
    public suspend fun updateLoyaltyCardNumber(
        newLoyaltyCardNumber: String,
        profile: PatientProfile
    ) = withContext(dispatcher) {
        manager.updatePatientLoyaltyCardNumber(newLoyaltyCardNumber, profile)
    }
}
