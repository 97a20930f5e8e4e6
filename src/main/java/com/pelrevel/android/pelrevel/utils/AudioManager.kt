/*
 * Plays the alarm panel's audio according to the system's arm state: a looping siren through a
 * one-stream SoundPool while alarmed, and a repeating entry or exit delay sound on a background
 * thread during the delay states. Sound choices are stored in app preferences as URI strings and
 * matched against the device's notification ringtones. The ringtones are read once and cached,
 * with the system default notification sound as the fallback. A shared AudioState holds the siren
 * stream, the running player, the current delay sound and a suppression flag, which
 * updateForArmState, stopSiren, stopContinuousPlayer and startSuppression all read and change.
 */
package com.pelrevel.android.pelrevel.utils

import android.content.Context
import android.media.RingtoneManager
import android.media.SoundPool
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.models.SystemSound
import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider
import com.pelrevel.phone.R
import java.util.regex.Pattern
import javax.inject.Inject

class AudioManager {
    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    @Inject
    lateinit var appPreferenceProvider: AppPreferenceProvider

    private val soundPool: SoundPool

    /**
     * Id from SoundPool.load, passed to play when the alarm starts.
     */
    private val sirenSoundId: Int

    /**
     * Pause between repeats of a delay sound, read from an integer resource at construction.
     */
    private val loopIntervalMillis: Int
    /**
     * How long startSuppression blocks new playback, read from an integer resource at
     * construction.
     */
    private val suppressionIntervalMillis: Int

    val silentSound: SystemSound

    /**
     * Playback state shared by every method that starts or stops sound. The delay-sound checks
     * compare by identity with the sound resolved now from preferences. They only hold while
     * currentSound is the same cached object that getSoundForKey returns. Both can be true at once
     * when both delay keys resolve to the same sound.
     */
    inner class AudioState {
        /**
         * -1 means no siren stream is playing.
         */
        var streamId: Int = -1
        /**
         * Set by startSuppression and cleared by its timer; while set, updateForArmState starts
         * nothing.
         */
        var suppressed: Boolean = false
        var currentSound: SystemSound? = null
        var player: ContinuousSystemSoundPlayer? = null

        val isEntryDelaySound: Boolean get() = currentSound === getSoundForKey(SoundPrefKey.ENTRY_DELAY_SOUND_PREF)
        val isExitDelaySound: Boolean get() = currentSound === getSoundForKey(SoundPrefKey.EXIT_DELAY_SOUND_PREF)
        /**
         * Idle ignores the player field and looks only at the siren stream and at which sound is
         * current.
         */
        val isIdle: Boolean get() = streamId == -1 && !isEntryDelaySound && !isExitDelaySound
    }

    internal val state = AudioState()
    /**
     * Filled by the first getRingtoneSounds call that gets a cursor; while it stays null, the
     * query runs again on each call.
     */
    private var ringtoneSounds: ArrayList<SystemSound>? = null
    /**
     * Resolved once by getDefaultSound and kept for the life of this object.
     */
    private var defaultSound: SystemSound? = null
    /**
     * When false, updateForArmState and playChime go through their checks but start no audio.
     */
    private var playbackEnabled = true

    // Plays a copy of the sound over and over on its own thread until looping is cleared or the thread is interrupted
    inner class ContinuousSystemSoundPlayer(private val context: Context,
                                            sound: SystemSound,
                                            private val intervalMillis: Int): Runnable {
        /**
         * Plays and finally releases its own SystemSound built from the given one, not the
         * caller's instance.
         */
        private val sound: SystemSound = SystemSound(sound)
        var looping = true

        val thread: Thread = Thread(this)

        /**
         * Constructing a player starts playback at once; sound and thread are already set because
         * they are declared above this block.
         */
        init {
            thread.start()
        }

        /**
         * Each pass plays the sound, polls every 200 ms until it finishes, then sleeps the
         * interval and checks looping again. An interrupt during the polling wait only ends that
         * wait, so the thread still sleeps the interval before it sees that looping is false.
         */
        override fun run() {
            while (looping) {
                try {
                    sound.play(context)
                    while (sound.isPlaying) {
                        try {
                            Thread.sleep(200)
                        }
                        catch (exc: InterruptedException) {
                            break
                        }
                    }
                }
                catch (exc: Exception) {
                    Logging.e("Exception playing continuous sound: $exc")
                    // Any failure to play ends the loop entirely rather than retrying.
                    break
                }
                // With a zero or negative interval, the sound replays right after it finishes.
                if (intervalMillis <= 0) continue
                try {
                    Thread.sleep(intervalMillis.toLong())
                }
                catch (exc: InterruptedException) {
                    break
                }
            }
            // Runs once the loop exits, whichever way it exited.
            try {
                sound.release()
            }
            catch (exc: Exception) {
                Logging.e("Error releasing system sound: $exc")
            }
        }
    }

