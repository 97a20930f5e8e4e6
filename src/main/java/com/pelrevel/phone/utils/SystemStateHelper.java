/*
 * Reads the single system-state row from its content provider into a plain result object. If there
 * is no row, every field keeps its default, so callers always get a non-null result.
 */
package com.pelrevel.phone.utils;

import android.content.ContentResolver;
import android.database.Cursor;

import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.database.SystemStateProvider;

public class SystemStateHelper
{

	public static class SystemStateResult
	{
		/**
		 * Defaults that apply when no row comes back: unknown arm state, no alarm, every flag
		 * false, a delay of 0 and the plain disarm method value.
		 */
		public PelreVelApi.ArmState armState=PelreVelApi.ArmState.UNKNOWN;
		public boolean isConnected=false;
		public boolean mustChangePassword=false;
		public boolean isHppLocal=false;
        public PelreVelApi.AlarmState alarmState= PelreVelApi.AlarmState.NONE;
		/**
		 * Filled from the entryOrExitDelay column.
		 */
		public int delayTime;
		public boolean isSelfMonitored = false;
		public boolean isPracticeMode = false;
        public boolean isMaintenanceMode = false;
		public int lastDisarmMethod = PelreVelApi.LastDisarmMethod.DISARM.getValue();
		public boolean isSensorTestMode = false;

		@Override
		public String toString()
		{
			return "SystemStateResult{" +
					"armState=" + armState +
					", isConnected=" + isConnected +
					", mustChangePassword=" + mustChangePassword +
					", isHppLocal=" + isHppLocal +
					", alarmState=" + alarmState +
					", delayTime=" + delayTime +
					", isSelfMonitored=" + isSelfMonitored +
					", isPracticeMode=" + isPracticeMode +
					", isMaintenanceMode=" + isMaintenanceMode +
					", lastDisarmMethod=" + lastDisarmMethod +
					'}';
		}
	}

	public static SystemStateResult querySystemState(final ContentResolver contentResolver)
	{
		final SystemStateResult result = new SystemStateResult();
		Cursor cursor=null;
		try {
			// Columns are read below by name, so renaming one here also means changing its
			// getColumnIndexOrThrow lookup; a column missing from the result throws
			// IllegalArgumentException.
			cursor = contentResolver.query(SystemStateProvider.SystemState.CONTENT_URI, new String[]{
					"armState",
					"isConnected",
					"mustChangePassword",
					"isHppLocal",
					"alarmState",
					"entryOrExitDelay",
					"isSelfMonitored",
					"isPracticeMode",
					"isMaintenanceMode",
					"lastDisarmMethod",
					"testMode"
			}, null, null, null);
			// Only the first row is read.
			if (cursor.moveToFirst()) {
				result.armState = PelreVelApi.ArmState.fromString(cursor.getString(cursor.getColumnIndexOrThrow("armState")));

				String isConnectedStr=cursor.getString(cursor.getColumnIndexOrThrow("isConnected"));
				// Boolean columns are stored as text. Only exactly "1" gives true; null or any
				// other text, such as "true", gives false.
				result.isConnected=isConnectedStr == null ? false : isConnectedStr.equals("1");

				String isHppLocalStr=cursor.getString(cursor.getColumnIndexOrThrow("isHppLocal"));
				result.isHppLocal=isHppLocalStr == null ? false : isHppLocalStr.equals("1");

				String mustChangePasswordStr=cursor.getString(cursor.getColumnIndexOrThrow("mustChangePassword"));
				result.mustChangePassword=mustChangePasswordStr == null ? false : mustChangePasswordStr.equals("1");

				result.alarmState = PelreVelApi.AlarmState.getFromString(cursor.getString(cursor.getColumnIndexOrThrow("alarmState")));
				result.delayTime = cursor.getInt(cursor.getColumnIndexOrThrow("entryOrExitDelay"));

				String isSelfMonitoredStr = cursor.getString(cursor.getColumnIndexOrThrow("isSelfMonitored"));
				result.isSelfMonitored = isSelfMonitoredStr == null ? false : isSelfMonitoredStr.equals("1");

				String isPracticeModeStr = cursor.getString(cursor.getColumnIndexOrThrow("isPracticeMode"));
				result.isPracticeMode = isPracticeModeStr == null ? false : isPracticeModeStr.equals("1");

				String isMaintenanceModeStr = cursor.getString(cursor.getColumnIndexOrThrow("isMaintenanceMode"));
				result.isMaintenanceMode = isMaintenanceModeStr == null ? false : isMaintenanceModeStr.equals("1");

				result.lastDisarmMethod = cursor.getInt(cursor.getColumnIndexOrThrow("lastDisarmMethod"));

				String isSensorTestModeStr = cursor.getString(cursor.getColumnIndexOrThrow("testMode"));
				// testMode is not a 0/1 flag: sensor test mode is true only when its text is
				// exactly "zoneFinder".
				result.isSensorTestMode = isSensorTestModeStr == null ? false : isSensorTestModeStr.equals("zoneFinder");
			}
		}finally
		{
			// The cursor is closed even when a lookup throws, and the exception still reaches the
			// caller.
			if(cursor!=null)cursor.close();
		}
		return result;
	}
}
