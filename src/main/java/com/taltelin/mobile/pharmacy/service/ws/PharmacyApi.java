package com.taltelin.mobile.pharmacy.service.ws;

import com.taltelin.mobile.pharmacy.addprescription.contract.AddPrescriptionRequest;
import com.taltelin.mobile.pharmacy.domain.BasicSuccessResponse;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddRxResponse;
import com.taltelin.mobile.pharmacy.domain.authentication.AnswerValidationRequest;
import com.taltelin.mobile.pharmacy.domain.authentication.AnswerValidationResponse;
import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestion;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillQueryResponse;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillRequest;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillSubmitResponse;
import com.taltelin.mobile.pharmacy.domain.notification.NotificationsResponse;
import com.taltelin.mobile.pharmacy.domain.patient.NotificationSettings;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfileActiveResponse;
import com.taltelin.mobile.pharmacy.domain.patient.UpdatePatientProfileResponse;
import com.taltelin.mobile.pharmacy.domain.patient.UpdatedPatientProfileRequest;
import com.taltelin.mobile.pharmacy.domain.prescriptiondetail.PrescriptionDetailResponse;
import com.taltelin.mobile.pharmacy.domain.prescriptionhistory.NewPrescriptionHistoryResponse;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.refills.RefillOrderSummaryRequest;
import com.taltelin.mobile.pharmacy.domain.refills.RefillVisibilityRequest;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsFromListGroup;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsFromListMailOrderSubmitRequest;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsOrderSummaryResponse;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderPrescriptionRequest;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderStatusSummaryResponse;
import com.taltelin.mobile.pharmacy.domain.refills.ShippingMethod;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillEnrollRequest;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillsEnrollResponse;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillsInfoResponse;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillsProgramEnrollmentRequest;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillsProgramEnrollmentResponse;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.RecentStores;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTime;
import com.taltelin.mobile.pharmacy.login.web.ws.WebSignInResponse;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Service that contains all the calls needed to make for pharmacy.
 */
public interface PharmacyApi {

    static final String AUTHORIZATION_KEY = "Authorization";

    /**
     * Service endpoint for pharmacy security questions.
     */
    static final String MOBILEPHARMACY_SECURITY_QUESTIONS = "/mobilepharmacy/security/questions";

    /**
     * Service endpoint for EasyFill submission.
     */
    static final String MOBILEPHARMACY_EASYFILL_SUBMIT = "/mobilepharmacy/orders/submit-easyfill";

    /**
     * Service endpoint for patient profiles.
     */
    static final String MOBILEPHARMACY_PATIENT_PROFILES = "/mobilepharmacy/patient-profiles";

    /**
     * Service endpoint for pharmacy security questions validation.
     */
    static final String MOBILEPHARMACY_SECURITY_QUESTIONS_VALIDATE = "/mobilepharmacy/security/validate";

    /**
     * Endpoint for web sign-in call.
     */
    static final String MOBILEPHARMACY_SECURITY_WEBSIGNIN = "/mobilepharmacy/security/websignin";

