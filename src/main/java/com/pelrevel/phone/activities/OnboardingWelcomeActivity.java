/*
 * Shows a welcome screen with a tip and carries the "registeredPassword" value it received to
 * OnboardingActivity when the forward control is pressed. The value is kept across recreation
 * through the saved state.
 */
package com.pelrevel.phone.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;

/**
 * Welcome screen shown before the onboarding steps.
 */
public class OnboardingWelcomeActivity extends Activity {
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (PelreVelApplication.getInstance().isConsole()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		setContentView(R.layout.activity_onboarding_welcome);

		// After recreation the password comes from the saved state, not from the intent.
		if (savedInstanceState != null) {
			password = savedInstanceState.getString("registeredPassword");
		} else {
			Intent intent = getIntent();
			password = intent.getStringExtra("registeredPassword");
		}

		// The tip is assembled as HTML from three string resources, with the middle one wrapped as
		// a link, and the whole text is rendered small.
		String tip = "<small>";
		tip = tip + getResources().getString(R.string.onboarding_welcome_tip_1) + " ";
		tip = tip + "<a href=\\\"\\\">";
		tip = tip + getResources().getString(R.string.onboarding_welcome_tip_2);
		tip = tip + "</a>";
		tip = tip + getResources().getString(R.string.onboarding_welcome_tip_3);
		tip = tip + "</small>";

		TextView tipTV = (TextView) findViewById(R.id.tipTV);
		tipTV.setText(Html.fromHtml(tip));

		findViewById(R.id.nav_forward).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(OnboardingWelcomeActivity.this, OnboardingActivity.class);
				i.putExtra("registeredPassword", password);

				startActivity(i);
				// Finishing here means back from the wizard does not return to this welcome
				// screen.
				finish();
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Stored under the same key as the intent extra, so onCreate reads both sources the same
		// way.
		outState.putString("registeredPassword", password);
		super.onSaveInstanceState(outState);
	}
}
