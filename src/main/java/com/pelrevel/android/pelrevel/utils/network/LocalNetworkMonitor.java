/*
 * Listens on a UDP socket for hex-encoded, XXTEA-encrypted status packets and mirrors them into
 * sensor records and the system-state content provider. start launches a daemon MonitorThread that
 * receives, decodes and decrypts each packet, drops it unless bytes 14–17 equal expectedSequence,
 * records that value through updateState and, unless paused, derives sensor faults, arm state,
 * alarm state and delay. lastValue and lastArmState are shared with callers under the monitor's
 * own lock and both count as stale after five minutes. Changes reach listeners through a bus event
 * and a ContentResolver update.
 */
package com.pelrevel.android.pelrevel.utils.network;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.pelrevel.android.pelrevel.PelreVelApplication;
import com.pelrevel.android.pelrevel.api.PelreVelApi;
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider;
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider;
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider;
import com.pelrevel.android.pelrevel.database.SystemStateProvider;
import com.pelrevel.android.pelrevel.events.BaseHppLocalStateChangedEvent;
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager;
import com.pelrevel.android.pelrevel.models.Sensor;
import com.pelrevel.android.pelrevel.utils.BusProvider;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

import javax.inject.Inject;

public class LocalNetworkMonitor {
	@Inject ConnectionInfoProvider connectionInfoProvider;
	@Inject ArmStateInfoProvider armStateInfoProvider;
	@Inject SensorProvider sensorProvider;
	/**
	 * Last accepted packet value, a Long, with its receive time; written by updateState, cleared
	 * by reset, and read through getCurrentValue, which ignores it after 300000 ms.
	 */
	public TimestampedValue lastValue;
	/**
	 * Must be assigned before start; the monitor thread receives on it but the shown code never
	 * opens or closes it.
	 */
	public DatagramSocket socket;
	/**
	 * While true, packets still refresh lastValue through updateState, but no sensor or
	 * system-state writes are made.
	 */
	public boolean paused;
	/**
	 * Read and written under the monitor lock; the thread checks it before each receive and after
	 * each failure, so clearing it stops the loop only once a blocked receive returns or fails.
	 */
	public boolean running;
	/**
	 * Last arm state written to the content provider, timestamped so an unchanged state is written
	 * again once the cached entry is older than five minutes.
	 */
	public TimestampedValue lastArmState;
	public PelreVelApplication application;
	/**
	 * Packets whose bytes 14–17 differ from this value are dropped before any state changes.
	 */
	public long expectedSequence;
	public final static PelreVelApi.ArmState[] armStates;

	static {
        new Handler(Looper.getMainLooper());
        // Indexed by the raw byte 8 value: 1 EXIT_DELAY, 2 EXIT_ERROR_DELAY, 3 ENTRY_DELAY, 4
        // ARMED, 5 ALARMED; index 0 is never looked up because zero maps to NOT_READY.
        armStates = new PelreVelApi.ArmState[]{PelreVelApi.ArmState.DISARM,
                PelreVelApi.ArmState.EXIT_DELAY,
                PelreVelApi.ArmState.EXIT_ERROR_DELAY,
                PelreVelApi.ArmState.ENTRY_DELAY,
                PelreVelApi.ArmState.ARMED,
                PelreVelApi.ArmState.ALARMED};
    }

    /**
     * Pairs a value with the System.currentTimeMillis() time it was recorded; readers compare that
     * time against a five-minute window.
     */
    public static class TimestampedValue<T> {
		public final Object value;
		public final long timestamp;

		public TimestampedValue(Object value, long timestamp) {
			this.value = value;
			this.timestamp = timestamp;
		}
	}

	public static class XxteaEncryption {
        private XxteaEncryption(){}
		/**
		 * Packs every four bytes little-endian into one int, e.g. 01 02 03 04 becomes 0x04030201;
		 * the length must be a multiple of four, or the last partial group indexes past an array
		 * and throws.
		 */
		public static int[] bytesToInts(byte[] bytes) {
			int[] ints = new int[bytes.length / 4];
			int i = 0;
			while (i < bytes.length) {
				ints[i / 4] = (bytes[i + 3] << 24 & 0xFF000000) | (bytes[i + 2] << 16 & 0xFF0000) | (bytes[i + 1] << 8 & 0xFF00) | (bytes[i] & 0xFF);
				i += 4;
			}
			return ints;
		}

