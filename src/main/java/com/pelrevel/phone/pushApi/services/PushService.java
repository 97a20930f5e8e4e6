/*
 * Abstract Android service base that runs one push connection at a time and leaves the actual
 * connect, disconnect and send steps to subclasses. onStartCommand reads login credentials from
 * the intent, decides whether to start, restart or only resend a login success, and builds a fresh
 * PushServiceStateMonitor before calling connectAndStartReceivingMessages. Subclasses feed
 * received text into handleIncomingRawJson, report heartbeat outcomes through
 * updateServerReachability and call onIbpConnectionEstablished once connected. Every bus event is
 * posted through a Handler on the main looper. The running, pruneDatabase and
 * currentLoginCredentials fields carry the start decision into those later callbacks.
 */
package com.pelrevel.phone.pushApi.services;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.database.DatabaseHelper;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.events.PresenceOfNetworkEvent;
import com.pelrevel.phone.events.PushMessageSuccessfullyProcessedEvent;
import com.pelrevel.phone.events.push.PushApiRequestEvent;
import com.pelrevel.phone.events.push.PushApiResponseEvent;
import com.pelrevel.phone.models.LoginCredentials;
import com.pelrevel.phone.pushApi.processors.PushApiMessageProcessor;
import com.pelrevel.phone.pushApi.requests.IdentifiedPushRequest;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.JsonUtils;

/**
 * Base class for IBP push services.
 *
 */
public abstract class PushService extends Service {

    private static final String TAG = PushService.class.getCanonicalName();

    protected boolean running = false;
    protected PelreVelApplication app = PelreVelApplication.getInstance();
    protected boolean ibpConnectionEstablished = false;
    /**
     * Begins at -1 but is reset to 0 by a success or by onDestroy. From the start, if the
     * threshold were 3, four straight failures (-1 to 0, 1, 2, 3) would be needed before loss of
     * network is declared; after any success, three would be enough.
     */
    private int serverUnreachableCount = -1;
    protected LoginCredentials currentLoginCredentials = null;
    protected boolean pruneDatabase = false;
    private PushServiceStateMonitor pushServiceStateMonitor = null;

    protected abstract void connectAndStartReceivingMessages();

    protected abstract void disconnectAndStopReceivingMessages();

    protected abstract void sendSynchronousMessage(String message);


