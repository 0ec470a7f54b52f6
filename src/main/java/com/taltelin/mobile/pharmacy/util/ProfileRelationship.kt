/*
 * Names the four kinds of pharmacy patient profile. Its companion turns a free-form relationship
 * string from person info into one of them, defaulting to SELF.
 */
package com.taltelin.mobile.pharmacy.util

/**
 * Who a pharmacy patient profile is for, relative to the account holder.
 */
enum class ProfileRelationship {
    SELF,
    OTHER_ADULT,
    CHILD,
    PET;

    companion object {
        /**
         * The relationship named in a patient's person info, ignoring case, spaces and
         * underscores ("Other Adult" and "OTHER_ADULT" both give [OTHER_ADULT]). A missing or
         * unknown name is taken as the account holder's own profile.
         */
        fun getFromPersonInfoRelationship(relationship: String?): ProfileRelationship {
            val normalized = relationship?.replace(" ", "")?.replace("_", "")
            // Underscores are removed from both sides before comparing, so "otheradult" also
            // matches OTHER_ADULT. A null input never matches a name and falls through to SELF.
            return values().firstOrNull { it.name.replace("_", "").equals(normalized, ignoreCase = true) } ?: SELF
        }
    }
}
