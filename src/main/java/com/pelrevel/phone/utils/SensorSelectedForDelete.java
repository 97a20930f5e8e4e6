/*
 * Holds the id and title of the sensor chosen for deletion; the constructor sets both once, and
 * there are no setters.
 */
package com.pelrevel.phone.utils;

/**
 * Current sensor selected for deleting
 * 
 */
public class SensorSelectedForDelete
{
    private int sensorId = -1;
    private String title = null;

    public SensorSelectedForDelete(int sensorId, String title)
    {
        super();
        this.sensorId = sensorId;
        this.title = title;
    }

    public int getSensorId()
    {
        return sensorId;
    }

    public String getTitle()
    {
        return title;
    }

}