    /**
     * The application instance and its component must exist before construction, because injection
     * and resource reads happen here. The pool allows one stream at a time.
     */
    init {
        val context = PelreVelApplication.getInstance().applicationContext
        PelreVelApplication.getAppComponent().inject(this)
        soundPool = SoundPool(1, android.media.AudioManager.STREAM_MUSIC, 0)
        sirenSoundId = soundPool.load(context, R.raw.siren_loop, -1)

        loopIntervalMillis = context.resources.getInteger(R.integer.sound_loop_interval_millis)
        suppressionIntervalMillis = context.resources.getInteger(R.integer.sound_suppression_interval_millis)

        // Fixed sound returned when a sound preference holds the silent URI
        silentSound = SystemSound("Silent", Uri.parse("android.resource://silent"))
    }

    /**
     * Takes the title of the system's default notification ringtone and keeps only the text in its
     * final parentheses, so "Default (Chime)" becomes "Chime". It returns the first cached
     * ringtone whose title contains that text, case-sensitively. If none matches, it uses the
     * first cached ringtone, or an untitled sound with the default URI when the list is empty or
     * missing. Any result, fallback included, is cached.
     */
    fun getDefaultSound(): SystemSound? {
        if (defaultSound == null) {
            val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val ringtone = RingtoneManager.getRingtone(PelreVelApplication.getInstance().applicationContext, defaultUri)
            var title: String? = null
            if (ringtone != null) {
                try {
                    title = ringtone.getTitle(PelreVelApplication.getInstance().applicationContext)
                    if (title != null) {
                        try {
                            // A title without parentheses does not match and is used whole.
                            val pattern = Pattern.compile("^(.*?)\\((.*?)\\)$")
                            val matcher = pattern.matcher(title)
                            if (matcher.find()) {
                                title = matcher.group(2)
                            }
                        }
                        catch (exc: IllegalStateException) {
                            title = null
                        }
                    }
                }
                catch (exc: Exception) {
                    Logging.e("Exception getting notification sound title: $exc")
                    title = null
                }
            }

            if (title != null) {
                val sounds = getRingtoneSounds()
                if (sounds != null) {
                    for (sound in sounds) {
                        if (sound.title != null && sound.title!!.contains(title, false)) {
                            defaultSound = sound
                            break
                        }
                    }
                }
            }

            if (defaultSound == null) {
                defaultSound = if (ringtoneSounds == null || ringtoneSounds!!.isEmpty()) SystemSound("", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                else ringtoneSounds?.first()
            }
        }
        return defaultSound
    }

    val chimeSound: SystemSound?
        get() = getSoundForKey(SoundPrefKey.CHIME_SOUND_PREF)

    val entryDelaySound: SystemSound?
        get() = getSoundForKey(SoundPrefKey.ENTRY_DELAY_SOUND_PREF)

    val exitDelaySound: SystemSound?
        get() = getSoundForKey(SoundPrefKey.EXIT_DELAY_SOUND_PREF)

    /**
     * The key is the motion prefix plus the partition id, so partition 3 reads "motion_sound3".
     */
    fun getMotionSound(partitionId: Long): SystemSound? {
        val keyString = SoundPrefKey.MOTION_SOUND_PREF.key + partitionId
        return getSoundByUri(keyString)
    }

    fun getSoundForKey(key: SoundPrefKey): SystemSound? {
        return getSoundByUri(key.key)
    }

    /**
     * The parameter is a preference key, not a URI. A blank or missing value yields the default
     * sound, and the silent marker yields silentSound. Any other value yields the last cached
     * ringtone whose hasUri matches, or the default sound when none matches.
     */
    fun getSoundByUri(keyString: String): SystemSound? {
        var sound = getDefaultSound()
        val uriString = appPreferenceProvider.getString(keyString, "")
        if (!uriString.isNullOrBlank()) {
            if (uriString == "android.resource://silent") {
                sound = silentSound
            }
            else {
                // forEach does not stop at a match, so with duplicates the last matching ringtone
                // wins.
                getRingtoneSounds()?.forEach {
                    if (it.hasUri(uriString)) {
                        sound = it
                    }
                }
            }
        }
        return sound
    }


    /**
     * Queries notification ringtones once and builds a SystemSound from each row's title and URI.
     * The cursor is closed by use. If a row fails, the rows added so far stay in the cached list.
     * Returns null when the ringtone manager gives no cursor.
     */
    fun getRingtoneSounds(): List<SystemSound>? {
        if (ringtoneSounds == null) {
            val context = PelreVelApplication.getInstance().applicationContext
            val manager = RingtoneManager(context)
            manager.setType(RingtoneManager.TYPE_NOTIFICATION)
            val cursor = manager.cursor
            if (cursor != null) {
                cursor.use {
                    try {
                        ringtoneSounds = ArrayList(it.count)
                        if (it.moveToFirst())
                            do {
                                val title = it.getString(RingtoneManager.TITLE_COLUMN_INDEX)
                                val uri = manager.getRingtoneUri(it.position)
                                ringtoneSounds?.add(SystemSound(title, uri))
                            } while (it.moveToNext())
                    }
                    catch (exc: Exception) {
                        Logging.e("Exception getting ringtone sounds: $exc")
                    }
                }
            }
        }
        return ringtoneSounds
    }

    /**
     * Can be called repeatedly with the same arm state: each branch first returns if its sound is
     * already on or suppression is active, and otherwise stops the other kind of sound before
     * starting its own. Any state other than alarm or delay stops everything.
     */
    fun updateForArmState() {
        val armState = PelreVelApi.ArmState.fromArmString(systemStatusProvider.find().armState)
        Logging.d("Audio Manager update state: $armState")

        when (armState) {
            PelreVelApi.ArmState.ALARMED -> {
                if (state.streamId != -1 || state.suppressed)
                    return
                if (state.isEntryDelaySound || state.isExitDelaySound || state.player != null)
                    stopContinuousPlayer()
                try {
                    if (playbackEnabled)
                        // Full left and right volume, priority 1, loop -1 to repeat forever,
                        // normal rate. play returns 0 when no stream starts, which is stored as -1
                        // so a later call tries again.
                        state.streamId = soundPool.play(sirenSoundId, 1.0.toFloat(), 1.0.toFloat(), 1, -1, 1.0.toFloat()).takeIf { it != 0 } ?: -1
                }
                catch (exc: Throwable) {
                    state.streamId = -1
                    Logging.e("Exception starting sound: $exc")
                }
            }
            // An exit error delay uses the entry delay sound.
            PelreVelApi.ArmState.EXIT_ERROR_DELAY,
            PelreVelApi.ArmState.ENTRY_DELAY -> {
                if (state.isEntryDelaySound || state.suppressed)
                    return
                if (state.isExitDelaySound || state.player != null)
                    stopContinuousPlayer()
                try {
                    val context = PelreVelApplication.getInstance().applicationContext
                    val sound = getSoundForKey(SoundPrefKey.ENTRY_DELAY_SOUND_PREF)
                    Logging.d("Audio Manager stating an entry delay sound: " + (sound?.toString() ?: "null"))
                    // If the silent sound is chosen, nothing starts and currentSound stays null,
                    // so each later call repeats this lookup.
                    if (playbackEnabled && sound !== silentSound) {
                        state.player = ContinuousSystemSoundPlayer(context, sound!!, loopIntervalMillis)
                        state.currentSound = sound
                    }
                }
                catch (exc: Exception) {
                    Logging.e("Exception starting entry delay sound: $exc")
                }
            }
            PelreVelApi.ArmState.EXIT_DELAY -> {
                if (state.isExitDelaySound || state.suppressed)
                    return
                if (state.isEntryDelaySound || state.player != null)
                    stopContinuousPlayer()
                try {
                    val context = PelreVelApplication.getInstance().applicationContext
                    val sound = getSoundForKey(SoundPrefKey.EXIT_DELAY_SOUND_PREF)
                    Logging.d("Audio Manager stating an exit delay sound: " + (sound?.toString() ?: "null"))
                    if (playbackEnabled && sound !== silentSound) {
                        state.player = ContinuousSystemSoundPlayer(context, sound!!, loopIntervalMillis)
                        state.currentSound = sound
                    }
                }
                catch (exc: Exception) {
                    Logging.e("Exception starting exit delay sound: $exc")
                }
            }
            else -> {
                stopSiren()
            }
        }
    }

    /**
     * Plays once, without looping, and only when no siren or delay sound is active, so a chime
     * never overlaps them.
     */
    fun playChime() {
        Logging.d("Audio Manager playing chime")
        if (!state.isIdle) return
        val sound = chimeSound
        if (playbackEnabled && sound != null) {
            sound.play(PelreVelApplication.getInstance().applicationContext)
        }
    }

    /**
     * Stores only the URI string; getSoundByUri maps it back to a cached ringtone. Storing
     * silentSound writes the exact marker string that getSoundByUri checks for.
     */
    fun setChimeSound(sound: SystemSound) {
        Logging.d("Audio Manager set chime sound: $sound")
        appPreferenceProvider.putString(SoundPrefKey.CHIME_SOUND_PREF.key, sound.uri.toString())
    }

    /**
     * Nothing playing changes here. If the entry delay sound is playing, the next
     * updateForArmState no longer sees it as current, stops the player and starts the new choice.
     */
    fun setEntryDelaySound(sound: SystemSound) {
        Logging.d("Audio Manager set entry delay sound: $sound")
        appPreferenceProvider.putString(SoundPrefKey.ENTRY_DELAY_SOUND_PREF.key, sound.uri.toString())
    }

    fun setExitDelaySound(sound: SystemSound) {
        Logging.d("Audio Manager set exit delay sound: $sound")
        appPreferenceProvider.putString(SoundPrefKey.EXIT_DELAY_SOUND_PREF.key, sound.uri.toString())
    }

    fun setMotionSound(partitionId: Long, sound: SystemSound) {
        Logging.d("Audio Manager set motion sound for partition $partitionId: $sound")
        val keyString = SoundPrefKey.MOTION_SOUND_PREF.key + partitionId
        appPreferenceProvider.putString(keyString, sound.uri.toString())
    }

    /**
     * Stops both the delay player and the siren stream, so afterwards the state is idle.
     */
    fun stopSiren() {
        stopContinuousPlayer()
        if (state.streamId != -1) {
            soundPool.stop(state.streamId)
            state.streamId = -1
        }
    }

    /**
     * Signals the thread by flag and interrupt without waiting for it, so its own release may
     * happen after this returns. currentSound is cleared even when no player exists.
     */
    fun stopContinuousPlayer() {
        Logging.d("Audio Manager stop continuous player")
        if (state.player != null) {
            state.player!!.looping = false
            state.player!!.thread.interrupt()
            state.player = null
        }
        state.currentSound = null
    }

    /**
     * Does nothing when idle or already suppressed. The flag is cleared on the main thread after
     * the resource interval. Clearing it does not restart any sound; that waits for the next
     * updateForArmState.
     */
    fun startSuppression() {
        Logging.d("Audio Manager start suppression")
        if (state.isIdle || state.suppressed)
            return
        state.suppressed = true
        stopSiren()
        val task = Runnable { state.suppressed = false }
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(task, suppressionIntervalMillis.toLong())
    }

    /**
     * Preference names for each sound choice; the motion key is a prefix completed with a
     * partition id.
     */
    enum class SoundPrefKey(val key: String) {
        CHIME_SOUND_PREF("chime_sound"),
        EXIT_DELAY_SOUND_PREF("exit_delay_sound"),
        ENTRY_DELAY_SOUND_PREF("entry_delay_sound"),
        DOORBELL_SOUND_PREF("doorbell_sound"),
        MOTION_SOUND_PREF("motion_sound")
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
