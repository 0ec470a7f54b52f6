/*
 * Response data naming a curation by its id, type and description.
 */
package com.dralenix.android.app.eretail.model.response

class CurationConfiguration(
    val curationId: String,
    val type: String,
    val description: String
)