    /**
     * Get a list of security questions for the user.
     *
     * @return a list of {@link SecurityQuestion}
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @GET(MOBILEPHARMACY_SECURITY_QUESTIONS)
    Call<List<SecurityQuestion>> getSecQuestions();

    /**
     * Get a list of patient profile that the patient has
     *
     * @return a list of {@link PatientProfile}
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @GET(MOBILEPHARMACY_PATIENT_PROFILES)
    Call<List<PatientProfile>> getPatientProfiles();

    /**
     * Get active patient id
     *
     * @return {@link PatientProfileActiveResponse}
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @GET("/mobilepharmacy/patient-profiles/active")
    Call<PatientProfileActiveResponse> getPatientProfileActive();

    /**
     * Call the service to answer a security question.
     *
     * @param request the request containing patient identification and security question answers.
     * @return an {@link AnswerValidationResponse} wrapped in a {@link Call}
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @POST(MOBILEPHARMACY_SECURITY_QUESTIONS_VALIDATE)
    Call<AnswerValidationResponse> validateSecQuestionAnswer(@Body AnswerValidationRequest request);

    /**
     * Call EasyFill to submit the patient's authorization for EasyFill processing.
     *
     * @param request encapsulates request information for submitting an EasyFill request.
     * @return a success/failure message
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @POST(MOBILEPHARMACY_EASYFILL_SUBMIT)
    Call<EasyFillSubmitResponse> submitEasyFillAsync(@Body EasyFillRequest request);

    /**
     * Query EasyFill through the EasyFill submission endpoint.
     *
     * @param request encapsulates request information for an EasyFill request.
     * @return an {@link EasyFillQueryResponse} wrapped in a {@link Call}
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @POST(MOBILEPHARMACY_EASYFILL_SUBMIT)
    Call<EasyFillQueryResponse> queryEasyFillAsync(@Body EasyFillRequest request);

    /**
     * Submit an anonymous add prescription request.
     *
     * @param request the request information
     * @return an Add Rx response wrapped in a call instance
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @POST("/mobilepharmacy/prescription/add")
    Call<AddRxResponse> submitAnonymousAddPrescription(@Body AddPrescriptionRequest request);

    /**
     * Get the transaction history of the patient.
     *
     * @param patientNumber patient's unique ID
     * @return a {@link NewPrescriptionHistoryResponse}
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @GET("/mobilepharmacy/transaction-history/{patientNumber}")
    Call<NewPrescriptionHistoryResponse> getTransactionHistory(@Path("patientNumber")
            String patientNumber);

    /**
     * Get notification items recently sent to the patient.
     *
     * @return a list of notifications
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @GET("/mobilepharmacy/notifications")
    Call<NotificationsResponse> getPatientNotifications();

    /**
     * Update the given patient's profile.
     *
     * @param updatedPatientProfileRequest the request body adapter
     * @return the result of the save
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @POST(MOBILEPHARMACY_PATIENT_PROFILES)
    Call<UpdatePatientProfileResponse> savePatientProfile(@Body UpdatedPatientProfileRequest updatedPatientProfileRequest);
    
    /**
     * Update the given patient's address.
     *
     * @param patientNumber the patient whose address is to be updated
     * @param addressBody the request body
     * @return nothing
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @POST("/mobilepharmacy/patient-profiles/{patientNumber}/address")
    Call<Void> updatePatientProfileAddress(@Path("patientNumber") String patientNumber,
            @Body RequestBody addressBody);
    
    
    /**
     * Update the given patient's notification settings.
     *
     * @param notificationSettings the notification settings to save
     * @return nothing
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @POST("/mobilepharmacy/patient-profiles/notifications")
    Call<Void> savePatientNotificationSettings(@Body NotificationSettings notificationSettings);

    /**
     * Update the given prescriptions within the request to be not visible in the list of refills.
     *
     * @param request contains the data to be send over including a list of prescriptions.
     * @return a {@link BasicSuccessResponse}
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @POST("/mobilepharmacy/refills/visibility-update")
    Call<BasicSuccessResponse> updateRefillVisibility(@Body RefillVisibilityRequest request);

    /**
     * Service call to get Promise Time Using GET method
     *
     * @param storeId Unique StoreId
     * @return StorePromiseTime object
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @GET("/mobilepharmacy/promisetimes/{facilityId}")
    Call<StorePromiseTime> getMobilePharmacyPromiseTime(@Path("facilityId") String storeId);

    /**
     * Get the list of recent stores patient visited using Patient Number.
     *
     * @param patientNumber patient's unique Id
     * @return A list object containing recent visited Stores.
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @GET("/mobilepharmacy/recentstores/{patientNumber}")
    Call<RecentStores> getRecentStores(@Path("patientNumber") String patientNumber);

    /**
     * Web sign-in with the given token.
     *
     * @param websignInToken is the token exchanged for validation
     * @return a response indicating whether or not the sign-in was successful
     */
    @Headers(value = "X-ApplicationAuthorizationToken: MobilePharmacy")
    @GET(MOBILEPHARMACY_SECURITY_WEBSIGNIN)
    Call<WebSignInResponse> webSignIn(@Header(AUTHORIZATION_KEY) String websignInToken);

