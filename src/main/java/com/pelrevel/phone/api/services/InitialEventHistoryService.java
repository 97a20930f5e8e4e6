/*
 * Imports the security event history into the local events table, reusing a downloaded data file
 * kept in app-private storage while it is under two days old. onHandleIntent registers the service
 * with the application, builds a Job and stores it in the shared job field so a second job cannot
 * start alongside it. getRawData then either resumes the existing file or downloads a new one, and
 * parseData from the base class stores its events. runFlag is set when handling starts and cleared
 * in onDestroy, and shouldRun reports it. Progress events go to the bus on the main thread after
 * each batch and again when the job ends.
 */
package com.pelrevel.phone.api.services;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.database.EventsProvider;
import com.pelrevel.phone.events.SecurityEventHistoryServiceProgressEvent;
import com.pelrevel.phone.utils.BusProvider;

import java.io.File;
import java.io.IOException;

public class InitialEventHistoryService extends EventHistoryService {
    private static final String TAG = InitialEventHistoryService.class.getCanonicalName();

    /**
     * Posting through a main-looper handler delivers bus events on the UI thread instead of the
     * worker thread that runs onHandleIntent.
     */
    private final Handler notificationHandler = new Handler(Looper.getMainLooper());

    /**
     * Boxed flag that shouldRun unboxes, so it needs a value before shouldRun is called.
     */
    private Boolean runFlag;

    public InitialEventHistoryService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Registering here lets the application reach the running service instance.
        PelreVelApplication.getInstance().setInitialEventHistoryService(this);
        runFlag = Boolean.TRUE;
        Log.d(this.name, "handling intent");
        try {
            Job newJob = new Job(intent.getStringExtra("id"), intent.getIntExtra(
            		"maxItems", -1), getFirstDatabaseEventId(),
            		getLastDatabaseEventId());
            if (job != null) {
                Log.e(this.name, "current job: " + job.id + "apparently not finished, so not starting new job with id " + newJob.id);
                return;
            } else {
                job = newJob;
            }
            // Removing the file before getRawData means no previous file is found, so fresh data
            // is downloaded instead of resumed.
            if (intent.getBooleanExtra("delete_data_file", false)) {
                Log.d(this.name, "deleting data file before starting job id " + newJob.id + ", at invoker's request");
                deleteFile("initial_events.json");
            }
            getRawData(job);
            if (job.exception != null) {
                Log.e(this.name, job.id + " failed to get data", job.exception);
            } else if (job.filename == null) {
                Log.e(this.name, job.id + " no exception, but no file");
            } else {
                parseData(job);
                if (job.exception == null) {
                    Log.d(this.name, job.id + " successfully parsed and stored events - result: " + job);
                } else {
                    Log.e(this.name, job.id + " failed to parse and store the events - result: " + job);
                }
            }
        } finally {
            // Built before the job field is cleared because it reads job.id and job.itemsInserted;
            // the true flag marks it as the closing progress event.
            final SecurityEventHistoryServiceProgressEvent progressEvent = new SecurityEventHistoryServiceProgressEvent(job.id, job.itemsInserted, true);
            job = null;
            runFlag = Boolean.TRUE;
            notificationHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "Publishing SecurityEventHistoryServiceProgressEvent.  This will enable event heartbeat response.");
                    BusProvider.getInstance().post(progressEvent);
                }
            });
        }
    }

    @Override
    public void onDestroy () {
        Log.d(TAG, "onDestroy - setting runFlag to false");
        runFlag = Boolean.FALSE;
        super.onDestroy();
    }

    @Override
    protected boolean shouldRun() {
        if (!runFlag) {
            Log.d(TAG, "shouldRun returning false");
        }
        return runFlag;
    }

    @Override
    protected boolean acceptEvent(long eventId, Job job) {
        // A zero lower bound accepts every event; otherwise only ids below it pass, e.g. with a
        // bound of 500, id 499 is accepted and 500 is rejected.
        if (job.minDbIdBeforeRequest == 0 || eventId < job.minDbIdBeforeRequest) {
            return true;
        }
        return false;
    }

    protected void getRawData(final Job job) {
        Log.d(TAG, "getRawData - checking for existing file");
        File dataFile = getDataFile();
        if (dataFile.exists()) {
            Log.d(TAG, "getRawData - previous data file exists, so checking validity");
            if (!dataFileIsValid(dataFile)) {
                Log.d(TAG, "getRawData - previous data file no longer valid, so deleting it and clearing the events table");
                deleteDataFile(dataFile);
                clearEventsDatabase();
            }
        }
        else {
            Log.d(TAG, "getRawData - data file does not exist");
        }

        // Checked again because the validity test above may have just deleted the file.
        if (getDataFile().exists()) {
            Log.d(TAG, "getRawData - previous data file is valid, so resuming it");
            resumeOldDataFile();
        }
        else {
            Log.d(TAG, "getRawData - getting new data from the API");
            getNewDataFile();
        }
    }

    private File getDataFile() {
        // Assemble data directory
        File dataDirectory = this.getFilesDir();
        // Assemble data file reference in the data directory
        return new File(dataDirectory, "initial_events.json");
    }

    // A data file is valid for two days after its last modification
    private boolean dataFileIsValid(File dataFile) {
        long now = System.currentTimeMillis();
        // The limit is 172,800,000 ms, kept long by the l suffix; a file modified 47 hours ago is
        // valid, one modified 49 hours ago is not.
        if (now - dataFile.lastModified() < (2 * 24 * 60 * 60 * 1000l)) {
            return true;
        }
        return false;
    }

    private void deleteDataFile(File dataFile) {
        if (dataFile.exists()) {
            dataFile.delete();
        }
    }

    /**
     * Removes all stored security events; used when the cached data file has expired.
     */
    private void clearEventsDatabase() {

        ContentResolver resolver = getContentResolver();
        // A null selection and null arguments delete every row behind the content URI.
        resolver.delete(EventsProvider.SecurityEvents.CONTENT_URI, null, null);
    }

    private void resumeOldDataFile() {
        File dataDirectory = this.getFilesDir();
        File dataFile = new File(dataDirectory, "initial_events.json");
        // Only the filename is set, so parsing works from the file left by an earlier run without
        // a new download.
        job.filename = dataFile.getAbsolutePath();
    }

    private void getNewDataFile() {
        job.requestStart = System.currentTimeMillis();
        try {
            File dataFile = getDataFile();
            // createNewFile returns false without error when the file already exists, so the
            // download still goes ahead.
            dataFile.createNewFile();
            getApiData(job, dataFile);
        } catch (IOException error) {
            job.exception = error;
        }
        job.requestEnd = System.currentTimeMillis();
    }

    @Override
    protected void afterBatch(Job job, boolean lastBatch) {
        // The lastBatch flag tells subscribers whether the import has finished.
        final SecurityEventHistoryServiceProgressEvent progressEvent = new SecurityEventHistoryServiceProgressEvent(job.id, job.itemsInserted, lastBatch);
        if (lastBatch) {
            // Removing the file after the last batch means the next run downloads fresh data
            // instead of resuming a finished file.
            removeFile(job);
        }
        notificationHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Publishing SecurityEventHistoryServiceProgressEvent.  This will enable event heartbeat response.");
                BusProvider.getInstance().post(progressEvent);
            }
        });
    }
}
