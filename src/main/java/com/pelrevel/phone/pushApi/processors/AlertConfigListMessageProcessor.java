/*
 * Turns a pushed list of alert configurations into Alert rows, replaces the local alert table's
 * contents with them, then announces what changed on the event bus. _process first parses every
 * array element into an Alert and drops those in excluded event groups.
 * synchronizeNewAlertsWithServer then upserts the rest in one database transaction and deletes
 * stored alerts that are absent from the push. Only after the transaction returns does it post
 * added, changed and deleted events on the main thread. Dependencies are injected from the
 * application graph in the constructor.
 */
package com.pelrevel.phone.pushApi.processors;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.misc.TransactionManager;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.dagger.providers.DataBus;
import com.pelrevel.phone.database.OrmLiteDatabaseHelper;
import com.pelrevel.phone.events.SettingsEvents;
import com.pelrevel.phone.models.Alert;
import com.pelrevel.phone.models.TriggerHelper;
import com.pelrevel.phone.utils.BusProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.codehaus.jackson.JsonNode;

public class AlertConfigListMessageProcessor extends PushApiMessageProcessor
{
    private static final String TAG = AlertConfigListMessageProcessor.class.getSimpleName();
    
    @Inject protected DataBus dataBus;
    @Inject TriggerHelper triggerHelper;

    public AlertConfigListMessageProcessor(JsonNode rootNode,
                                           PUSH_API_MESSAGE_TYPE pushApiMessageType)
    {
        super(rootNode, pushApiMessageType);
        // Fills the @Inject fields from the application's object graph, so dataBus and
        // triggerHelper are set once construction returns.
        PelreVelApplication.getInstance().inject(this);
    }

    @Override
    protected void _process(JsonNode rootNode) throws Exception
    {
        Log.d(TAG, "_process()");

        final List<Alert> newAlerts = getAlertList(rootNode);
        synchronizeNewAlertsWithServer(newAlerts);
    }

    /**
     * Expects rootNode to be an array of alert objects. findPath searches the whole subtree and
     * yields a missing node rather than null for an absent key, so absent fields fall back to that
     * node's default value. Only id is read with get, which looks at the element's own fields
     * alone.
     */
    private List<Alert> getAlertList(JsonNode rootNode) {
        List<Alert> newAlerts = new ArrayList<Alert>();
        Iterator<JsonNode> alertIter = rootNode.getElements();
        while (alertIter.hasNext()) {
            JsonNode alertNode = alertIter.next();

            Alert newAlert = new Alert();
            newAlert.setId(alertNode.get("id").getIntValue());
            newAlert.setHomeId(alertNode.findPath("homeId").getIntValue());
            newAlert.setName(alertNode.findPath("name").asText());

            newAlert.setType(alertNode.findPath("type").getIntValue());
            newAlert.setSendHomeAlert(alertNode.findPath("sendHomeAlert").getBooleanValue());
            newAlert.setAuxId(alertNode.findPath("auxId").getTextValue());
            newAlert.setEventGroup(alertNode.findPath("eventGroup").getIntValue());

            newAlert.setAnytime(alertNode.findPath("anyTime").getBooleanValue());
            newAlert.setStartTime(alertNode.findPath("startTime").getIntValue());
            newAlert.setEndTime(alertNode.findPath("endtime").getIntValue());
            newAlert.setMonday(alertNode.findPath("monday").getBooleanValue());
            newAlert.setTuesday(alertNode.findPath("tuesday").getBooleanValue());
            newAlert.setWednesday(alertNode.findPath("wednesday").getBooleanValue());
            newAlert.setThursday(alertNode.findPath("thursday").getBooleanValue());
            newAlert.setFriday(alertNode.findPath("friday").getBooleanValue());
            newAlert.setSaturday(alertNode.findPath("saturday").getBooleanValue());
            newAlert.setSunday(alertNode.findPath("sunday").getBooleanValue());
            newAlert.setDoesOccur(alertNode.findPath("doesOccur").getBooleanValue());
            newAlert.setEnabled(alertNode.findPath("enabled").getBooleanValue());

            // e-mail address id -> attach snapshot
            Map<Integer, Boolean> destinationMap = new HashMap<Integer, Boolean>();
            Iterator<JsonNode> destinationIter = alertNode.findPath("alertDestinationList").getElements();

            // Each destination's emailAddress id becomes the key; if an id repeats, the last
            // attachSnapshot seen wins.
            while (destinationIter.hasNext()) {
                JsonNode destinationNode = destinationIter.next();
                Boolean attachSnapshot = destinationNode.findPath("attachSnapshot").getBooleanValue();
                Integer addressId = destinationNode.findPath("emailAddress").findPath("id").getIntValue();

                destinationMap.put(addressId, attachSnapshot);
            }

            // Only address ids 1 to 4 map onto the Alert's four slots, and other ids are ignored.
            // For example, a single destination with id 2 and attachSnapshot true sets address2
            // and address2Snapshot to true and the other three pairs to false.
            if (destinationMap.containsKey(1)) {
                newAlert.setAddress1(true);
                newAlert.setAddress1Snapshot(destinationMap.get(1));
            } else {
                newAlert.setAddress1(false);
                newAlert.setAddress1Snapshot(false);
            }

            if (destinationMap.containsKey(2)) {
                newAlert.setAddress2(true);
                newAlert.setAddress2Snapshot(destinationMap.get(2));
            } else {
                newAlert.setAddress2(false);
                newAlert.setAddress2Snapshot(false);
            }

            if (destinationMap.containsKey(3)) {
                newAlert.setAddress3(true);
                newAlert.setAddress3Snapshot(destinationMap.get(3));
            } else {
                newAlert.setAddress3(false);
                newAlert.setAddress3Snapshot(false);
            }

            if (destinationMap.containsKey(4)) {
                newAlert.setAddress4(true);
                newAlert.setAddress4Snapshot(destinationMap.get(4));
            } else {
                newAlert.setAddress4(false);
                newAlert.setAddress4Snapshot(false);
            }

            // Alerts in an excluded group never reach the database, so a stored alert whose group
            // becomes excluded is deleted during synchronization.
            if(!isAlertInExcludedGroup(newAlert))
                newAlerts.add(newAlert);
        }
        return newAlerts;
    }

