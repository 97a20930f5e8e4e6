/*
 * Stores and reads quarizo records through the keyfobs table of the devices content provider, and
 * writes related attributes onto user rows. save upserts by probing findById, and reads go through
 * createQuarizoFromCursor on a row the caller has positioned. findOrphanIds compares the ids from
 * findAll with a pushed id list. Boolean attributes are read as text, and only the string true
 * counts as set.
 */
package com.pelrevel.phone.dagger.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.database.UsersProvider;
import com.pelrevel.phone.models.Quarizo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class QuarizoProviderCursorImpl implements QuarizoProvider{
    Context context;

    public QuarizoProviderCursorImpl(Context webconnectContext){
        context = webconnectContext;
    }

    public void save(ContentValues quariZoValues){
        if (quariZoValues != null) {
            //Check for existing quariZo
            int quariZoId = quariZoValues.getAsInteger("_id");
            // The values must carry _id, since unboxing a missing one throws before anything is
            // written. A null lookup routes to insert and an existing row to update, so repeated
            // saves of one id keep a single row.
            Quarizo existingQuariZo = findById(quariZoId);
            if (existingQuariZo == null) {
                insert(quariZoValues);
            } else {
                update(quariZoValues);
            }
        }
    }

    protected void update(ContentValues quariZoValues){
        // Addresses the row both by an id appended to the URI and by an _id selection.
        context.getContentResolver().update(
                ContentUris.withAppendedId(DevicesProvider.Keyfobs.CONTENT_URI,
                        quariZoValues.getAsInteger("_id")),
                quariZoValues,
                "_id = ?",
                new String[] { quariZoValues.getAsString("_id") });
    }

    protected void insert(ContentValues quariZoValues){
        context.getContentResolver().insert(DevicesProvider.Keyfobs.CONTENT_URI, quariZoValues);
    }

    @Override
    public void deleteById(ArrayList<Integer> idsFromPush) {
        // A null list deletes nothing; each listed id is removed directly, with no orphan check
        // against stored rows.
        if(idsFromPush != null) {
                        for(Integer id : idsFromPush) {
                            context.getContentResolver().delete(DevicesProvider.Keyfobs.CONTENT_URI, "_id = " + id, null);
                        }
                    }
    }

    @Override
    public List<Quarizo> findAll() {
        // Stays null when the resolver returns no cursor, so callers can get null rather than an
        // empty list.
        ArrayList<Quarizo> keyfobs = null;
        final Cursor cursor = context.getContentResolver().query(DevicesProvider.Keyfobs.CONTENT_URI,
                DevicesProvider.Keyfobs.PROJECTION_ALL_INFO, null, null, null);

        if (cursor != null) {
            try {
                // Sized from the row count; an empty table yields an empty list.
                keyfobs = new ArrayList<Quarizo>(cursor.getCount());

                while (cursor.moveToNext()) {
                    keyfobs.add(createQuarizoFromCursor(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        return keyfobs;
    }

    @Override
    public Quarizo findById(int id) {
        Quarizo quarizo = null;
        final Cursor cursor = context.getContentResolver().query(DevicesProvider.Keyfobs.CONTENT_URI,
                DevicesProvider.Keyfobs.PROJECTION_ALL_INFO,
                "_id = ?",
                new String[]{Integer.valueOf(id).toString()},
                "_id LIMIT 1");

        if (cursor != null) {
            try {
                // When the cursor is empty, createQuarizoFromCursor returns null because its count
                // check fails.
                cursor.moveToFirst();
                quarizo = createQuarizoFromCursor(cursor);
            } finally {
                cursor.close();
            }
        }

        return quarizo;
    }

    public Quarizo createQuarizoFromCursor(Cursor quariZoCursor) {
        Quarizo quariZo = new Quarizo();
        // Reads whichever row the cursor is positioned on. The count check only guards a null or
        // empty cursor, so callers must move to a row first.
        if (quariZoCursor == null || quariZoCursor.getCount() < 1) {
            return null;
        }

        quariZo.setId(quariZoCursor.getInt(quariZoCursor.getColumnIndex("_id")));
        quariZo.setUserId(quariZoCursor.getInt(quariZoCursor.getColumnIndex("userCodeIndex")));
        quariZo.setName((quariZoCursor.getString(quariZoCursor.getColumnIndex("name"))));
        // Only an exact lowercase true sets a flag; any other stored string reads as false.
        quariZo.setLost(quariZoCursor.getString(quariZoCursor.getColumnIndex("lost")).equals("true"));
        quariZo.setLowBattery(quariZoCursor.getString(quariZoCursor.getColumnIndex("lowBattery")).equals("true"));
        quariZo.setNoAc(quariZoCursor.getString(quariZoCursor.getColumnIndex("ac")).equals("true"));


        return quariZo;
    }

    /**
     * Writes quarizo attributes onto the user row whose id is userCodeNumber. Null values are
     * ignored.
     */
    public void saveUserQuarizoAttributes(int userCodeNumber, ContentValues userQuariZoAttValues) {
        if (userQuariZoAttValues != null) {
            // The id is appended to the users URI with no selection, so the row is chosen by the
            // appended id alone.
            context.getContentResolver().update(ContentUris.withAppendedId(
                            UsersProvider.Users.CONTENT_URI, userCodeNumber),
                    userQuariZoAttValues, null, null);
        }

    }

    @Override
    public Quarizo findByUserId(int userCodeNumber) {
        Quarizo quarizo = null;

        // Matches on the userCodeIndex column, and the sort order asks for the lowest _id if
        // several keyfobs share a user; null comes back when none match.
        final Cursor cursor = context.getContentResolver().query(DevicesProvider.Keyfobs.CONTENT_URI,
                DevicesProvider.Keyfobs.PROJECTION_ALL_INFO,
                "userCodeIndex = ?",
                new String[]{Integer.valueOf(userCodeNumber).toString()},
                "_id LIMIT 1");

        if (cursor != null) {
            try {
                cursor.moveToFirst();
                quarizo = createQuarizoFromCursor(cursor);
            } finally {
                cursor.close();
            }
        }

        return quarizo;
    }

    @Override
    public List<Integer> findOrphanIds(List<Integer> newIdsFromPush) {
        List<Integer> deletedIds = new ArrayList<Integer>();
        List<Quarizo> currentKeyfobs = findAll();

        if (CollectionUtils.isEmpty(newIdsFromPush)) {
            for (Quarizo quarizo : currentKeyfobs) {
                Integer id = quarizo.getId();
                deletedIds.add(id);
            }
        } else {

            for (Quarizo quarizo : currentKeyfobs) {
                Integer id = quarizo.getId();
                if(!newIdsFromPush.contains(id)){
                    deletedIds.add(id);
                }
            }
        }   return deletedIds;
    }


}
