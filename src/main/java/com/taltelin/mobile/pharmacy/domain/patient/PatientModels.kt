package com.taltelin.mobile.pharmacy.domain.patient

/**
 * Body of a pharmacy service call (NotificationSettings); it has no fields that code in this build reads.
 */
class NotificationSettings

/**
 * Body of a pharmacy service call (PatientProfileActiveResponse); it has no fields that code in this build reads.
 */
class PatientProfileActiveResponse

/**
 * Body of a pharmacy service call (UpdatePatientProfileResponse); it has no fields that code in this build reads.
 */
class UpdatePatientProfileResponse

/**
 * Body of a pharmacy service call (UpdatedPatientProfileRequest); it has no fields that code in this build reads.
 */
class UpdatedPatientProfileRequest
