package com.pelrevel.phone.utils.video;

/**
 * Pairs a pending action with the text shown to the user for it. Both are set only in the
 * constructor and are never changed, and either may be null.
 */
public class VideoState {
	
	/**
	 * Pending action of the video
	 */
	private VideoStateActivity.PendingActionEnum pendingAction;

    /**
     * Description of the current state
     */
    private String stateDescription = null;

    /**
     * Construct a VideoState
     * @param newState the pending action
     * @param description string description of the VideoState to be displayed to user
     */
	public VideoState(VideoStateActivity.PendingActionEnum newState, String description){
		stateDescription = description;
		pendingAction = newState;
	} 
	
	public String getCurrentStateDescription(){
		return stateDescription;
	}
	
	public VideoStateActivity.PendingActionEnum getPendingAction(){
		return pendingAction;
	}
	
}
