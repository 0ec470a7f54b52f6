/*
 * Sends add, update and delete requests for one saved address through Retrofit and reports each
 * outcome to the caller's AddressCallback. Every public method enqueues its call and wraps the
 * callback with answer(). answer() turns any 2xx response into Success and any other response into
 * Failure, which carries the request path and status. When no response arrived, Failure carries
 * the path and a null status. The service keeps no state between calls.
 */
package com.taltelin.mobile.addressbook.service

import com.taltelin.mobile.store.model.Address
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Saves the customer's address book: add, update and delete one address of the customer with the
 * given email address. Each call answers once, on the main thread, through its [AddressCallback].
 */
class AddressService @Inject constructor(
    private val addressApi: AddressApi
) {

    sealed class AddressResult {
        object Success : AddressResult()

        /**
         * The call that failed and its HTTP status; the status is null when no response came.
         */
        data class Failure(val endpoint: String?, val responseCode: Int?) : AddressResult()
    }

    interface AddressCallback {
        fun onResults(result: AddressResult)
    }

    fun addNewAddress(emailAddress: String, address: Address, callback: AddressCallback) {
        addressApi.addAddress(emailAddress, address).enqueue(answer(callback))
    }

    fun updateAddress(emailAddress: String, address: Address, callback: AddressCallback) {
        // The address id fills the path; a null id is sent as an empty string.
        addressApi.updateAddress(emailAddress, address.addressId.orEmpty(), address).enqueue(answer(callback))
    }

    fun deleteAddress(emailAddress: String, address: Address, callback: AddressCallback) {
        addressApi.deleteAddress(emailAddress, address.addressId.orEmpty()).enqueue(answer(callback))
    }

    private fun answer(callback: AddressCallback) = object : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            callback.onResults(
                if (response.isSuccessful) {
                    AddressResult.Success
                } else {
                    // encodedPath is only the path, without host or query; for example, a 404 on
                    // updating address 12 gives a Failure whose path ends in /addresses/12, with
                    // code 404.
                    AddressResult.Failure(call.request().url.encodedPath, response.code())
                }
            )
        }

        // Reached when no usable response came, such as on a network error; the null status is how
        // callers tell this apart from an HTTP failure.
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            callback.onResults(AddressResult.Failure(call.request().url.encodedPath, null))
        }
    }

    interface AddressApi {
        @POST("customers/{email}/addresses")
        fun addAddress(@Path("email") email: String, @Body address: Address): Call<ResponseBody>

        @PUT("customers/{email}/addresses/{addressId}")
        fun updateAddress(@Path("email") email: String, @Path("addressId") addressId: String, @Body address: Address): Call<ResponseBody>

        @DELETE("customers/{email}/addresses/{addressId}")
        fun deleteAddress(@Path("email") email: String, @Path("addressId") addressId: String): Call<ResponseBody>
    }
}
