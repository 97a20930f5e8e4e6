/*
 * Shows a retry screen after a failed UUID login; touches outside the window and the back key do
 * not close it. Retry reloads the external application preferences, restarts StartupActivity with
 * CLEAR_TOP so login runs again, and then finishes this activity.
 */
package com.pelrevel.phone.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.views.DTVTextView;

public class UUIDFailureDialogActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setFinishOnTouchOutside(false);
		setContentView(R.layout.activity_uuid_failure);
		
		// Views.inject must run after setContentView so the retry view can be found before its
		// listener is attached.
		Views.inject(this);
		
		retryDTVTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				PelreVelApplication.getInstance().loadExternalApplicationPreferences(true);
				
				startActivity(new Intent(UUIDFailureDialogActivity.this, StartupActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				finish();
				
			}
			
		});
		
	}
	
	// Bound to R.id.retryDTVNormalTextView by the view injector
	protected DTVTextView retryDTVTextView;
	
	@Override
	public void onBackPressed() {		
	}

}
