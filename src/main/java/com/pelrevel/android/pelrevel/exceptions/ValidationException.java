/*
 * Checked exception with no message or fields of its own, so callers must catch or declare it.
 */
package com.pelrevel.android.pelrevel.exceptions;

public class ValidationException extends Exception {
}
