package com.taltelin.mobile.pharmacy.domain.easyfill

/**
 * Body of a pharmacy service call (EasyFillQueryResponse); it has no fields that code in this build reads.
 */
class EasyFillQueryResponse

/**
 * Body of a pharmacy service call (EasyFillRequest); it has no fields that code in this build reads.
 */
class EasyFillRequest

/**
 * Body of a pharmacy service call (EasyFillSubmitResponse); it has no fields that code in this build reads.
 */
class EasyFillSubmitResponse
