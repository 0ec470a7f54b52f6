/*
 * Posts an address to the validation endpoint on the IO dispatcher and returns the service's
 * LocationData wrapped in AddressValidationData. The call runs with execute(), blocking that IO
 * thread until the answer comes.
 */
package com.taltelin.mobile.addressbook.service

import com.taltelin.mobile.addressbook.domain.AddressValidationData
import com.taltelin.mobile.addressbook.domain.LocationData
import com.taltelin.mobile.addressdomain.AddressContract
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Checks an address with the address validation service.
 */
class AddressValidationService @Inject constructor(
    private val addressValidationApi: AddressValidationApi
) {

    /**
     * The address as the service validated it; null when the service could not be reached or
     * refused it.
     */
    suspend fun validateAddress(addressContract: AddressContract): AddressValidationData? = withContext(Dispatchers.IO) {
        try {
            val response = addressValidationApi.validateAddress(addressContract).execute()
            // A body is kept only on a 2xx answer; a non-2xx answer or an empty body gives null,
            // and so does an IOException below. Only IOException is caught here.
            response.body()?.takeIf { response.isSuccessful }?.let { AddressValidationData(it) }
        } catch (e: IOException) {
            null
        }
    }

    interface AddressValidationApi {
        @POST("address/validate")
        fun validateAddress(@Body address: AddressContract): Call<LocationData>
    }
}