		/**
		 * Undoes XXTEA on the word array with 6 + 52/n rounds for n words, sum starting at rounds
		 * times delta and stepping down to zero with int wrap-around; input under eight bytes is
		 * only repacked, empty input is returned as given.
		 */
		public static byte[] decrypt(byte[] data, byte[] key) {
			if (data.length == 0) return data;

			int[] values = bytesToInts(data);
			int[] keyWords = bytesToInts(key);
			int count = values.length;
			int last = count - 1;
			if (last >= 1) {
				// Shorter keys are zero-padded so indices 0–3 are always valid; longer keys
				// contribute only their first four words.
				if (keyWords.length < 4) {
					int[] paddedKey = new int[4];
					System.arraycopy(keyWords, 0, paddedKey, 0, keyWords.length);
					keyWords = paddedKey;
				}
				// y holds the most recently decrypted word; for 5 words (20 bytes) the outer loop
				// runs 6 + 52/5 = 16 rounds.
				int y = values[0];

				// -1640531527 is the XXTEA delta 0x9E3779B9
				for (int sum = (52 / count + 6) * -1640531527; sum != 0; sum -= -1640531527) {
					// Bits 2–3 of sum choose which key words this round mixes in.
					int e = sum >>> 2 & 0x3;
					int p;
					// Words are undone from last down to 1, each using its left neighbour as z and
					// the word to its right as y; word 0 then wraps around, taking the last word
					// as z.
					for (p = last; p > 0; p--) {
						int z = values[p - 1];
						y = values[p] - ((y ^ sum) + (z ^ keyWords[p & 0x3 ^ e]) ^ (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4));
						values[p] = y;
					}
					int z = values[last];
					// p has reached 0 here, so the key index reduces to e.
					y = values[0] - ((y ^ sum) + (keyWords[e ^ p & 0x3] ^ z) ^ (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4));
					values[0] = y;
				}
            }
			// Unpacks each word back to four little-endian bytes, mirroring bytesToInts, so the
			// output is four times the word count.
			byte[] result = new byte[values.length * 4];
			for (int index = 0; index < values.length; index++) {
				int value = values[index];
				result[index * 4 + 3] = (byte) ((0xFF000000 & value) >> 24);
				result[index * 4 + 2] = (byte) ((value & 0xFF0000) >> 16);
				result[index * 4 + 1] = (byte) ((value & 0xFF00) >> 8);
				result[index * 4 + 0] = (byte) (value & 0xFF);
			}
			return result;
		}
	}

	/**
	 * Returns the stored Long only if recorded within the last 300000 ms, otherwise -1, also when
	 * nothing or null is stored; updateState calls this while already holding the lock.
	 */
	public final synchronized long getCurrentValue() {
		if (lastValue == null) {
			return -1L;
		} else if (System.currentTimeMillis() - lastValue.timestamp > 300000L) {
			return -1L;
		}
		else
		return lastValue.value != null ? (Long) lastValue.value : -1L;
	}

	/**
	 * Clears both caches so the next packet counts as fresh, and always posts a false local-state
	 * event.
	 */
	public final synchronized void reset() {
		lastValue = null;
		lastArmState = null;
		BusProvider.getInstance().post(new BaseHppLocalStateChangedEvent(false));
	}

