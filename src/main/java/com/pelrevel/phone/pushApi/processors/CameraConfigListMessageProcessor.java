/*
 * Turns a push message listing camera configurations into Camera and CameraTrigger models, then
 * hands them off for storage. Cameras go to the injected CameraProvider first. Triggers are then
 * reconciled against the local trigger table in one database transaction, which upserts every
 * received trigger and deletes any stored trigger the message no longer lists. Two bus events are
 * posted through the main looper: a trigger-update event from the sync step, then a
 * cameras-updated event once processing finishes.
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
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.database.OrmLiteDatabaseHelper;
import com.pelrevel.phone.events.CamerasUpdatedEvent;
import com.pelrevel.phone.events.SettingsEvents;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.models.CameraTrigger;
import com.pelrevel.phone.utils.BusProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.codehaus.jackson.JsonNode;

/**
 * 
 * @see {@link PushApiMessageProcessor}
 */
public class CameraConfigListMessageProcessor extends PushApiMessageProcessor {
	private static final String TAG = CameraConfigListMessageProcessor.class.getSimpleName();

	/**
	 * Filled by the application's inject call in the constructor, so it is null until the
	 * superclass constructor has returned.
	 */
	@Inject CameraProvider cameraProvider;

	public CameraConfigListMessageProcessor(JsonNode rootNode,
							   PUSH_API_MESSAGE_TYPE pushApiMessageType) {
		super(rootNode, pushApiMessageType);
		PelreVelApplication.getInstance().inject(this);
	}

	@Override
	protected void _process(JsonNode rootNode) throws Exception {
		Log.v(TAG, "_process()");

		List<CameraTrigger> triggerList = new ArrayList<CameraTrigger>();
		List<Camera> cameraList = new ArrayList<Camera>();

		// Each element of the root node is one camera's configuration.
		Iterator<JsonNode> cameraConfigIter = rootNode.getElements();
		while (cameraConfigIter.hasNext()) {
			JsonNode cameraConfigNode = cameraConfigIter.next();

			Camera camera = new Camera();
			// When a field is absent, findPath returns a missing node, whose getIntValue and
			// getBooleanValue give 0 and false and whose getTextValue gives null, so absent
			// settings become defaults rather than errors.
			camera.setId(cameraConfigNode.findPath("id").getIntValue());
			camera.setName(cameraConfigNode.findPath("name").getTextValue());
			camera.setEnabled(cameraConfigNode.findPath("enabled").getBooleanValue());
			camera.setLed(cameraConfigNode.findPath("statusLedEnabled").getBooleanValue());
			camera.setContrast(cameraConfigNode.findPath("contrast").getIntValue());
			camera.setBrightness(cameraConfigNode.findPath("brightness").getIntValue());
			camera.setInvert(cameraConfigNode.findPath("invertImage").getBooleanValue());
			camera.setMirror(cameraConfigNode.findPath("mirrorImage").getBooleanValue());
			camera.setImageSize(cameraConfigNode.findPath("imageSize").getIntValue());
			camera.setQuality(cameraConfigNode.findPath("imageQuality").getIntValue());
			camera.setTimestamp(cameraConfigNode.findPath("overlayTimestamp").getBooleanValue());
			camera.setWirelessSecurityType(cameraConfigNode.findPath("wirelessSecurityTypeId").getIntValue());
			camera.setSsid(cameraConfigNode.findPath("ssid").getTextValue());
			camera.setWirelessPassword(cameraConfigNode.findPath("wirelessPassword").getTextValue());
			// Only a value of exactly 1 yields true; 0, 2 or an absent field all yield false.
			camera.setTriggerActionType(cameraConfigNode.findPath("triggerActionType").getIntValue() == 1);

			Log.v(TAG, "camera config = " + camera.toString());
			cameraList.add(camera);

			// An absent "triggers" field gives a node of size 0, so that camera contributes no
			// triggers.
			JsonNode triggerParentNode = cameraConfigNode.findPath("triggers");
			for (int i = 0; i < triggerParentNode.size(); ++i) {
				JsonNode triggerNode = triggerParentNode.get(i);
				CameraTrigger newTrigger = new CameraTrigger();

				newTrigger.setTriggerId(triggerNode.findPath("id").getIntValue());
				newTrigger.setCameraId(triggerNode.findPath("cameraId").getIntValue());
				// asText is used here instead of getTextValue, so a non-text name such as a number
				// still becomes a string.
				newTrigger.setName(triggerNode.findPath("name").asText());
				newTrigger.setEnabled(triggerNode.findPath("enabled").getBooleanValue());
				newTrigger.setType(triggerNode.findPath("triggerType").getIntValue());
				newTrigger.setArmState(triggerNode.findPath("armState").getIntValue());
				newTrigger.setCaptureDuration(triggerNode.findPath("captureDuration").getIntValue());
				newTrigger.setNumSnapshots(triggerNode.findPath("numSnapshots").getIntValue());
				newTrigger.setAuxId(triggerNode.findPath("sensors").getTextValue());
				newTrigger.setAnytime(triggerNode.findPath("anytime").getBooleanValue());
				newTrigger.setStart(triggerNode.findPath("start").getLongValue());
				newTrigger.setEnd(triggerNode.findPath("end").getLongValue());
				newTrigger.setEmail1(triggerNode.findPath("email1").getBooleanValue());
				newTrigger.setEmail2(triggerNode.findPath("email2").getBooleanValue());
				newTrigger.setEmail3(triggerNode.findPath("email3").getBooleanValue());
				newTrigger.setEmail4(triggerNode.findPath("email4").getBooleanValue());

				// Each weekday is enabled when its digit appears anywhere in the string; for
				// example "1,3,5" enables Sunday, Tuesday and Thursday and leaves the other days
				// off.
				String days = triggerNode.findPath("days").asText();
				newTrigger.setSunday(days.contains("1"));
				newTrigger.setMonday(days.contains("2"));
				newTrigger.setTuesday(days.contains("3"));
				newTrigger.setWednesday(days.contains("4"));
				newTrigger.setThursday(days.contains("5"));
				newTrigger.setFriday(days.contains("6"));
				newTrigger.setSaturday(days.contains("7"));

				// Trigger ids are only unique per camera, so the stored id combines both; camera 4
				// with trigger 12 gives "4-12", which the sync step uses to match existing rows.
				String compositeKey = newTrigger.getCameraId() + "-" + newTrigger.getTriggerId();
				Log.d(TAG, "" + compositeKey);
				newTrigger.setId(compositeKey);

				triggerList.add(newTrigger);
			}
		}

		// For each camera, process the cameraConfig data
		cameraProvider.processCameraConfigList(cameraList);

		// synchronize the camera trigger list with the server
		synchronizeNewCameraTriggersWithServer(triggerList);


		// Send our 'camerasUpdatedEvent'
		Handler handler = new Handler(Looper.getMainLooper());
		// Posted to the main looper so bus subscribers run on the main thread, after both the
		// camera and trigger processing have finished.
		handler.post(new Runnable() {

			@Override
			public void run() {
				BusProvider.getInstance().post(new CamerasUpdatedEvent());
			}
		});

	}

