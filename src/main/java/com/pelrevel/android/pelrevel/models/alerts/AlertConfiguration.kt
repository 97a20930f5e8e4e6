/*
 * Holds an editable working copy of an Alert while its settings are chosen, and mirrors each
 * setter change into that copy so it can be compared with an untouched original and sent to the
 * server. configureAlert loads an existing alert. It builds the two Alert instances, derives the
 * trigger type from the event type, resolves camera, sensor and user ids through the injected
 * providers, and picks an AlertTrigger. It sets isAlertValid only when every check passes. The
 * triggerType and selectedCameras setters clear later steps through resetStepsAfter, so the order
 * in which fields are set matters. auxData and selectedCameraIdList turn chosen objects back into
 * id lists, which sendAlertConfigurationToServer packs into an AlertConfigBody for an add or
 * update call.
 */
package com.pelrevel.android.pelrevel.models.alerts

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.dagger.providers.AlertProvider
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.events.AlertSaveStartedEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.Alert
import com.pelrevel.android.pelrevel.models.AlertTrigger
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.Sensor
import com.pelrevel.android.pelrevel.models.TriggerHelper
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.models.comparators.UserComparatorByIdOnly
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.TriggerType
import java.util.Collections
import javax.inject.Inject
import timber.log.Timber

/**
 * Has two constructors. One loads an existing alert through configureAlert. The other starts an
 * empty configuration with injected providers and the given AlertProvider.
 */
class AlertConfiguration {

	/**
	 * A value of -1 means no existing alert. representsExistingAlert checks for >= 0, and
	 * sendAlertConfigurationToServer creates the alert when the id is -1 and updates it otherwise.
	 */
	var originalAlertType: Int = -1
		private set
	var existingAlertId: Long = -1
		private set
	var originalEventGroup: Int = 0
		private set
	val isSystemGenerated: Boolean
		get() = alert?.isSystemGenerated == true

	/**
	 * configureAlert resets this to false on entry and sets it to true only on its last line,
	 * after every early return has been passed.
	 */
	var isAlertValid: Boolean = false

	/**
	 * These are filled by appComponent.inject. Built through the Alert constructor with a null
	 * alert, injection never runs, so touching a provider then throws
	 * UninitializedPropertyAccessException.
	 */
	@Inject lateinit var alertProvider: AlertProvider
	@Inject lateinit var userProvider: UserProvider
	@Inject lateinit var triggerHelper: TriggerHelper
	@Inject lateinit var cameraProvider: CameraProvider
	@Inject lateinit var sensorProvider: SensorProvider

	var users: List<User> = ArrayList()

	/**
	 * A reset happens when the previous value was null or differs. For example, MOTION to MOTION
	 * does nothing, while MOTION to SENSOR clears sensors, the trigger, occurs and the cameras
	 * before storing SENSOR.
	 */
	var triggerType: TriggerType? = null
		set(triggerType) {
			var shouldReset = field == null
			if (!shouldReset) {
				shouldReset = field != triggerType
			}
			if (shouldReset) {
				resetStepsAfter(1)
				field = triggerType
			}
		}

	/**
	 * A non-null trigger copies its arm state, event group and event type into the working alert.
	 * Setting null leaves those alert fields as they were.
	 */
	var alertTrigger: AlertTrigger? = null
		set(value) {
			field = value
			if (value != null) {
				armState = value.armStateType
				alert?.eventGroup = value.eventGroupType
				alert?.eventType = value.eventType
			}
		}

	var isArmDisarmAlertForAnyUser = false
	var sensors: MutableList<Sensor> = ArrayList()
	/**
	 * A null value stores an empty list without any reset. An unequal list is stored, and its ids
	 * are written to the working alert through selectedCameraIdList. An equal list is ignored.
	 */
	var selectedCameras: MutableList<Camera>? = null // User selected config
		set(selectedCameras) {
			if (selectedCameras == null) {
				field = ArrayList(0)
			} else if (field != selectedCameras) {
				resetStepsAfter(4)
				field = selectedCameras
				alert?.alertCameraList = selectedCameraIdList
			}
		}
	/**
	 * These are the camera ids as loaded. They are used by isAllCameras and as the fallback camera
	 * list when sending.
	 */
	private var originalCameraIds: List<Long> = ArrayList()

