/*
 * Checked exception with no message or extra state; its type alone signals the condition.
 */
package com.pelrevel.phone.exceptions;

public class NotLoggedInException extends Exception
{
}
