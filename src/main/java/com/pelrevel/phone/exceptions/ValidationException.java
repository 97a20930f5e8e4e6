/*
 * Checked exception for input that fails validation, with an optional message.
 */
package com.pelrevel.phone.exceptions;

public class ValidationException extends Exception
{
    public ValidationException()
    {
        super();
    }

    public ValidationException(String message)
    {
        super(message);
    }
}
