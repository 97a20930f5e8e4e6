/*
 * Request type with no fields of its own; it adds nothing to what PushRequest provides.
 */
package com.pelrevel.phone.pushApi.requests;

public class PictureOfWorldRequest extends PushRequest {

}
