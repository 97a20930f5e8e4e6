package com.pelrevel.video.lifeplayer;

import android.view.Surface;

/* This class allows an application to use the Lifeplayer. An application must create one instance for each player it needs.
 *
 * An instance of this object can be re-used after a close method has been called.
 *
 */
public class LifeVideoPlayer {

    private LifeVideoFeedback m_playFeedback; // application feedback object
    private int m_feedbackId; // id provided by application, passed back in feedback and logs
    private LifeVideoUrl m_url;
    private Surface m_surface;
    private boolean m_muted;
    private LifeAudioRecorder m_associatedRecorder;
    private long m_playerId; // internal player id

    /**
    * Creates a Lifeplayer object.
    *
    * @param playFeedback Lifeplayer feedback report messages.
    * @param feedbackId An optional identifier that allows to uniquely identifier a caller in the Lifeplayer feedback.
    * @param surface An optional android surface where the video frames should be displayed.
    * @param url An optional url to retrieve media from.
    * @param associatedRecorder An optional audio recorder instance.
     */
    public LifeVideoPlayer(LifeVideoFeedback playFeedback, int feedbackId, Surface surface, LifeVideoUrl url, LifeAudioRecorder associatedRecorder) {
        // If the library is not initialized the constructor stops here, so every field keeps its
        // Java default: no feedback, no url, player id 0 and m_muted false rather than true.
        if(!LifeVideo.isInitialized()) { // library not initialized
            return;
        }
        m_feedbackId = feedbackId;
        m_muted = true; // default mute is true
        m_playFeedback = playFeedback;
        m_surface = surface;
        m_associatedRecorder = associatedRecorder;
        m_url = url;
        // 0 means no native player exists; every native call in this class is guarded by
        // m_playerId != 0.
        m_playerId = 0L;
        LifeVideo.bridgeInfo("LifeVideoPlayer[" + m_feedbackId +"] Constructor: playStatusListener=" + (playFeedback == null ? "null" : playFeedback.hashCode()) + ", surface=" + (surface == null ? "null" : surface.hashCode()) + ", url=" + (m_url == null ? "null" : url) + ", associatedRecorder=" + (m_associatedRecorder == null ? "null" : associatedRecorder.hashCode()));
        // A native player is only created once a url is known; otherwise setUrl, play, seek,
        // getMediaInfo or getDuration create it later.
        if(m_url != null) {
            ConnectSequence();
        }
    }

    /**
     * The int code is used as an ordinal index into LifeVideoStatusCode. Callers pass getCode()
     * values, so this only works while each code equals its ordinal; a code outside 0..22 throws
     * ArrayIndexOutOfBoundsException.
     */
    private void StatusListener(int code, String summary, String reason, int value) {
        if (m_playFeedback != null) {
            // Nothing is reported when no feedback object is set.
            LifeVideoStatus status = new LifeVideoStatus(LifeVideoStatusCode.values()[code], summary, reason, value);
            LifeVideo.bridgeInfo("LifeVideoFeedback[" + m_feedbackId +"] " + status.toString());
            m_playFeedback.lifeVideoStatusListener(m_feedbackId, status);
        }
    }

    private void MediaInfoListener(int eventRaiser, int type, int width, int height) {
        if(m_playFeedback != null) {
            // The ratio is tested by exact cross-multiplication, with no floating-point rounding.
            // 1920x1080 gives 1 since 1920*9 = 1080*16 = 17280, and 1366x768 gives -1. A 0x0 size
            // also matches the 4:3 test and gives 0.
            int wh_ratio = -1; // unknown aspect ratio
            if(width * 3 == height * 4) { // 4:3 aspect ratio (e.g width=640, height=480)
                wh_ratio = 0;
            } else if(width * 9 == height * 16) { // 16:9 aspect ratio (e.g width=1280, height=720)
                wh_ratio = 1;
            }
            // Any positive type is reported as true.
            m_playFeedback.mediaInfoListener(m_feedbackId, eventRaiser, type > 0 ? true : false, width, height, wh_ratio);
        }
    }

