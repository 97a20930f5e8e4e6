package com.pelrevel.phone.api.services;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.database.EventsProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.MappingJsonFactory;

/**
 * Downloads the event list to a file, parses it and bulk-inserts rows in batches. IntentService
 * handles one intent at a time on its worker thread, so rowList is never used by two jobs at once.
 * It is still shared by all jobs of one instance.
 */
abstract class EventHistoryService extends IntentService {

    private static final String TAG = EventHistoryService.class.getCanonicalName();

    protected final String name;
    private final List<ContentValues> rowList = new ArrayList<ContentValues>();
    private int batchSize;
    private int sleepAfterBatchMillis;
    private int sleepAfterFirstBatchMillis;

    protected Job job;
    protected boolean firstBatch = true;
    private int connectTimeoutMillis;
    private int readTimeoutMillis;

    protected EventHistoryService(String name) {
        super(name);
        this.name = name;
        // If the process dies before onHandleIntent returns, the intent is delivered again.
        setIntentRedelivery(true); // restart intent if it fails
        // Connect and read both use the same seconds resource; a value of 30 gives 30000 ms for
        // each.
        connectTimeoutMillis = PelreVelApplication.getInstance().getResources().getInteger(R.integer.api_socket_connect_and_read_timeout_seconds)
                * 1000;
        readTimeoutMillis = PelreVelApplication.getInstance().getResources().getInteger(R.integer.api_socket_connect_and_read_timeout_seconds)
                * 1000;
        batchSize = PelreVelApplication.getInstance().getApplicationContext().getResources().getInteger(R.integer.gobbler_batch_size);
        sleepAfterBatchMillis = PelreVelApplication.getInstance().getApplicationContext().getResources().getInteger(R.integer.sleep_after_event_gobbler_batch);
        sleepAfterFirstBatchMillis = PelreVelApplication.getInstance().getApplicationContext().getResources()
                .getInteger(R.integer.sleep_after_first_event_gobbler_batch);
    }

    // dont keep the file unless we need to
    protected void removeFile(Job job) {
        if (null != job && null != job.filename) {
            File f = new File(job.filename);
            if (f.exists()) {
                f.delete();
            }
        }
    }

