/*
 * Wraps one native audio recorder instance, tracked by a handle that is zero whenever no instance
 * exists. CreateSequence creates the instance lazily once a url is known, passing the associated
 * player's id when there is one. Changing the url or the player closes the instance and creates a
 * new one. The mute flag is kept on the Java side so record() can apply it before starting, and
 * status reports reach the feedback listener tagged with the caller's feedback id. Callers are
 * expected to call close(); finalize() only closes an instance still left open.
 */
package com.pelrevel.video.lifeplayer;

import android.media.audiofx.AcousticEchoCanceler;

public class LifeAudioRecorder
{
    //******************************************************************************************************************
    // Data members
    //******************************************************************************************************************
    private int m_feedbackId;
    /**
     * Zero means no native instance. It is set only by CreateSequence, which needs a url, and
     * close() clears it together with m_url.
     */
    private long m_recorderId;
    /**
     * Kept even while no instance exists, so a mute() or unmute() issued before creation still
     * takes effect on the next record().
     */
    private boolean m_muted;
    private LifeVideoUrl m_url;
    /**
     * Its player id is given to createRecorder at creation time, which is why a different player
     * forces a new instance.
     */
    private LifeVideoPlayer m_associatedPlayer;
    private LifeVideoFeedback m_recordFeedback;
    
    
    //******************************************************************************************************************
    // Inner helper functions
    //******************************************************************************************************************
    private void StatusListener(int statusCode, String statusDescription, String statusString, int value)
    {
        // With no listener set, the status is dropped without being logged.
        if (m_recordFeedback != null)
        {
            final LifeVideoStatus status;
            // The code is used as an index into values(), so it must match a constant's
            // declaration position; a code outside that range throws
            // ArrayIndexOutOfBoundsException.
            status = new LifeVideoStatus(LifeVideoStatusCode.values()[statusCode],
                    statusDescription, statusString, value);
            LifeVideo.bridgeInfo("LifeVideoFeedback[" + m_feedbackId + "] " + status.toString());
            m_recordFeedback.lifeVideoStatusListener(m_feedbackId, status);
        }
    }

    private void CreateSequence()
    {
        // The guard makes repeated calls harmless: an existing instance is kept and a missing url
        // does nothing. A failed creation leaves the handle at zero, so the next call tries again.
        if (m_url != null && m_recorderId == 0)
        {
            // Zero is passed when no player is associated.
            long playerId = (m_associatedPlayer != null) ? m_associatedPlayer.getPlayerId() : 0L;
            m_recorderId = createRecorder(m_url.getType().getCode(), m_url.getUrl(), playerId);
            if (m_recorderId != 0)
            {
                LifeVideo.bridgeDebug("LifeAudioRecorder[" + m_feedbackId + "] CreateSequence created recorder instance=" + m_recorderId + " for url=" + m_url);
            }
            else
            {
                LifeVideo.bridgeError("LifeAudioRecorder[" + m_feedbackId + "] CreateSequence failed to create recorder instance");
            }
        }
    }
    
    
    //******************************************************************************************************************
    // Constructors
    //******************************************************************************************************************
    public LifeAudioRecorder(LifeVideoFeedback recordStatusListener, int feedbackId, LifeVideoUrl url, LifeVideoPlayer associatedPlayer)
    {
        // Before LifeVideo.loadLibrary the fields keep their Java defaults, so m_muted stays false
        // here rather than true.
        if (!LifeVideo.isInitialized()) return;
        
        m_feedbackId = feedbackId;
        m_muted = true;
        m_recordFeedback = recordStatusListener;
        m_associatedPlayer = associatedPlayer;
        m_url = url;
        m_recorderId = 0L;
        LifeVideo.bridgeInfo("LifeAudioRecorder[" + m_feedbackId +"] Constructor: recordStatusListener=" + ((m_recordFeedback == null) ? "null" : m_recordFeedback.hashCode()) + ", url=" + ((m_url == null) ? "null" : m_url) + ", associatedPlayer=" + ((m_associatedPlayer == null) ? "null" : m_associatedPlayer.hashCode()));
        if (m_url != null) CreateSequence();
    }
    
    
    //******************************************************************************************************************
    // Native Methods
    //******************************************************************************************************************
    private native long createRecorder(int type, String url, long associatedPlayer);
    
    private native void startRecorder(long recorderId);
    
    private native void pauseRecorder(long recorderId);
    
    private native void muteRecorder(long recorderId);
    
    private native void unmuteRecorder(long recorderId);
    
    private native void closeRecorder(long recorderId);
    
    
    //******************************************************************************************************************
    // Member Functions
    //******************************************************************************************************************
    public void close()
    {
        LifeVideo.bridgeInfo("LifeAudioRecorder[" + m_feedbackId + "] close");
        // A null url means the recorder is already closed or never had a url, so a second close()
        // does nothing.
        if (m_url != null)
        {
            LifeVideo.bridgeDebug("LifeAudioRecorder[" + m_feedbackId + "] closing " + m_url);
            if (m_recorderId != 0L)
            {
                closeRecorder(m_recorderId);
                LifeVideo.bridgeDebug("LifeAudioRecorder[" + m_feedbackId + "] close removed recorder instance=" + m_recorderId);
                // Resetting the handle makes later mute, stop and record calls skip the native
                // side.
                m_recorderId = 0L;
            }
            m_url = null;
            // A recorder given a new url after close() therefore starts muted again.
            m_muted = true;
        }
    }
	
