/*
 * Declares an empty interface with no members.
 */
package com.dralenix.android.app.eretail.network

interface TenantRetrofit