    /**
     * True for event groups 704, 621, 1013 and 2000; any other value keeps the alert. The method
     * is protected, so a subclass can change the set.
     */
    protected boolean isAlertInExcludedGroup(Alert alert)
    {
        int alertEventGroup = alert.getEventGroup();

        return     ( alertEventGroup == 704)
                || ( alertEventGroup == 621)
                || ( alertEventGroup == 1013)
                || ( alertEventGroup == 2000)
                ;
    }

    protected void synchronizeNewAlertsWithServer(final List<Alert> newAlerts) throws Exception
    {
        // Each getHelper call is paired with releaseHelper in the finally block, so the helper is
        // released even when the transaction throws.
        OrmLiteDatabaseHelper helper = OpenHelperManager.getHelper(
                PelreVelApplication.getInstance().getApplicationContext(),
                OrmLiteDatabaseHelper.class);
        try {
        final RuntimeExceptionDao<Alert, Long> alertDao = helper.getAlertDao();

        // These are final so that both the transaction callback and the main-thread Runnable can
        // use them. They are filled inside the transaction and read only after it returns.
        final List<Alert> deletedAlerts = new ArrayList<Alert>();
        final List<Alert> updatedAlerts = new ArrayList<Alert>();
        final List<Alert> addedAlerts = new ArrayList<Alert>();

        // All creates, updates and deletes commit together. An exception rolls them back and
        // propagates, so the event posting below is never reached.
        TransactionManager.callInTransaction(
            alertDao.getConnectionSource(),
            new Callable<Void>() {
                @Override
                public Void call() throws Exception
                {
                    // Copied into a new list so that entries can be removed while they are matched
                    // against the push.
                    List<Alert> existingAlerts = new ArrayList<Alert>(alertDao.queryForAll());

                    /* Note:
                     * Each new alert is created or updated in the database and removed from
                     * existingAlerts. What remains in existingAlerts afterwards are the alerts
                     * that are no longer in the newAlerts list; these are deleted.
                     */
                    for (Alert newOrUpdatedAlert : newAlerts) {

                        Log.d(TAG, "Creating/Updating the " +
                                newOrUpdatedAlert + " ' alert.");

                        Dao.CreateOrUpdateStatus alertstatus;
                        alertstatus = alertDao.createOrUpdate(newOrUpdatedAlert);

                        Log.e(TAG, "Alert Status = " + alertstatus.isCreated() + ", " + alertstatus.isUpdated() + ", " + alertstatus.getNumLinesChanged());

                        // createOrUpdate reports an update when a row with this id already
                        // existed; otherwise the alert was created and counts as added.
                        if (alertstatus.isUpdated()) {
                            updatedAlerts.add(newOrUpdatedAlert);
                        } else {
                            addedAlerts.add(newOrUpdatedAlert);
                        }

                        // Walks backwards so that removing an index does not skip the next entry;
                        // every stored alert with this id is removed.
                        for (int i = existingAlerts.size() - 1; i >= 0; --i) {
                            if (existingAlerts.get(i).getId() == newOrUpdatedAlert.getId()) {
                                existingAlerts.remove(i);
                            }
                        }
                    }

                    // Whatever is left was not in the filtered push. For example, stored ids 1, 2
                    // and 3 with pushed ids 2 and 4 leave 1 and 3 to delete, while 2 is updated
                    // and 4 is added.
                    for (final Alert orphanedAlert : existingAlerts) {
                        Log.d(TAG, "Deleting '" + orphanedAlert + " ' alert.");
                        alertDao.delete(orphanedAlert);
                        deletedAlerts.add(orphanedAlert);
                    }

                    return null;
                }
            });

        // Posted to the main looper so that bus subscribers are called on the UI thread, in this
        // order: added, then changed, then deleted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // dispatch added events
                for (Alert alert : addedAlerts) {
                    dispatchAlertAddedEvent(alert);
                }

                // dispatch changed events
                for (Alert alert : updatedAlerts) {
                    dispatchAlertChangedEvent(alert);
                }

                // dispatch deleted events
                for (Alert alert : deletedAlerts) {
                	Log.e(TAG, "deleting alert with id" + alert.getId());
                    dispatchAlertDeletedEvent(alert);
                }
            }
        });

        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    /**
     * Each dispatch method wraps one alert in its SettingsEvents type and posts it on the shared
     * BusProvider bus, not on the injected dataBus. They are protected, so a subclass can override
     * the posting.
     */
    protected void dispatchAlertAddedEvent(Alert newOrUpdatedAlert)
    {
        BusProvider.getInstance().post(new SettingsEvents.AlertsAddedEvent(newOrUpdatedAlert));
    }

    protected void dispatchAlertChangedEvent(Alert newOrUpdatedAlert)
    {
        BusProvider.getInstance().post(new SettingsEvents.AlertsChangedEvent(newOrUpdatedAlert));
    }

    protected void dispatchAlertDeletedEvent(Alert orphanedAlert)
    {
        BusProvider.getInstance().post(new SettingsEvents.AlertDeletedEvent(orphanedAlert));
    }


    /**
     * Replaces the injected TriggerHelper.
     */
    public void setTriggerHelper(TriggerHelper triggerHelper) {
        this.triggerHelper = triggerHelper;
    }
}
