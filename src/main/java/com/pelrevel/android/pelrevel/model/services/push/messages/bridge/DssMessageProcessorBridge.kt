/*
 * Applies incoming push status messages to the locally stored alarm-system models and announces
 * each change on the event bus. process() takes one message and hands each status section to a
 * per-section step. Each step compares the section with the last one it saw and, only when it
 * differs, writes it through the matching provider or repository, keeping the last-seen copies as
 * shared state. When a status arrives before any local models exist, a pending flag is raised so
 * the caller can later replay the stored status with the matching reprocess method. reset() clears
 * every copy and flag, so the next message is handled as if it were the first.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import android.content.ContentValues
import android.os.Handler
import android.util.Log
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.api.PelreVelApi.AlarmState
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.dagger.providers.GridControllerProvider
import com.pelrevel.android.pelrevel.dagger.providers.GsmStatusProvider
import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProvider
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.dagger.providers.RepeaterProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dagger.repositories.SensorDataRepository
import com.pelrevel.android.pelrevel.events.BaseUpdatedEvent
import com.pelrevel.android.pelrevel.events.BaseV3StatusUpdateEvent
import com.pelrevel.android.pelrevel.events.DSSUpdateEvent
import com.pelrevel.android.pelrevel.events.GcStatusUpdateEvent
import com.pelrevel.android.pelrevel.events.ModelUpdateEvent
import com.pelrevel.android.pelrevel.events.RepeaterUpdatedEvent
import com.pelrevel.android.pelrevel.events.SensorStatusUpdateEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.domain.ArmState
import com.pelrevel.android.pelrevel.model.services.push.messages.BaseStatus
import com.pelrevel.android.pelrevel.model.services.push.messages.DssMessage
import com.pelrevel.android.pelrevel.model.services.push.messages.GcStatus
import com.pelrevel.android.pelrevel.model.services.push.messages.GsmPushStatus
import com.pelrevel.android.pelrevel.model.services.push.messages.QuariZoStatusTransport
import com.pelrevel.android.pelrevel.model.services.push.messages.KeypadStatusTransport
import com.pelrevel.android.pelrevel.model.services.push.messages.RepeaterStatusTransport
import com.pelrevel.android.pelrevel.model.services.push.messages.SensorStatus
import com.pelrevel.android.pelrevel.model.services.push.messages.SystemStatusTransport
import com.pelrevel.android.pelrevel.models.GridController
import com.pelrevel.android.pelrevel.models.Keypad
import com.pelrevel.android.pelrevel.models.Quarizo
import com.pelrevel.android.pelrevel.models.Sensor
import com.pelrevel.android.pelrevel.utils.ArmCountdownTimer
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject

/**
 * Holds the last-seen state per status section, the injected providers that store the results, and
 * a main-looper handler for the arm countdown timer.
 */
