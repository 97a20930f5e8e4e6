package com.pelrevel.phone.utils.video;

/**
 * Listener to listen to a change in the state of the live video
 */
public interface LiveVideoEventListener {

    /**
     * Callback that will be invoked when the live video state has changed
     * @param event LiveVideoEvent representing the new state
     */
	public void onVideoEvent(LiveVideoEvent event);
	
}
