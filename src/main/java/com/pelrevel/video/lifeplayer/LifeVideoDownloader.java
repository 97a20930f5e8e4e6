package com.pelrevel.video.lifeplayer;

/**
 * LifeVideoDownloader is responsible for downloading video files from a cloud server
 * to local storage.
 */

public class LifeVideoDownloader {

	private LifeVideoFeedback m_playFeedback;

	private int m_feedbackId;

	private LifeVideoUrl m_url;

	private long m_downloaderId;

	private String m_filename;

	/**
	 * Constructs a LifeVideoDownload to download the file specified in the url, to the provided 
	 * filename.  A LifeVideoFeedback instance may be provided to receive status notifications.  
	 * The feedbackId parameter is an Integer returned as part of each listener callback, and can 
	 * be used to identify this LifeVideoDownloader from others with listeners.
	 * 
	 * @param playStatusListener    A LifeVideoFeedback used to receive listener callbacks.
	 * @param feedbackId            An Integer to identify this LifeVideoDownloader in listener callbacks.
	 * @param url                   A LifeVideoUrl containing the url of the video on the server.
	 * @param filename              A String containing the filename or directory where video should be written.
	 */
	public LifeVideoDownloader(final LifeVideoFeedback playStatusListener, 
			                   int feedbackId, 
			                   final LifeVideoUrl url,
			                   final String filename)
	{
		// Without initialization every field keeps its default: url, filename and listener are
		// null and the id is 0. Later calls then neither create an instance nor produce any
		// callback.
		if (!LifeVideo.isInitialized())
		{
			return;
		}
		
		m_feedbackId = feedbackId;
		m_playFeedback = playStatusListener;
		m_url = url;
		m_filename = filename;
		// 0 means no native instance. Every native call below is guarded by a nonzero check.
		m_downloaderId = 0; //nullptr
		
		LifeVideo.bridgeDebug("LifeVideoDownloader[" + m_feedbackId 
				           +  "] Constructor: playStatusListener=" 
				           + (m_playFeedback == null ? "null" : ("" + m_playFeedback.hashCode()))
				           + ", url=" 
				           + (m_url == null ? "null" : m_url)
				           + ", filename=" 
				           + (m_filename == null ? "null" : m_filename));
		
		// A native instance is created only once both url and filename are known. setUrl or
		// setFilename connects later when the other one arrives.
		if ((m_url != null) && (m_filename != null))
		{
			ConnectSequence();
		}
	}
	
/********************************************************************************************************
 *  Private                                                                                             *
 ********************************************************************************************************/
	
	private void ConnectSequence()
	{	
		if ((m_url == null) || (m_filename == null)) { return; }

		if (m_downloaderId == 0)
		{
			m_downloaderId = createDownloader(m_url.getType().getCode(), m_url.getUrl(), m_filename);
			if (m_downloaderId != 0)
				LifeVideo.bridgeDebug("LifeVideoDownloader[" + m_feedbackId + "] ConnectSequence " +
						              "created downloader instance for url=" + m_url);
			else
				LifeVideo.bridgeError("LifeVideoDownloader[" + m_feedbackId + "] ConnectSequence " +
    					              "failed to create downloader instance");
		}

		if (m_downloaderId != 0)
		{	
			connectDownloader(m_downloaderId);
		}
	}
	
	//-------------------------------------------------------------------------
	// 	for mediaInfo
	//-------------------------------------------------------------------------
	//called by native to report media info
	private void MediaInfoListener(int numberOfMediaStreams, int videoStreams, int width, int height)
	{
		if (m_playFeedback != null)
		{
			int ratio = -1;
			if ((width * 3) == (height * 4)) ratio = 0;
			else if ((width * 9) == (height * 16)) ratio = 1;
			
			m_playFeedback.mediaInfoListener(m_feedbackId, numberOfMediaStreams, (videoStreams > 0), width, height, ratio);
		}
	}
	//-------------------------------------------------------------------------