	public class MonitorThread extends Thread {
		@Override
		public final void run() {
			// One buffer and packet are reused for every receive; datagrams longer than 1024 bytes
			// are truncated to fit.
			final byte[] packetData = new byte[1024];

			DatagramPacket packet = new DatagramPacket(packetData, packetData.length);
			while (true) {
				// running is read under the lock so writes from start are seen; the check happens
				// only between receives.
				synchronized (LocalNetworkMonitor.this) {
					if(!running) {
						break;
					}
				}
				try {
					// Blocks until a datagram arrives; any failure here or later in the iteration
					// lands in the catch below.
					socket.receive(packet);

					// The last byte of the datagram is left out of the hex text; an empty datagram
					// gives a length of -1 and throws into the catch.
					String data = new String(packet.getData(), 0, packet.getLength() - 1);
					// Key shared with the hub (placeholder)
					byte[] binarySharedKey = new byte[16];


					//convert hex string into bytes
					int len = data.length();
					// Each pair of hex characters becomes one byte, e.g. "1f" gives 0x1F; an odd
					// character count throws on the missing second digit.
					byte[] bytes = new byte[len / 2];
					for (int i = 0; i < len; i += 2) {
						bytes[i / 2] = (byte) ((Character.digit(data.charAt(i), 16) << 4)
								+ Character.digit(data.charAt(i + 1), 16));
					}

					// The decrypted message must hold at least 18 bytes because indices up to 17
					// are read; shorter ones throw into the catch.
					byte[] message = XxteaEncryption.decrypt(bytes, binarySharedKey);
					// Bytes 14–17 form a big-endian value, e.g. 00 00 01 02 gives 258; it is built
					// as an int before widening, so a top byte of 0x80 or more yields a negative
					// long.
					long sequence = (message[14] << 24 & 0xFF000000) | (message[15] << 16 & 0xFF0000) | (message[16] << 8 & 0xFF00) | (message[17] & 0xFF);

					// Skipped packets leave lastValue untouched, so getCurrentValue falls back to
					// -1 after five minutes without a matching packet.
					if (sequence != expectedSequence) {
						continue;
					}
					packet.getLength();
					// Runs before the paused check, so a paused monitor still tracks freshness and
					// posts local-state transitions.
					updateState(LocalNetworkMonitor.this, sequence);

					if (!paused) {
                        // Bytes 0-7 carry one fault bit per sensor id
                        HashSet<Long> faulted = new HashSet<Long>();
                        // Bit j of byte i marks id i*8+j, least significant bit first: message[0]
                        // = 0x05 faults ids 0 and 2, and message[7] = 0x80 faults id 63.
                        for (int i = 0; i < 8; i++) {
                            int byteValue = (int)message[i] & 0xFF;
                            for (int j = 0; j < 8; j++) {
                                int currentId = i * 8 + j;
                                // Dividing by 2^j and taking the result mod 2 tests bit j.
                                if ((byteValue / (int)Math.pow(2, j)) % 2 > 0) {
									faulted.add((long)currentId);
                                }
								else
									faulted.remove((long)currentId);
                            }
                        }

                        synchronized (LocalNetworkMonitor.this) {
							System.currentTimeMillis();
						}
						faulted.toString();
                        HashSet<Long> previouslyFaulted = new HashSet<Long>();
                        // Only ids of sensors known to sensorProvider are compared below, so bits
                        // for other ids never cause a sensor write.
                        ArrayList<Sensor> previousFaulted = sensorProvider.getFaultedSensors();
                        for (Sensor sensor : previousFaulted) {
                            previouslyFaulted.add(sensor.getId());
                        }

						previouslyFaulted.toString();
						HashSet<Long> sensorIds = new HashSet<Long>();
                        ArrayList<Sensor> allSensors = sensorProvider.getAllSensors();
                        for (Sensor sensor : allSensors) {
                            sensorIds.add(sensor.getId());
                        }

                        // Update any sensor faulted states that have changed
                        for (Long sensorId : sensorIds) {
                            boolean currentlyFaulted = faulted.contains(sensorId);
                            // A sensor is written only when its flag differs from the stored one,
                            // so a repeated packet produces no sensor writes.
                            if (currentlyFaulted != previouslyFaulted.contains(sensorId)) {
								sensorProvider.setFaultedByModelId(sensorId, currentlyFaulted);
                            }
                        }

                        // READY needs byte 13 nonzero and byte 8 zero; otherwise byte 8 picks the
                        // state, zero meaning NOT_READY and values above 5 throwing through
                        // armStates into the catch.
                        PelreVelApi.ArmState state;
                        // Update the arm state
                        if ((message[13] & 0xFF) > 0 && (message[8] & 0xFF) == 0) {
                            // Readiness flag set while disarmed
                            state =  PelreVelApi.ArmState.READY;
                        } else {
                            PelreVelApi.ArmState incomingState = PelreVelApi.ArmState.NOT_READY;
                            int armStateValue = (message[8] & 0xFF);

                            if (armStateValue > 0) {
                                incomingState = armStates[armStateValue];
                                // manage the stayinstant state
                                switch (incomingState) {
                                    // ARMED is refined by byte 10 and byte 11: byte 8 = 4 with
                                    // byte 10 = 1 and byte 11 = 0 gives ARM_STAY, byte 11 = 1
                                    // gives ARM_STAY_INSTANT, byte 10 = 0 gives ARM_AWAY.
                                    case ARMED:
                                        if ((message[10] & 0xFF) > 0) {
                                            // state is armstay, differentiate between stay and stay instant
                                            if ((message[11] & 0xFF) > 0) {
                                                incomingState = PelreVelApi.ArmState.ARM_STAY_INSTANT;
                                            } else {
                                                incomingState = PelreVelApi.ArmState.ARM_STAY;
                                            }
                                        }

                                        // Check to see if we've not managed the stay or stay instant
                                        if (incomingState == PelreVelApi.ArmState.ARMED) {
                                            // If not then set the value to arm away
                                            incomingState = PelreVelApi.ArmState.ARM_AWAY;
                                        }
                                        break;

                                    case EXIT_ERROR_DELAY: //set state to ENTRY_DELAY
                                        incomingState = PelreVelApi.ArmState.ENTRY_DELAY;
                                        break;

                                    default:
                                        break;
                                }
                            }

                            state = incomingState;
                        }
						Objects.toString(state);
						// Byte 12 is stored as entryOrExitDelay, a value from 0 to 255, in every
						// update while not paused.
						int secondsRemaining = (message[12] & 0xFF);

                        ContentValues values = new ContentValues();
                        values.put("entryOrExitDelay", secondsRemaining);
                        Handler handler = ArmStateInfoProvider.Companion.getMainHandler();
                        // store the alarm state in the system state
						PelreVelApi.AlarmState alarmState;
						// Panic ids are checked in the order 63, 62, 61, 57, so with 63 and 61
						// both set the result is PANIC_POLICE; these ids also pass through the
						// sensor update above.
						if (faulted.contains(63L)) {
							alarmState = PelreVelApi.AlarmState.PANIC_POLICE;
						} else if (faulted.contains(62L)) {
							alarmState = PelreVelApi.AlarmState.PANIC_MEDICAL;
						} else if (faulted.contains(61L)) {
							alarmState = PelreVelApi.AlarmState.PANIC_FIRE;
						} else if (faulted.contains(57L)) {
							alarmState = PelreVelApi.AlarmState.PANIC_GENERAL;
						} else {
							alarmState = null;
						}

						// Without a panic bit, ALARMED follows only from byte 8 being 5; anything
						// else gives NONE.
						if (alarmState == null) {
							if (state == PelreVelApi.ArmState.ALARMED) {
								alarmState = PelreVelApi.AlarmState.ALARMED;
							}
							else {
								alarmState = PelreVelApi.AlarmState.NONE;
							}
						}
						values.put("alarmState", alarmState.toString());
						PelreVelApi.ArmState lastVal = null;
						// The cached arm state counts only while newer than 300000 ms, so an
						// unchanged state is rewritten once the cache goes stale.
						synchronized (LocalNetworkMonitor.this) {
							if (lastArmState != null && System.currentTimeMillis() - lastArmState.timestamp <= 300000L) {
								lastVal = (PelreVelApi.ArmState) lastArmState.value;
							}
						}
						// armState joins the values only on a change or a stale cache, while
						// alarmState and entryOrExitDelay go into every update.
						if (!state.equals(lastVal)) {
							synchronized (LocalNetworkMonitor.this) {
								lastArmState = new TimestampedValue<PelreVelApi.ArmState>(state, System.currentTimeMillis());
							}
							state.toString();
							values.put("armState", state.armState);
						}

						// Sends the collected values to the system-state content provider with no
						// selection arguments.
						application.getContentResolver().update(SystemStateProvider.SystemState.CONTENT_URI, values, null, null);
					}
				} catch (Exception e) {
					// On failure the loop exits if running was cleared, else waits 10 s before
					// receiving again, so a lasting socket error retries every ten seconds.
					synchronized (LocalNetworkMonitor.this) {
						if (!running) break;
					}
					SystemClock.sleep(10000L);
				}
			}

		}
	}

