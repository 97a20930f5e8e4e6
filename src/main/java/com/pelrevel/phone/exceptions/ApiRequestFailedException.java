/*
 * Checked exception for an API request that did not succeed, with an optional message.
 */
package com.pelrevel.phone.exceptions;

public class ApiRequestFailedException extends Exception
{
	public ApiRequestFailedException()
	{
		super();
	}

	public ApiRequestFailedException(String message)
	{
		super(message);
	}
}
