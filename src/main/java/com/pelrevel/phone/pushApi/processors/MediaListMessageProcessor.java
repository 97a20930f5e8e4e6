/*
 * Maps a media list push into Media objects through Jackson, then either deletes each media's
 * single-media row or inserts a row under its camera in the media history provider. The same class
 * serves both the recentMedia and newMedia message types. Any exception from parsing or from the
 * resolver propagates out of _process.
 */
package com.pelrevel.phone.pushApi.processors;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.database.MediaHistoryProvider;
import com.pelrevel.phone.models.Media;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class MediaListMessageProcessor extends PushApiMessageProcessor
{
	private static final String TAG = MediaListMessageProcessor.class.getCanonicalName();


	public MediaListMessageProcessor(JsonNode rootNode, PUSH_API_MESSAGE_TYPE pushApiMessageType)
	{
		super(rootNode, pushApiMessageType);
	}


	@Override
	protected void _process(JsonNode rootNode)
			throws Exception
	{
		Log.d(TAG, "_process()");
		List<Media> mediaList = getMediaList(rootNode);

		for (Media media : mediaList) {
			media.getTriggerName();
			ContentValues cv = new ContentValues();
			// Numeric fields are cast to long so each is stored as a Long value.
			cv.put("_id", (long) media.getId());
			cv.put("cameraId", (long) media.getCameraId());
			cv.put("type", (long) media.getType());
			cv.put("name", media.getCameraName());
			cv.put("resolution", (long) media.getResolution());
			cv.put("utc", (long) media.getUtc());

			// Deleted media need only their id; the values built above are used only by the
			// insert.
			if (media.isDeleted()) {
				Log.v(TAG, "Delete media");
				PelreVelApplication.getInstance().getContentResolver()
						.delete(ContentUris.withAppendedId(MediaHistoryProvider.MediaHistory.SINGLE_MEDIA_CONTENT_URI, media.getId()), null,
								null);
			}
			else {
				// The insert URI is keyed by camera id, not media id: for cameraId 3 it is
				// CONTENT_URI with /3 appended.
				Uri mediaInsertUri = PelreVelApplication.getInstance().getContentResolver()
						.insert(ContentUris.withAppendedId(MediaHistoryProvider.MediaHistory.CONTENT_URI, media.getCameraId()), cv);
				Log.v(TAG, "Inserted media '" + mediaInsertUri + "'.");
			}
		}
	}


	protected List<Media> getMediaList(JsonNode rootNode)
			throws IOException
	{
		ObjectMapper omapper = new ObjectMapper();
		// Unknown JSON properties are ignored instead of failing the read.
		omapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		Media.MediaContainer mediaContainer = omapper.readValue(rootNode, Media.MediaContainer.class);
		return mediaContainer.getMedia();
	}
}
