/*
 * Abstract base whose subclasses each implement onNewRootPageList to return a PageList.
 */
package com.pelrevel.phone.models;

public abstract class SettingsDetailsModel {
    public abstract PageList onNewRootPageList();
}
