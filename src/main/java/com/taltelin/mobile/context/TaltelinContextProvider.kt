/*
 * A single-method access point through which callers get the TaltelinContext.
 */
package com.taltelin.mobile.context

/**
 * Something that can hand out the app's [TaltelinContext], such as the application.
 */
interface TaltelinContextProvider {
    fun getTaltelinContext(): TaltelinContext
}
