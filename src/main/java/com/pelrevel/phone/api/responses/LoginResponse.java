/*
 * Maps a login reply into a data block of account and contract flags, plus a session whose "@id"
 * holds the session identifier. Most public methods of the outer class forward to the LoginData
 * instance. getArmState also converts the raw arm-state string through
 * PelreVelApi.ArmState.fromString. Each of these forwarding methods dereferences data, so it
 * throws NullPointerException if the reply had no data key and setLoginData was never called.
 */
package com.pelrevel.phone.api.responses;

import com.pelrevel.phone.api.PelreVelApi;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class LoginResponse implements Serializable {

    @JsonProperty
    LoginData data;

    /**
     * Pre-built so that getSession returns an object even when the payload has no "session" key;
     * its id then stays null.
     */
    @JsonProperty
    LoginSession session = new LoginSession();

    public LoginData getData() {
        return data;
    }

    /**
     * Replaces the data block that every forwarding getter reads from then on.
     */
    public void setLoginData(LoginData json) {
        this.data = json;
    }

    public LoginSession getSession() {
        return session;
    }

    public long getAccountNumber(){
        return data.getAccountNumber();
    }

    public boolean isProfessionalMonitoringService(){
        return data.isProfessionalMonitoringService();
    }

    public boolean remoteDeviceAddSupported(){
        return data.remoteDeviceAddSupported();
    }

    /**
     * Returns the raw "armstate" text without the ArmState conversion that getArmState applies.
     */
    public String getArmStateAsString(){
        return data.getArmstate();
    }

    public PelreVelApi.ArmState getArmState() {
        return PelreVelApi.ArmState.fromString(data.getArmstate());
    }

    public boolean doesContractExist() {
        return data.doesContractExist();
    }

    public boolean isContractSigned() {
        return data.isContractSigned();
    }

    public boolean isRegistered() {
        return data.isRegistered();
    }

    public boolean isTermsOfServiceAccepted() {
        return data.isTermsOfServiceAccepted();
    }

    public boolean isMonitoringDataMissing() {
        return data.isMonitoringDataMissing();
    }

    public boolean isPasswordChangeRequired() {
        return data.isPasswordChangeRequired();
    }

    public static class LoginSession {
        @JsonProperty("@id")
        String id;

        public String getId() {
            return id;
        }
    }

    /**
     * Public fields bound by name, except termsOfServiceAccepted and mustChangePassword, which
     * come from the "agreement" and "mustchange" keys. Missing boolean keys read as false and a
     * missing accountNumber reads as 0.
     */
    public static class LoginData {
        @JsonProperty
        public String armstate;

        @JsonProperty
        public long accountNumber;

        @JsonProperty
        public boolean professionalMonitoringService;

        @JsonProperty
        public boolean remoteDeviceAddSupported;

        @JsonProperty
        public boolean contractExists;

        @JsonProperty
        public boolean contractSigned;

        @JsonProperty
        public boolean registered;

        @JsonProperty("agreement")
        public boolean termsOfServiceAccepted;

        @JsonProperty
        public boolean monitoringDataMissing;

        @JsonProperty(value = "mustchange")
        public boolean mustChangePassword;

        public long getAccountNumber() {
            return accountNumber;
        }

        public String getArmstate() {
            return armstate;
        }

        public boolean isProfessionalMonitoringService() {
            return professionalMonitoringService;
        }

        public boolean remoteDeviceAddSupported() {
            return remoteDeviceAddSupported;
        }

        public boolean doesContractExist() {
            return contractExists;
        }

        public boolean isContractSigned() {
            return contractSigned;
        }

        public boolean isRegistered() {
            return registered;
        }

        public boolean isTermsOfServiceAccepted() {
            return termsOfServiceAccepted;
        }

        public boolean isMonitoringDataMissing() {
            return monitoringDataMissing;
        }

        public boolean isPasswordChangeRequired() {
            return mustChangePassword;
        }
    }
}