    /**
     * Get the latest event id (aka event id of last row inserted into the database
     * using a query execution model we need to know if this is an event we can
     * skip when running the insert job
     */
    protected long getLastDatabaseEventId() {
        // On an empty table max(_id) is NULL, which getLong reads as 0. A failed query also
        // returns 0, so callers cannot tell the two cases apart.
        long id = 0;
        Cursor cursor = null;
        try {
            // get the id of the most recently created row in the database.
            cursor = getContentResolver().query(EventsProvider.SecurityEvents.CONTENT_URI,
                    new String[]{"max(_id)"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
        } catch (RuntimeException e) {
            Log.e(name, "failed to get latest event id");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d(name, "latest event id = " + id);
        return id;
    }

    /**
     * Get the earliest event id (first row inserted into the database and
     * using a query execution model we need to know if this is an event we can
     * skip when running the insert job. Also used to tell if we need to get historical data.
     */
    protected long getFirstDatabaseEventId() {
        // As with the latest id, 0 means either an empty table or a failed query.
        long id = 0;
        Cursor cursor = null;
        try {
            // get the lowest id in the database.
            cursor = getContentResolver().query(EventsProvider.SecurityEvents.CONTENT_URI,
                    new String[]{"min(_id)"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
        } catch (RuntimeException e) {
            Log.e(name, "failed to get earliest event id");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d(name, "earliest event id = " + id);
        return id;
    }

    protected void getApiData(Job j, File f) {
        // requestStart and requestEnd are set even when the request fails, so timing is always
        // recorded.
        j.requestStart = System.currentTimeMillis();
        try {
            String apiUri = PelreVelApi.getInstance().getApiEndpointUri();
            StringBuilder sb = new StringBuilder(apiUri);
            if (!apiUri.endsWith("/")) {
                sb.append("/");
            }
            // append query string to get all
            // records after whatever the largest id was
            // before we made the request to the api
            sb.append("getEvents.do?format=json&responseFormat=json")
                    .append("&orderByEventIdAsc=false")
                    .append("&afterEventId=").append(j.maxDbIdBeforeRequest);
            // A count is added only when maxItems is positive. For example, maxItems 50 and
            // maxDbIdBeforeRequest 120 give "&afterEventId=120&count=50".
            if (j.maxItems > 0) {
                sb.append("&count=").append(j.maxItems);
            }
            URL url = new URL(sb.toString());
            Log.d(name, j.id + " url is: " + url);
            writeDataToFile(url, f, j);
            // writeDataToFile stores its own failures in j.exception, so filename is set even when
            // the download failed; check exception before parsing.
            j.filename = f.getAbsolutePath();
        } catch (IOException e) {
            j.exception = e;
        }
        j.requestEnd = System.currentTimeMillis();
    }

    protected void parseData(Job j) {
        JsonParser jp = null;
        try {
            Log.d(name, j.id + " parsing file: " + j.filename);
            j.insertStart = System.currentTimeMillis();
            jp = new MappingJsonFactory().createJsonParser(new File(j.filename));
            JsonToken current = jp.nextToken();
            if (current != JsonToken.START_OBJECT) {
                throw new Exception("Error: root should be object: quiting.");
            }
            // loop through the json response
            while (shouldRun() && jp.nextToken() != JsonToken.END_OBJECT) {
                // nextToken has just landed on a field name, and the following nextToken moves
                // onto its value.
                String fieldName = jp.getCurrentName();
                JsonToken token = jp.nextToken();
                if (fieldName.equals("event")) {
                    if (token == JsonToken.START_ARRAY) {
                        // for each event in the list (they're sorted descending by default)
                        while (shouldRun() && jp.nextToken() != JsonToken.END_ARRAY) {
                            // Reads the whole event object and leaves the parser on its closing
                            // brace, so the next nextToken moves to the following element.
                            JsonNode node = jp.readValueAsTree();
                            long id = node.get("id").getLongValue();

                            // Only ids the subclass accepts are queued; rejected events are
                            // dropped without logging.
                            if (acceptEvent(id, j)) {
                                // create a content value for an insert statement later:
                                ContentValues contentValues = new ContentValues();
                                Integer typeId = new Integer(node.get("eventTypeId").getIntValue());
                                contentValues.put("_id", new Long(id));
                                contentValues.put("time", new Long(node.get("utc").getLongValue()));
                                contentValues.put("type", typeId);
                                contentValues.put("title", node.get("title").getTextValue());
                                contentValues.put("subtext", node.get("subtext").getTextValue());
                                // and lookup the string equivalent of the event type and store it in
                                // the database:
                                int resourceId = PelreVelApplication.getInstance().getEventTypeHelper()
                                        .getEventTypeDescriptionResource(typeId);
                                String typeDesc = "";
                                // A resource id of 0 or less means no description is known, and
                                // typestring is stored empty.
                                if (resourceId > 0) {
                                    typeDesc = PelreVelApplication.getInstance().getResources().getString(resourceId);
                                }
                                // For example, "Door Open-Close" becomes "Door Opened and Closed".
                                typeDesc = typeDesc.replace("Open-Close", "Opened and Closed");
                                contentValues.put("typestring", typeDesc);

                                queueEventData(j, contentValues);
                            }

                        }
                        if (!shouldRun()) {
                            Log.d(name, "exited json parsing due to shouldRun() == false");
                        }
                    } else {
                        Log.e(name, j.id + " Error: records should be an array: skipping.");
                        jp.skipChildren();
                    }
                } else {
                    Log.e(name, j.id + " Unprocessed property: " + fieldName);
                    jp.skipChildren();
                }
            }
            // check if we got stopped while parsing
            // don't run cleanup if our process is no longer running
            if (shouldRun()) {
                finishLastBatch(j);
                Log.d(name, j.id + " finished");
            } else {
                Log.d(name, j.id + " stopped due to shouldRun() == false");
            }
        } catch (Exception e) {
            j.exception = e;
            rowList.clear();
        } finally {
            if (jp != null) {
                try {
                    jp.close();
                } catch (IOException e) {
                }
            }
            j.insertEnd = System.currentTimeMillis();
        }
    }

    /**
     * Decides whether the event with the given id should be inserted for this job.
     */
    protected abstract boolean acceptEvent(long id, Job job);

    /**
     * add data to the list that will perform a ContentProvider batch insert.
     *
     * @param j - the particular job this data is for
     * @param cv - a ContentValues object with the properties of the row we need to insert
     */
    private void queueEventData(Job j, ContentValues cv) {
        if (shouldRun()) {
            rowList.add(cv);
            // With a batchSize of 100, the 100th queued row triggers an insert. A batchSize of 0
            // or less inserts each row on its own.
            if (rowList.size() >= batchSize) {
                doBatch(j);
            }
        }
    }

    private void doBatch(Job j, boolean lastBatch) {
        if (shouldRun()) {
            long batchStart = System.currentTimeMillis();
            int numinserted = getContentResolver().bulkInsert(EventsProvider.SecurityEvents.CONTENT_URI, rowList.toArray(new ContentValues[]{
            }));
            long batchEnd = System.currentTimeMillis();
            // bulkInsert returns how many rows it stored. The list is cleared either way, so a
            // shortfall is never retried.
            if (numinserted == rowList.size()) {
                Log.d(name, j.id + " inserted batch of " + numinserted + " rows in " + (batchEnd - batchStart) + " msec.");
            } else {
                Log.e(name, j.id + " only inserted " + numinserted + " of " + rowList.size() + " rows, the rest were lost");
            }
            rowList.clear();
            // itemsInserted counts only the rows the provider reported as inserted.
            j.itemsInserted += numinserted;
            // afterBatch runs before the pause, so subclass work is not held up by the sleep.
            afterBatch(j, lastBatch);
            // firstBatch belongs to the service instance, not the job. It stays false after the
            // first batch unless a subclass sets it back.
            if(firstBatch){
                firstBatch = false;
                SystemClock.sleep(sleepAfterFirstBatchMillis);
            } else {
                SystemClock.sleep(sleepAfterBatchMillis);
            }
        }
    }

    private void doBatch(Job j) {
        if (shouldRun()) {
            doBatch(j, false);
        }
    }

    /**
     * Called after a batch is inserted
     *
     * @param j the particular job this data is for
     * @param lastBatch - indicator this is the final batch for this process
     */
    protected abstract void afterBatch(Job j, boolean lastBatch);

    protected void finishLastBatch(Job j) {
        if (shouldRun()) {
            // When nothing is queued, afterBatch is still called with lastBatch true, so
            // subclasses always see the end of a completed job.
            if (rowList.size() > 0) {
                doBatch(j, true);
            } else {
                afterBatch(j, true);
            }
        }
    }

    /**
     * Write a file with data from a URL
     * closes the streams for you
     */
    protected void writeDataToFile(URL url, File f, Job j) {
        BufferedInputStream urlin = null;
        BufferedOutputStream fout = null;
        final int bufSize = 8192; // java default
        try {
            Log.d(name, "setting up connection for " + url);
            URLConnection connection = url.openConnection();
            // Both timeouts must be set before getInputStream, which opens the connection.
            connection.setConnectTimeout(connectTimeoutMillis);
            connection.setReadTimeout(readTimeoutMillis);
            Log.d(name, "opening connection for " + url);
            urlin = new BufferedInputStream(connection.getInputStream(), bufSize);
            fout = new BufferedOutputStream(new FileOutputStream(f), bufSize);
            Log.d(name, "writing response to file");
            copyStream(urlin, fout, bufSize);
            Log.d(name, "done writing response to file");
        } catch (IOException e) {
            // Download errors are stored on the job, not thrown, and a partly written file may
            // remain on disk.
            j.exception = e;
        } catch (SecurityException e) {
            j.exception = e;
        } finally {
            // Close errors are ignored. Closing fout also flushes any buffered bytes to the file.
            if (urlin != null) {
                try {
                    urlin.close();
                } catch (IOException e) {
                }
            }
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private void copyStream(InputStream in, OutputStream out, int bufSize) throws IOException {
        byte[] buf = new byte[bufSize];
        int read = 0;
        // read returns -1 only at end of stream; a 0-byte read is written and the loop goes on.
        while ((read = in.read(buf, 0, bufSize)) >= 0) {
            out.write(buf, 0, read);
            // brief pause between chunks
            SystemClock.sleep(1);
        }
        out.flush();
    }

    @Override
    protected abstract void onHandleIntent(Intent intent);

    /**
     * Checked before each field, event, queued row and batch. Returning false stops work at the
     * next check.
     */
    protected abstract boolean shouldRun();

    /**
     * Job is an inner class so toString can include the service name. A maxItems of 0 or less
     * requests no count limit. The two id fields hold the table's lowest and highest ids taken
     * before the request.
     */
    protected class Job {

        Exception exception;
        final String id;
        String dataSetName;
        Long hash = -1l;
        final int maxItems;
        final long minDbIdBeforeRequest;
        final long maxDbIdBeforeRequest;

        String filename;
        long requestStart;
        long requestEnd;
        long insertStart;
        long insertEnd;
        long itemsInserted;

        public Job(String id, int maxItems, long minDbIdBeforeRequest, long maxDbIdBeforeRequest) {
            this.id = id;
            this.maxItems = maxItems;
            this.minDbIdBeforeRequest = minDbIdBeforeRequest;
            this.maxDbIdBeforeRequest = maxDbIdBeforeRequest;
        }

        @Override
        public String toString() {
            return new StringBuilder()
                    .append(name).append(" Job:")
                    .append(" id = ").append(id)
                    .append(" maxitems = ").append(maxItems)
                    .append(" minDbIdBeforeRequest =").append(minDbIdBeforeRequest)
                    .append(" maxDbIdBeforeRequest =").append(maxDbIdBeforeRequest)
                    .append(" exception = ").append(exception == null ? "" : exception.toString())
                    .append(" requestStart = ").append(requestStart)
                    .append(" requestEnd = ").append(requestEnd)
                    .append(" insertStart = ").append(insertStart)
                    .append(" insertEnd = ").append(insertEnd)
                    .append(" itemsInserted = ").append(itemsInserted)
                    .append(" total insert time = ").append(insertEnd - insertStart)
                    .toString();
        }

    }
}
