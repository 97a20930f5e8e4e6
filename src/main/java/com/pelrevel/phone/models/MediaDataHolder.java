/*
 * Describes one media item from the history response, with its type, ids, capture time and display
 * strings, and passes it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order, and the type travels as its int value, mapped back
 * through getTypeEnumByValue. getMediaUri turns the item into a content provider URI, choosing the
 * thumbnail or full table by type. equals and hashCode cover all six fields.
 */
package com.pelrevel.phone.models;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelrevel.phone.api.responses.GetMediaHistoryResponse;
import com.pelrevel.phone.database.MediaContentProvider;

public class MediaDataHolder implements Parcelable {

	private GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum mediaType;
	private long mediaId;
	private int cameraId;
	private long timeUTC;
	private String dateDescription;
	private String timeDescription;

	public MediaDataHolder() {
	}

	public MediaDataHolder(Parcel in) {
		renderMediaDataHolderFromParcel(in);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + cameraId;
		result = prime * result + ((dateDescription ==  null)?  0 : dateDescription.hashCode());
		result = prime * result + ((timeDescription ==  null)?  0 : timeDescription.hashCode());
		// Folds the 64-bit id into an int by xoring its high and low halves, as Long.hashCode
		// does; timeUTC is folded the same way below.
		result = prime * result + (int) (mediaId ^ (mediaId >>> 32));
		result = prime * result + ((mediaType !=  null)?  mediaType.hashCode(): 0);
		result = prime * result + (int) (timeUTC ^ (timeUTC >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj ==  null)
			return false;
		// Uses getClass rather than instanceof, so a subclass instance never equals a plain
		// MediaDataHolder.
		if (getClass() != obj.getClass())
			return false;
		MediaDataHolder other = (MediaDataHolder) obj;
		if (cameraId != other.cameraId)
			return false;
		if (dateDescription ==  null) {
			if (other.dateDescription !=  null)
				return false;
		} else if (!dateDescription.equals(other.dateDescription))
			return false;
		if (timeDescription ==  null) {
			if (other.timeDescription !=  null)
				return false;
		} else if (!timeDescription.equals(other.timeDescription))
			return false;
		if (mediaId != other.mediaId)
			return false;
		// Enum constants are singletons, so comparing by identity is enough here.
		if (mediaType != other.mediaType)
			return false;
		if (timeUTC != other.timeUTC)
			return false;
		return true;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// mediaType must be set before parceling, since its value is read directly; a holder built
		// with the empty constructor and no setMediaType call throws NullPointerException here.
		dest.writeInt(mediaType.value);
		dest.writeLong(mediaId);
		dest.writeInt(cameraId);
		dest.writeLong(timeUTC);
		dest.writeString(dateDescription);
		dest.writeString(timeDescription);
	}

	private void renderMediaDataHolderFromParcel(Parcel in ) {
		// Fields are read back in the order they were written; the int is turned back into the
		// enum by getTypeEnumByValue.
		mediaType = GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum.getTypeEnumByValue(in.readInt());
		mediaId = in.readLong();
		cameraId = in.readInt();
		timeUTC = in.readLong();
		dateDescription = in.readString();
		timeDescription = in.readString();
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public MediaDataHolder createFromParcel(Parcel in) {
			return new MediaDataHolder(in);
		}

		@Override
		public MediaDataHolder[] newArray(int size) {
			return new MediaDataHolder[size];
		}
	};

	@Override
	public String toString() {
		return "MediaDataHolder [mediaType=" + mediaType + ", mediaId=" + mediaId + ", cameraId=" + cameraId
				+ ", timeUTC=" + timeUTC + ", dateDescription=" + dateDescription
				+ ", timeDescription=" + timeDescription + "]";
	}

	public String getTimeDescription() {
		return timeDescription;
	}

	public void setTimeDescription(String timeDescription) {
		this.timeDescription = timeDescription;
	}

	public GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum getMediaType() {
		return mediaType;
	}

	public void setMediaType(GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum mediaType) {
		this.mediaType = mediaType;
	}

	public long getMediaId() {
		return mediaId;
	}

	public void setMediaId(long mediaId) {
		this.mediaId = mediaId;
	}

	public int getCameraId() {
		return cameraId;
	}

	public void setCameraId(int cameraId) {
		this.cameraId = cameraId;
	}

	public long getTimeUTC() {
		return timeUTC;
	}

	public void setTimeUTC(long timeUTC) {
		this.timeUTC = timeUTC;
	}

	public String getDateDescription() {
		return dateDescription;
	}

	public void setDateDescription(String dateDescription) {
		this.dateDescription = dateDescription;
	}

	/**
	 * Only VIDEO_CLIP items use the thumbnail URI; every other type, including a null mediaType,
	 * uses the full-content URI.
	 */
	public Uri getContentUris() {
		return mediaType == GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum.VIDEO_CLIP
				? MediaContentProvider.MediaContent.CONTENT_THUMB_URI
				: MediaContentProvider.MediaContent.CONTENT_FULL_URI;
	}

	public Uri getMediaUri() {
		// Appends mediaId as the last path segment, so an id of 42 yields the chosen base URI
		// followed by /42.
		return ContentUris.withAppendedId(getContentUris(), mediaId);
	}

}