	/**
	 * Posts a local-state event only when equality with the account number flips: with account
	 * 1234, a stale cache (-1) then 1234 posts true, and a second 1234 posts nothing. Holding the
	 * monitor lock keeps the read and write atomic against getCurrentValue and reset.
	 */
	public static void updateState(LocalNetworkMonitor monitor, long sequence) {
		boolean startedAtDesiredSequence;
		boolean currentlyAtDesiredSequence;
		synchronized (monitor) {
            startedAtDesiredSequence = monitor.getCurrentValue() == ApplicationStateManager.sharedInstance.getAccountNumber();
            monitor.lastValue = new TimestampedValue(sequence, System.currentTimeMillis());
            currentlyAtDesiredSequence = sequence == ApplicationStateManager.sharedInstance.getAccountNumber();
			if (startedAtDesiredSequence != currentlyAtDesiredSequence) {
				BusProvider.getInstance().post(new BaseHppLocalStateChangedEvent(currentlyAtDesiredSequence));
			}
        }
	}

	/**
	 * A call while running returns without starting a second thread; the daemon thread does not
	 * keep the process alive, and socket must already be set.
	 */
	public final synchronized void start() {
		if (running) {
			return;
		}

		running = true;
		Thread monitorThread = new MonitorThread();
        monitorThread.setDaemon(true);
		monitorThread.start();
	}
}
