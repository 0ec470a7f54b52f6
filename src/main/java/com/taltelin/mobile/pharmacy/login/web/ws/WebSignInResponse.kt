package com.taltelin.mobile.pharmacy.login.web.ws

/**
 * Body of a pharmacy service call (WebSignInResponse); it has no fields that code in this build reads.
 */
class WebSignInResponse
