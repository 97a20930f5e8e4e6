/*
 * Passes a sensor status message, with its whole root node unchanged, to the parent's sensor
 * status handling.
 */
package com.pelrevel.phone.pushApi.processors;

import org.codehaus.jackson.JsonNode;

public class SensorStatusDSSMessageProcessor extends DSSMessageProcessor {

  private static final String TAG = SensorStatusDSSMessageProcessor.class.getCanonicalName();

  public SensorStatusDSSMessageProcessor(JsonNode rootNode, PUSH_API_MESSAGE_TYPE pushApiMessageType) {
    super(rootNode, pushApiMessageType);
  }

	@Override
	protected void _process(JsonNode rootNode) {
    processSensorStatusNode(rootNode);
  }
}
