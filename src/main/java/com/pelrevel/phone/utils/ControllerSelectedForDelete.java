/*
 * Holds a controller id and its title, both set only by the constructor.
 */
package com.pelrevel.phone.utils;

public class ControllerSelectedForDelete {
    private int controllerId = -1;
    private String title = null;

    public ControllerSelectedForDelete(int controllerId, String title) {
        this.controllerId = controllerId;
        this.title = title;
    }

    public int getControllerId() { return controllerId; }
    public String getTitle() { return title; }
}