    // creates the player instance if needed and connects it
    private void ConnectSequence() {
        if(m_url == null) {
            return; // connect sequence does nothing without url
        }
        // An existing player is reused and only connected again, so repeated calls never create a
        // second native instance.
        if(m_playerId == 0) { // must create local player
            long recorderId = m_associatedRecorder != null ? m_associatedRecorder.getRecorderId() : 0; // 0 is "invalid"
            m_playerId = createPlayer(m_url.getType().getCode(), m_url.getUrl(), recorderId);
            // A failure is only logged here; callers see m_playerId still 0 and send their own
            // status.
            if(m_playerId != 0) { // zero player id means creation failed
                LifeVideo.bridgeDebug("LifeVideoPlayer[" + m_feedbackId + "] ConnectSequence created player instance=" + m_playerId + " for url=" + m_url);
            } else {
                LifeVideo.bridgeError("LifeVideoPlayer[" + m_feedbackId + "] ConnectSequence failed to create player instance");
            }
        }
        if(m_playerId != 0) {
            connectPlayer(m_playerId);
        }
    }

    // disconnects the player when no inactivity timeout is set, otherwise only pauses it
    private void StopSequence() {
        if(m_playerId != 0) {
            if(LifeVideo.s_inactivityTimeout <= 0) {
                disconnectPlayer(m_playerId);
            } else {
                pausePlayer(m_playerId);
            }
        }
    }

    /**
     * disconnects and destroys the native player, no call should be made afterwards except setUrl to restart another playback
     */
    public void close() {
        LifeVideo.bridgeInfo("LifeVideoPlayer[" + m_feedbackId + "] close");

        // A player only exists while a url is set, so this guard also covers the player. Without a
        // url, close does nothing.
        if(m_url != null) { // really close
            LifeVideo.bridgeDebug("LifeVideoPlayer[" + m_feedbackId + "] closing " + m_url);
            if(m_playerId != 0) {
                // Disconnect comes before close, the same order used when the url or recorder
                // changes.
                disconnectPlayer(m_playerId);
                closePlayer(m_playerId); // closes local player
                LifeVideo.bridgeDebug("LifeVideoPlayer[" + m_feedbackId + "] close removed player instance=" + m_playerId);
                // Reset so later calls never reach the closed native handle; a following setUrl
                // creates a new one.
                m_playerId = 0;
            }
            // Surface and mute state are reset, but feedback and recorder are kept for reuse after
            // setUrl.
            m_surface = null;
            m_url = null; // make sure to reset url for setUrl()
            m_muted = true; // resets mute state
        }
    }

    /**
     * destroys the native player if not already done through close()
     */
    @Override
    public void finalize() {
        if(m_playerId != 0) {
            LifeVideo.bridgeWarn("LifeVideoPlayer[" + m_feedbackId + "] finalize found undestroyed player instance=" + m_playerId + ", destroying it now");
            close();
        }
    }

    /**
     * requests media info; function can be called right away
     * results returned through mediaInfoListener
     */
    public void getMediaInfo() {
        LifeVideo.bridgeInfo("LifeVideoPlayer[" + m_feedbackId + "] getMediaInfo");

        // Creates the player lazily like ConnectSequence, but does not connect it.
        if(m_url != null && m_playerId == 0) {
            // url valid and player does not exist yet, create player
            long recorderId = m_associatedRecorder != null ? m_associatedRecorder.getRecorderId() : 0; // 0 is "invalid"
            m_playerId = createPlayer(m_url.getType().getCode(), m_url.getUrl(), recorderId);
            if(m_playerId != 0) { // zero player id means creation failed
                LifeVideo.bridgeDebug("LifeVideoPlayer[" + m_feedbackId + "] getMediaInfo created player instance=" + m_playerId + " for url=" + m_url);
            } else {
                LifeVideo.bridgeError("LifeVideoPlayer[" + m_feedbackId + "] getMediaInfo failed to create player instance for url=" + m_url);
            }
        }

        if(m_playerId != 0) {
            getMediaInfoOfPlayer(m_playerId);
        } else {
            // Also reached when a url is set but player creation failed; this is reported as
            // LIFE_VIDEO_PLAY_DURATION with value 0.
            StatusListener(LifeVideoStatusCode.LIFE_VIDEO_PLAY_DURATION.getCode(), "Cannot retrieve media info.", "A getMediaInfo command was issued, but no url was provided.", 0);
        }
    }