	var alertName: String? = ""
		set(value) {
			if (field != value) {
				field = value
				alert?.name = value
			}
		}
	/**
	 * Switching this on forces all seven days and anytime to true, and that in turn zeroes both
	 * hours. Switching it off leaves the days untouched.
	 */
	var isAlways: Boolean = true
		set(isAlways) {
			if (field != isAlways) {
				field = isAlways
				if (isAlways) {
					monday = true
					tuesday = true
					wednesday = true
					thursday = true
					friday = true
					saturday = true
					sunday = true
					anytime = true
				}
			}
		}

	/**
	 * Setting this to true zeroes the start and end hours through their setters, so the working
	 * alert gets 0 for both.
	 */
	var anytime: Boolean = true
		set(isAnyTime) {
			if (field != isAnyTime) {
				field = isAnyTime
				if (isAnyTime) {
					startTimeHour = 0
					endTimeHour = 0
				}
			}
		}


	/**
	 * Unlike the day setters, this writes to the alert even when the value is unchanged.
	 */
	var startTimeHour: Int = 0
		set(startTimeHour) {
			field = startTimeHour
			alert?.let {alert ->
				alert.startTime = startTimeHour
			}
		}
	var endTimeHour: Int = 0
		set(endTimeHour) {
			field = endTimeHour
			alert?.let {alert ->
				alert.endTime = endTimeHour
			}
		}
	/**
	 * Each day setter writes to the alert only on a change. Because every field starts at true,
	 * loading a day that is true writes nothing.
	 */
	var monday: Boolean = true
		set(monday) {
			if (field != monday) {
				field = monday
				alert?.let {alert ->
					alert.isMonday = monday
				}
			}
		}
	var tuesday: Boolean = true
		set(tuesday) {
			if (field != tuesday) {
				field = tuesday
				alert?.let {alert ->
					alert.isTuesday = tuesday
				}
			}
		}
	var wednesday: Boolean = true
		set(wednesday) {
			if (field != wednesday) {
				field = wednesday
				alert?.let {alert ->
					alert.isWednesday = wednesday
				}
			}
		}
	var thursday: Boolean = true
		set(thursday) {
			if (field != thursday) {
				field = thursday
				alert?.let {alert ->
					alert.isThursday = thursday
				}
			}
		}
	var friday: Boolean = true
		set(friday) {
			if (field != friday) {
				field = friday
				alert?.let {alert ->
					alert.isFriday = friday
				}
			}
		}
	var saturday: Boolean = true
		set(saturday) {
			if (field != saturday) {
				field = saturday
				alert?.let {alert ->
					alert.isSaturday = saturday
				}
			}
		}
	var sunday: Boolean = true
		set(sunday) {
			if (field != sunday) {
				field = sunday
				alert?.let {alert ->
					alert.isSunday = sunday
				}
			}
		}
	/**
	 * Null is stored but never written, so the alert keeps its previous isDoesOccur. Sending
	 * treats null as true.
	 */
	var occurs: Boolean? = null
		set(occurs) {
			if (field != occurs) {
				field = occurs
				occurs?.let { occurs -> alert?.isDoesOccur = occurs }
			}
		}
	var alertUserIdList: List<Long> = ArrayList()
		set(list) {
			field = list
			alert?.alertUserList = field
		}

	var armState: Int = 0
		set(value) {
			field = value
			alert?.let { it.armState = value }
		}
	var isEnabled: Boolean = true

	/**
	 * These are separate Alert instances built from the loaded alert. Setters write only into
	 * alert, and hasChanged compares the two with equals.
	 */
	private var originalAlert: Alert? = null
	private var alert: Alert? = null

	private var originalSelectedCameras: List<Camera>? = null

	constructor(alert: Alert?) {
		configureAlert(alert)
	}

	/**
	 * Injection runs first, so the explicit alertProvider argument replaces the injected one.
	 */
	constructor(alertProvider: AlertProvider) {
		PelreVelApplication.appComponent.inject(this)
		this.alertProvider = alertProvider
	}