    /**
     * Expects pushServiceStateMonitor to be non-null, which holds only after onStartCommand has
     * taken a valid credential start or restart path.
     */
    protected void onIbpConnectionEstablished() {
        ibpConnectionEstablished = true;
        //Make sure we always prune the database upon the initial connection.
        if (pruneDatabase) {
            Log.d(TAG, "Pruning database.");
            // The prune decision comes from the most recent onStartCommand, so one connection can
            // prune at most once per start.
            DatabaseHelper.getHelper().resetDatabase();

            //We want to update the database pruned Time after it has been pruned.
            //So that that future time will _have_ been reached.
            PelreVelApplication.getInstance().setDatabasePruned();
        }

        pushServiceStateMonitor.onIbpConnectionEstablished();
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate()");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This value is returned only when the intent is null; every non-null intent returns
        // START_REDELIVER_INTENT below, even when its credentials are rejected.
        int result = Service.START_STICKY;
        Log.v(TAG, "onStartCommand()");

        if (intent != null) {

            // Registration happens on every start that has an intent; onDestroy is where the
            // service unregisters.
            BusProvider.getInstance().register(this);

            Log.d(TAG, "PushService is enabled for this build.");

            final LoginCredentials passedLoginCredentials = intent.getParcelableExtra("currentLoginCredentials");

            if (passedLoginCredentials != null && passedLoginCredentials.isValid()) {
                final LoginCredentials originalLoginCredentials = PelreVelApplication.getInstance().getStoredLoginCredentials();

                final boolean timeToPrune = PelreVelApplication.getInstance().isTimeToPruneDatabase();
                final boolean credentialsChanged = LoginCredentials.isNewLogin(originalLoginCredentials, passedLoginCredentials);

                // True when nothing has been accepted yet or the passed credentials differ by
                // equals from the ones in use.
                final boolean shouldRetryLogin = (currentLoginCredentials == null) || !currentLoginCredentials.equals(passedLoginCredentials);

                // Recomputed on each valid start, so a later start can clear a prune request made
                // earlier that never reached onIbpConnectionEstablished.
                pruneDatabase = timeToPrune || credentialsChanged;

                // Any of the three conditions forces a full (re)start. For example, equal
                // credentials, no prune due and the service already running skips this branch and
                // only resends the login success.
                if (pruneDatabase || shouldRetryLogin || !running) {
                    currentLoginCredentials = passedLoginCredentials;

                    // The old connection and monitor are torn down before the new monitor replaces
                    // the reference, so no stale monitor keeps running.
                    if (running) {
                        Log.d(TAG, "Restarting Service (" + (pruneDatabase ? "with prune" : "without prune") + ") for passed credentials '" + passedLoginCredentials + "'.");
                        disconnectAndStopReceivingMessages();
                        pushServiceStateMonitor.stop();
                    }
                    else {
                        Log.d(TAG, "Starting Service (" + (pruneDatabase ? "with prune" : "without prune") + ") for passed credentials '" + passedLoginCredentials + "'.");
                    }

                    running = true;
                    // Cleared so the new connection has to report establishment again through
                    // onIbpConnectionEstablished.
                    ibpConnectionEstablished = false;

                    pushServiceStateMonitor = new PushServiceStateMonitor(passedLoginCredentials);

                    connectAndStartReceivingMessages();

                    //Start the background work here
                    if(app.isConsole() && app.isBackgrounded()) {
                        app.startBackgroundAlarmStateListener();
                    }
                }
                else if (running) {
                    Log.d(TAG, "PushService force sends a login success message");
                    pushServiceStateMonitor.sendSuccessfulLoginIfNecessary(true);
                }
            }
            else {
                Log.d(TAG, "PushService cannot start with empty/invalid login credentials: " + passedLoginCredentials);
            }
            // Asks Android to redeliver this intent if the process is killed, so the credentials
            // come back on restart.
            result = Service.START_REDELIVER_INTENT;
        }
        else {
            Log.d(TAG, "ERROR! START_STICKY: This shouldn't happen!!");
        }

        return result;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");

        running = false;
        this.ibpConnectionEstablished = false;
        BusProvider.getInstance().unregister(this);

        // Credentials and the prune flag are cleared and the connection closed only when push is
        // enabled; the monitor, if any, is stopped either way.
        if(PelreVelApplication.getInstance().pushServiceEnabled()) {
            currentLoginCredentials = null;
            pruneDatabase = false;
            disconnectAndStopReceivingMessages();
        }
        if (pushServiceStateMonitor != null) pushServiceStateMonitor.stop();

        serverUnreachableCount = 0;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This service is not bound.
        return null;
    }