	//called by C++ bridges to notify playFeedback of status
	private void StatusListener(int code, String message, String detailedMessage, int value)
	{
		if (m_playFeedback != null)
		{
			LifeVideoStatus status = new LifeVideoStatus(LifeVideoStatusCode.values()[code], message, detailedMessage, value);
			LifeVideo.bridgeDebug("LifeVideoDownloaderFeedback[" + m_feedbackId + "] " + status.toString());
			m_playFeedback.lifeVideoStatusListener(m_feedbackId, status);
		}
	}

	private void StopSequence()
	{
		if (m_downloaderId != 0)
		{
			// With no positive inactivity timeout the instance is disconnected; otherwise it is
			// paused. In both cases m_downloaderId is kept, so download() reuses the instance.
			if (LifeVideo.s_inactivityTimeout <= 0)
			{
				disconnectDownloader(m_downloaderId);	
			}
			else 
			{
				pauseDownloader(m_downloaderId);
			}
		}
	}
	
	//  C++ calls 
	private native void closeDownloader(long downloaderInstance);
	private native long createDownloader(int urlType, final String url, final String filename);
	private native void connectDownloader(long downloaderInstance);
	private native void disconnectDownloader(long downloaderInstance);
	private native void pauseDownloader(long downloaderInstance);
	private native void downloadFromDownloader(long downloaderInstance);
	private native void getDurationOfDownloader(long downloaderInstance);
	private native void getMediaInfoOfDownloader(long downloaderInstance);
	
	/**
	 * Close should be called to clean up and release resources. Once close is called, this LifeVideoDownloader instance
	 * must not be used again.
	 */
	public void close()
	{
		LifeVideo.bridgeDebug("LifeVideoDownloader[" + m_feedbackId + "] close");
		// Disconnect comes before close. Resetting the id makes a second close(), and finalize(),
		// do nothing for the native side.
		if (m_downloaderId != 0)
		{	
			LifeVideo.bridgeDebug("LifeVideoDownloader[" + m_feedbackId + "] closing " + m_url);
			disconnectDownloader(m_downloaderId);
			closeDownloader(m_downloaderId);
			LifeVideo.bridgeDebug("LifeVideoDownloader[" + m_feedbackId + "] closed downloader");
			m_downloaderId = 0; //nullptr
		}
		// Clearing url and filename makes later calls report failure instead of silently creating
		// a new instance.
		m_url = null;
		m_filename = null;
	}
	
	/**
	 * Starts the download of the video to local storage.  Only manifest urls can be downloaded.
	 * 
	 * At any time during the downloading, {@link #stop() stop} may be called to halt the downloading.  
	 */
	public void download()
	{
		LifeVideo.bridgeDebug("LifeVideoDownloader[" + m_feedbackId + "] download");
		if ((m_url == null) || (m_filename == null))
		{
			StatusListener(LifeVideoStatusCode.LIFE_VIDEO_CANNOT_DOWNLOAD.getCode(),
					"Cannot download. The downloader cannot connect to the url and remains in a paused state.",
					"A download command was issued, but a url or filename was not provided.", 0);
			return;
		}
		
		// This check runs before any creation, so download() never allocates an instance for a
		// non-manifest url. The constructor or setters may already have created one.
		if (m_url.getType() != LifeVideoUrlType.LIFE_VIDEO_URL_MANIFEST)
		{
			StatusListener(LifeVideoStatusCode.LIFE_VIDEO_CANNOT_DOWNLOAD.getCode(),
					"Cannot download. The downloader cannot connect to the url and remains in a paused state.",
					"Invalid LifeVideoDownloader API usage. A download command was issued to a non-manifest url.", 0);
			return;
		}
		
		if (m_downloaderId == 0)
		{
			m_downloaderId = createDownloader(m_url.getType().getCode(), m_url.getUrl(), m_filename);
			if (m_downloaderId != 0)
				LifeVideo.bridgeDebug("LifeVideoDownloader[" + m_feedbackId + "] download " +
						              "created downloader instance for url=" + m_url);
			else
				LifeVideo.bridgeError("LifeVideoDownloader[" + m_feedbackId + "] download " +
    							  "failed to create downloader instance for url=" + m_url);
		}

		if (m_downloaderId != 0)
		{
			downloadFromDownloader(m_downloaderId);
		}
		else
		{
			// The id is still 0 here, so the next call retries creation.
			StatusListener(LifeVideoStatusCode.LIFE_VIDEO_CANNOT_DOWNLOAD.getCode(),
						   "Cannot download. The downloader cannot connect to the url and remains in a paused state.",
						   "Resource issue. Could not allocate downloader instance.", 0);
		}
	}

