/*
 * Empty class with no fields or methods; only its type is available.
 */
package com.pelrevel.android.pelrevel.helpers;

public class Extras {
}
