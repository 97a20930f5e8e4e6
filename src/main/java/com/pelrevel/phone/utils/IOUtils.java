/*
 * Reads a raw Android resource fully into a String and returns an empty string when anything
 * fails.
 */
package com.pelrevel.phone.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * General input/output helpers.
 * 
 */
public class IOUtils
{
    private static final String TAG = IOUtils.class.getCanonicalName();

    public static String getRawContentAsString(Context context, int resourceId)
    {
        InputStream inputStream = null;
        String content = "";
        try
        {
            inputStream = context.getResources().openRawResource(resourceId);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Reads one byte per call until read returns -1 at the end of the stream.
            int i = inputStream.read();
            while (i != -1)
            {
                bos.write(i);
                i = inputStream.read();
            }

            // The bytes are decoded with the platform default charset.
            content = bos.toString();
        }
        catch (Exception ex)
        {
            // content is assigned only after a complete read, so any failure, including a bad
            // resource id, yields "".
            Log.e(TAG, "failed to read raw file", ex);
        }
        finally
        {
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (Throwable ignore)
                {
                }
            }
        }
        return content;
    }
}
