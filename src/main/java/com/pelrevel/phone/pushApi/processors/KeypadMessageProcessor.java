/*
 * Turns keypad config and status lists from push messages into ContentValues rows and hands them
 * to the injected KeypadProvider. Each entry point walks its list, saves one row per entry,
 * collects the saved _id values, and then passes that whole id list to deleteById once. The config
 * and status builders read different JSON fields, so config and status saves for the same id carry
 * different columns.
 */
package com.pelrevel.phone.pushApi.processors;

import android.content.ContentValues;
import android.content.Context;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.dagger.providers.KeypadProvider;

import java.util.ArrayList;

import javax.inject.Inject;

import org.codehaus.jackson.JsonNode;

public class KeypadMessageProcessor
{
	/**
	 * Set by the application's injector inside the constructor, so it is ready before either
	 * process method runs.
	 */
	@Inject KeypadProvider keypadProvider;


	public KeypadMessageProcessor(Context context)
	{
		((PelreVelApplication)context).inject(this);
	}


	public void processConfig(JsonNode keypadConfigListNode)
	{
		// A missing list returns before any save or deleteById call.
		if (keypadConfigListNode.isMissingNode()) return;

		ArrayList<Integer> idsFromPush = new ArrayList<>();

		for (JsonNode keypadObj : keypadConfigListNode) {
			ContentValues keypadCV = getKeypadConfigContentValues(keypadObj);

			keypadProvider.save(keypadCV);
			idsFromPush.add(keypadCV.getAsInteger("_id"));
		}

		// Called once, after every entry is saved, with all ids from this push; an empty list is
		// still passed.
		keypadProvider.deleteById(idsFromPush);
	}


	public void processStatus(JsonNode keypadStatusList)
	{
		if (keypadStatusList.isMissingNode()) return;

		ArrayList<Integer> idsFromPush = new ArrayList<>();
		for (JsonNode keypad : keypadStatusList) {
			ContentValues cv = getKeypadStatusContentValues(keypad);
			keypadProvider.save(cv);
			idsFromPush.add(cv.getAsInteger("_id"));
		}

		keypadProvider.deleteById(idsFromPush);
	}



	protected ContentValues getKeypadConfigContentValues(JsonNode keypadNode)
	{
		// For an absent field, findPath returns a missing node whose getIntValue gives 0,
		// getTextValue null and getBooleanValue false, so those defaults are stored.
		int id          = keypadNode.findPath("id").getIntValue();
		String name    = keypadNode.findPath("name").getTextValue();
		int type        = keypadNode.findPath("type").getIntValue();
		int modelNo     = keypadNode.findPath("modelNo").getIntValue();
		int encKey      = keypadNode.findPath("encKey").getIntValue();
		int serialNo    = keypadNode.findPath("serialNo").getIntValue();
		boolean panicEnabled    = keypadNode.findPath("panicEnabled").getBooleanValue();
		boolean forceBypass     = keypadNode.findPath("forceBypass").getBooleanValue();

		ContentValues cv = new ContentValues();
		cv.put("_id", id);
		cv.put("name", name);
		// The JSON field type is stored under the subtype column.
		cv.put("subtype", type);
		cv.put("modelNo", modelNo);
		cv.put("encKey", encKey);
		cv.put("serialNo", serialNo);
		cv.put("panicEnabled", panicEnabled);
		cv.put("forceBypass", forceBypass);
		// Every config save sets state to 0.
		cv.put("state", 0);

		return cv;
	}

	protected ContentValues getKeypadStatusContentValues(JsonNode keypadNode)
	{
		int id          = keypadNode.findPath("id").getIntValue();
		boolean lowBattery  = keypadNode.findPath("lowBattery").getBooleanValue();
		boolean noAC          = keypadNode.findPath("noAc").getBooleanValue();
		boolean troubled    = keypadNode.findPath("troubled").getBooleanValue();

		ContentValues cv = new ContentValues();
		cv.put("_id", id);
		cv.put("lowBattery", lowBattery);
		cv.put("noAc", noAC);
		cv.put("troubled", troubled);

		return cv;
	}
}
