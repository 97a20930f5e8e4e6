/*
 * Shows one full-size media image in a pinch-zoom view, selected by a media id and a camera id
 * kept in the fragment arguments. On every resume it hides the image behind a progress bar, starts
 * MediaService to fetch the full image, and restarts a CursorLoader on that media's content URI.
 * When the loader delivers a row, the image is decoded to fit the view's size and shown scaled to
 * fit the screen. A single tap on the image finishes the hosting activity.
 */
package com.pelrevel.phone.fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.api.services.MediaService;
import com.pelrevel.phone.database.MediaContentProvider;
import com.pelrevel.phone.utils.BitmapUtils;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

@SuppressLint("ValidFragment")
public class ZoomableImageFragment extends Fragment {
    private static final String TAG = ZoomableImageFragment.class.getCanonicalName();
    
	protected ImageViewTouch zoomableImageViewTouch;
	protected ProgressBar mediaProgressBar;

	/**
	 * Loader id used with restartLoader, so each restart discards the earlier loader registered
	 * under this id.
	 */
	private static int MEDIA_CONTENT_LOADER = 0x00000001;
	
	private Bitmap currentImage = null;
	
	/**
	 * Stores both ids in the arguments Bundle, which must be attached before the setters write to
	 * it.
	 */
	public static ZoomableImageFragment newInstance(long mediaId, int cameraId) {
        ZoomableImageFragment fragment = new ZoomableImageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.setMediaId(mediaId);
        fragment.setCameraId(cameraId);
        return(fragment);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View rootView = inflater.inflate(R.layout.fragment_zoomable_image, container, false);
		Views.inject(this, rootView);
		
		return rootView;
	}
	
	@Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
        // Each resume requests the image again and restarts the loader, so returning to the screen
        // fetches fresh data.
        startMediaContentLoader(getMediaId());
    }
	
	@Override
    public void onPause() {
        Log.d(TAG, "onPause()");
        super.onPause();
    }
	
	private void startMediaContentLoader(final long snapshotMediaId) {
        // The image stays hidden and the progress bar visible until a bitmap is decoded; if the
        // cursor is empty or decoding fails, the spinner remains.
        zoomableImageViewTouch.setVisibility(View.INVISIBLE);
        mediaProgressBar.setVisibility(View.VISIBLE);
        
        // Kick off the image download
        Intent imageMediaIntent = new Intent(getActivity(), MediaService.class);
        imageMediaIntent.putExtra("request_code", 0);
        imageMediaIntent.putExtra("cameraId", getCameraId());
        imageMediaIntent.putExtra("mediaId", snapshotMediaId);
        imageMediaIntent.putExtra("thumbnail", 0);
        // The service is given the camera and media ids plus two zero-valued extras, and it runs
        // independently of the loader below.
        getActivity().startService(imageMediaIntent);
        
        // Because the callbacks are an anonymous class, they capture snapshotMediaId for both the
        // query URI and the decode URI.
        getLoaderManager().restartLoader(MEDIA_CONTENT_LOADER, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
                return new CursorLoader(getActivity(),
                		ContentUris.withAppendedId(MediaContentProvider.MediaContent.CONTENT_FULL_URI, snapshotMediaId), 
                        null,
                        null,
                        null,
                        null);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            	// Skips the update when the fragment is no longer attached, since getActivity and
            	// the views would not be usable.
            	if(isAdded()) {
 
            		Uri contentUri = ContentUris.withAppendedId(MediaContentProvider.MediaContent.CONTENT_FULL_URI, snapshotMediaId);

            		// An empty cursor means the media row does not exist yet, so nothing is
            		// decoded and no error is logged.
            		if(cursor.moveToFirst()) {
            			new BitmapUtils();
            			// Decoding is sized to the view's current width and height to keep the
            			// bitmap no larger than the space it fills.
            			Bitmap bitmap = BitmapUtils.loadBitmapOptimized(getActivity(), contentUri, zoomableImageViewTouch.getWidth(), zoomableImageViewTouch.getHeight());
            			if(bitmap == null) {
            				Log.e(TAG, "Content file '" + contentUri + "' could not be located.");
            			} else {
            				Log.d(TAG, "Retrieved ('" + contentUri + "') Bitmap for media ('" + getMediaId() + "').");
                        	mediaProgressBar.setVisibility(View.INVISIBLE);
                        	zoomableImageViewTouch.setVisibility(View.VISIBLE);
                        	// Fit-to-screen display with double-tap disabled, so pinch is the only
                        	// way to zoom.
                        	zoomableImageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                        	zoomableImageViewTouch.setDoubleTapEnabled(false);
                        	zoomableImageViewTouch.setImageBitmap(bitmap);
                        	zoomableImageViewTouch.setSingleTapListener(
                	                new ImageViewTouch.OnImageViewTouchSingleTapListener() {
                	                    @Override
                	                    public void onSingleTapConfirmed() {
                	                        // A confirmed single tap closes the whole hosting
                	                        // activity, not just this fragment.
                	                        getActivity().finish();
                	                    }
                	                }
                                    );
            			}
            		}
        		}
            }

            @Override
            public void onLoaderReset(Loader<Cursor> arg0) {
            }
        });
	}
	
	/**
	 * getLong returns 0 when no media id was stored.
	 */
	private synchronized long getMediaId() {
        return getArguments().getLong("mediaId");
    }

	private synchronized void setMediaId(long mediaId) {
        getArguments().putLong("mediaId", mediaId);
    }
	
	/**
	 * getInt returns 0 when no camera id was stored.
	 */
	private synchronized int getCameraId() {
        return getArguments().getInt("cameraId");
    }

	private synchronized void setCameraId(int cameraId) {
        getArguments().putInt("cameraId", cameraId);
    }
}
