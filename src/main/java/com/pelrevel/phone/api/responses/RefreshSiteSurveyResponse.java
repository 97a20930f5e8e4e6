/*
 * Maps a site-survey reply: the "siteSurvey" array becomes a list of SiteSurveyData. Each entry
 * holds SSID, mode, security, auth, encryption, WPS, channel, signal and last-update values read
 * from attribute-style keys. Each entry has getters and setters, so the list can be read or
 * rebuilt in code as well as filled by Jackson.
 */
package com.pelrevel.phone.api.responses;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RefreshSiteSurveyResponse implements Serializable {
    @JsonProperty("siteSurvey")
    List<SiteSurveyData> siteSurveyJsonArray;

    /**
     * Returns the stored list itself when present, so changes to it change this response. When the
     * key was absent, it returns a new empty list that is not stored, so additions to it are lost
     * and each call yields a different object.
     */
    public List<SiteSurveyData> getSiteSurveyData() {
        List<SiteSurveyData> surveyList = new ArrayList<>();
        if (siteSurveyJsonArray != null) {
            surveyList = siteSurveyJsonArray;
        }
        return surveyList;
    }

    public void setSiteSurveyData(List<SiteSurveyData> json) {
        this.siteSurveyJsonArray = json;
    }

    public static class SiteSurveyData {

        @JsonProperty("@ssid")
        String ssid;

        @JsonProperty("@mode")
        String mode;

        @JsonProperty("@security")
        String security;

        @JsonProperty("@auth")
        String auth;

        @JsonProperty("@encrpytion")
        String encryption;

        @JsonProperty("@wps")
        String wps;

        /**
         * channel and signal are primitive ints, so a missing key leaves 0.
         */
        @JsonProperty("@channel")
        int channel;

        @JsonProperty("@signal")
        int signal;

        @JsonProperty("@lastUpdate")
        String lastUpdate;

        public String getSsid() {
            return ssid;
        }

        public String getMode() {
            return mode;
        }

        public String getSecurity() {
            return security;
        }

        public String getAuth() {
            return auth;
        }

        public String getEncryption() {
            return encryption;
        }

        public String getWps() {
            return wps;
        }

        public int getChannel() {
            return channel;
        }

        public int getSignal() {
            return signal;
        }

        public String getLastUpdate() {
            return lastUpdate;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setSecurity(String security) {
            this.security = security;
        }

        public void setAuth(String auth) {
            this.auth = auth;
        }

        public void setEncryption(String encryption) {
            this.encryption = encryption;
        }

        public void setWps(String wps) {
            this.wps = wps;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setSignal(int signal) {
            this.signal = signal;
        }

        public void setLastUpdate(String lastUpdate) {
            this.lastUpdate = lastUpdate;
        }
    }
}
