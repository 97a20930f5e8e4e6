/*
 * Holds app-wide API state in a lazily created instance. That instance caches three Hoot clients
 * built from the selected endpoint, for the main API, safety score and onboarding. It also holds a
 * shared Jackson ObjectMapper and builds base parameter maps with apiVersion and responseFormat.
 * Its enums translate server strings and numeric codes into arm states, disarm methods, sensor
 * placements, icon colors and alarm states. resetEndpoint clears only the main client, so the
 * safety score and onboarding clients stay cached once built.
 */
package com.pelrevel.phone.api;

import android.net.Uri;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.twotoasters.android.hoot.Hoot;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class PelreVelApi {

	private static final String TAG = PelreVelApi.class.getCanonicalName();
	
	/**
	 * Created on the first getInstance call and reused afterwards; it is public, so other code can
	 * read or replace it directly.
	 */
	public static PelreVelApi instance = null;
    /**
     * Main API client; null until getApiEndpoint builds it, and null again after resetEndpoint.
     */
    Hoot endpoint;

    Hoot safetyScoreEndpoint;

    Hoot onboardingEndpoint;

    ObjectMapper objectMapper = null;

    protected PelreVelApi() {
        synchronized(this) {
            objectMapper = new ObjectMapper();
            // With unknown properties not treated as failures, replies carrying extra fields still
            // map onto the response classes.
            objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }
    }

    public static PelreVelApi getInstance() {
        if (instance == null)
            instance = new PelreVelApi();
        return instance;
    }

    // forces the API endpoint to be recreated on next access
    public synchronized void resetEndpoint() {
        endpoint = null;
    }

    public String getApiEndpointUri() {
        return PelreVelApplication.getSelectedEndpoint().getEndpointUrl();
    }

	public synchronized Hoot getApiEndpoint() {
		if (endpoint == null) {
            String endpointUrl = PelreVelApplication.getSelectedEndpoint().getEndpointUrl();

            // The resource value is multiplied by 1000, so a configured 30 becomes a timeout of
            // 30000.
            endpoint = Hoot.createInstanceWithBaseUrl(endpointUrl)
                    .setTimeout(PelreVelApplication.getInstance().getResources().getInteger(R.integer.api_socket_connect_and_read_timeout_seconds) * 1000);
        }
        // TODO: Need to catch exception if base url is a bad one.

		return endpoint;
	}

    /**
     * Built from the web view host prefix with "/api/safetyScore/" appended; no timeout is set on
     * this client.
     */
    public Hoot getSafetyScoreApiEndpoint() {
        if (safetyScoreEndpoint == null) {
            String baseEndpoint = PelreVelApplication.getSelectedEndpoint().getWebViewHostUrlPrefix();
            String endpointUri = baseEndpoint + "/api/safetyScore/";

            safetyScoreEndpoint = Hoot.createInstanceWithBaseUrl(endpointUri);
        }

        return safetyScoreEndpoint;

    }

    /**
     * Uses the selected endpoint's onboarding URL as read on first access; later endpoint changes
     * do not rebuild it.
     */
    public Hoot getOnboardingApiEndpoint() {
        if (onboardingEndpoint == null) {
            onboardingEndpoint = Hoot.createInstanceWithBaseUrl(PelreVelApplication.getSelectedEndpoint().getOnboardingEndpointUrl());
        }

        return onboardingEndpoint;
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

	/**
	 * Each call returns a new mutable map, so requests can add keys without affecting one another;
	 * getPostData builds the same two entries.
	 */
	public Map<String, String> getQueryParameters() {
		Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put("apiVersion", "LV3_R4");
		queryParams.put("responseFormat", "json");
		
		return queryParams;
	}

	public Map<String, String> getPostData() {
		Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put("apiVersion", "LV3_R4");
		queryParams.put("responseFormat", "json");
		
		return queryParams;
	}

    /**
     * Each state pairs the server's string with a numeric code. Several states share 999, and
     * UNKNOWN uses -1.
     */
    public enum ArmState {
        DISARM("disarm", 999)
        , ARM_STAY("armstay", 2)
        , ARM_AWAY("armaway", 3)
        , ARM_STAY_INSTANT("armstayinst", 4)
        , ARM_AWAY_INSTANT("armawayinst", 5)
        , ENTRY_DELAY("entrydelay", 7)
        , EXIT_DELAY("exitdelay", 8)
        , NOT_READY("notready", 1)
        , READY("ready", 0)
        , UNKNOWN("unknown", -1)
        , ALARMED("alarmed", 6)
        , INVALID("invalid", 999)
        , EXIT_ERROR_DELAY("exiterrordelay", 999)
        , ARMED("armed", 999)
        , ARM("arm", 999);

        public String armState;
        public int ibpEnumValue;

        /**
         * True only for ARMED, ARM_AWAY, ARM_STAY, ARM_STAY_INSTANT and ARM_AWAY_INSTANT.
         */
        public boolean isArmed(){
            boolean isArmed = false;
            switch(this) {
                case ARMED: isArmed = true; break;
                case ARM_AWAY: isArmed = true; break;
                case ARM_STAY: isArmed = true; break;
                case ARM_STAY_INSTANT: isArmed = true; break;
                case ARM_AWAY_INSTANT: isArmed = true; break;
            }
            return isArmed;
        }

        /**
         * Met when the sensed state equals the requested one, or when DISARM was requested and the
         * sensed state is not armed. For example, requesting DISARM and sensing READY or
         * ENTRY_DELAY succeeds, while requesting ARM_AWAY and sensing ARMED fails.
         */
        public static boolean isArmStateAchieved(ArmState requested, ArmState sensed){
            boolean result = false;
            if(sensed == requested) result = true;
            else if(requested == DISARM && !sensed.isArmed()) result = true;

            return result;
        }

        ArmState(String armState, int ibpEnumValue) {
            this.armState = armState;
            this.ibpEnumValue = ibpEnumValue;
        }

        /**
         * Exact, case-sensitive match on the server string; unknown or null input gives INVALID.
         */
        public static ArmState fromString(String armState) {
            for (ArmState value : values()) {
                if (value.armState.equals(armState))
                    return value;
            }

            return INVALID;
        }

        /**
         * Returns the first match in declaration order, so 999 always maps to DISARM, never to
         * INVALID, EXIT_ERROR_DELAY, ARMED or ARM. Codes that match nothing give INVALID.
         */
        public static ArmState fromIbpEnumValue(int ibpEnumValue) {
            for (ArmState value : values()) {
                if (value.ibpEnumValue == ibpEnumValue)
                    return value;
            }

            return INVALID;
        }

        /**
         * Returns the server string, so concatenation and logging show "armstay" rather than
         * ARM_STAY.
         */
        @Override
        public String toString() {
            return armState;
        }
    }

    public enum LastDisarmMethod {
        DISARM(0),
        ABORTED(1),
        CANCELED(2);

        private int value;

        LastDisarmMethod(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Codes other than 0, 1 and 2 fall back to DISARM.
         */
        public static LastDisarmMethod fromIbpEnumValue(int ibpEnumValue) {
            for (LastDisarmMethod value : values()) {
                if (value.getValue() == ibpEnumValue)
                    return value;
            }

            return DISARM;
        }
    }

    public enum SensorPlacement {

        DOOR(0),
        WINDOW(1),
        OTHER(2);

        public int placement;

        SensorPlacement(int placement) {
            this.placement = placement;
        }

        /**
         * Values that match no placement fall back to OTHER.
         */
        public static SensorPlacement fromInt(int i) {
            for (SensorPlacement value: values()) {
                if (value.placement == i )
                    return value;
            }
            return OTHER;
        }
    }

    /**
     * Each status carries an Android color resource id; LIVE_FAULTED shares the color of ERROR.
     */
    public enum SensorIconStatusColor {

        WARNING(R.color.sys_health_warning),
        ERROR(R.color.sys_health_error),
        LIVE_FAULTED(R.color.sys_health_error),
        LIVE_RESTORED(R.color.sys_health_healthy),
        STATIC(R.color.ls_grey),
        SELECTED(R.color.ls_lighter_blue);

        public int colorResourceId;

        private SensorIconStatusColor(int colorResourceId) {
            this.colorResourceId = colorResourceId;
        }

    }

    public enum AlarmState {
        NONE("none")
        , ALARMED("alarmed")
        , PANIC_FIRE("panicFire")
        , PANIC_MEDICAL("panicMedical")
        , PANIC_POLICE("panicPolice")
        , PANIC_GENERAL("panic");

        private String alarmState;

        private AlarmState(String alarmState) {
            this.alarmState =alarmState;
        }

        @Override
        public String toString() {
            return alarmState;
        }

        /**
         * Compares against each state's string; unknown or null input gives NONE, and matching is
         * case-sensitive, so "PANIC" also gives NONE.
         */
        public static AlarmState getFromString(String newState) {
            AlarmState newValue = AlarmState.NONE;

            for (AlarmState state: AlarmState.values()) {
                if (state.toString().equals(newState)) {
                    newValue = state;
                    break;
                }
            }

            return newValue;
        }
    }

    /**
     * String constants for login: a content URI and the names uuid, currentLoginCredentials,
     * username and password.
     */
    public static class Login {

        public static final Uri CONTENT_URI = Uri.parse("pelrevel://getLogin.do");

        public static final String UUID = "uuid";
        public static final String LOGIN_CREDENTIALS= "currentLoginCredentials";
        public static final String USERNAME = "username";
        public static final String PASSWORD = "password";
    }

}
