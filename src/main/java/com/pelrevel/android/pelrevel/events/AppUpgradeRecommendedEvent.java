/*
 * Holds no fields or methods; the class itself is the only information conveyed.
 */
package com.pelrevel.android.pelrevel.events;

public class AppUpgradeRecommendedEvent
{
}
