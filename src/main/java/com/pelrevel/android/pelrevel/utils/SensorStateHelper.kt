package com.pelrevel.android.pelrevel.utils

import android.content.Context
import android.speech.tts.TextToSpeech
import android.widget.Toast
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.phone.R

object SensorStateHelper {
    /**
     * Announce any state changes between the current sensor list and the sensors
     * recorded as observed
     *
     * @param context The activity context - used to get toast messages string resources
     * @param sensorProvider A source of sensors
     *
     * @return True if there were sensors to check, else false
     */
    fun announceSensorChanges(context: Context?, sensorProvider: SensorProvider?): Boolean {
        if (context == null || sensorProvider == null) {
            return false
        }

        // Fetch and prepare all the data we need up front

        // Fetch a reference to the currently available sensors
        val allSensors = sensorProvider.getAllSensors()

        // Get the application so we get the observed sensors and preferences
        val application = PelreVelApplication.instance
        // Maps modelId to sensor name. It is held on the application, so entries survive between
        // calls, and each call compares the current sensors against the previous ones.
        val observed = application.observers

        // Set up the buffer we'll use to measure the length of the message when we're done
        val sb = StringBuilder()

        when {
            // An empty list returns false without touching observed or showing a toast.
            allSensors.isEmpty() -> return false
            else -> {
                for (next in allSensors) {
                    val serverUID = next.modelId

                    // Handle faulted sensors
                    if (next.isFaulted) {
                        // Was the sensor NOT observed before?
                        val wasObserved = observed[serverUID] != null
                        // A faulted sensor is announced only on the first pass that sees it
                        // faulted. After it is recorded it stays silent until it clears.
                        if (!wasObserved) {
                            // Build UI message for these state changes
                            when {
                                // Newlines go only between entries, never before the first.
                                sb.length > 0 -> {
                                    // Append a new line before the next sensor if there's already a message
                                    sb.append('\n')
                                }
                            }
                            // The type text is appended directly after the name: each text starts
                            // with its separator.
                            sb.append(next.name)

                            // Append a message for the sensor type
                            when (next.type) {
                                12 -> sb.append(context.getString(R.string.co_detected))

                                16, 17, 18, 19 -> sb.append(context.getString(R.string.environmental_detected))

                                13, 14, 15 -> sb.append(context.getString(R.string.siren_detected))

                                7 -> sb.append(context.getString(R.string.smoke_detected))

                                5 -> sb.append(context.getString(R.string.glassbreak_detected))

                                4 -> sb.append(context.getString(R.string.motion_detected_after_name))

                                // Default
                                else ->
                                    // Append a general state message
                                    sb.append(context.getString(R.string.faulted_sensors))
                            }

                            // A bypassed sensor is neither chimed nor recorded as an observer
                            if (next.isBypassed) {
                                // continue skips the observed.put below, so a bypassed faulted
                                // sensor stays unrecorded and is announced again on every pass
                                // while it remains faulted.
                                continue
                            } else if (next.isChimeEnabled) {
                                val audioManager = application.audioManager
                                audioManager.playChime()

                                // Speak the message if speech is ready and enabled
                                val message = sb.toString()
                                // The spoken text is the whole message built so far, not just this
                                // sensor. QUEUE_FLUSH drops any earlier speech, so the last
                                // chiming sensor speaks every line.
                                if (application.isSpeechReady &&
                                    application.appPreferenceProvider.getBoolean("console_speech_enabled", false)) {
                                    application.textToSpeech?.speak(message, TextToSpeech.QUEUE_FLUSH, null)
                                }
                            }

                            // Finished announcing this state change, so record it as an observer
                            observed.put(next.modelId, next.name)
                        }
                    } else {
                        // The sensor is not faulted; announce the change if it was observed
                        val wasObserved = observed[serverUID] != null
                        // Chime and speech run for any cleared sensor that was observed, but only
                        // type 25 adds text. The removal below runs for every non-faulted sensor,
                        // whether or not it was observed.
                        if (wasObserved) {
                            // Build UI message for these state changes
                            when {
                                sb.length > 0 -> {
                                    // Append a new line before the next sensor if there's already a message
                                    sb.append('\n')
                                }
                            }
                            when (next.type) {
                                // Only this sensor type announces the clear event
                                25 -> {
                                    // Append a different message
                                    sb.append(next.name)
                                    sb.append(context.getString(R.string.cleared_sensors))
                                }
                            }

                            if (next.isChimeEnabled) {
                                val audioManager = application.audioManager
                                audioManager.playChime()

                                // Speak the message if speech is ready and enabled
                                val message = sb.toString()
                                if (application.isSpeechReady &&
                                    application.appPreferenceProvider.getBoolean("console_speech_enabled", false)) {
                                    application.textToSpeech?.speak(message, TextToSpeech.QUEUE_FLUSH, null)
                                }
                            }
                        }
                        // Finished announcing this state change, so remove it as an observer now
                        observed.remove(next.modelId)
                    }
                }
            }
        }

        // Display any messages at the end of this update
        // Throw a visual indication if there is a state change
        if (sb.length > 0) {
            // One toast per call carries every sensor's line.
            Toast.makeText(context, sb.toString(), Toast.LENGTH_LONG).show()
        }

        // Also true when nothing changed, as long as sensors were present.
        return true
    }
}
