package com.dralenix.android.app.eretail.model.response.crapwrapper

/**
 * Envelope of every platform response: the payload sits under data, as in
 * {"data": {"item": {...}, "items": [...]}}.
 */
class DataResponse(val data: Data)