	/**
	 * Finalize should pick up any dangling resources in the event client forgets to call close, but it is 
	 * best practice to call close when the instance is no longer needed. 
	 */
	@Override
	public void finalize()
	{
		// Acts only while a native instance is still live; close() then releases it.
		if (m_downloaderId != 0)
		{
			LifeVideo.bridgeWarn("LifeVideoDownloader[" + m_feedbackId + "] finalize " +
								 "found undestroyed downloader instance, destroying it now");
			close();
		}
	}
	
	/**
	 * Retrieves the duration of the video from the cloud server. The duration is returned as a part of the LifeVideoStatus
	 * received by LifeVideoFeedback.
	 */
	public void getDuration()
	{
		LifeVideo.bridgeDebug("LifeVideoDownloader[" + m_feedbackId + "] getDuration");
		if ((m_url == null) || (m_filename == null))
		{
			StatusListener(LifeVideoStatusCode.LIFE_VIDEO_DOWNLOAD_DURATION.getCode(),
						   "Cannot retrieve duration.",
						   "A getDuration command was issued, but a url or filename was not provided.", 0);
			return;
		}
		
		if (m_downloaderId == 0)
		{
			m_downloaderId = createDownloader(m_url.getType().getCode(), m_url.getUrl(), m_filename);
			if (m_downloaderId != 0)
				LifeVideo.bridgeDebug("LifeVideoDownloader[" + m_feedbackId + "] getDuration " +
						              "created downloader instance for url=" + m_url);
			else
				LifeVideo.bridgeError("LifeVideoDownloader[" + m_feedbackId + "] getDuration " +
    							      "failed to create downloader instance for url=" + m_url);
		}

		if (m_downloaderId != 0)
		{	
			getDurationOfDownloader(m_downloaderId);
		}
		else
		{
			StatusListener(LifeVideoStatusCode.LIFE_VIDEO_DOWNLOAD_DURATION.getCode(),
						   "Cannot retrieve duration.",
						   "A getDuration command was issued, but a url or filename was not provided.", 0);
		}
	}
	
	/**
	 * Retrieves the media info of the video from the cloud server.  The mediaInfo
	 * event type is sent to LifeVideoFeedback.
	 */
	public void getMediaInfo()
	{
		LifeVideo.bridgeDebug("LifeVideoDownloader[" + m_feedbackId + "] getMediaInfo");
		if ((m_url == null) || (m_filename == null))
		{
			StatusListener(LifeVideoStatusCode.LIFE_VIDEO_DOWNLOAD_DURATION.getCode(),
						   "Cannot retrieve media info.",
						   "A getMediaInfo command was issued, but a url or filename was not provided.", 0);
			return;
		}
		
		if (m_downloaderId == 0)
		{
			m_downloaderId = createDownloader(m_url.getType().getCode(), m_url.getUrl(), m_filename);
			if (m_downloaderId != 0)
				LifeVideo.bridgeDebug("LifeVideoDownloader[" + m_feedbackId + "] getMediaInfo " +
						              "created downloader instance for url=" + m_url);
			else
				LifeVideo.bridgeError("LifeVideoDownloader[" + m_feedbackId + "] getMediaInfo " +
    							      "failed to create downloader instance for url=" + m_url);
		}

		if (m_downloaderId != 0)
		{	
			getMediaInfoOfDownloader(m_downloaderId);
		}
		else
		{
			StatusListener(LifeVideoStatusCode.LIFE_VIDEO_DOWNLOAD_DURATION.getCode(),
						   "Cannot retrieve media info.",
						   "A getMediaInfo command was issued, but a url or filename was not provided.", 0);
		}
	}
	
