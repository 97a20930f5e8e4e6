/*
 * Receives the media scanner's completion callback for a scanned path and its content Uri,
 * tolerating a null Uri, without changing state.
 */
package com.pelrevel.android.pelrevel.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.Objects;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Objects.toString(uri);
    }
}