    /**
     * Get list of refills of the patient.
     *
     * @param patientType the type of the patient
     * @param patientNumber patient's unique ID
     * @return A list object containing Refills for Each prescription of the patient.
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @GET("/mobilepharmacy/refills/{patientType}/{patientNumber}")
    Call<List<RefillsFromListGroup>> getRefillsFromList(@Path("patientType") String patientType,
            @Path("patientNumber") String patientNumber);

    /**
     * Get the order summary for the given prescriptions of the patient.
     *
     * @param refillOrderSummaryRequest patients prescription for which order summary is required.
     * @return A object of type RefillsOrderSummaryResponse containing orderSummary
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @POST("/mobilepharmacy/refills/retail/order-summary")
    Call<RefillsOrderSummaryResponse> getRefillsOrderSummary(@Body
            RefillOrderSummaryRequest refillOrderSummaryRequest);

    /**
     * Submit a retail refill order for the given prescriptions of the patient.
     *
     * @param refillsSubmitOrderPrescriptionRequest patients prescription to be submitted
     * @return A object of type RefillsSubmitOrderStatusSummaryResponse containing
     * orderSummary
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @POST("/mobilepharmacy/orders/submit-retail-order")
    Call<RefillsSubmitOrderStatusSummaryResponse> submitRefillsOrderAsync(
            @Body RefillsSubmitOrderPrescriptionRequest refillsSubmitOrderPrescriptionRequest);

    /**
     * Get shipping options.
     *
     * @return List<ShippingMethod> containing All shipping Methods.
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @GET("/mobilepharmacy/shipping-methods")
    Call<List<ShippingMethod>> getShippingMethods();

    /**
     * Submit a mail order refill for the patient.
     *
     * @param refillsFromListMailOrderSubmitRequest patients prescription and other details for which mail order is required.
     * @return A object of type RefillsSubmitOrderStatusSummaryResponse containing orderSummary
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @POST("/mobilepharmacy/refills/mail-order/orders")
    Call<RefillsSubmitOrderStatusSummaryResponse> submitMailOrderRefill(
            @Body RefillsFromListMailOrderSubmitRequest refillsFromListMailOrderSubmitRequest);

    /**
     * Enroll a prescription in auto refills.
     *
     * @param request holds the prescription information to enroll with auto refills
     * @return an {@link AutoRefillsEnrollResponse} which tells the result of the enrollment
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @POST("/mobilepharmacy/autorefills/prescription/")
    Call<AutoRefillsEnrollResponse> postAutoRefillEnrollmentForPrescription(
            @Body AutoRefillEnrollRequest request);

    /**
     * Enroll prescriptions in the auto refills program.
     *
     * @param request holds prescription information for which a patient wishes to be enrolled in auto
     * refills.
     * @return an {@link AutoRefillsProgramEnrollmentResponse} with the result of the enrollment.
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @POST("/mobilepharmacy/autorefills/enroll")
    Call<AutoRefillsProgramEnrollmentResponse> postAutoRefillEnrollments(
            @Body AutoRefillsProgramEnrollmentRequest request);

    /**
     * Get information on prescriptions having auto refill options and their current enrollment status
     * in auto refills for a patient.
     *
     * @param request holds the patient number.
     * @return an {@link AutoRefillsInfoResponse} with the auto refill information of the patient.
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @POST("/mobilepharmacy/autorefills/info")
    Call<AutoRefillsInfoResponse> getAutoRefillsInfoForPatient(
            @Body PatientNumberBody request);

    /**
     * Get prescriptions having auto refill options for a patient.
     *
     * @param request holds the patient number.
     * @return a list of {@link PrescriptionRefill} for the patient.
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @POST("/mobilepharmacy/autorefills/")
    Call<List<PrescriptionRefill>> getAutoRefillsForPatient(
            @Body PatientNumberBody request);

    /**
     * Get the details of a prescription of the patient.
     *
     * @param patientNumber patient's unique ID
     * @param prescriptionNumber the prescription's number
     * @return a {@link PrescriptionDetailResponse}
     */
    @Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
    @GET("/mobilepharmacy/prescription/detail/{patientNumber}/{prescriptionNumber}")
    Call<PrescriptionDetailResponse> getPrescriptionDetails(
            @Path("patientNumber") String patientNumber,
            @Path("prescriptionNumber") String prescriptionNumber);
}
