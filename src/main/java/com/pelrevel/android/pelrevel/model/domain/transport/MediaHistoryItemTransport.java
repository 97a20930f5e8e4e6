/*
 * Holds one media history entry read from JSON by Jackson through the `@JsonCreator` constructor;
 * JSON keys the class does not know are ignored. The constructor normalises input: the two name
 * fields get an empty-string fallback, and a missing `deleted` flag becomes false. There are
 * getters but no setters, so values fixed at construction stay unchanged. `equals` and `hashCode`
 * both use all eight fields, so the class can serve as a map key or set element.
 */
package com.pelrevel.android.pelrevel.model.domain.transport;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelrevel.android.pelrevel.utils.StringUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated
public class MediaHistoryItemTransport {
    private Long id;
    private Integer cameraId;
    private Integer type;
    private String cameraName;
    private String triggerName;
    private Long utcMillis;
    private Integer resolution;
    private boolean deleted;

    /**
     * Any property absent from the JSON arrives here as null. `id`, `cameraId`, `type`,
     * `utcMillis` and `resolution` keep that null, so callers of their getters must handle it.
     */
    @JsonCreator
    public MediaHistoryItemTransport(@JsonProperty("id") Long id,
                                     @JsonProperty("cameraId") Integer cameraId,
                                     @JsonProperty("type")Integer type,
                                     @JsonProperty("cameraName") String cameraName,
                                     @JsonProperty("triggerName") String triggerName,
                                     @JsonProperty("utc") Long utcMillis,
                                     @JsonProperty("resolution") Integer resolution,
                                     @JsonProperty("deleted") Boolean deleted) {

        this.id = id;
        this.cameraId = cameraId;
        this.type = type;
        // Whenever `StringUtils.isNotEmpty` returns false for the input, the field is set to ""
        // instead; otherwise the value is kept as given.
        this.cameraName = !StringUtils.isNotEmpty(cameraName) ? "" : cameraName;
        this.triggerName = !StringUtils.isNotEmpty(triggerName) ? "" : triggerName;
        this.utcMillis = utcMillis;
        this.resolution = resolution;
        // A null `Boolean` becomes false, so a payload without "deleted" is equal to one with
        // "deleted": false.
        this.deleted = null != deleted ? deleted : false;
    }

    public Long getId() {
        return id;
    }

    public Integer getCameraId() {
        return cameraId;
    }

    public Integer getType() {
        return type;
    }

    public String getCameraName() {
        return cameraName;
    }

    public String getTriggerName() {
        return triggerName;
    }

    public Long getUtcMillis() {
        return utcMillis;
    }

    public Integer getResolution() {
        return resolution;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * The `getClass` comparison means an instance of a subclass is never equal to an instance of
     * this class. The boxed fields are compared null-safely, so two nulls count as a match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MediaHistoryItemTransport that = (MediaHistoryItemTransport) o;

        if (deleted != that.deleted) {
            return false;
        }
        if (id != null ? !id.equals(that.id) : that.id != null) {
            return false;
        }
        if (cameraId != null ? !cameraId.equals(that.cameraId) : that.cameraId != null) {
            return false;
        }
        if (type != null ? !type.equals(that.type) : that.type != null) {
            return false;
        }
        if (cameraName != null ? !cameraName.equals(that.cameraName) : that.cameraName != null) {
            return false;
        }
        if (triggerName != null ? !triggerName.equals(that.triggerName) : that.triggerName != null) {
            return false;
        }
        if (utcMillis != null ? !utcMillis.equals(that.utcMillis) : that.utcMillis != null) {
            return false;
        }
        return resolution != null ? resolution.equals(that.resolution) : that.resolution == null;

    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as `equals`, which keeps equal objects hashing alike.
        // Example: with every boxed field null and `deleted` true, `result` stays 0 through
        // `resolution`, then becomes 31*0+1 = 1.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (cameraId != null ? cameraId.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (cameraName != null ? cameraName.hashCode() : 0);
        result = 31 * result + (triggerName != null ? triggerName.hashCode() : 0);
        result = 31 * result + (utcMillis != null ? utcMillis.hashCode() : 0);
        result = 31 * result + (resolution != null ? resolution.hashCode() : 0);
        result = 31 * result + (deleted ? 1 : 0);
        return result;
    }

}
