/*
 * Maps a heartbeat reply into a status and a data block carrying arm states, panic and maintenance
 * flags, connection state, monitor state and a set of hash values. Jackson fills each field from
 * the JSON key named in its annotation, and a bare annotation uses the field name as the key. The
 * top-level convenience methods read through data and turn the raw arm-state strings into
 * PelreVelApi.ArmState values, so the reply must have been deserialized with a data object before
 * they are called.
 */
package com.pelrevel.phone.api.responses;

import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.api.Status;

import org.codehaus.jackson.annotate.JsonProperty;

public class HeartbeatResponse {

    @JsonProperty()
    Status status;

    @JsonProperty()
    HeartbeatData data;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public HeartbeatData getData() {
        return data;
    }

    public void setData(HeartbeatData data) {
        this.data = data;
    }

    /**
     * Delegates to data, so a reply without a data block makes this and the other two convenience
     * methods throw NullPointerException. The raw string goes to ArmState.fromString unchanged.
     */
    public PelreVelApi.ArmState getArmState() {
        return PelreVelApi.ArmState.fromString(data.getArmstate());
    }

    /**
     * Same conversion as getArmState, applied to the "futureArmstate" key instead of "armstate".
     */
    public PelreVelApi.ArmState getFutureArmState() {
        return PelreVelApi.ArmState.fromString(data.getFutureArmState());
    }

    /**
     * Reports the value bound from the "hppconnected" key of the data block.
     */
    public boolean isConnected() {
        return data.isConnected();
    }

    /**
     * Body of the "data" key. Boolean and int fields read false and 0 when their keys are missing,
     * while the strings and nested objects stay null.
     */
    public static class HeartbeatData {
        @JsonProperty()
        HeartbeatHashes hashes;

        @JsonProperty("monitorstate")
        MonitorState monitorState;

        @JsonProperty
        String armstate;

        @JsonProperty("futureArmstate")
        String futureArmState;

        @JsonProperty("troubleBeeping")
        boolean isTroubleBeeping;

        @JsonProperty("hppconnected")
        boolean isConnected;

        @JsonProperty("exitDelayTime")
        int exitDelayTime;

        @JsonProperty("isPanicFire")
        boolean isPanicFire;

        @JsonProperty("isPanicMedical")
        boolean isPanicMedical;

        @JsonProperty("isPanicBurglary")
        boolean isPanicBurglary;

        @JsonProperty("isPanicGeneral")
        boolean isPanicGeneral;

        @JsonProperty("maintenance")
        boolean isMaintenance;

        public HeartbeatHashes getHashes() {
            return hashes;
        }

        public void setHashes(HeartbeatHashes hashes) {
            this.hashes = hashes;
        }

        public MonitorState getMonitorState() {
            return monitorState;
        }

        public String getArmstate() {
            return armstate;
        }

        public String getFutureArmState(){
            return futureArmState;
        }

        public boolean isTroubleBeeping(){
            return isTroubleBeeping;
        }

        public boolean isConnected() {
            return isConnected;
        }

        public int getExitDelayTime(){
            return exitDelayTime;
        }

        public boolean isMaintenance() {
            return isMaintenance;
        }

        public boolean isPanicBurglary() {
            return isPanicBurglary;
        }

        public boolean isPanicFire() {
            return isPanicFire;
        }

        public boolean isPanicMedical() {
            return isPanicMedical;
        }

        public boolean isPanicGeneral() {
            return isPanicGeneral;
        }

        /**
         * One long per tracked category plus sensornames, which arrives as a string and becomes a
         * number only through getSensorNames.
         */
        public static class HeartbeatHashes {
            @JsonProperty
            long allSensorStatus;
            @JsonProperty
            long anyConfig;
            @JsonProperty
            long faulted;
            @JsonProperty
            long warnings;
            @JsonProperty
            long bypassed;
            @JsonProperty
            long alarmed;
            @JsonProperty
            long events;
            @JsonProperty
            long homealerts;
            @JsonProperty
            long camerastate;
            @JsonProperty
            long cameraconfig;
            @JsonProperty
            String sensornames;

            public long getAllSensorStatus() {
                return allSensorStatus;
            }

            public void setAllSensorStatus(long allSensorStatus) {
                this.allSensorStatus = allSensorStatus;
            }

            public long getAnyConfig() {
                return anyConfig;
            }

            public void setAnyConfig(long anyConfig) {
                this.anyConfig = anyConfig;
            }

            public long getFaulted() {
                return faulted;
            }

            public void setFaulted(long faulted) {
                this.faulted = faulted;
            }

            public long getWarnings() {
                return warnings;
            }

            public void setWarnings(long warnings) {
                this.warnings = warnings;
            }

            public long getBypassed() {
                return bypassed;
            }

            public void setBypassed(long bypassed) {
                this.bypassed = bypassed;
            }

            public long getAlarmed() {
                return alarmed;
            }

            public void setAlarmed(long alarmed) {
                this.alarmed = alarmed;
            }

            public long getEvents() {
                return events;
            }

            public void setEvents(long events) {
                this.events = events;
            }

            public long getHomealerts() {
                return homealerts;
            }

            public void setHomealerts(long homealerts) {
                this.homealerts = homealerts;
            }

            public long getCamerastate() {
                return camerastate;
            }

            public void setCamerastate(long camerastate) {
                this.camerastate = camerastate;
            }

            public long getCameraconfig() {
                return cameraconfig;
            }

            public void setCameraconfig(long cameraconfig) {
                this.cameraconfig = cameraconfig;
            }

            /**
             * Rewrites the stored string by replacing every underscore with the digit 5, then
             * parses the result as a base-ten long; for example "12_3" becomes "1253" and returns
             * 1253. The field itself is overwritten, so later calls see the replaced text. A null
             * field throws NullPointerException, and any remaining non-digit character makes
             * Long.parseLong throw NumberFormatException.
             */
            public long getSensorNames() {
                sensornames = sensornames.replace('_', '5');
                return Long.parseLong(sensornames);
            }

            public void setSensorNames(String sensornames) {
                this.sensornames = sensornames;
            }
        }

        public static class MonitorState {
            @JsonProperty("@id")
            int id;
            @JsonProperty("@practice")
            boolean isPractice;
            @JsonProperty("@cantturnon")
            boolean isTurnOnEligible;
            @JsonProperty("@cantturnoff")
            boolean isTurnOffEligible;

            public int getId() {
                return id;
            }

            public boolean isTurnOnEligible() {
                return !isTurnOnEligible;
            }

            public boolean isTurnOffEligible() {
                return !isTurnOffEligible;
            }

            public boolean isPractice() {
                return isPractice;
            }
        }
    }

}