    @Override
    public void finalize()
    {
        // The handle is non-zero only when close() was never called, so an explicit close leaves
        // nothing for this to do.
        if (m_recorderId != 0L)
        {
            LifeVideo.bridgeWarn("LifeAudioRecorder[" + m_feedbackId + "] finalize found undestroyed recorder instance=" + m_recorderId + ", closing it now");
            close();
        }
    }
		
    public long getRecorderId()
    { return m_recorderId; }
    
    public void mute()
    {
        LifeVideo.bridgeInfo("LifeAudioRecorder[" + m_feedbackId + "] mute");
        // With no instance, only the flag changes; record() applies it later.
        if (m_recorderId != 0L) muteRecorder(m_recorderId);
        m_muted = true;
    }
    
    public boolean muted()
    {
        LifeVideo.bridgeInfo("LifeAudioRecorder[" + m_feedbackId + "] muted? - " + ((m_muted) ? "yes" : "no"));
        return m_muted;
    }
    
    public void record()
    {
        LifeVideo.bridgeInfo("LifeAudioRecorder[" + m_feedbackId + "] record");
        // Only a warning; recording still goes ahead without echo cancellation.
        if (!AcousticEchoCanceler.isAvailable())
            LifeVideo.bridgeWarn("LifeAudioRecorder[" + m_feedbackId +"] Acoustic Echo Cancellation NOT available.");
        
        // Creates the instance here if it is still missing, for example after an earlier failed
        // attempt.
        CreateSequence();
        
        if (m_recorderId != 0L)
        {
            // The stored mute state is pushed before startRecorder so the instance starts in the
            // state last set by mute() or unmute().
            if (m_muted) muteRecorder(m_recorderId);
            else unmuteRecorder(m_recorderId);
            startRecorder(m_recorderId);
        }
        else
        { // m_url is not valid or recorder instance has not been created
            // The enum code is passed as an int and turned back into a constant by index in
            // StatusListener.
            StatusListener(
                LifeVideoStatusCode.LIFE_AUDIO_CANNOT_RECORD.getCode(),
                "Cannot record. The recorder cannot connect to the url and remains in a paused state.",
                "A record command was issued, but no url was provided.", 
                0);
        }
        
    }
    
    public void setAssociatedPlayer(LifeVideoPlayer associatedPlayer)
    {
        if (associatedPlayer == null)
        {
            LifeVideo.bridgeError("LifeAudioRecorder[" + m_feedbackId + "] LifeAudioRecorder: associatedPlayer null. Does nothing.");
            return;
        }
        
        LifeVideo.bridgeInfo("LifeAudioRecorder[" + m_feedbackId + "] setAssociatedPlayer " + associatedPlayer.hashCode());
        // Setting the same player again, or setting one while no instance exists, keeps the
        // current state.
        if (associatedPlayer != m_associatedPlayer && m_recorderId != 0)
        {
            LifeVideo.bridgeDebug("LifeAudioRecorder[" + m_feedbackId + "] setAssociatedPlayer associated player change, disconnecting...");
            closeRecorder(m_recorderId);
            m_recorderId = 0L;
        }
        
        m_associatedPlayer = associatedPlayer;
        // Recreates the instance with the new player's id once a url is known.
        if (m_url != null) CreateSequence();
    }
    
    public void setFeedbackListener(LifeVideoFeedback recordFeedback, int feedbackId)
    {
        LifeVideo.bridgeInfo("LifeAudioRecorder[" + feedbackId + "] setFeedbackListener " + ((recordFeedback == null) ? "null" : recordFeedback.hashCode()));
        // Later status reports and log lines carry the new id.
        m_feedbackId = feedbackId;
        m_recordFeedback = recordFeedback;
    }
    
    public void setUrl(LifeVideoUrl url)
    {
        // A null or empty url is rejected, and the current url and instance stay untouched.
        if (url == null || url.getUrl().isEmpty())
        {
            LifeVideo.bridgeError("LifeAudioRecorder[" + m_feedbackId + "] setUrl: empty.  Does nothing.");
            return;
        }
        
        LifeVideo.bridgeInfo("LifeAudioRecorder[" + m_feedbackId + "] setUrl " + url);
        // An equal url keeps the running instance, and the CreateSequence call below then does
        // nothing.
        if ((m_url != null)
        && !url.isEqualTo(m_url)
        && (m_recorderId != 0))
        {
            LifeVideo.bridgeDebug("LifeAudioRecorder[" + m_feedbackId + "] setUrl, url change, disconnecting old url " + m_url);
            closeRecorder(m_recorderId);
            m_recorderId = 0L;
        }
        
        m_url = url;
        CreateSequence();
    }
    
    public void stop()
    {
        LifeVideo.bridgeInfo("LifeAudioRecorder[" + m_feedbackId + "] stop");
        // Pausing keeps the native instance, so a later record() restarts it without creating a
        // new one.
        if (m_recorderId != 0) pauseRecorder(m_recorderId);
    }
	
    public void unmute()
    {
        LifeVideo.bridgeInfo("LifeAudioRecorder[" + m_feedbackId + "] unmute");
        if (m_recorderId != 0) unmuteRecorder(m_recorderId);
        // As with mute(), the flag is stored even with no instance and is applied on the next
        // record().
        m_muted = false;
    }
    
}
