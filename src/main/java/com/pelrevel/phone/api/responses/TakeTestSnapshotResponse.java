/*
 * Maps the "@data" object of a test-snapshot reply and exposes its media object through
 * getTakeTestSnapshotData and then getMedia.
 */
package com.pelrevel.phone.api.responses;

import org.codehaus.jackson.annotate.JsonProperty;

public class TakeTestSnapshotResponse {
    @JsonProperty("@data")
    TakeTestSnapshotData takeTestSnapshotData;

    public TakeTestSnapshotData getTakeTestSnapshotData() {
        return takeTestSnapshotData;
    }

    public static class TakeTestSnapshotData {

        Media media;

        public Media getMedia() {
            return media;
        }

        public static class Media {
        }
    }
}
