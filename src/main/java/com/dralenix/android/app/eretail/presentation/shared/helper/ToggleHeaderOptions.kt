/*
 * Keeps two header option ids with visibility flags, both true at first; each getter returns its
 * id only while its flag is set, otherwise null.
 */
package com.dralenix.android.app.eretail.presentation.shared.helper

class ToggleHeaderOptions (private val mOne: Int, val mTwo: Int) {

    var hasOne = true
    var hasTwo = true

    fun setVisibilitiy(one:Boolean, two:Boolean){
        hasOne = one
        hasTwo = two
    }

    fun hasHeaderOptions():Boolean{
        // False only after both flags are set to false.
        return hasOne || hasTwo
    }

    fun getHeaderOne() : Int? {
        if(hasOne){
            return mOne
        }
        return null
    }

    fun getHeaderTwo() : Int? {
        if(hasTwo){
            return mTwo
        }
        return null
    }

}
