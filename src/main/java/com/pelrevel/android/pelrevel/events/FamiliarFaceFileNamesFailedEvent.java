/*
 * Holds an error message in a final field, set only by the constructor.
 */
package com.pelrevel.android.pelrevel.events;

public class FamiliarFaceFileNamesFailedEvent
{
    private final String errorMessage;

    public FamiliarFaceFileNamesFailedEvent(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }
}
