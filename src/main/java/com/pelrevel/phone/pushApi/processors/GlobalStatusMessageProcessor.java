/*
 * Turns a global status push message into database writes. _process reads the account number and
 * status flags from the JSON. When no billing profile row is found, it records the account number
 * there. It then starts the shared LocalNetworkMonitor and writes the connection, password,
 * practice, self-monitoring, contract and registration flags to the system state. The monitor is
 * kept on the application singleton, so isLocalNetworkMonitorStarted and
 * markLocalNetworkMonitorAsStarted read and write that one slot, and this class creates a monitor
 * only while the slot is empty. startLocalNetworkMonitor runs before the final system state
 * update, so a monitor created by this message can already supply isHppLocal.
 */
package com.pelrevel.phone.pushApi.processors;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.database.AccountProvider;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.utils.network.LocalNetworkMonitor;

import org.codehaus.jackson.JsonNode;

/**
 * Processes a global status push message and stores the resulting system state.
 */
public class GlobalStatusMessageProcessor extends PushApiMessageProcessor {

    private static final String TAG = GlobalStatusMessageProcessor.class.getCanonicalName();

    public GlobalStatusMessageProcessor(JsonNode messageJson,
            PUSH_API_MESSAGE_TYPE messageType) {

        super(messageJson, messageType);

    }


    /*
     * Reads the monitoring state, connection state and account flags from the message,
     * starts the local network monitor when possible and updates the system state.
     */
    @Override
    protected void _process(JsonNode messageJsonNode) {
        Log.d(TAG, "_process()");

        boolean hppActivated;
        boolean canTurnMonitoringOn;
        boolean canTurnMonitoringOff;
        boolean mustChangePassword;
        int accountNumber;
        int monitoringState;
        String monitoringStateName;
        boolean hppConnected;

        // findPath searches the whole tree, so each key matches at any depth. A key absent from
        // the message reads as false for booleans, 0 for ints and null for text.
        hppActivated = messageJsonNode.findPath("hppActivated").getBooleanValue();
        canTurnMonitoringOn = messageJsonNode.findPath("canTurnMonitoringOn").getBooleanValue();
        canTurnMonitoringOff = messageJsonNode.findPath("canTurnMonitoringOff").getBooleanValue();
        mustChangePassword = messageJsonNode.findPath("mustChangePassword").getBooleanValue();
        // The account number comes from the key "ian". When that key is missing it reads as 0,
        // which startLocalNetworkMonitor treats as unknown and skips.
        accountNumber = messageJsonNode.findPath("ian").getIntValue();

        Cursor cursor = PelreVelApplication.getInstance().getContentResolver().query(AccountProvider.BillingProfile.CONTENT_URI,
                AccountProvider.BillingProfile.PROJECTION_ACCOUNT_ONLY, null, null, null);

        // A null cursor skips the billing profile step entirely. Otherwise the cursor is closed
        // once its row count has been checked.
        if(null != cursor) {
            cursor.moveToFirst();

            // An update carrying accountNumber is issued only when the query returns no rows; when
            // a row is returned, nothing is written here.
            if (cursor.getCount() == 0) {
                ContentValues values = new ContentValues();
                values.put("accountNumber", accountNumber);

                PelreVelApplication.getInstance().getContentResolver().update(AccountProvider.BillingProfile.CONTENT_URI,
                        values, null, null);
            }

            cursor.close();
        }

        // Runs before the system state values are built, so the monitor read further down can
        // already be the one created here.
        startLocalNetworkMonitor(accountNumber);

        monitoringState = messageJsonNode.findPath("monitoringState").getIntValue();
        monitoringStateName = messageJsonNode.findPath("monitoringStateName").getTextValue();
        hppConnected = messageJsonNode.findPath("hppConnected").getBooleanValue();

        // When the hub reports no connection, armState is set to UNKNOWN in its own update. The
        // combined update below does not include armState, so this value stays.
        if (!hppConnected) {
            ContentValues values = new ContentValues();
            values.put("armState", PelreVelApi.ArmState.UNKNOWN.toString());

            PelreVelApplication.getInstance().getContentResolver().update(SystemStateProvider.SystemState.CONTENT_URI,
                                                                            values, null, null);
        }

        boolean practiceMode = messageJsonNode.findPath("inPractice").getBooleanValue();
        // monitoring state 11 means the system is self monitored
        boolean selfMonitoring = monitoringState == 11;
        boolean contractExists = messageJsonNode.findPath("contractExists").getBooleanValue();
        boolean contractSigned = messageJsonNode.findPath("contractSigned").getBooleanValue();
        boolean registered = messageJsonNode.findPath("registered").getBooleanValue();

        ContentValues values = new ContentValues();
        values.put("isConnected", hppConnected);
        values.put("mustChangePassword", mustChangePassword);
        values.put("isPracticeMode", practiceMode);
        values.put("isSelfMonitored", selfMonitoring);
        values.put("contractExists", contractExists);
        values.put("contractSigned", contractSigned);
        values.put("isregistered", registered);

        // isHppLocal is written only when a monitor exists. With account number 0 and no earlier
        // monitor, the stored value is left as it was.
        LocalNetworkMonitor lnmInstance = PelreVelApplication.getInstance().getLocalNetworkMonitor();
        if (null != lnmInstance){
            values.put("isHppLocal", lnmInstance.isHppLocal());
        }

        // One update with no selection writes all the collected flags together, after the optional
        // armState update above.
        PelreVelApplication.getInstance().getContentResolver().update(SystemStateProvider.SystemState.CONTENT_URI,
                                                                        values, null, null);

    }

    /**
     * Starts the LocalNetworkMonitor for the given account if it is not running yet.
     *
     * @param accountNumber account number, 0 if unknown
     */
    public void startLocalNetworkMonitor(int accountNumber) {
        // Any exception while building the monitor is logged and swallowed, so a failed start does
        // not stop _process from writing the system state.
        try {
            // Example: accountNumber 0 starts nothing. accountNumber 1234 with no monitor set
            // creates a monitor and stores it. With a monitor already set, nothing new is created.
            if (accountNumber != 0 &&
                    !isLocalNetworkMonitorStarted()) {
                Log.d(TAG, "Starting LocalNetworkMonitor");
                LocalNetworkMonitor lnm = new LocalNetworkMonitor(PelreVelApplication.getInstance().getApplicationContext(), accountNumber, true);
                markLocalNetworkMonitorAsStarted(lnm);
            }
        } catch (Exception ex) {
            Log.e(TAG, "Unable to launch LocalNetworkMonitor!", ex);
        }
    }

    /**
     * Determines if the LocalNetworkMonitor has been initialized.
     *
     * @return true if a LocalNetworkMonitor is set on the application
     */
    public boolean isLocalNetworkMonitorStarted(){
        return PelreVelApplication.getInstance().getLocalNetworkMonitor() != null;
    }

    /**
     * Stores the monitor on the application, so later messages and the isHppLocal read in _process
     * see it.
     */
    public void markLocalNetworkMonitorAsStarted(LocalNetworkMonitor lnmInstance){
        PelreVelApplication.getInstance().setLocalNetworkMonitor(lnmInstance);
    }

}