    protected void handleIncomingRawJson(String rawMessageDataString) {
        // Locking on the class object serializes message handling across every instance and
        // subclass, not just this service.
        synchronized(PushService.class) {
            if (running && rawMessageDataString != null) {

                PushApiMessageProcessor processor = null;

                try {
                    // Parse or lookup failures are caught and leave processor null, so one bad
                    // message is skipped without breaking the receive loop.
                    processor = PushApiMessageProcessor.renderJsonNodeIntoMessageProcessor(JsonUtils.renderRootJsonNode(rawMessageDataString));
                }
                catch (final Exception e) {
                    Log.e(TAG, "Exception while trying to render MessageProcessor for message.  Skipping message", e);
                }

                if (processor == null) {
                    Log.e(TAG, "No MessageProcessor implementation found.  Skipping message.  rawMessageDataString: " + rawMessageDataString);
                }
                else {
                    // Stored before process() runs, so it stays the latest processor even when
                    // processing throws.
                    setLatestPushApiMessageProcessor(processor);

                    try {
                        processor.process();

                        @SuppressWarnings("unchecked")
                        final Class<? extends PushApiMessageProcessor> messageProcessorClass = (Class<? extends PushApiMessageProcessor>)processor.getClass();

                        // Posting on the main looper puts the success event on the main thread
                        // whatever thread handled the message; the captured class tells
                        // subscribers which message type finished.
                        new Handler(getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                BusProvider.getInstance().post(new PushMessageSuccessfullyProcessedEvent(messageProcessorClass));
                            }
                        });
                    }
                    catch (final Exception e) {
                        Log.e(TAG, "Exception while trying to process message.  Skipping message", e);
                    }
                }
            }
        }
    }


    private PushApiMessageProcessor latestPushApiMessageProcessor;
    public PushApiMessageProcessor getLatestPushApiMessageProcessor() {
        return this.latestPushApiMessageProcessor;
    }
    public void setLatestPushApiMessageProcessor(PushApiMessageProcessor setLatestPushApiMessageProcessor) {
        this.latestPushApiMessageProcessor = setLatestPushApiMessageProcessor;
    }


    /**
     * This increments or resets serverUnreachableCount, and when serverUnreachableCount
     * reaches R.integer.heartbeat_failure_threshold will fire LossOfNetworkEvent.
     * On success it posts PresenceOfNetworkEvent.
     *
     * @param isSucessful Successful update or not
     */
    protected void updateServerReachability(boolean isSucessful) {
        if (isSucessful) {
            serverUnreachableCount = 0;
            Log.d(TAG, "IBP PUSH connection succeeded - publishing PresenceOfNetworkEvent");
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    BusProvider.getInstance().post(new PresenceOfNetworkEvent());
                }
            });
        } else {
            serverUnreachableCount++;
            // The threshold is read from resources on each failure. Once the count reaches it,
            // each further failure declares loss of network again until a success resets the
            // count.
            if (serverUnreachableCount >= this.getResources().getInteger(R.integer.heartbeat_failure_threshold)) {
                Log.d(TAG, "IBP PUSH unreachable '" + serverUnreachableCount + "' times, publishing LossOfNetworkEvent.");
                declareLossOfNetwork();
            } else {
                Log.d(TAG, " IBP PUSH unreachable, serverUnreachableCount is now " + serverUnreachableCount);
            }
        }
    }

    /**
     * Save UNKNOWN state to the database.
     * Post {@link LossOfNetworkEvent} to notify loss of connection.
     */
    private void declareLossOfNetwork() {
        // Puts the stored system state into a neutral disconnected form: unknown arm states, no
        // alarm, zero delay, not connected and not in maintenance mode.
        ContentValues cv = new ContentValues();
        cv.put("armState", PelreVelApi.ArmState.UNKNOWN.toString());
        cv.put("entryOrExitDelay", 0);
        cv.put("alarmState", PelreVelApi.AlarmState.NONE.toString());
        cv.put("isConnected", false);
        cv.put("futureArmState", PelreVelApi.ArmState.UNKNOWN.toString());
        cv.put("isMaintenanceMode", false);
        // A null selection passes no row filter, so which rows change is left entirely to
        // SystemStateProvider.
        getContentResolver().update(SystemStateProvider.SystemState.CONTENT_URI, cv, null, null);
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BusProvider.getInstance().post(new LossOfNetworkEvent());
            }
        });
    }

    /**
     * Requests are dropped without error when the service is not running or the event carries no
     * request.
     */
    protected void _onPushApiRequestEvent(final PushApiRequestEvent pushApiRequestEvent) {
        if (running && pushApiRequestEvent.getRequest() != null) {
            sendSynchronousMessage(pushApiRequestEvent.getRequest().toJson());

            // For requests that are not IdentifiedPushRequest, a response event with the request
            // id and a null payload is posted right after sending, so listeners waiting on that id
            // still get an answer.
            if (!(pushApiRequestEvent.getRequest() instanceof IdentifiedPushRequest)) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        BusProvider.getInstance().post(new PushApiResponseEvent(pushApiRequestEvent.getRequestId(), null));
                    }
                });
            }
        }
    }


    /**
     * Reports the latest start decision; onDestroy resets it to false only when the push service
     * is enabled.
     */
    public boolean isPruneDatabase() {
        return pruneDatabase;
    }
}
