/*
 * Fetches the customer profile through Retrofit and saves it to the repository on success. It
 * reports the outcome as a GetCustomerProfileResult, so callers branch on Success or Failure
 * instead of catching network errors.
 */
package com.taltelin.mobile.customerprofile.service

import com.taltelin.mobile.customer.profile.model.ExpandedCustomerProfileEntity
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.http.GET

/**
 * Loads the signed-in customer's profile from the profile service and keeps it in the
 * [CustomerProfileRepository].
 */
class CustomerProfileService @Inject constructor(
    private val customerProfileApi: CustomerProfileApi,
    private val customerProfileRepository: CustomerProfileRepository
) {

    sealed class GetCustomerProfileResult {
        data class Success(val profile: ExpandedCustomerProfileEntity) : GetCustomerProfileResult()

        /**
         * The HTTP status, or null when no response came.
         */
        data class Failure(val responseCode: Int?) : GetCustomerProfileResult()
    }

    /**
     * Runs on the IO dispatcher because execute() blocks the thread until the response arrives.
     */
    suspend fun getCustomerProfile(): GetCustomerProfileResult = withContext(Dispatchers.IO) {
        try {
            val response = customerProfileApi.getCustomerProfile().execute()
            val profile = response.body()
            // A success status with no body, such as 204, counts as a Failure carrying that
            // status.
            if (response.isSuccessful && profile != null) {
                // Saved before returning, so anything reading the repository after Success sees
                // this profile. A Failure leaves the stored profile unchanged.
                customerProfileRepository.saveActiveProfile(profile)
                GetCustomerProfileResult.Success(profile)
            } else {
                GetCustomerProfileResult.Failure(response.code())
            }
        } catch (e: IOException) {
            // An IOException means no response arrived, hence the null code; other exceptions
            // propagate.
            GetCustomerProfileResult.Failure(null)
        }
    }

    interface CustomerProfileApi {
        @GET("customer/profile")
        fun getCustomerProfile(): Call<ExpandedCustomerProfileEntity>
    }
}
