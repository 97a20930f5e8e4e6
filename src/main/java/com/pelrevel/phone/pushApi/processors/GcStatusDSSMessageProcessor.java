/*
 * Handles a message that carries only ground-controller flags. The whole message root is treated
 * as the controller section, so only controller rows are rewritten.
 */
package com.pelrevel.phone.pushApi.processors;

import org.codehaus.jackson.JsonNode;

public class GcStatusDSSMessageProcessor extends DSSMessageProcessor {
    private final static String TAG = GcStatusDSSMessageProcessor.class.getCanonicalName();

    public GcStatusDSSMessageProcessor(JsonNode rootNode, PUSH_API_MESSAGE_TYPE pushApiMessageType) {
        super(rootNode, pushApiMessageType);
    }

    @Override
    protected void _process(JsonNode rootNode) {
        processGcStatusNode(rootNode);
    }
}