	/**
	 * Configures original vs current DataModel in order to keep track of data changes between
	 * the two.
	 *
	 * @param alert
	 */
	fun configureAlert(alert: Alert?) {
		isAlertValid = false
		if (alert == null) {
			return
		}

		// Both instances must exist before the setters below run, or their values would not reach
		// the working alert.
		originalAlert = Alert(alert)
		this.alert = Alert(alert)

		originalAlertType = alert.eventType
		originalEventGroup = alert.eventGroup
		alertName = alert.name
		existingAlertId = alert.modelId
		armState = alert.armState
		alertUserIdList = alert.alertUserList

		originalCameraIds = alert.alertCameraList

		// Injection must come before the triggerHelper and provider calls that follow.
		PelreVelApplication.appComponent.inject(this)

		// Event types 339, 1016 and 1017 map directly to MOTION, FAMILIAR_FACE and
		// UNFAMILIAR_FACE. Type 39 derives its trigger type from cameras and arm state, and every
		// other type uses getTriggerType.
		when (alert.eventType) {
			339, 1016, 1017 -> {
				this.triggerType = when (alert.eventType) {
					339 -> TriggerType.MOTION
					1016 -> TriggerType.FAMILIAR_FACE
					1017 -> TriggerType.UNFAMILIAR_FACE
					else -> null
				}
				this.isEnabled = alert.isEnabled
				monday = alert.isMonday
				tuesday = alert.isTuesday
				wednesday = alert.isWednesday
				thursday = alert.isThursday
				friday = alert.isFriday
				saturday = alert.isSaturday
				sunday = alert.isSunday
				startTimeHour = alert.startTime
				endTimeHour = alert.endTime
				anytime = alert.isAnyTime
				isAlways = alert.isAlways()
				occurs = alert.isDoesOccur
			}
			39 -> {
				isEnabled = alert.isEnabled
				alertName = alert.name
				monday = alert.isMonday
				tuesday = alert.isTuesday
				wednesday = alert.isWednesday
				thursday = alert.isThursday
				friday = alert.isFriday
				saturday = alert.isSaturday
				sunday = alert.isSunday
				isAlways = alert.isAlways()
				startTimeHour = alert.startTime
				endTimeHour = alert.endTime
				occurs = alert.isDoesOccur
				anytime = alert.isAnyTime
				// Without cameras this branch stops, leaving triggerType unset and the alert
				// invalid.
				if (alert.alertCameraList.isEmpty()) {
					return
				}
				triggerType = triggerHelper.getCameraTriggerType(
					alert.eventGroup, alert.eventType, alert.armState
				)

				if (triggerType == null) {
					return
				}
				occurs = alert.isDoesOccur
				val cameras = java.util.ArrayList<Camera>()
				// Negative ids such as ALL_CAMERA_ID are skipped. For example, [-1, 12] looks up
				// only 12. Any id that fails to resolve aborts the whole load with no cameras
				// selected.
				for (cameraId in originalCameraIds) {
					if (cameraId >= 0) {
						val camera =
							cameraProvider.findProcessedById(cameraId)
						if (camera == null) {
							return
						}
						cameras.add(camera)
					}
				}
				selectedCameras = cameras
				originalSelectedCameras = cameras
			}
			else -> {
				this.triggerType = triggerHelper.getTriggerType(alert.eventType, alert.eventGroup)
				if (this.triggerType == null) {
					return
				}

				if (alert.alertCameraList.isNotEmpty()) {
					originalCameraIds = alert.alertCameraList

					val cameras = java.util.ArrayList<Camera>()
					for (cameraId in originalCameraIds) {
						if (cameraId >= 0) {
							val camera =
								cameraProvider.findProcessedById(cameraId)
							if (camera == null) {
								return
							}
							cameras.add(camera)
						}
					}
					selectedCameras = cameras
					originalSelectedCameras = cameras
				}

				isEnabled = alert.isEnabled
				monday = alert.isMonday
				tuesday = alert.isTuesday
				wednesday = alert.isWednesday
				thursday = alert.isThursday
				friday = alert.isFriday
				saturday = alert.isSaturday
				sunday = alert.isSunday
				startTimeHour = alert.startTime
				endTimeHour = alert.endTime
				anytime = alert.isAnyTime
				isAlways = alert.isAlways()
				occurs = alert.isDoesOccur
			}
		}

		// This second pass resolves aux data. SENSOR loads sensors and USER loads users, while
		// every other type only logs.
		when (triggerType) {
			TriggerType.SENSOR -> {
				if (alert.auxData.isEmpty()) {
					return
				}
				val sensors: ArrayList<Sensor> = sensorProvider.findSystemAlertSensorByIdList(alert.auxData) as ArrayList<Sensor>
				if (sensors.size == 0) {
					return
				}
				configureSensors(sensors)
			}
			TriggerType.USER -> {
				// An aux id of -1 means any user, so the full user list is taken. configureUsers
				// is skipped on this path, and alert.auxData is not rewritten.
				if (alert.auxData.contains(CONTAINS_ALL_ELEMENTS_AUX_ID)) {
					users = userProvider.findAll() as List<User>
					isArmDisarmAlertForAnyUser = true
				} else {
					// One entry is added per aux id, whether or not it resolves. The size check
					// therefore fails only for empty auxData.
					val xUserList = java.util.ArrayList<User?>(alert.auxData.size)
					for (aux in alert.auxData) {
						xUserList.add(userProvider.findById(aux.toLong()) as User?)
					}
					if (xUserList.size == 0) {
						return
					}
					// unresolved ids are removed by configureUsers
					@Suppress("UNCHECKED_CAST")
					configureUsers(xUserList as ArrayList<User>)
				}
			}
			else -> Timber.tag(TAG).e(
				"unknown trigger type : ${triggerType?.name}"
			)
		}


		// For SENSOR, sensors[0] exists because the SENSOR branch above returned early on empty
		// aux data or no sensors found.
		if (alert.eventType == 39) {
			alertTrigger = when (triggerType) {
				TriggerType.SENSOR -> {
					val sensor = sensors[0]
					triggerHelper.getSensorAlertTrigger(
						sensor.type, PelreVelApi.SensorPlacement.fromPlacement(sensor.placement),
						alert.eventGroup, alert.eventType, alert.armState
					)
				}
				TriggerType.USER -> {
					triggerHelper.getCameraAlertTrigger(
						alert.eventGroup, alert.eventType, alert.armState)
				}
				TriggerType.ALARM -> {
					triggerHelper.getAllAlarmAlertTrigger()
				}
				else -> null
			}
		} else {
			// When sensors are present, the first sensor's placement and the whole list are passed
			// to the lookup.
			alertTrigger = if (sensors.isNotEmpty()) {
				triggerHelper.getAlertTrigger(
					alert.eventType, alert.eventGroup,
					PelreVelApi.SensorPlacement.fromPlacement(sensors[0].placement), sensors
				)
			} else {
				triggerHelper.getAlertTrigger(alert.eventType, alert.eventGroup)
			}
		}

		// no day of the week selected
		if (!(monday || tuesday || wednesday || thursday || friday || saturday || sunday or isAlways)) {
			return
		}

		if (alertTrigger == null) {
			return
		}

		// USER alerts need at least one resolved user.
		if (this.triggerType == TriggerType.USER && users.isEmpty()) {
			return
		}

		isAlertValid = true
	}


