package com.pelrevel.phone.events;

/**
 * This is the EventBus event that is fired when PelreVelAPI fails to reauthorize credentials.
 */

public class CredentialFailureEvent {

}