    /**
     * requests duration of media; function can be called right away
     */
    public void getDuration() {
        LifeVideo.bridgeInfo("LifeVideoPlayer[" + m_feedbackId + "] getDuration");

        if(m_url != null && m_playerId == 0) {
            // url valid and player does not exist yet, create player
            long recorderId = m_associatedRecorder != null ? m_associatedRecorder.getRecorderId() : 0; // 0 is "invalid"
            m_playerId = createPlayer(m_url.getType().getCode(), m_url.getUrl(), recorderId);
            if(m_playerId != 0) { // zero player id means creation failed
                LifeVideo.bridgeDebug("LifeVideoPlayer[" + m_feedbackId + "] getDuration created player instance=" + m_playerId + " for url=" + m_url);
            } else {
                LifeVideo.bridgeError("LifeVideoPlayer[" + m_feedbackId + "] getDuration failed to create player instance for url=" + m_url);
            }
        }

        if(m_playerId != 0) {
            getDurationOfPlayer(m_playerId);
        } else {
            // Same fallback as getMediaInfo: reached with no url or after a failed creation.
            StatusListener(LifeVideoStatusCode.LIFE_VIDEO_PLAY_DURATION.getCode(), "Cannot retrieve duration.", "A getDuration command was issued, but no url was provided.", 0);
        }
    }

    /**
     * returns the internal identifier for this player
     */
    public long getPlayerId() {
    return m_playerId;
    }

    /**
     * mutes audio stream emanating from player
     * function can be called right away
     * surface does not need to be set to use this function
     */
    public void mute() {
        LifeVideo.bridgeInfo("LifeVideoPlayer[" + m_feedbackId + "] mute");

        // The state is stored even without a player; play applies it when the player starts.
        if(m_playerId != 0) {
            mutePlayer(m_playerId);
        }

        m_muted = true;
    }

    /**
     * gives mute status of player
     */
    public boolean muted() {
        LifeVideo.bridgeInfo("LifeVideoPlayer[" + m_feedbackId + "] muted? - " + (m_muted ? "yes" : "no"));

        return m_muted;
    }

    /**
     * starts playback
     * surface must be set to see playback
     * connects the player first if needed
     */
    public void play() {
        LifeVideo.bridgeInfo("LifeVideoPlayer[" + m_feedbackId + "] play");

        // Runs on every play, so playback also resumes after stop disconnected or paused the
        // player.
        ConnectSequence(); // play action starts the player from any stop/disconnection state
        if(m_playerId != 0) {
            // The stored surface is pushed again on each play, including null when none was set.
            setSurfaceForPlayer(m_playerId, m_surface);
            // The stored mute state is applied before start, so audio begins in the state set by
            // mute/unmute.
            if(m_muted) {
                mutePlayer(m_playerId);
            } else {
                unmutePlayer(m_playerId);
            }
            startPlayer(m_playerId);
        } else {
            // Also reached when a url is set but the native player could not be created.
            StatusListener(LifeVideoStatusCode.LIFE_VIDEO_CANNOT_PLAY.getCode(), "Cannot play. The player cannot connect to the url and remains in a paused state.", "A play command was issued, but no url was provided.", 0);
        }
    }

    /**
     * sets current playing time
     * function can be called right away
     * surface does not need to be set to use this function
     */
    public void seek(int timeMilliSeconds) {
        LifeVideo.bridgeInfo("LifeVideoPlayer[" + m_feedbackId + "] seek " + timeMilliSeconds);

        ConnectSequence(); // creates and connects the player if needed
        if(m_playerId != 0) {
            setSurfaceForPlayer(m_playerId, m_surface);
            seekPlayer(m_playerId, timeMilliSeconds);
        } else {
            StatusListener(LifeVideoStatusCode.LIFE_VIDEO_CANNOT_SEEK.getCode(), "Cannot seek. The player cannot connect to the url and remains in a paused state.", "A seek command was issued, but no url was provided.", 0);
        }
    }