	/**
	 * This keeps the passed list itself. An empty list clears later steps and the trigger. Aux
	 * data is rewritten last, so it reflects the new sensors.
	 */
	private fun configureSensors(sensors: MutableList<Sensor>) {
		this.sensors = sensors
		if (sensors.isEmpty()) {
			resetStepsAfter(2)
			alertTrigger = null
		}
		alert?.auxData = auxData
	}

	/**
	 * A non-empty list drops nulls from both lists and sorts both by id. It then sets the any-user
	 * flag when they are equal, for example {3,1} against {1,3} giving [1,3] == [1,3] and a flag
	 * of true.
	 */
	private fun configureUsers(users: ArrayList<User>) {
		this.users = users
		if (users.size == 0) {
			resetStepsAfter(2)
			alertTrigger = null
			isArmDisarmAlertForAnyUser = false
		} else {
			var allUsers: ArrayList<User>? = userProvider.findAll() as ArrayList<User>?
			if (allUsers == null) {
				allUsers = ArrayList(0)
			}
			//clean just in case ... usually not needed
			var iter = users.iterator()
			while (iter.hasNext()) {
				val user = iter.next()
				if (user == null) {
					iter.remove()
				}
			}
			iter = allUsers.iterator()
			while (iter.hasNext()) {
				val user = iter.next()
				if (user == null) {
					iter.remove()
				}
			}
			// List equality is positional, so both lists must be sorted the same way before
			// comparing.
			Collections.sort<User>(allUsers, UserComparatorByIdOnly())
			Collections.sort<User>(users, UserComparatorByIdOnly())
			isArmDisarmAlertForAnyUser = users.equals(allUsers)
		}
		// This must run after the flag is computed, because getUserAuxIdList reads it.
		alert?.auxData = auxData
	}

