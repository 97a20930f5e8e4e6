/*
 * Reads and writes the dispatch instructions through the account content provider, treating them
 * as a single row. find maps the first row into a DispatchInstructions, and save updates that row
 * or inserts one when the table is empty.
 */
package com.pelrevel.phone.dagger.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pelrevel.phone.database.AccountProvider;
import com.pelrevel.phone.models.DispatchInstructions;

import org.apache.commons.lang3.BooleanUtils;

public class DispatchInstructionProviderCursorImpl implements DispatchInstructionProvider {
    Context context;

    public DispatchInstructionProviderCursorImpl(Context webconnectContext){
        context = webconnectContext;
    }
    /*
    ===================================================================
      PUBLIC API -- STANDARD
    ===================================================================
   */


    public DispatchInstructions find() {
        DispatchInstructions dispatchInstructions = new DispatchInstructions();
        // The sort order names _id and carries LIMIT 1, so at most one row, the lowest id, is
        // expected back.
        Cursor dispatchCursor = context.getContentResolver().query(
                AccountProvider.DispatchInstruction.CONTENT_URI, null, null, null, "_id LIMIT 1");

        // With no row, the returned object keeps its defaults. The flags are stored as ints, and
        // BooleanUtils maps 0 to false and any other value to true.
        if (dispatchCursor.moveToFirst()) {
            dispatchInstructions.setDispatchBewareDog(BooleanUtils.toBoolean(dispatchCursor.getInt(dispatchCursor.getColumnIndex(("dispatchBewareDog")))));
            dispatchInstructions.setDispatchSpecialAssistance(BooleanUtils.toBoolean(dispatchCursor.getInt(dispatchCursor.getColumnIndex(("dispatchSpecialAssistance")))));
            dispatchInstructions.setGeneralDispatchInstructions(dispatchCursor.getString(dispatchCursor.getColumnIndex(("generalDispatchInstructions")))) ;
        }
        dispatchCursor.close();
        return dispatchInstructions;
    }

    public void save(ContentValues dispatchValues) {
        // Only checks whether a row exists; the cursor's contents are never read.
        Cursor dispatchCursor = context.getContentResolver().query(
                AccountProvider.DispatchInstruction.CONTENT_URI, null, null, null, "_id LIMIT 1");

        if (dispatchCursor.moveToFirst()) {
            // A single row is kept; update it in place when it exists
            context.getContentResolver().update(AccountProvider.DispatchInstruction.CONTENT_URI, dispatchValues, null, null);
        } else {
            // The first save on an empty table creates the row.
            context.getContentResolver().insert(AccountProvider.DispatchInstruction.CONTENT_URI, dispatchValues);
        }

        dispatchCursor.close();
    }
}
