/*
 * Replaces the whole email-address table with what a push message sends. One delete of all rows is
 * queued first, then an insert for each of four slots. Slots that the JSON array does not fill
 * keep default values. All operations go to NotificationsProvider in a single applyBatch call.
 */
package com.pelrevel.phone.pushApi.processors;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.util.Log;

import com.pelrevel.phone.database.NotificationsProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.JsonNode;

public class EmailAddressListMessageProcessor extends PushApiMessageProcessor {
    private final static String TAG = EmailAddressListMessageProcessor.class.getCanonicalName();

    public EmailAddressListMessageProcessor(JsonNode rootNode, PUSH_API_MESSAGE_TYPE pushApiMessageType) {
        super(rootNode, pushApiMessageType);
    }

    @Override
    protected void _process(JsonNode rootNode) {
        ArrayList<ContentProviderOperation> cpOperations = new ArrayList<ContentProviderOperation>();
        Log.d(TAG, "_process()");

        //This message type should delete all existing rows from the Email Addresses table.
        cpOperations.add(
                buildNewDeleteOperation(
                        NotificationsProvider.Emails.CONTENT_URI));


        // The loop runs for index 0 to 3 inclusive, so there are four slots; slot n-1 holds id n.
        // Default rows carry no _id.
        List<ContentValues> eaValues = new ArrayList<ContentValues>();

        //First, populate the ContentValues list with default values
        for (int index = 0; index <= 3; index++) {
            ContentValues values = new ContentValues();

            values.put("format", 1);
            values.put("mobileType", 0);
            values.put("nickname", "");
            values.put("recipient", "");

            eaValues.add(values);
        }

        //Run through the JsonNode object, plugging values in as we go.
        Iterator<JsonNode> emailAddressIter = rootNode.getElements();
        while (emailAddressIter.hasNext()) {
            JsonNode emailAddressNode = emailAddressIter.next();
            int id = emailAddressNode.findPath("id").getIntValue();
            // Only ids 1 to 4 are accepted. A missing id reads as 0 and is skipped, id 3 lands in
            // slot 2, and id 5 is skipped.
            if (id < 1 || id > eaValues.size()) {
                Log.w(TAG, "Ignoring email address with id " + id);
                continue;
            }
            // Either value is null when the field is missing, and is stored as null.
            String nickName = emailAddressNode.findPath("nickname").getTextValue();
            String address = emailAddressNode.findPath("address").getTextValue();
            int format = emailAddressNode.findPath("format").getIntValue();
            int mobileType = emailAddressNode.findPath("mobileType").getIntValue();

            ContentValues values = new ContentValues();

            values.put("format", format);
            values.put("_id", id);
            values.put("mobileType", mobileType);
            values.put("nickname", nickName);
            values.put("recipient", address);

            // A later entry with the same id replaces an earlier one.
            eaValues.set(id - 1, values);
        }

        //Insert every row, including the ones left at their defaults
        for (ContentValues values : eaValues) {
            // The inserts are queued after the delete, so the table ends with exactly four rows.
            cpOperations.add(
                    buildNewInsert(
                            NotificationsProvider.Emails.CONTENT_URI, values));
        }


        applyBatch("com.pelrevel.provider.NotificationsProvider", cpOperations);
    }
}
