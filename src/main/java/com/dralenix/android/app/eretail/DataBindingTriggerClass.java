/*
 * An empty class, with no fields, methods or constructors of its own.
 */
package com.dralenix.android.app.eretail;

public class DataBindingTriggerClass {
}
