/*
 * Contract for reading and deleting stored camera media: all of it, one camera's, the latest for a
 * camera, or a subset filtered by camera, trigger and date range. It also registers and removes
 * listeners for data changes.
 */
package com.pelrevel.phone.dagger.providers;

import com.pelrevel.phone.interfaces.DataChangedListener;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.models.MediaDataHolder;

import java.util.Calendar;
import java.util.List;

public interface MediaProvider {
    void addDataChangedListener(DataChangedListener dataChangedListener);

    void deleteAllMedia(Camera camera);

    List<MediaDataHolder> getAllMediaData();

    List<MediaDataHolder> getFilteredMediaData(Camera camera, String cameraTrigger, Calendar startDate, Calendar endDate);

    List<MediaDataHolder> getAllMediaDataForCamera(Camera camera);

    MediaDataHolder getLatestMediaData(Camera camera);

    void deleteMedia(MediaDataHolder mediaData);

    void deleteMedia(List<MediaDataHolder> media);

    void removeDataChangedListener(DataChangedListener listener);
}
