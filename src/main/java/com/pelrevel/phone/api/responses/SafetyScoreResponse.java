/*
 * Jackson-bound holder for a safety-score reply: eleven int values, each read from the key of the
 * same name. They cover component values, two grades, a total, a day count and a percentile, with
 * one getter per value and no setters.
 */
package com.pelrevel.phone.api.responses;

import org.codehaus.jackson.annotate.JsonProperty;

public class SafetyScoreResponse {

    /**
     * Every field is a primitive int, so a key missing from the payload reads back as 0, the same
     * as a real zero score.
     */
    @JsonProperty("armed")
    int armed;
    @JsonProperty("entrypointsensors")
    int entrypointsensors;
    @JsonProperty("threat")
    int threat;
    @JsonProperty("camera")
    int camera;
    @JsonProperty("events")
    int events;
    @JsonProperty("eventsGrade")
    int eventsGrade;
    @JsonProperty("remindersGrade")
    int remindersGrade;
    @JsonProperty("vulnerability")
    int vulnerability;
    @JsonProperty("total")
    int total;
    @JsonProperty("daysArmed")
    int daysArmed;
    @JsonProperty("percentile")
    int percentile;

    public int getArmed() {
        return armed;
    }

    public int getEntrypointsensors() {
        return entrypointsensors;
    }

    public int getThreat() {
        return threat;
    }

    public int getCamera() {
        return camera;
    }

    public int getEvents() {
        return events;
    }

    public int getEventsGrade() {
        return eventsGrade;
    }

    public int getRemindersGrade() {
        return remindersGrade;
    }

    public int getVulnerability() {
        return vulnerability;
    }

    public int getTotal() {
        return total;
    }

    public int getDaysArmed() {
        return daysArmed;
    }

    public int getPercentile() {
        return percentile;
    }
}
