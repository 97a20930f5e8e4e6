/*
 * Mutable holder for the sensor type and title chosen for pairing; sensorType starts at -1, which
 * isInitialized treats as nothing chosen yet.
 */
package com.pelrevel.phone.utils;

/**
 * Current new sensortype selected for pairing
 * 
 */
public class SensorSelectedForAdd
{
    private int sensorType = -1;
    private String title = null;

    public synchronized String getTitle()
    {
        return title;
    }

    public synchronized void setTitle(String title)
    {
        this.title = title;
    }

    public int getSensorType()
    {
        return sensorType;
    }

    public void setSensorType(int sensorType)
    {
        this.sensorType = sensorType;
    }

    public boolean isInitialized()
    {
        // Setting the type back to -1 makes this false again.
        return (sensorType != -1);
    }

    @Override
    public String toString()
    {
        return "Sensor type " + sensorType;
    }

}
