package com.pelrevel.video.lifeplayer;

/**
 * Used by LifePlayer to send status messages during playing, downloading, and writing.
 */
public interface LifeVideoFeedback
{
	/**
	 * Used by LifePlayer to send status messages during playing, downloading, and writing.  
	 * 
	 * @param feedbackId                An Integer identifying this LifeVideoFeedback.
	 * @param lifeVideoStatus           A LifeVideoStatus containing information about what has happened.
	 */
	void lifeVideoStatusListener(int feedbackId, final LifeVideoStatus lifeVideoStatus);
	
	/**
	 * Used by LifePlayer to send media info during getMediaInfo() retrieval
	 * 
	 * @param feedbackId        An Integer identifying this LifeVideoFeedback.
	 * @param numStreams        An Integer indicating the number of media streams 
	 * @param hasVideo          A Boolean indicating if the video stream has video.
	 * @param videoWidth        An Integer indicating the width dimension of the video
	 * @param videoHeight       An Integer indicating the height dimension of the video
	 * @param videoAspectRatio  An Integer indicating the aspect ratio of the video
	 */
	void mediaInfoListener(                   int feedbackId, 
						    int numStreams,   boolean hasVideo, 
							int videoWidth, int videoHeight, 
							int videoAspectRatio);
}