	/**
	 * Makes the stored triggers match the given list exactly, then always posts a trigger-update
	 * event, even if the database work failed.
	 */
	protected void synchronizeNewCameraTriggersWithServer(final List<CameraTrigger> newCameraTriggers) {
		OrmLiteDatabaseHelper helper =
				OpenHelperManager.getHelper(PelreVelApplication.getInstance().getApplicationContext(), OrmLiteDatabaseHelper.class);

		final RuntimeExceptionDao<CameraTrigger, String> cameraTriggersDao = helper.getCameraTriggersDao();

		try {
			// Running the upserts and deletes in one transaction means a failure partway through
			// rolls all of them back instead of leaving a half-synced table.
			TransactionManager.callInTransaction(cameraTriggersDao.getConnectionSource(), new Callable<Void>() {

				@Override
				public Void call() throws Exception {
					// A mutable copy of the rows stored before this sync; anything left in it
					// after matching is an orphan.
					List<CameraTrigger> existingTriggers = new ArrayList<>(cameraTriggersDao.queryForAll());

					for (CameraTrigger newOrUpdatedTrigger : newCameraTriggers) {
						Log.v(TAG, "Creating/Updating the " + newOrUpdatedTrigger + " ' camera trigger.");
						Dao.CreateOrUpdateStatus status = cameraTriggersDao.createOrUpdate(newOrUpdatedTrigger);
						Log.v(TAG, "Status = " + status.isCreated() + ", " + status.isUpdated() + ", " + status.getNumLinesChanged());

						// Iterates backwards so that removing index i does not shift the entries
						// still to be checked.
						for (int i = existingTriggers.size() - 1; i >= 0; i--) {
							if (existingTriggers.get(i).getId().equals(newOrUpdatedTrigger.getId())) {
								existingTriggers.remove(i);
							}
						}
					}

					//now delete any other triggers that are no longer in the new list
					for (CameraTrigger orphanedTrigger : existingTriggers) {
						Log.v(TAG, "Deleting '" + orphanedTrigger + " ' camera trigger.");
						// If the new list is empty, every previously stored trigger is deleted
						// here.
						cameraTriggersDao.delete(orphanedTrigger);
					}
					return null;
				}
			});
		} catch (Exception e) {
			// Errors are only printed, so the caller sees no failure and the event below is still
			// sent.
			e.printStackTrace();
		}

		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {

			@Override
			public void run() {
				Log.v(TAG, "sending event");
				BusProvider.getInstance().post(new SettingsEvents.CameraTriggersUpdatedEvent());
			}
		});

		// Balances the getHelper call above; it is reached only when nothing before it threw an
		// unchecked exception.
		OpenHelperManager.releaseHelper();
	}
}
