package com.dralenix.android.app.eretail.model

data class NetworkJWT(
    var exp: Long,
    val iat: Long
) {
    fun isExpired(): Boolean {
        return System.currentTimeMillis() > (exp * 1000)
    }

    fun mostlyUsedUp(): Boolean {
        val remainingTime = remainingTime()
        if (remainingTime < 0)
            return true
        // exp and iat are in seconds. For example, a 100 s lifetime with 80 s left gives 0.8, so
        // the token counts as used up.
        val ratio = (remainingTime * 1.0) / ((exp - iat) * 1000)
        // Treat the token as used up once less than 85% of its lifetime remains
        return ratio < 0.85
    }

    fun remainingTime(): Long {
        return (exp * 1000) - System.currentTimeMillis()
    }
}