    /**
     * sets recorder
     * can be called at any time
     * a change of recorder destroys the local player, which is then created again when a url is set
     */
    public void setAssociatedRecorder(LifeAudioRecorder associatedRecorder) {
        // A null recorder is ignored, so an existing recorder cannot be detached through this
        // method.
        if(associatedRecorder == null) {
            LifeVideo.bridgeError("LifeVideoPlayer[" + m_feedbackId + "] setAssociatedRecorder: associatedRecorder null. Does nothing.");
            return;
        }
        LifeVideo.bridgeInfo("LifeVideoPlayer[" + m_feedbackId + "] setAssociatedRecorder " + associatedRecorder.hashCode());

        // The recorder id is fixed when createPlayer runs, so a different recorder needs a new
        // player. Passing the same instance keeps the current one.
        if(associatedRecorder != m_associatedRecorder && m_playerId != 0) { // only destroy local player on an actual recorder change
            LifeVideo.bridgeDebug("LifeVideoPlayer[" + m_feedbackId + "] setAssociatedRecorder associated recorder change, disconnecting...");
            disconnectPlayer(m_playerId);
            closePlayer(m_playerId);
            m_playerId = 0;
        }
        m_associatedRecorder = associatedRecorder;
        // Recreates and connects the player right away with the new recorder id.
        if(m_url != null) {
            ConnectSequence();
        }
    }

    /**
     * sets feedback object
     * StatusListener in particular
     */
    public void setFeedbackListener(LifeVideoFeedback lifeVideoFeedback, int feedbackId) {
        LifeVideo.bridgeInfo("LifeVideoPlayer[" + feedbackId +"] setFeedbackListener " + (lifeVideoFeedback == null ? "null" : lifeVideoFeedback.hashCode()));
        // The new id applies to all later logs and feedback calls.
        m_feedbackId = feedbackId;
        m_playFeedback = lifeVideoFeedback;
    }

    /**
     * sets surface where video frames are displayed
     * function can be called right away
     */
    public void setSurface(Surface surface) {
        LifeVideo.bridgeInfo("LifeVideoPlayer[" + m_feedbackId + "] setSurface " + (surface == null ? "null" : surface.hashCode()));

        // Applied to a live player now and stored so play can apply it later.
        if(m_playerId != 0) {
            setSurfaceForPlayer(m_playerId, surface);
        }

        m_surface = surface;
    }

    /**
     * sets media URL of this player
     * if a different url was set and a player exists, the old player is disconnected and closed before connecting to the new url
     * an empty url is ignored
     */
    public void setUrl(LifeVideoUrl url) {
        // A null url or an empty url string leaves the current url and player unchanged.
        if(url == null || url.getUrl().isEmpty()) {
            LifeVideo.bridgeError("LifeVideoPlayer[" + m_feedbackId + "] setUrl: url empty. Does nothing.");
            return;
        }
        LifeVideo.bridgeInfo("LifeVideoPlayer[" + m_feedbackId + "] setUrl " + url);

        // A url equal in type and string keeps the existing player and only reconnects it.
        if(m_url != null && !url.isEqualTo(m_url) && m_playerId != 0) { // only destroy local player on an actual url change
            LifeVideo.bridgeDebug("LifeVideoPlayer[" + m_feedbackId + "] setUrl, url change, disconnecting old url " + m_url);
            disconnectPlayer(m_playerId);
            closePlayer(m_playerId);
            m_playerId = 0;
        }
        m_url = url;
        // Connects immediately, but playback still needs play().
        ConnectSequence();
    }

    /**
     * stops playback
     */
    public void stop() {
        LifeVideo.bridgeInfo("LifeVideoPlayer[" + m_feedbackId + "] stop");

        StopSequence();
    }

    /**
     * unmutes audio stream emanating from player
     * function can be called right away
     * surface does not need to be set to use this function
     */
    public void unmute() {
        LifeVideo.bridgeInfo("LifeVideoPlayer[" + m_feedbackId + "] unmute");

        // Stored even without a player; play applies it later.
        if(m_playerId != 0) {
            unmutePlayer(m_playerId);
        }

        m_muted = false;
    }

    private native long createPlayer(int urlType, String url, long recorderId);
    private native void setSurfaceForPlayer(long player, Surface surface);
    private native void connectPlayer(long player);
    private native void startPlayer(long player);
    private native void getMediaInfoOfPlayer(long player);
    private native void getDurationOfPlayer(long player);
    private native void mutePlayer(long player);
    private native void unmutePlayer(long player);
    private native void seekPlayer(long player, int timeMilliSeconds);
    private native void pausePlayer(long player);
    private native void disconnectPlayer(long player);
    private native void closePlayer(long player);

}