	/**
	 * Adds or updates the listener and id passed to the feedbackId and LifeVideoFeedback fields this.  
	 * setFeedbackListener may be used at any time, before, during, or after downloading.
	 * 
	 * @param listener              A LifeVideoFeedback to replace the current one.
	 * @param feedbackId            An Integer to identify this object in the LifeVideoFeedback callbacks.
	 */
	public void setFeedbackListener(final LifeVideoFeedback listener, int feedbackId)
	{
		// This line logs under the previous id; callbacks after the assignment carry the new one.
		LifeVideo.bridgeInfo("LifeVideoDownloader[" + m_feedbackId + "] setFeedbackListener " +
                (listener == null ? "null" : ("" + listener.hashCode())));
        
		m_feedbackId = feedbackId;
		m_playFeedback = listener;
	}
	
	/**
	 * Sets the filename where the downloaded file should be written.  If the filename is null, this setter 
	 * has no effect.  If the filename has changed and a downloader instance exists, that instance is closed 
	 * and a new one is connected with the new filename.
	 * 
	 * @param filename              A String with the new name where the downloaded file should be written.
	 */
	public void setFilename(final String filename)
	{	
		if (filename == null)
		{
			LifeVideo.bridgeError("LifeVideoDownloader[" + m_feedbackId + "] setFilename: filename null. Does nothing.");
			return;
		}
		
		LifeVideo.bridgeDebug("LifeVideoDownloader[" + m_feedbackId + "] setFilename " + filename);
		//if we get a new filename different from our current one, then disconnect from the old one
		if ((m_filename != null) && !filename.equals(m_filename) &&
			(m_downloaderId != 0) )
		{
			// The old instance was created with the previous filename, so it is torn down and
			// ConnectSequence creates a fresh one. An equal filename keeps the existing instance.
			LifeVideo.bridgeDebug("LifeVideoDownloader[" + m_feedbackId + "] setFilename, filename change, disconnecting from " + m_url);
			disconnectDownloader(m_downloaderId);
			closeDownloader(m_downloaderId);
			m_downloaderId = 0; //nullptr
		}
		
		m_filename = filename;
		
		// Connection waits until a url is also set.
		if (m_url != null)
		{
			ConnectSequence();
		}
	}

	/**
	 * Sets the LifeVideoUrl where the file resides on the server.  If the LifeVideoUrl is null, this setter 
	 * has no effect.  If the LifeVideoUrl has changed and a downloader instance exists, that instance is closed 
	 * and a new one is connected to the new url.
	 * 
	 * @param url                   A LifeVideoUrl replacing the current LifeVideoUrl.
	 */
	public void setUrl(final LifeVideoUrl url)
	{	
		if (url == null)
		{
			LifeVideo.bridgeError("LifeVideoDownloader[" + m_feedbackId + "] setUrl: url null. Does nothing.");
			return;
		}
		
		LifeVideo.bridgeDebug("LifeVideoDownloader[" + m_feedbackId + "] setUrl " + url);
		
		//if we get a new url, then disconnect from the old one
		if ((m_url != null) && !url.isEqualTo(m_url) &&
			(m_downloaderId != 0) )
		{

			// Equality uses isEqualTo. A different url tears down the instance built for the old
			// one; an equal url keeps it.
			LifeVideo.bridgeDebug("LifeVideoDownloader[" + m_feedbackId + "] setUrl, url change, disconnecting old url " + m_url);
			disconnectDownloader(m_downloaderId);
			closeDownloader(m_downloaderId);
			m_downloaderId = 0; //nullptr
		}
		
		m_url = url;
		
		// Connection waits until a filename is also set.
		if (m_filename != null)
		{
			ConnectSequence();
		}
	}

	/**
	 * Halts the current download.  Depending on the inactivity timeout the downloader is either paused or 
	 * disconnected.  Downloading can be started again by calling {@link #download() download}.
	 */
	public void stop()
	{
		LifeVideo.bridgeDebug("LifeVideoDownloader[" + m_feedbackId + "] stop");
		// Does nothing if no native instance exists.
		StopSequence();
	}
	
}
