/*
 * Serves account data from five SQLite tables through one content authority, with a static
 * UriMatcher turning each table path into codes 1 to 5 and the allData path into 6. All database
 * work goes through the shared DatabaseHelper obtained in onCreate. Site profile, agency contact,
 * dispatch instruction and billing profile are handled as single rows with _id 1 when queried or
 * updated, while courtesy contacts can hold many rows addressed by _id. Delete, insert, query and
 * update are synchronized on the provider, and writes send change notifications so cursors
 * registered on these URIs can refresh.
 */
package com.pelrevel.phone.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class AccountProvider extends ContentProvider{

    public static final String AUTHORITY = "com.pelrevel.provider.AccountProvider";
    /**
     * Path that matches code 6; delete uses it to clear all five tables in one call.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/allData");
    /**
     * Built once in the static block; any URI not registered there matches NO_MATCH (-1) and falls
     * through every switch.
     */
    static final UriMatcher uriMatcher;

   //region TableNamespace
    public static final class SiteProfile {
        /**
         * Column names shared by the insert, query and update paths; _id is the key each
         * single-row table pins to 1.
         */
        public static final String
                ID = "_id",
                FIRST_NAME = "first",
                LAST_NAME = "last",
                ADDRESS = "address1",
                SECONDARY_ADDRESS = "address2",
                CITY = "city",
                ZIP = "zip",
                STATE = "state",
                COUNTY = "county",
                TOWNSHIP = "township",
                PHONE = "phone",
                EMAIL = "email",
                SECONDARY_PHONE = "secondaryphone",
                SECONDARY_FIRST = "secondaryfirst",
                SECONDARY_LAST = "secondarylast";

        public static final String TABLE_NAME = "SiteProfile";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/siteProfile");
        /**
         * Column subsets a caller can pass as the query projection to read one part of the site
         * profile row.
         */
        public static final String[]
                PROJECTION_MONITORING_ADDRESS = {ADDRESS, SECONDARY_ADDRESS, CITY, ZIP, STATE, TOWNSHIP},
                PROJECTION_PRIMARY_MONITORING_CONTACT = {FIRST_NAME, LAST_NAME, PHONE, EMAIL},
                PROJECTION_SECONDARY_MONITORING_CONTACT = {SECONDARY_FIRST, SECONDARY_LAST, SECONDARY_PHONE};
    }

    /**
     * The only table whose query and update are not pinned to _id 1, so it can hold several
     * contacts.
     */
    public static final class CourtesyContact {
        public static final String
                ID = "_id",
                FIRST_NAME = "first",
                LAST_NAME = "last",
                PRIMARY_PHONE = "primary_phone",
                SECONDARY_PHONE = "secondary_phone",
                RELATIONSHIP = "relationship",
                VERIFY_ON_ALARM = "verifyOnAlarm";


        public static final String TABLE_NAME = "CourtesyContact";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/courtesyContact");
    }

    public static final class AgencyContact {
        public static final String
                ID = "_id",
                POLICE_PHONE = "police_phone",
                FIRE_PHONE = "fire_phone",
                MEDICAL_PHONE = "medical_phone",
                CROSS_STREET = "cross_street";


        public static final String TABLE_NAME = "AgencyContact";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/agencyContact");
    }

    public static final class DispatchInstruction {
        public static final String
                ID = "_id",
                GENERAL_DISPATCH_INSTRUCTIONS = "generalDispatchInstructions",
                DISPATCH_SPECIAL_ASSISTANCE = "dispatchSpecialAssistance",
                DISPATCH_BEWARE_DOG = "dispatchBewareDog";


        public static final String TABLE_NAME = "DispatchInstruction";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/dispatchInstruction");
    }

    public static final class BillingProfile {
        public static final String
                ID = "_id",
                FIRST_NAME = "first",
                LAST_NAME = "last",
                CARD = "card",
                EXP = "exp",
                TYPE = "type",
                ECHECK_TYPE = "echeckType",
                ACCOUNT_NUMBER = "accountNumber",
                ROUTING_NUMBER = "routingNumber",
                BANK_NAME = "bankName",
                ADDRESS = "address",
                NAME_ON_ACCOUNT = "nameOnAccount",
                SECONDARY_ADDRESS = "secondary_address",
                CITY = "city",
                STATE = "state",
                ZIP = "zip",
                PHONE = "phone";

        public static final String TABLE_NAME = "BillingProfile";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/billingProfile");
        /**
         * Projection that returns just the account number column from the billing row.
         */
        public static final String[]
                PROJECTION_ACCOUNT_ONLY = {ACCOUNT_NUMBER};
    }
    //endregion

    DatabaseHelper helper;
    static {
        // Codes 1 to 5 follow the table order used in every switch below, and 6 is the
        // whole-account path.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, "siteProfile", 1);
        uriMatcher.addURI(AUTHORITY, "courtesyContact", 2);
        uriMatcher.addURI(AUTHORITY, "agencyContact", 3);
        uriMatcher.addURI(AUTHORITY, "dispatchInstruction", 4);
        uriMatcher.addURI(AUTHORITY, "billingProfile", 5);
        uriMatcher.addURI(AUTHORITY, "allData", 6);
    }

    @Override
    public boolean onCreate() {
        // Only takes the shared helper; the database itself is opened lazily by each operation.
        helper = DatabaseHelper.getHelper();
        return true;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int rowsUpdated = 0;
        // The caller's selection and arguments are not used, so each matched code empties the
        // whole table or, for code 6, all five tables.
        switch (uriMatcher.match(uri)) {
            case 1:
                rowsUpdated += deleteAllFromTable(db, SiteProfile.TABLE_NAME, SiteProfile.CONTENT_URI);
                break;
            case 2:
                rowsUpdated += deleteAllFromTable(db, CourtesyContact.TABLE_NAME, CourtesyContact.CONTENT_URI);
                break;
            case 3:
                rowsUpdated += deleteAllFromTable(db, AgencyContact.TABLE_NAME, AgencyContact.CONTENT_URI);
                break;
            case 4:
                rowsUpdated += deleteAllFromTable(db,DispatchInstruction.TABLE_NAME,DispatchInstruction.CONTENT_URI);
                break;
            case 5:
                rowsUpdated += deleteAllFromTable(db, BillingProfile.TABLE_NAME, BillingProfile.CONTENT_URI);
                break;
            case 6:
                rowsUpdated += deleteAllData(db);
                break;
        }
        return rowsUpdated;

    }

    /**
     * Deletes every row of one table and notifies that table's own URI, so cursors on that table
     * are told even when the delete came through allData.
     */
    private int deleteAllFromTable(SQLiteDatabase db, String tableName, Uri contentUri){
        int rowsUpdated = db.delete(
                tableName,
                null,
                null
        );
        getContext().getContentResolver().notifyChange(contentUri, null);
        return rowsUpdated;
    }

    /**
     * Clears all five tables in turn and sums the rows removed, e.g. 1 site row plus 3 courtesy
     * contacts gives 4; each table sends its own notification.
     */
    private int deleteAllData(SQLiteDatabase db){
        int rowsUpdated = 0;
        rowsUpdated += deleteAllFromTable(db, SiteProfile.TABLE_NAME, SiteProfile.CONTENT_URI);
        rowsUpdated += deleteAllFromTable(db, CourtesyContact.TABLE_NAME, CourtesyContact.CONTENT_URI);
        rowsUpdated += deleteAllFromTable(db, AgencyContact.TABLE_NAME, AgencyContact.CONTENT_URI);
        rowsUpdated += deleteAllFromTable(db, DispatchInstruction.TABLE_NAME, DispatchInstruction.CONTENT_URI);
        rowsUpdated += deleteAllFromTable(db, BillingProfile.TABLE_NAME, BillingProfile.CONTENT_URI);
        return rowsUpdated;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }


    @Override
    public synchronized Uri insert(Uri uri, ContentValues contentValues) {
        String table = null;
        SQLiteDatabase db = helper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 1:
                // The site profile is a single row that always has id 1
                if(contentValues.containsKey(SiteProfile.ID))
                    contentValues.remove(SiteProfile.ID);
                // Any caller-supplied id is replaced, so a second site profile insert collides
                // with the existing row and the insert reports failure.
                contentValues.put(SiteProfile.ID, 1);
                table = SiteProfile.TABLE_NAME;
                break;
            case 2:
                table = CourtesyContact.TABLE_NAME;
                break;
            case 3:
                table = AgencyContact.TABLE_NAME;
                break;
            case 4:
                table = DispatchInstruction.TABLE_NAME;
                break;
            case 5:
                table = BillingProfile.TABLE_NAME;
                break;
            case 6:
                //TODO: is this a possible case?
                break;
        }
        // SQLiteDatabase.insert returns -1 on failure, which this method turns into a null result.
        long id = db.insert(table, null, contentValues);
        // The change is announced before the result is checked, so observers are notified even
        // when nothing was inserted.
        getContext().getContentResolver().notifyChange(uri, null);
        if (id > -1) {
            //Return the table Uri to the caller on success.
            return uri;
        } else {
            return null;
        }
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db;
        try{
            // Prefers a writable handle and falls back to a read-only one if opening for write
            // throws, so reads can still work when writing is not possible.
            db = helper.getWritableDatabase();
        }catch (SQLiteException e){
            db = helper.getReadableDatabase();
        }
        String table = null;
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
            case 1:
                table = SiteProfile.TABLE_NAME;
                // appendWhere is combined with any caller selection using AND, so results are
                // always limited to the id 1 row.
                qb.appendWhere(SiteProfile.ID + " = 1");
                break;
            case 2:
                // No id filter here, so the caller's selection decides which courtesy contacts
                // come back.
                table = CourtesyContact.TABLE_NAME;
                break;
            case 3:
                table = AgencyContact.TABLE_NAME;
                qb.appendWhere(AgencyContact.ID + " = 1");
                break;
            case 4:
                table = DispatchInstruction.TABLE_NAME;
                qb.appendWhere(DispatchInstruction.ID + " = 1");
                break;
            case 5:
                table = BillingProfile.TABLE_NAME;
                qb.appendWhere(BillingProfile.ID + " = 1");
                break;
        }
        qb.setTables(table);
        // The sort order argument is not passed to the builder, and neither grouping nor having is
        // used.
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, null);
        // Ties the cursor to the requested URI, so a notifyChange on that same URI from insert,
        // update or delete marks it for reload.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = null;
        // For every matched code the caller's selection is replaced, so callers cannot target
        // other rows through it.
        switch (uriMatcher.match(uri)) {
            case 1:
                table = SiteProfile.TABLE_NAME;
                selection = SiteProfile.ID + "=1";
                break;
            case 2:
                table = CourtesyContact.TABLE_NAME;
                selection = CourtesyContact.ID + "=?";
                // The row to update is taken from the _id in the values; if that key is missing
                // the argument becomes the text "null", no row matches and the update falls
                // through to an insert.
                selectionArgs = new String[]{String.valueOf(contentValues.getAsString(CourtesyContact.ID))};
                break;
            case 3:
                table = AgencyContact.TABLE_NAME;
                selection = AgencyContact.ID + "=1";
                break;
            case 4:
                table = DispatchInstruction.TABLE_NAME;
                selection = DispatchInstruction.ID + "=1";
                break;
            case 5:
                table = BillingProfile.TABLE_NAME;
                selection = BillingProfile.ID + "=1";
                break;
        }
        // Returns how many rows matched; zero means the target row does not exist yet.
        int count = db.update(table,
                contentValues,
                selection,
                selectionArgs);
        // Nothing to update yet, so insert the row instead
        if (count == 0) {
            // Calls the synchronized insert on the same thread, which already holds the lock. For
            // example, the first site profile update on an empty table updates 0 rows, the insert
            // adds the row with _id 1, and the method reports 1.
            if (insert(uri, contentValues) == null) {
                return 0;
            } else {
                count = 1;
            }
        }
        // On the insert path this is a second notification, since insert has already notified the
        // same URI.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;

    }
}
