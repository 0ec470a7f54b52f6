package com.taltelin.mobile.pharmacy.domain.prescriptiondetail

/**
 * Body of a pharmacy service call (PrescriptionDetailResponse); it has no fields that code in this build reads.
 */
class PrescriptionDetailResponse
