/*
 * Lists the kinds of form field; most of them have a validate method of matching name in
 * FieldValidator.
 */
package com.dralenix.android.app.eretail.utils

enum class FormFieldType {
    EMAIL_PHONE,
    USERNAME,
    PHONE,
    EMAIL,
    PASSWORD,
    FIRST_NAME,
    LAST_NAME,
    FULL_NAME,
    CARD_NUMBER,
    EXP_DATE,
    SECURITY_CODE,
    NAME,
    LOYALTY,
    BIRTHDAY,
    OLDPASSWORD,
    NEWPASSWORD,
    REPEATPASSWORD,
}
