/*
 * Passes a system status message, with its whole root node unchanged, to the parent's system
 * status handling.
 */
package com.pelrevel.phone.pushApi.processors;

import org.codehaus.jackson.JsonNode;

public class SystemStatusDSSMessageProcessor extends DSSMessageProcessor {

  private static final String TAG = SystemStatusDSSMessageProcessor.class.getCanonicalName();

  public SystemStatusDSSMessageProcessor(JsonNode rootNode, PUSH_API_MESSAGE_TYPE pushApiMessageType) {
    super(rootNode, pushApiMessageType);
  }

	@Override
	protected void _process(JsonNode rootNode) {
    processSystemStatusNode(rootNode);
  }
}
