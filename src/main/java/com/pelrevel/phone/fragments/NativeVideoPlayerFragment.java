/*
 * Plays a video URL in a VideoView and reports progress on the event bus and to an optional weakly
 * held listener. newInstance stores the URL in the arguments bundle. onActivityCreated adds
 * completion and prepared listeners, posts a prepare event and starts playback. Once playback is
 * prepared, a BufferStateTask wakes every 300 ms and shows the buffering panel while the position
 * is not advancing. Bus registration spans onResume to onPause, and onPause stops playback,
 * cancels the task and posts a stop event.
 */
package com.pelrevel.phone.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.activities.MobileMediaActivity;
import com.pelrevel.phone.events.VideoPlayPrepareEvent;
import com.pelrevel.phone.events.VideoPlayStartEvent;
import com.pelrevel.phone.events.VideoPlayStopEvent;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.video.LiveVideoEvent;
import com.pelrevel.phone.utils.video.LiveVideoEventListener;

import java.lang.ref.WeakReference;

@SuppressLint("ValidFragment")
public class NativeVideoPlayerFragment extends VideoPlayerFragment {

    private static final String TAG = NativeVideoPlayerFragment.class.getCanonicalName();

    protected VideoView videoView;

    protected TextView progressStateTextView;

    protected LinearLayout videoViewProgressLinearLayout;

    private BufferStateTask bufferStateTask;

    /**
     * A weak reference keeps the fragment from holding the listener alive; once the listener is
     * collected, events are dropped.
     */
    private WeakReference<LiveVideoEventListener> liveVideoEventListener;

    public static NativeVideoPlayerFragment newInstance(String videoUrl) {
        NativeVideoPlayerFragment cameraPlayerFragment = new NativeVideoPlayerFragment();
        Bundle args = new Bundle();
        // Arguments must be set before setLiveVideoURL because it writes into getArguments().
        cameraPlayerFragment.setArguments(args);
        cameraPlayerFragment.setLiveVideoURL(videoUrl);
        return cameraPlayerFragment;
    }

    public static NativeVideoPlayerFragment newInstance(String videoUrl, LiveVideoEventListener liveVideoEventListener) {
        NativeVideoPlayerFragment cameraPlayerFragment = newInstance(videoUrl);
        // Only this overload sets a listener; the single-argument form leaves the field null,
        // which onVideoEvent tolerates.
        cameraPlayerFragment.liveVideoEventListener = new WeakReference<>(liveVideoEventListener);
        return cameraPlayerFragment;
    }

    private synchronized void setLiveVideoURL(String liveVideoURL) {
        getArguments().putString("liveVideoURL", liveVideoURL);
    }

    private synchronized String getLiveVideoURL() {
        return getArguments().getString("liveVideoURL");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The retained instance keeps bufferStateTask and the listener reference across
        // configuration changes, while the views are bound again in each onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_native_video_view, container, false);

        // Inside MobileMediaActivity, a tap anywhere on the root view closes the activity.
        if (getActivity() instanceof MobileMediaActivity) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        Views.inject(this, rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because stopVideo runs on every pause, leaving the screen ends playback and posts a stop
        // event.
        stopVideo();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When playback of the video completes.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d(TAG, "Done playing video.");
                // Completion posts the same event type as stopVideo, so a finished video can be
                // followed by a second stop event on pause.
                BusProvider.getInstance().post(new VideoPlayStopEvent(getLiveVideoURL()));

            }
        });

        if (getActivity() instanceof MobileMediaActivity) {
            progressStateTextView.setText("Preparing Video");
        } else {
            progressStateTextView.setText(R.string.live_video_starting);
        }

        // Notify that the video is being prepared.
        BusProvider.getInstance().post(new VideoPlayPrepareEvent(getLiveVideoURL()));

        // Once prepared, notify that playback started and watch for rendering start.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.d(TAG, "Playing video.");
                // The info listener is added only after prepare; rendering start sends
                // BUFFERING_END and then VIDEO_RENDERING_START to the listener, in that order.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        switch (what) {
                            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                onVideoEvent(LiveVideoEvent.BUFFERING_END);
                                onVideoEvent(LiveVideoEvent.VIDEO_RENDERING_START);
                                break;

                            default:
                                break;
                        }
                        // Returning false reports the info as not handled here.
                        return false;
                    }
                });

                BusProvider.getInstance().post(new VideoPlayStartEvent(getLiveVideoURL()));

                // Hides the starting message panel; BufferStateTask may show it again while
                // playback stalls.
                videoViewProgressLinearLayout.setVisibility(View.GONE);

                bufferStateTask = new BufferStateTask();
                // The thread-pool executor keeps this endless loop from blocking AsyncTasks queued
                // on the default serial executor.
                bufferStateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        // onActivityCreated already runs on the main thread, so runOnUiThread executes this block
        // at once.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setVideoPath(getLiveVideoURL());

                    videoView.start();

                    // Notify that buffering has started.
                    onVideoEvent(LiveVideoEvent.BUFFERING_START);
                } catch (Exception e) {
                    // Errors from setting the path or starting playback are logged and playback is
                    // stopped; no bus event is posted for them.
                    Log.e(TAG, "error: " + e.getMessage(), e);
                    if (null != videoView) {
                        videoView.stopPlayback();
                    }
                }
            }
        });
    }

    @Override
    public void stopVideo() {
        // Assumes videoView was bound by onCreateView.
        videoView.stopPlayback();

        if (bufferStateTask != null) {
            // cancel(true) interrupts the sleeping thread, so doInBackground returns through its
            // InterruptedException branch.
            bufferStateTask.cancel(true);
        }

        onVideoEvent(LiveVideoEvent.VIDEO_STOP);
        BusProvider.getInstance().post(new VideoPlayStopEvent(getLiveVideoURL()));


    }

    private void onVideoEvent(LiveVideoEvent liveVideoEvent) {
        if (null != liveVideoEventListener) {
            LiveVideoEventListener listener = liveVideoEventListener.get();
            if (null != listener) {
                listener.onVideoEvent(liveVideoEvent);
            }
        }
    }

    public VideoView getVideoView() {
        return videoView;
    }

    // Polls the playback position and shows the buffering indicator while it stalls.
    class BufferStateTask extends AsyncTask<Void, Void, Void> {

        /**
         * Starts at 0, so a first reading of 0 while playing shows the buffering panel.
         */
        int oldPosition = 0;

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            // onProgressUpdate runs on the UI thread, which is why it may touch the views.
            if (null != videoView) {
                int position = videoView.getCurrentPosition();

                // Example: readings of 1200 and then 1200 while playing show the buffering text,
                // and a next reading of 1500 hides it; a paused video never shows the panel.
                if (oldPosition == position && videoView.isPlaying()) {
                    progressStateTextView.setText(R.string.buffering_video);
                    videoViewProgressLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    videoViewProgressLinearLayout.setVisibility(View.GONE);
                }
                oldPosition = position;
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            while (!isCancelled()) {

                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    return null;
                }

                // Publishing with no values only schedules onProgressUpdate on the UI thread.
                publishProgress();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
