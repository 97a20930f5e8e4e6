/*
 * Static checks on the running build: whether the app is debuggable, taken from the
 * FLAG_DEBUGGABLE bit of the application flags, and whether Build.MODEL equals one of three
 * emulator model names.
 */
package com.pelrevel.phone.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.pelrevel.phone.PelreVelApplication;

public class BuildHelper {
	private BuildHelper() {
	}
	
	public static boolean isDevelopment(Context context) {
		int applicationFlags = context.getApplicationInfo().flags;
		return (applicationFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
	
	/**
	 * Uses the application instance as the context.
	 */
	public static boolean isDevelopment() {
		Context context = PelreVelApplication.getInstance();
		return isDevelopment(context);
	}
	
	public static boolean isEmulator() {
		String buildModel = Build.MODEL;
		
		return (buildModel.equals("sdk") ||
				buildModel.equals("google_sdk") ||
				buildModel.equals("Android SDK built for x86"));
	}
}
