/*
 * Holds a uid and a file name in final fields, fixed once the constructor returns.
 */
package com.pelrevel.android.pelrevel.events;

public class FacialRecognitionPhotoDeleteSuccessEvent
{
    private final long uid;
    private final String fileName;

    public FacialRecognitionPhotoDeleteSuccessEvent(long uid, String fileName)
    {
        this.uid = uid;
        this.fileName = fileName;
    }
}
