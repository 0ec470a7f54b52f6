/*
 * Declares an empty class with no members or constructor arguments.
 */
package com.dralenix.android.app.eretail.model

class PlaceItemExternalSyntheticBackport0
