/*
 * Mutable holder for the controller type and title chosen for adding. The type stays -1 until it
 * is set, and isInitialized treats -1 as nothing chosen yet.
 */
package com.pelrevel.phone.utils;

/**
 * pojo holding the controller selected for adding
 */
public class ControllerSelectedForAdd {
    private int controllerType = -1;
    private String controllerTitle = null;

    public ControllerSelectedForAdd() {}

    /**
     * Only the title accessors are synchronized; the type is read and written without a lock.
     */
    public synchronized String getControllerTitle() { return controllerTitle; }

    public synchronized void setControllerTitle(String title) { controllerTitle = title; }

    public int getControllerType() { return controllerType; }

    public void setControllerType(int controllerType) { this.controllerType = controllerType; }

    public boolean isInitialized() {
        return controllerType != -1;
    }

    @Override
    public String toString() {
        return  "Controller type " + controllerType;
    }
}