	/**
	 * Step 1 clears sensors, trigger, occurs and cameras. Step 2 clears occurs and cameras, and
	 * step 3 clears only cameras. Any other step does nothing. clear() bypasses the
	 * selectedCameras setter, so alert.alertCameraList is not updated.
	 */
	private fun resetStepsAfter(step: Int) {
		when (step) {
			1 -> {
				sensors.clear()
				alertTrigger = null
				occurs = null
				selectedCameras?.clear()
			}
			2 -> {
				occurs = null
				selectedCameras?.clear()
			}
			3 -> selectedCameras?.clear()
		}
	}

	/**
	 * Builds the aux id list from the model ids of the given sensors.
	 * @return
	 * @param sensorList
	 */
	private fun getSensorAuxIdList(sensorList: List<Sensor>?): List<Long> {
		if (sensorList == null) {
			return ArrayList(0)
		}

		val ids = ArrayList<Long>(sensorList.size)
		for (sensor in sensorList) {
			ids.add(sensor.modelId)
		}
		return ids
	}

	/**
	 * Builds the aux id list from the configured users, or the all-users id when the alert
	 * applies to any user.
	 * @return
	 */
	private fun getUserAuxIdList(): List<Long> {
		// When the any-user flag is set, the result is just [-1] and the individual user ids are
		// ignored.
		val userIdList = ArrayList<Long>()
		if (isArmDisarmAlertForAnyUser) {
			userIdList.add(CONTAINS_ALL_ELEMENTS_AUX_ID)
		} else {
			for (user in users) {
				if (user != null) {
					userIdList.add(user.modelId)
				}
			}
		}
		return userIdList
	}

	/**
	 * A configuration with no loaded original always counts as changed.
	 */
	fun hasChanged(): Boolean {
		return originalAlert == null || originalAlert != alert
	}

	fun representsExistingAlert(): Boolean {
		return existingAlertId >= 0
	}


	/**
	 * A flag if the configurator determines that the config alters all cameras.
	 *
	 * @return
	 */
	fun isAllCameras(): Boolean {
		// This is true only when the loaded camera ids include ALL_CAMERA_ID (-1).
		return originalCameraIds.isNotEmpty() && originalCameraIds.contains(ALL_CAMERA_ID)
	}

	/**
	 * Assures that we've set enough data to create an alert from this configuration object.
	 * Used for determining if enough data has been configured to allow use to continue.
	 *
	 * @return
	 */
	fun hasAllNeededData(): Boolean {
		// This checks name, trigger and at least one day (or isAlways), but not isAlertValid or
		// the resolved users and sensors.
		if (alertName == null || alertName!!.isEmpty()) {
			return false
		}

		return alertTrigger != null &&
				(monday || tuesday || wednesday || thursday || friday || saturday || sunday or isAlways
						)
	}

	private val selectedCameraIdList: List<Long>
		get() {
			val auxiliary = java.util.ArrayList<Long>()
			if (selectedCameras != null) {
				for (camera in selectedCameras!!) {
					auxiliary.add(camera.modelId)
				}
			}
			return auxiliary
		}

