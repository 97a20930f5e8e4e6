package com.pelrevel.phone.api.services;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.PersistentHash;
import com.pelrevel.phone.events.SequentialHashUpdateEvent;
import com.pelrevel.phone.utils.BusProvider;

import java.io.File;
import java.io.IOException;

/**
 * Service to handle retrieving events if the hash has changed
 */
public class HashChangeEventHistoryService extends EventHistoryService {
    private static final String TAG = HashChangeEventHistoryService.class.getCanonicalName();

    public HashChangeEventHistoryService() {
        super(TAG);
    }

    /**
     * If this service should not run, a SequentialHashUpdateEvent.Status.COMPLETE event is
     * posted right away so that the startup process can continue past the hash update.
     *
     * Otherwise the event history is fetched and stored; the persistent hash is updated
     * once the final batch has been handled.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (!shouldRun())
        {
            Log.d(this.name, "hash change event service shouldn't run yet - bailing and signaling hash update completion so that startup can proceed");
            // The completion event is posted from the main looper rather than from the thread
            // running onHandleIntent.
            Handler notificationHandler = new Handler(Looper.getMainLooper());
            notificationHandler.post(new Runnable() {
                @Override
                public void run() {
                    BusProvider.getInstance().post(new SequentialHashUpdateEvent(PersistentHash.DataSet.fromString("events"), SequentialHashUpdateEvent.Status.COMPLETE));
                }
            });
            return;
        }
        Log.d(this.name, "handling intent");
        // maxItems falls back to -1 when the extra is absent. The first and last stored event ids
        // are captured before any download, so acceptEvent compares against the table as it stood
        // at request time.
        Job newJob = new Job(intent.getStringExtra("id"), intent.getIntExtra("maxItems", -1), getFirstDatabaseEventId(), getLastDatabaseEventId());
        if (intent.hasExtra("data_set_name")) {
            newJob.dataSetName = intent.getStringExtra("data_set_name");
            // The hash is read only when a data set name is supplied; a missing hash_value becomes
            // -1.
            newJob.hash = intent.getLongExtra("hash_value", -1);
        }
        // Only one job runs at a time. An intent arriving while a job is set is logged and
        // dropped, not queued.
        if (job != null) {
            Log.e(this.name, "current job: " + job.id + "apparently not finished, so not starting new job with id " + newJob.id);
        } else {
            job = newJob;
            try {
                getRawData(job);
                if (job.exception != null) {
                    Log.e(this.name, job.id + " failed to get data", job.exception);
                } else if (job.filename == null) {
                    Log.e(this.name, job.id + " no exception, but no file");
                } else {
                    parseData(job);
                    if (job.exception == null) {
                        Log.d(this.name, job.id + " successfully parsed and stored events result: " + job);
                    } else {
                        Log.e(this.name, job.id + " failed to parse and store the events result: " + job);
                    }
                }
            } finally {
                // This runs even when getRawData or parseData throws, so the temp file is removed
                // and the next intent can start a job.
                removeFile(job);
                job = null;
            }
        }
    }

    @Override
    protected boolean shouldRun() {
        return PelreVelApplication.getInstance().hashChangeEventHistoryServiceShouldRun();
    }

    @Override
    protected boolean acceptEvent(long eventId, Job job) {
        // Only ids above the newest one stored before the request are accepted, so rows already in
        // the table are skipped.
        return eventId > job.maxDbIdBeforeRequest;
    }

    protected void getRawData(Job job) {

        job.requestStart = System.currentTimeMillis();

        // The downloaded data is only needed until it has been parsed, so it is written
        // to a fresh temp file in the cache directory that is removed after parsing.
        try {
            File tempFile = File.createTempFile("events", ".json", getCacheDir());
            getApiData(job, tempFile);
        }
        catch (IOException error)
        {
            job.exception = error;
        }

        job.requestEnd = System.currentTimeMillis();
    }

    @Override
    protected void afterBatch(Job job, boolean lastBatch) {
        if (lastBatch) {
            // The stored hash is replaced only after the final batch, not after each one.
            PelreVelApplication.getInstance().getPersistentHash().updatePersistentHash(job.dataSetName, ApiServiceHelper.API_REQUEST_CODE.GET_EVENTS_HISTORY_REQUEST.code, job.hash);
        }
    }

}
