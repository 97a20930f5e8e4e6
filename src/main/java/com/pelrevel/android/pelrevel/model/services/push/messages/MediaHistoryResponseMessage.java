/*
 * Holds a media history response read through Jackson: an acknowledged message with a request id
 * and a list of media history item transports, reported as MEDIA_HISTORY_RESPONSE.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.pelrevel.android.pelrevel.model.domain.transport.MediaHistoryItemTransport;
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseAcknowledgedMessage;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "mediaHistoryResponse")
@Deprecated
public class MediaHistoryResponseMessage extends BaseAcknowledgedMessage {

    private List<MediaHistoryItemTransport> mediaHistoryItemTransports;

    @JsonCreator
    public MediaHistoryResponseMessage(@JsonProperty("requestId") String requestId,
                                       @JsonProperty("media") List<MediaHistoryItemTransport> mediaHistoryItemTransports){
        super(requestId);
        // A missing or null "media" array becomes an empty list, so the getter never returns null.
        // A non-null list is stored as given, not copied.
        this.mediaHistoryItemTransports = mediaHistoryItemTransports == null ?
                new ArrayList<MediaHistoryItemTransport>(0) : mediaHistoryItemTransports;
    }

    public List<MediaHistoryItemTransport> getMediaHistoryItemTransports() {
        return mediaHistoryItemTransports;
    }

    @Override
    public MessageType getMessageType(){
        return MessageType.MEDIA_HISTORY_RESPONSE;
    }

    @Override
    public String toLogString() {
        // Fixed text, so the log line shows neither the request id nor how many items arrived.
        return "mediaHistoryResponse";
    }
}
