/*
 * Runtime-retained so SerializableAsNullConverter can find it by reflection and write the field
 * even when it is null.
 */
package com.dralenix.android.app.eretail.utils

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class SerializeNull
