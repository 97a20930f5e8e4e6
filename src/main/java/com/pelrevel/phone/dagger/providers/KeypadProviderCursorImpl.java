package com.pelrevel.phone.dagger.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.models.Keypad;

import java.util.ArrayList;
import java.util.List;

public class KeypadProviderCursorImpl implements KeypadProvider {
    Context context;

    public KeypadProviderCursorImpl(Context webconnectContext){
        context = webconnectContext;
    }

    /*
   ===================================================================
     PUBLIC API -- STANDARD
   ===================================================================
  */

    public void save(ContentValues keyPadValues) {

        // Upsert keyed on _id: a count of 0 inserts and any other count updates. Only _id is
        // projected because only existence is checked.
        String[] projection = new String[] { "_id" };
        
        Cursor keyPadCursor = context.getContentResolver().query(DevicesProvider.Keypads.CONTENT_URI,
                projection,
                "_id = ?",
                new String[] { keyPadValues.getAsString("_id") },
                null);
        if (keyPadCursor.getCount() == 0) {
        	insert(keyPadValues);
        } else {
        	update(keyPadValues);
        }

        keyPadCursor.close();
    }

    /**
     * The row URI and the selection both carry the same _id.
     */
    protected void update(ContentValues keyPadValues) {
        context.getContentResolver().update(
        		ContentUris.withAppendedId(DevicesProvider.Keypads.CONTENT_URI, keyPadValues.getAsInteger("_id")),
        		keyPadValues,
        		"_id = ?",
        		new String[] { keyPadValues.getAsString("_id") });
    }
    
    protected void insert(ContentValues keyPadValues) {
        context.getContentResolver().insert(DevicesProvider.Keypads.CONTENT_URI, keyPadValues);
    }

    /**
     * Keypads that are currently in the database but not in the new list have been deleted.
     *
     * @param newKeypadIdsFromPush the keypad ids that still exist
     * @return the ids of the stored keypads missing from the new list
     */
	protected List<Integer> findOrphans(List<Integer>newKeypadIdsFromPush) {

		//New List to keep track of existing IDs that need to be delete
		ArrayList<Integer> deletedSensorIds = new ArrayList<Integer>();


		//Retrieval of keypad ids that currently exist in the database
		ArrayList<Integer> existingSensorIds = fetchExistingKeypadIds();
		
		//Check for deleted keypads
		for(Integer existingSensorId : existingSensorIds) {
			//If the existing keypad is not in the new list it has to be deleted.
			if(!newKeypadIdsFromPush.contains(existingSensorId)) {
				deletedSensorIds.add(existingSensorId);
			}
		}
		return deletedSensorIds;
	}

	/**
	 * Returns the id of every stored keypad in cursor order. The column index is looked up once,
	 * outside the loop.
	 */
	protected ArrayList<Integer> fetchExistingKeypadIds() {
		//Retrieval of keypad ids that currently exist in the database
		String[] keypadProjection = new String[] {"_id"};
	    Cursor keypadCursor = context.getContentResolver().query(DevicesProvider.Keypads.CONTENT_URI, keypadProjection, null, null, null);
	    
	    ArrayList<Integer> existingKeypadIds = new ArrayList<Integer>(keypadCursor.getCount());

	    final int keypadIdColumnIndex = keypadCursor.getColumnIndex("_id");
	    	
	    while(keypadCursor.moveToNext()){
	    	existingKeypadIds.add(keypadCursor.getInt(keypadIdColumnIndex));
	    }
	    keypadCursor.close();
		return existingKeypadIds;
	}

	public void deleteById(ArrayList<Integer> idsFromPush) {
		
		// The argument lists the keypads that still exist. Every stored keypad missing from it is
		// deleted. Example: stored 1, 2 and 3 with a list of [2] deletes 1 and 3; an empty list
		// deletes all.
		List<Integer> haveBeenDeleted = findOrphans(idsFromPush);
		
		for(Integer deletedId : haveBeenDeleted) {
			Uri uri = ContentUris.withAppendedId(DevicesProvider.Keypads.CONTENT_URI, deletedId);
			context.getContentResolver().delete(uri, null, null);
		}
	}

    /**
     * The list is presized to the row count and is empty when there are no keypads.
     */
    public List<Keypad> findAll() {
        final Cursor cursor = context.getContentResolver().query(DevicesProvider.Keypads.CONTENT_URI,
                DevicesProvider.Keypads.PROJECTION_ALL_INFO, null, null, null);
        ArrayList<Keypad> keypads = new ArrayList<Keypad>(cursor.getCount());

        while(cursor.moveToNext()){
        	keypads.add(createKeypadFromCursor(cursor));
        }

        cursor.close();
        return keypads;
    }

    /**
     * The "LIMIT 1" in the sort argument caps the cursor at one row.
     */
    public Keypad findById(int keyPadId) {
        final Cursor cursor = context.getContentResolver().query(DevicesProvider.Keypads.CONTENT_URI,
                DevicesProvider.Keypads.PROJECTION_ALL_INFO,
                "_id = ?",
                new String[] { Integer.valueOf(keyPadId).toString() },
                "_id LIMIT 1");

        Keypad keypad = null;
        if (cursor.moveToFirst()) {
            keypad = createKeypadFromCursor(cursor);
        }

        cursor.close();
        return keypad;
    }  
    
    /**
     * Reads the current row. Flags are stored as ints, and any value above 0 is true. Quarizo rows
     * differ: there only the text "true" counts.
     */
    public Keypad createKeypadFromCursor(Cursor keypadCursor) {
        Keypad key = new Keypad();

        key.setId(keypadCursor.getInt(keypadCursor.getColumnIndex("_id")));
        key.setName(keypadCursor.getString(keypadCursor.getColumnIndex("name")));
        key.setEncKey(keypadCursor.getInt(keypadCursor.getColumnIndex("encKey")));
        key.setModelNo(keypadCursor.getInt(keypadCursor.getColumnIndex("modelNo")));
        key.setSerialNo(keypadCursor.getInt(keypadCursor.getColumnIndex("serialNo")));
        key.setPanicEnabled(keypadCursor.getInt(keypadCursor.getColumnIndex("panicEnabled")) > 0 ? true : false);
        key.setForceBypass(keypadCursor.getInt(keypadCursor.getColumnIndex("forceBypass")) > 0 ? true : false);
        key.setLowBattery(keypadCursor.getInt(keypadCursor.getColumnIndex("lowBattery")) > 0 ? true : false);
        key.setNoAc(keypadCursor.getInt(keypadCursor.getColumnIndex("noAc")) > 0 ? true : false);
        key.setTroubled(keypadCursor.getInt(keypadCursor.getColumnIndex("troubled")) > 0 ? true : false);

        return key;
    }
}