class DssMessageProcessorBridge(
) {

    /**
     * Last system status applied; null until the first one arrives and again after reset().
     */
    var lastSeenSystemStatus: SystemStatusTransport? = null
    /**
     * Last base status applied; reprocessBaseStatus replays it.
     */
    var lastSeenBaseStatus: BaseStatus? = null
    /**
     * Last sensor status applied; reprocessSensorStatus replays it.
     */
    var lastSeenSensorStatus: SensorStatus? = null
    /**
     * Last GSM status applied, used only to skip repeats.
     */
    var lastSeenGsmStatus: GsmPushStatus? = null
    /**
     * Last grid controller status applied; reprocessGcStatus replays it.
     */
    var lastSeenGcStatus: GcStatus? = null
    /**
     * Holds the last non-empty batch of changed quarizo statuses, which reprocessQuarizoStatus
     * replays.
     */
    var lastSeenQuarizoStatusList: MutableList<QuariZoStatusTransport> = ArrayList(0)

    /**
     * Holds the last non-empty batch of changed keypad statuses, which reprocessKeypadStatus
     * replays.
     */
    var lastSeenKeypadStatusList: MutableList<KeypadStatusTransport> = ArrayList(0)

    /**
     * Per-id last-seen quarizo statuses used by filterUnseenQuariZoStatuses; the 3 is only the
     * initial capacity, and the map grows as new ids arrive.
     */
    var lastSeenQuariZoStatusMap: MutableMap<Long, QuariZoStatusTransport> = HashMap(3)
    /**
     * Per-id last-seen keypad statuses used by filterUnseenKeypadStatuses; cleared by reset().
     */
    var lastSeenKeypadStatusMap: MutableMap<Long, KeypadStatusTransport> = HashMap(3)
    /**
     * Per-id last-seen repeater statuses used by filterUnseenRepeaterStatuses; cleared by reset().
     */
    var lastSeenRepeaterStatusMap: MutableMap<Long, RepeaterStatusTransport> = HashMap(3)


    /**
     * All the lateinit providers below are filled by the inject call in init; reading one before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider

    @Inject
    lateinit var keypadProvider: KeypadProvider

    @Inject
    lateinit var quarizoProvider: QuarizoProvider

    @Inject
    lateinit var sensorDataRepository: SensorDataRepository

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    @Inject
    lateinit var repeaterProvider: RepeaterProvider

    @Inject
    lateinit var gsmStatusProvider: GsmStatusProvider

    @Inject
    lateinit var baseProvider: BaseProvider

    @Inject
    lateinit var gridControllerProvider: GridControllerProvider

    /**
     * Bound to the main looper in init, so the countdown timer is always started and finished on
     * the main thread whatever thread delivers the message.
     */
    private val handler: Handler


    /**
     * Set true when a non-empty base status arrived while no bases were stored; the caller replays
     * with reprocessBaseStatus, which clears it.
     */
    var isPendingBaseStatus: Boolean = false
        private set

    /**
     * Set true when a non-empty grid controller status arrived while no controllers were stored;
     * cleared by reprocessGcStatus.
     */
    var isPendingGcStatus: Boolean = false
        private set

    /**
     * Set true when a non-empty sensor status arrived while the sensor repository was empty;
     * cleared by reprocessSensorStatus.
     */
    var isPendingSensorStatus: Boolean = false
        private set

    /**
     * Set true when keypad statuses arrived while no keypads were stored; cleared by
     * reprocessKeypadStatus.
     */
    var isPendingKeypadStatus: Boolean = false
        private set

    /**
     * Set true when quarizo statuses arrived while no quarizos were stored; cleared by
     * reprocessQuarizoStatus.
     */
    var isPendingQuarizoStatus: Boolean = false
        private set

    /**
     * Creating the handler and injecting the providers here means the object is ready for
     * process() as soon as the constructor returns.
     */
    init {
        val context = PelreVelApplication.instance.applicationContext
        handler = Handler(context.mainLooper)
        PelreVelApplication.appComponent.inject(this)
    }

    /**
     * Returns the statuses whose value differs from the one last seen for the same id, including
     * ids never seen, and records each returned one. Example: with the map holding {1: A},
     * receiving [A, B with id 2] returns [B] and leaves {1: A, 2: B}. Equal duplicates of one id
     * in a single list are returned once; differing values for one id are all returned, and the
     * map keeps the later one.
     */
    fun filterUnseenQuariZoStatuses(receivedQuariZoStatusList: List<QuariZoStatusTransport>): MutableList<QuariZoStatusTransport> {
        val statusesToProcess = ArrayList<QuariZoStatusTransport>(receivedQuariZoStatusList.size)

        if (!receivedQuariZoStatusList.isEmpty()) {
            for (status in receivedQuariZoStatusList) {
                val id = status.id

                if (status != lastSeenQuariZoStatusMap[id]) {
                    statusesToProcess.add(status)
                    lastSeenQuariZoStatusMap[id] = status
                }
            }
        } else {
            statusesToProcess.addAll(receivedQuariZoStatusList)
            for (status in receivedQuariZoStatusList) {
                val id = status.id
                lastSeenQuariZoStatusMap[id] = status
            }
        }

        return statusesToProcess
    }

    /**
     * Same per-id change filter as the quarizo one, over lastSeenKeypadStatusMap; process() runs
     * it before any other step, so the map is updated even if a later step fails.
     */
    fun filterUnseenKeypadStatuses(receivedKeypadStatusList: List<KeypadStatusTransport>): MutableList<KeypadStatusTransport> {

        val statusesToProcess = ArrayList<KeypadStatusTransport>(receivedKeypadStatusList.size)

        if (!receivedKeypadStatusList.isEmpty()) {
            for (status in receivedKeypadStatusList) {
                val id = status.id

                if (status != lastSeenKeypadStatusMap[id]) {
                    statusesToProcess.add(status)
                    lastSeenKeypadStatusMap[id] = status
                }
            }
        } else {
            statusesToProcess.addAll(receivedKeypadStatusList)
            for (status in receivedKeypadStatusList) {
                val id = status.id
                lastSeenKeypadStatusMap[id] = status
            }
        }

        return statusesToProcess
    }

    /**
     * Same per-id change filter, over lastSeenRepeaterStatusMap; called from the message form of
     * processRepeaterStatusList.
     */
    fun filterUnseenRepeaterStatuses(receivedRepeaterStatusList: List<RepeaterStatusTransport>): MutableList<RepeaterStatusTransport> {

        val statusesToProcess = ArrayList<RepeaterStatusTransport>(receivedRepeaterStatusList.size)

        if (!receivedRepeaterStatusList.isEmpty()) {
            for (status in receivedRepeaterStatusList) {
                val id = status.id

                if (status != lastSeenRepeaterStatusMap[id]) {
                    statusesToProcess.add(status)
                    lastSeenRepeaterStatusMap[id] = status
                }
            }
        } else {
            statusesToProcess.addAll(receivedRepeaterStatusList)
            for (status in receivedRepeaterStatusList) {
                val id = status.id
                lastSeenRepeaterStatusMap[id] = status
            }
        }

        return statusesToProcess
    }

    /**
     * Synchronized so two messages, or a message and reset(), cannot interleave their updates to
     * the last-seen state. System status is applied first and DSSUpdateEvent is posted after every
     * section, whether or not any section changed; a null message does nothing and posts nothing.
     */
    @Synchronized
    fun process(msg: DssMessage?) {
        if (msg != null) {
            val filteredKeypadStatuses = filterUnseenKeypadStatuses(msg.keypadStatusList ?: emptyList())

            processSystemStatus(msg)
            processGsmStatus(msg)
            processGcStatus(msg)
            processBaseStatus(msg)
            processSensorStatus(msg)
            processQuariZoStatusList(msg)
            processKeypadStatusList(msg, filteredKeypadStatuses)
            processRepeaterStatusList(msg, filteredKeypadStatuses)
            BusProvider.instance.post(DSSUpdateEvent())
        }
    }

    /**
     * After this every section counts as unseen, so the next message rewrites all stored statuses
     * and reposts their events.
     */
    @Synchronized
    fun reset() {
        lastSeenSystemStatus = null
        lastSeenGsmStatus = null
        lastSeenGcStatus = null
        lastSeenBaseStatus = null
        lastSeenSensorStatus = null

        lastSeenQuariZoStatusMap.clear()
        lastSeenKeypadStatusMap.clear()
        lastSeenRepeaterStatusMap.clear()
        lastSeenKeypadStatusList.clear()
        lastSeenQuarizoStatusList.clear()

        isPendingSensorStatus = false
        isPendingKeypadStatus = false
        isPendingBaseStatus = false
        isPendingGcStatus = false
        isPendingQuarizoStatus = false
    }

    /**
     * Replays the stored base status, then clears the flag; the flag ends false even if the replay
     * again found no bases. A null stored status writes nothing.
     */
    fun reprocessBaseStatus() {
        processBaseStatus(lastSeenBaseStatus)
        this.isPendingBaseStatus = false
    }

    /**
     * Replays the stored grid controller status through processGCStatus, then clears the pending
     * flag.
     */
    fun reprocessGcStatus() {
        processGCStatus(lastSeenGcStatus)
        this.isPendingGcStatus = false
    }

    /**
     * Replays the stored sensor status, including the panic check and alarmState save, then clears
     * the pending flag.
     */
    fun reprocessSensorStatus() {
        processSensorStatus(lastSeenSensorStatus)
        this.isPendingSensorStatus = false
    }

    /**
     * Replays the last non-empty batch of changed keypad statuses; after reset() that batch is
     * empty, so nothing is saved.
     */
    fun reprocessKeypadStatus() {
        processKeypadStatusList(lastSeenKeypadStatusList)
        this.isPendingKeypadStatus = false
    }

    /**
     * Replays the last batch of changed quarizo statuses, which also reruns the orphan deletion
     * for those ids.
     */
    fun reprocessQuarizoStatus() {
        processQuariZoStatusList(lastSeenQuarizoStatusList)
        this.isPendingQuarizoStatus = false
    }

    /**
     * Applies the message's base status only when it is the first one or not equal to the last one
     * seen; a null section leaves the stored copy unchanged.
     */
    private fun processBaseStatus(msg: DssMessage) {
        val incomingStatus = msg.baseStatus
        if (incomingStatus != null) {
            if (lastSeenBaseStatus == null) {
                processBaseStatus(incomingStatus)
                lastSeenBaseStatus = incomingStatus
            } else {
                if (incomingStatus != lastSeenBaseStatus) {
                    processBaseStatus(incomingStatus)
                    lastSeenBaseStatus = incomingStatus
                }
            }
        }
    }

    /**
     * Same first-or-changed rule for the GSM section.
     */
    private fun processGsmStatus(msg: DssMessage) {
        val incomingStatus = msg.gsmStatus
        if (incomingStatus != null) {
            if (lastSeenGsmStatus == null) {
                processGsmStatus(incomingStatus)
                lastSeenGsmStatus = incomingStatus
            } else {
                if (incomingStatus != lastSeenGsmStatus) {
                    processGsmStatus(incomingStatus)
                    lastSeenGsmStatus = incomingStatus
                }
            }
        }
    }

    /**
     * Same first-or-changed rule for the system status, plus a check against what is stored.
     */
    private fun processSystemStatus(msg: DssMessage) {
        val incomingStatus = msg.systemStatus
        if (incomingStatus != null) {
            if (lastSeenSystemStatus == null) {
                processSystemStatus(incomingStatus)
                lastSeenSystemStatus = incomingStatus
            } else {
                // The second condition rewrites the system status when the stored arm state no
                // longer matches the incoming one, even if the transport equals the last one seen.
                if (incomingStatus != lastSeenSystemStatus || isArmStateChanged(incomingStatus)) {
                    processSystemStatus(incomingStatus)
                    lastSeenSystemStatus = incomingStatus
                }
            }
        }
    }

    /**
     * Same first-or-changed rule for the grid controller section, writing through processGCStatus.
     */
    private fun processGcStatus(msg: DssMessage) {
        val incomingStatus = msg.gcStatus
        if (incomingStatus != null) {
            if (lastSeenGcStatus == null) {
                processGCStatus(incomingStatus)
                lastSeenGcStatus = incomingStatus
            } else {
                if (incomingStatus != lastSeenGcStatus) {
                    processGCStatus(incomingStatus)
                    lastSeenGcStatus = incomingStatus
                }
            }
        }
    }

    /**
     * Same first-or-changed rule for the sensor section.
     */
    private fun processSensorStatus(msg: DssMessage) {
        val incomingStatus = msg.sensorStatus
        if (incomingStatus != null) {
            if (lastSeenSensorStatus == null) {
                processSensorStatus(incomingStatus)
                lastSeenSensorStatus = incomingStatus
            } else {
                if (incomingStatus != lastSeenSensorStatus) {
                    processSensorStatus(incomingStatus)
                    lastSeenSensorStatus = incomingStatus
                }
            }
        }
    }

    /**
     * Writes one row per stored grid controller with four 0/1 flags taken from id membership in
     * the status sets. Example: lowBatteryIds = {5} with controllers 5 and 7 stores lowbattery 1
     * for 5 and 0 for 7. Controllers not named in any set get all flags cleared.
     */
    private fun processGCStatus(gcStatus: GcStatus?) {
        var updated = false
        if (gcStatus != null) {
            val gcs = gridControllerProvider.findAll() as List<GridController>
            // Pending only when the status has content but there is nothing yet to write it to.
            isPendingGcStatus = !gcStatus.isEmpty && gcs.isEmpty()
            for (gc in gcs) {
                val id = gc.id
                val values = ContentValues()
                values.put("_id", id)
                values.put("jammed345", if (gcStatus.jammed345Ids.contains(id)) 1 else 0)
                values.put("lowbattery", if (gcStatus.lowBatteryIds.contains(id)) 1 else 0)
                values.put("noac", if (gcStatus.noAcIds.contains(id)) 1 else 0)
                values.put("troubled", if (gcStatus.troubledIds.contains(id)) 1 else 0)
                gridControllerProvider.save(values)
                updated = true
            }
        }
        // Posted only when at least one controller row was saved.
        if (updated) {
            BusProvider.instance.post(GcStatusUpdateEvent())
        }
    }

    /**
     * Takes the already filtered list; an empty one (nothing changed) neither saves keypads nor
     * replaces the batch kept for reprocessKeypadStatus.
     */
    private fun processKeypadStatusList(msg: DssMessage, keypadStatusList: MutableList<KeypadStatusTransport>) {
        if (!keypadStatusList.isEmpty()) {
            processKeypadStatusList(keypadStatusList)
            lastSeenKeypadStatusList = keypadStatusList
        }
    }

    /**
     * Matches every stored keypad against every status by keypad modelId and status id, copies the
     * five flags onto each match and saves it. Keypads with no matching status are left untouched.
     */
    private fun processKeypadStatusList(keypadStatusList: List<KeypadStatusTransport>?) {
        var updated = false

        if (keypadStatusList != null) {
            val existingKeypads = keypadProvider.findAll() as List<Keypad>
            // An empty status list never sets the flag, and with stored keypads the flag is
            // cleared.
            isPendingKeypadStatus = !keypadStatusList.isEmpty() && existingKeypads.isEmpty()

            for (keypad in existingKeypads) {
                for (status in keypadStatusList) {
                    if (keypad.modelId == status.id) {
                        keypad.isLowBattery = status.lowBattery
                        // No-AC is true when the status reports no AC or does not report being on
                        // AC; for example noAc false with isOnAc false still stores isNoAc true.
                        keypad.isNoAc = status.noAc || !status.isOnAc
                        keypad.isTroubled = status.isTroubled
                        keypad.isTampered = status.isTampered
                        keypad.isLost = status.isLost

                        keypadProvider.save(keypad)
                        updated = true
                    }
                }
            }
        }

        if (updated) {
            BusProvider.instance.post(ModelUpdateEvent<Keypad>())
        }
    }

    /**
     * Filters the repeater statuses by change and writes only the changed ones.
     */
    private fun processRepeaterStatusList(msg: DssMessage, keypadStatusList: List<KeypadStatusTransport>) {
        val incomingStatusList = filterUnseenRepeaterStatuses(msg.repeaterStatusList ?: emptyList())

        if (incomingStatusList.isNotEmpty()) {
            processRepeaterStatusList(incomingStatusList)
        }
    }

    /**
     * Saves a row only for statuses whose id already exists as a stored repeater; unknown ids are
     * skipped without raising a pending flag.
     */
    private fun processRepeaterStatusList(repeaterStatusList: List<RepeaterStatusTransport>?) {
        if (repeaterStatusList != null) {
            for (status in repeaterStatusList) {
                if (repeaterProvider.findById(status.id) != null) {
                    val values = ContentValues()

                    values.put("_id", status.id)
                    values.put("lowBattery", status.hasLowBattery())
                    values.put("noAc", status.hasNoAc())
                    values.put("troubled", status.isTroubled)
                    values.put("tampered", status.isTampered)

                    repeaterProvider.save(values)
                }
            }
        }

        // The event is posted for any non-empty list, even when no repeater id matched a stored
        // one.
        if (repeaterStatusList != null && !repeaterStatusList.isEmpty()) {
            BusProvider.instance.post(RepeaterUpdatedEvent(RepeaterUpdatedEvent.EventType.STATUS))
        }
    }

    /**
     * Filters the quarizo statuses by change; only a non-empty result is written and kept for
     * replay.
     */
    private fun processQuariZoStatusList(msg: DssMessage) {
        val incomingStatusList = filterUnseenQuariZoStatuses(msg.quariZoStatusList ?: emptyList())

        if (!incomingStatusList.isEmpty()) {
            processQuariZoStatusList(incomingStatusList)
            lastSeenQuarizoStatusList = incomingStatusList
        }
    }

    /**
     * Updates the low-battery flag of each stored quarizo named in the list, then passes the ids
     * of every status in the list to findOrphanIds and deletes whatever ids that returns.
     */
    private fun processQuariZoStatusList(quariZoStatusList: List<QuariZoStatusTransport>?) {
        if (quariZoStatusList != null) {
            // Pending when statuses arrived but no quarizos are stored yet.
            isPendingQuarizoStatus = !quariZoStatusList.isEmpty() && quarizoProvider.findAll().isEmpty()

            val currentList = mutableListOf<Long>()

            for (status in quariZoStatusList) {
                val quarizo = quarizoProvider.findById(status.id) as Quarizo?

                if (quarizo != null) {
                    quarizo.isLowBattery = status.hasLowBattery()
                    quarizoProvider.save(quarizo)
                }

                // The id is collected whether or not a local quarizo exists for it.
                currentList.add(status.id)
            }

            // In the message path the list holds only changed statuses, so the ids given to
            // findOrphanIds are only those of this batch.
            quarizoProvider.deleteByCurrentIdList(quarizoProvider.findOrphanIds(currentList))
        }
    }

    /**
     * Writes one row per stored base with the same four 0/1 membership flags used for grid
     * controllers.
     */
    private fun processBaseStatus(baseStatus: BaseStatus?) {
        if (baseStatus != null) {
            val bases = baseProvider.findAll()
            // A status with content and no stored bases raises the pending flag; any stored bases
            // clear it.
            isPendingBaseStatus = !baseStatus.isEmpty() && bases.isEmpty()
            for (base in bases) {
                val id = base.id
                val values = ContentValues()
                values.put("_id", id)
                values.put("jammed345", if (baseStatus.jammed345Ids.contains(id)) 1 else 0)
                values.put("lowbattery", if (baseStatus.lowBatteryIds.contains(id)) 1 else 0)
                values.put("noac", if (baseStatus.noAcIds.contains(id)) 1 else 0)
                values.put("troubled", if (baseStatus.troubledIds.contains(id)) 1 else 0)

                baseProvider.save(values)
            }
            // The event is posted whenever at least one base exists, even if its flags did not
            // change.
            if (!bases.isEmpty()) {
                BusProvider.instance.post(BaseV3StatusUpdateEvent())
            }
        }
    }

    /**
     * Copies each GSM field onto the provider's current status object, stores it with
     * updateGsmStatus, and posts a base STATUS event each time.
     */
    private fun processGsmStatus(gsmStatus: GsmPushStatus?) {
        if (gsmStatus != null) {
            val status = gsmStatusProvider.status
            // with(status) makes the unqualified names below refer to the provider's status
            // object, not to gsmStatus.
            with(status) {
                moduleStatus = gsmStatus.moduleStatus
                isNoSimCard = gsmStatus.hasNoSimCard()
                isLowSignal = gsmStatus.hasLowSignal()
                isSimNotActive = gsmStatus.isSimNotActive
                isNoService = gsmStatus.hasNoService()
                isInvalidApn = gsmStatus.isInvalidApn
                gsmRssi = gsmStatus.gsmRssi
                gsmSignalBars = gsmStatus.gsmSignalBars
            }

            gsmStatusProvider.updateGsmStatus(status)
            BusProvider.instance.post(BaseUpdatedEvent(BaseUpdatedEvent.EventType.STATUS))
        }
    }

    /**
     * Rebuilds every sensor in the repository with six flags taken from id membership, then
     * derives one alarm state from the status sets and stores it as alarmState.
     */
    private fun processSensorStatus(sensorStatus: SensorStatus?) {
        var panicAlarmState: AlarmState? = null

        if (sensorStatus != null) {
            // Checked before the lock, so a sensor added between this check and the loop is still
            // updated but the flag stays set.
            isPendingSensorStatus = !sensorStatus.isEmpty() && sensorDataRepository.size() == 0

            // The repository lock is held while its models are replaced by index, so other holders
            // of that lock do not see a half-updated list.
            synchronized(sensorDataRepository) {
                for (i in sensorDataRepository.models.indices) {
                    val sensor = sensorDataRepository.models[i] as Sensor
                    val sensorId = sensor.modelId
                    // The builder starts from the existing sensor's configuration, so only the six
                    // status flags change.
                    val updatedSensorBuilder = Sensor.Builder().setConfig(sensor)

                    updatedSensorBuilder.setBypassed(sensorStatus.byPassedIds.contains(sensorId))
                    updatedSensorBuilder.setAlarmed(sensorStatus.alarmedIds.contains(sensorId))
                    updatedSensorBuilder.setFaulted(sensorStatus.faultedIds.contains(sensorId))
                    updatedSensorBuilder.setTampered(sensorStatus.tamperedIds.contains(sensorId))
                    updatedSensorBuilder.setTroubled(sensorStatus.troubledIds.contains(sensorId))
                    updatedSensorBuilder.setLowBattery(sensorStatus.lowBatteryIds.contains(sensorId))
                    // Replaces the stored object instead of mutating it; a sensor absent from
                    // every set ends with all six flags false.
                    sensorDataRepository.models[i] = updatedSensorBuilder.build()
                }

                // Posted whenever the repository holds sensors, changed or not.
                if (!sensorDataRepository.models.isEmpty()) {
                    BusProvider.instance.post(SensorStatusUpdateEvent())
                }
            }

            // Check for panic behavior.
            val panicGeneralSensorId = 57L
            val panicMedicalSensorId = 62L
            val panicFireSensorId = 61L
            val panicPoliceSensorId = 63L
            val alarmGeneralSensorId = 57L
            val alarmMedicalSensorId = 62L
            val alarmFireSensorId = 61L
            val alarmPoliceSensorId = 63L

            val faultedSet = sensorStatus.faultedIds
            val alarmedSet = sensorStatus.alarmedIds
            // The first matching branch wins: alarmed ids are checked before faulted ids, and
            // within each group 63, 62, 61, then 57. Example: alarmedIds = {57, 63} gives
            // PANIC_POLICE; alarmedIds empty with faultedIds = {61} gives ALARMED_FIRE. With no
            // match the state stays null.
            when {
                alarmedSet.contains(panicPoliceSensorId) -> { panicAlarmState = AlarmState.PANIC_POLICE }
                alarmedSet.contains(panicMedicalSensorId) -> { panicAlarmState = AlarmState.PANIC_MEDICAL }
                alarmedSet.contains(panicFireSensorId) -> { panicAlarmState = AlarmState.PANIC_FIRE }
                alarmedSet.contains(panicGeneralSensorId) -> { panicAlarmState = AlarmState.PANIC_GENERAL }
                faultedSet.contains(alarmPoliceSensorId) -> { panicAlarmState = AlarmState.ALARMED_POLICE }
                faultedSet.contains(alarmMedicalSensorId) -> { panicAlarmState = AlarmState.ALARMED_MEDICAL }
                faultedSet.contains(alarmFireSensorId) -> { panicAlarmState = AlarmState.ALARMED_FIRE }
                faultedSet.contains(alarmGeneralSensorId) -> { panicAlarmState = AlarmState.ALARMED_GENERAL }
            }

            // Send the appropriate Panic Alarm Event
            if (panicAlarmState != null) {
                // Dispatched once per sensor status that matched any branch; it is not sent again
                // only when the state changes.
                this.systemStatusProvider.dispatchPanicAlarmEvent()
            }

            val values = ContentValues()
            // A null state is stored as NONE, so a sensor status without those ids clears any
            // earlier stored alarm state.
            values.put("alarmState", panicAlarmState?.toString() ?: AlarmState.NONE.toString())

            systemStatusProvider.save(values)
        }
    }

    private fun processSystemStatus(systemStatus: SystemStatusTransport?) {
        if (systemStatus != null) {
            val values = ContentValues()
            val exitDelay = systemStatus.exitDelayTime

            // A local alarm overrides the reported arm state, so isLocalAlarm true stores ALARMED
            // whatever armState says.
            values.put("armState", if (systemStatus.isLocalAlarm) ArmState.ALARMED.toString() else systemStatus.armState.toString())
            values.put("isLocalAlarm", systemStatus.isLocalAlarm)
            values.put("futureArmState", systemStatus.futureArmState.toString())
            values.put("alwaysArmState", systemStatus.alwaysArmState)
            values.put("entryOrExitDelay", exitDelay)
            values.put("lastDisarmMethod", systemStatus.lastDisarmMethodValue)
            values.put("phonedisconnect", systemStatus.isPhoneDisconnect)
            values.put("testMode", systemStatus.testMode)
            values.put("networkConnectionType", systemStatus.networkConnectionType)
            values.put("wifiRSSI", systemStatus.wifiRSSI)

            // The log text is built only when verbose logging is enabled for TAG, so the
            // formatting costs nothing otherwise.
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                val armState = if (systemStatus.isLocalAlarm) ArmState.ALARMED.toString() else systemStatus.armState.toString()

                Log.v(TAG, processDssMessage(
                    armState,
                    systemStatus.isLocalAlarm,
                    systemStatus.futureArmState.toString(),
                    exitDelay,
                    systemStatus.lastDisarmMethod.toString(),
                    systemStatus.isPhoneDisconnect,
                    systemStatus.testMode,
                    systemStatus.networkConnectionType ?: "",
                    systemStatus.wifiRSSI
                ))
            }

            val localIp = systemStatus.localIpAddress

            // An empty, null or INVALID_IP_ADDRESS value is neither stored nor passed on, so the
            // previously stored local IP remains.
            if (StringUtils.isNotEmpty(localIp) && localIp != INVALID_IP_ADDRESS) {
                values.put("localIp", localIp)
                if (localIp != null) {
                    ApplicationStateManager.instance.setLocalIp(localIp)
                }
            }

            systemStatusProvider.save(values)

            val alwaysArmState = systemStatus.alwaysArmState

            if (alwaysArmState != null) {
                if (alwaysArmState > 0) {
                    this.systemStatusProvider.dispatchPanicAlarmEvent()
                }
            }

            // A positive exit delay starts the countdown on the main thread with that value, for
            // example 30 starts it with 30; zero, a negative value or null finishes any running
            // countdown.
            if (exitDelay != null) {
                if (exitDelay > 0) {
                    handler.post { ArmCountdownTimer.instance.startCountdownTimer(exitDelay) }
                } else {
                    stopRequestArmCountdownTimer()
                }
            } else {
                stopRequestArmCountdownTimer()
            }
        }
    }

    private fun isArmStateChanged(transport: SystemStatusTransport?): Boolean {
        val systemStatus = systemStatusProvider.find()
        // Compares the string form that would be stored (ALARMED for a local alarm) with the
        // stored string. A null transport gives "null",
        // which counts as a change unless the stored value is that same string.
        return (if (transport?.isLocalAlarm == true) ArmState.ALARMED.toString() else transport?.armState.toString()) != systemStatus.armState
    }

    /**
     * Posted to the main-looper handler, so finishing runs on the main thread after work already
     * queued there.
     */
    private fun stopRequestArmCountdownTimer() {
        handler.post { ArmCountdownTimer.instance.finishCountdown() }
    }

    /**
     * Builds the verbose log text for a system status; each nullable value is shown as unknownStr
     * when null.
     */
    private fun processDssMessage(
        armState: String,
        isLocalAlarm: Boolean,
        futureArmState: String,
        exitDelay: Int?,
        lastDisarmMethod: String,
        phoneDisconnected: Boolean,
        testMode: String?,
        networkConnectionType: String,
        wifiRSSI: Int?
    ): String {
        val trueStr = "true"
        val falseStr = "false"
        val unknownStr = "?? <null>" // message string to display for the given value when they are null or unknown

        // trimIndent removes the common leading indentation and the first and last blank lines,
        // leaving one value per line.
        return ("""
            DssMessageProcessorBridge::processSystemStatus(): processing DSS message.  Found the following values
            armState:[$armState]
            isLocalAlarm:[${if (isLocalAlarm) trueStr else falseStr}]
            futureArmState:[$futureArmState]
            exitDelay:[${exitDelay ?: unknownStr}]
            lastDisarmMethod:[$lastDisarmMethod]
            phoneDisconnected:[${if (phoneDisconnected) trueStr else falseStr}]
            testMode:[${testMode ?: unknownStr}]
            networkConnectionType:[$networkConnectionType]
            wifiRSSI:[${wifiRSSI ?: unknownStr}]
        """).trimIndent()
    }

    /**
     * TAG is the name checked with Log.isLoggable and used for the verbose log; INVALID_IP_ADDRESS
     * is the local address value that processSystemStatus refuses to store.
     */
    companion object {

        private const val TAG = "pushProcessor"
        private const val INVALID_IP_ADDRESS = "0.0.0.0"
    }

}
