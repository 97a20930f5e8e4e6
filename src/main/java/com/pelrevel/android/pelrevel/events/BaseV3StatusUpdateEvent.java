/*
 * Declares no state, so every instance is interchangeable and only its type matters.
 */
package com.pelrevel.android.pelrevel.events;

public class BaseV3StatusUpdateEvent
{
}
