/*
 * Describes a rule action, read from or written to JSON with Jackson, that always hands the fixed
 * action name "takeSnapshot" to RuleUserAction along with its enabled flag and delay. Its own data
 * is an Arguments object holding a camera id and a notify flag. Jackson builds it through the
 * annotated constructor, while app code can use the second constructor with raw values.
 * getArguments covers a missing arguments object.
 */
package com.pelrevel.android.pelrevel.rules.actions;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@Deprecated
@JsonIgnoreProperties(ignoreUnknown = true)
public class RuleCameraTakeSnapshotAction extends RuleUserAction {
    @JsonProperty(value = "arguments")
    private Arguments arguments;


    /**
     * Jackson passes null for arguments when the JSON has no "arguments" field, so the field may
     * be null after deserialization.
     */
    @JsonCreator
    public RuleCameraTakeSnapshotAction(@JsonProperty(value = "enabled") boolean enabled, @JsonProperty(value = "delay") int delay, @JsonProperty(value = "arguments") Arguments arguments) {
        super(enabled, delay, "takeSnapshot");

        this.arguments = arguments;
    }

    public RuleCameraTakeSnapshotAction(boolean enabled, int delay, long cameraId, boolean notify) {
        super(enabled, delay, "takeSnapshot");

        arguments = new Arguments(cameraId, notify);
    }

    /**
     * Never returns null: when arguments is absent it builds a new Arguments with cameraId -1 and
     * notify false on each call, without storing it.
     */
    public Arguments getArguments() {
        return arguments == null ? new Arguments(-1, false) : arguments;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Arguments {
        @JsonProperty(value = "cameraId")
        private long cameraId;
        @JsonProperty(value = "notify")
        private boolean notify;

        @JsonCreator
        public Arguments(@JsonProperty(value = "cameraId") long cameraId, @JsonProperty(value = "notify") boolean notify) {
            this.cameraId = cameraId;
            this.notify = notify;
        }

        public long getCameraId() {
            return cameraId;
        }

        public boolean isNotify() {
            return notify;
        }

    }
}
