/*
 * Serializable response type with no fields; the annotation sends its Jackson deserialization
 * through DispatchInstructionsDeserializer.
 */
package com.pelrevel.android.pelrevel.api.responses.dispatch;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;

@JsonDeserialize(using = DispatchInstructionsDeserializer.class)
public class ViewDispatchInstructionsResponse implements Serializable {
}