	/**
	 * SENSOR with sensors 4 and 9 gives [4, 9]. USER gives user ids or [-1]. Every other trigger
	 * type, including null, gives [-1].
	 */
	val auxData: List<Long>
		get() {
			return when  {
				triggerType == TriggerType.SENSOR -> {
					getSensorAuxIdList(sensors)
				}
				triggerType == TriggerType.USER -> {
					getUserAuxIdList()
				}
				else -> {
					val auxiliary = ArrayList<Long>(0)
					auxiliary.add(CONTAINS_ALL_ELEMENTS_AUX_ID)
					auxiliary
				}
			}
		}


	/**
	 * This looks up the working alert's user ids one by one and skips any id that does not resolve
	 * to a User.
	 */
	fun getAlertUserList(): List<User> {
		val users = java.util.ArrayList<User>()
		if (alert != null) {
			for (userId in alert!!.alertUserList) {
				val user = userProvider.findById(userId) as User?
				user?.let {
					users.add(user)
				}
			}
		}
		return users
	}

	/**
	 * Makes API call to create or update the server configuration of an alert based on this alert configuration.
	 */
	fun sendAlertConfigurationToServer() {
		// The start event is posted before the body is built or the request is made.
		BusProvider.instance.post(AlertSaveStartedEvent())

		// The event type and group come from the trigger first, then the loaded alert, then 0. The
		// home id falls back to the account number when no alert is loaded.
		val builder = AlertConfigBody.Builder(isSystemGenerated)
						.setId(if (existingAlertId == -1L) null else existingAlertId)
						.setHomeId(if (alert == null) ApplicationStateManager.getSharedInstance()
							.accountNumber else alert!!.homeId)
						.setName(alertName)
						.setEventType(
							if (alertTrigger != null)
								alertTrigger!!.eventType
							else if (alert != null)
								alert!!.eventType
							else 0)
						.setEventGroup(
							if (alertTrigger != null)
								alertTrigger!!.eventGroupType
							else if (alert != null)
								alert!!.eventGroup
							else 0)
						.setAnyTime(anytime)
						.setStartTime(startTimeHour)
						.setEndTime(endTimeHour)
						.setMonday(monday)
						.setTuesday(tuesday)
						.setWednesday(wednesday)
						.setThursday(thursday)
						.setFriday(friday)
						.setSaturday(saturday)
						.setSunday(sunday)
						.setDoesOccur(occurs ?: true)
						.setEnabled(isEnabled)
						.setAuxData(auxData)
						.setAlertUserList(alertUserIdList)
						.setArmState(armState)

		// Selected cameras take precedence. Without them, the original ids are resent only when
		// they include ALL_CAMERA_ID, and otherwise no camera list is set.
		if (selectedCameras != null && !selectedCameras!!.isEmpty()) {
			builder.setAlertCameraList(selectedCameraIdList)
		} else if (isAllCameras()) {
			builder.setAlertCameraList(originalCameraIds)
		}

		val body = builder.build()
		if (existingAlertId == -1L) {//create
			ApiManager.instance.addAlert(body)
		} else {// update
			ApiManager.instance.updateAlert(body)
		}
	}

	/**
	 * The trigger is replaced only when none is set or the trigger names differ. Passing a trigger
	 * with the same name keeps the current instance and leaves the alert fields as they are.
	 */
	fun setAlarmTrigger(alertTrigger: AlertTrigger) {
		if (this.alertTrigger == null || this.alertTrigger?.triggerName != alertTrigger.triggerName) {
			this.alertTrigger = alertTrigger
		}
	}

	/**
	 * Both ids are -1. One marks all cameras in camera lists, and the other marks all elements
	 * (users) in aux data.
	 */
	companion object {
		private const val TAG = "alert"
		private const val ALL_CAMERA_ID = -1L
		private val CONTAINS_ALL_ELEMENTS_AUX_ID = -1L
		val CLASS_NAME: String = AlertConfiguration::class.java.simpleName
	}
}
