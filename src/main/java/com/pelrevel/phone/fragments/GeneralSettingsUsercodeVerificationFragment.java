/*
 * Prompts for the master user code before general settings, but skips the prompt while a recent
 * verification is still within the grace period. The grace period counts only when the system is
 * neither armed nor in exit delay. The last verification time and the grace period are static, so
 * all instances share them. handleUserCodeVerified stamps the time, and the static
 * isVerificationCodeExpired compares it with the grace period loaded in onActivityCreated.
 */
package com.pelrevel.phone.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import com.pelrevel.phone.R;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.utils.ArmStateHelper;
import com.squareup.otto.Subscribe;

public class GeneralSettingsUsercodeVerificationFragment extends UsercodeVerificationFragment
{
	private static Long lastVerifiedTimeMillis;
	private static Integer userCodeGracePeriodSeconds;


	@Override
	protected boolean shouldBeepMuteOnFirstInput()
	{
		return false;
	}

	@Override
	protected boolean requiresMasterUserCode()
	{
		return true;
	}

	@Override
	protected int getVerificationTextId()
	{
		return R.string.settings_security_code_text;
	}


	@Override
	protected int getDisarmVerificationTextId()
	{
		return R.string.settings_disarm_security_code_text;
	}

	@Override
	protected int getDisarmVerificationText2Id()
	{
		return R.string.settings_disarm_security_code_text2;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Parses the grace period, in seconds, from a string resource. A non-numeric value throws
		// NumberFormatException.
		userCodeGracePeriodSeconds = Integer.parseInt(getResources().getString(R.string.userCodeGracePeriodSeconds));
	}

	@Override
	protected void handleUserCodeVerified()
	{
		// elapsedRealtime is monotonic and keeps counting through sleep, so changes to the wall
		// clock do not shift the grace period.
		lastVerifiedTimeMillis = SystemClock.elapsedRealtime();
		super.handleUserCodeVerified();
	}

	@Override
	public boolean hasVerificationCodeExpired()
	{
		return isVerificationCodeExpired(getActivity());
	}

	public static boolean isVerificationCodeExpired(Activity activity)
	{
		final PelreVelApi.ArmState armState = ArmStateHelper.queryArmState(activity);
		// Starts as expired, so an armed system, exit delay or no prior verification all mean a
		// prompt.
		boolean verificationCodeExpired = true;

		// Check if the grace period is passed
		if (!armState.isArmed() // Always prompt for usercode if armed
				&& (armState != PelreVelApi.ArmState.EXIT_DELAY) // Always prompt for usercode if exit delay is on
				&& (lastVerifiedTimeMillis != null)) // Don't prompt if there hasn't been a usercode verified yet
		{
			final long currentTimeMillis = SystemClock.elapsedRealtime();
			// With a grace period of 60 and a verification 45000 ms ago, 45000 > 60000 is false,
			// so the code is still valid. At 61000 ms it has expired.
			verificationCodeExpired = (currentTimeMillis - lastVerifiedTimeMillis) > (userCodeGracePeriodSeconds * 1000);
		}

		return verificationCodeExpired;
	}
	/**
	 * Closes the prompt when the network is lost.
	 */
	@Subscribe
	public void onLossOfNetworkEvent(LossOfNetworkEvent lossOfNetworkEvent)
	{
		dismiss();
	}
}
