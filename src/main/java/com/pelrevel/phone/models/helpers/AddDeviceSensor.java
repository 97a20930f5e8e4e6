/*
 * Plain mutable holder for one sensor choice: a type name and id, a registration type id, an
 * ordering value and a suggested name. All are read and written through paired getters and setters
 * with no checks, so each field stays null until it is set.
 */
package com.pelrevel.phone.models.helpers;

public class AddDeviceSensor
{
	private String sensorTypeName;
	private Integer sensorTypeId;
	private Integer sensorRegTypeId;
	private Integer orderSequence;
	private String suggestedName;
	
	public String getSensorTypeName()
	{
		return sensorTypeName;
	}
	
	public void setSensorTypeName(String sensorTypeName)
	{
		this.sensorTypeName = sensorTypeName;
	}
	
	public Integer getSensorTypeId()
	{
		return sensorTypeId;
	}
	
	public void setSensorTypeId(Integer sensorTypeId)
	{
		this.sensorTypeId = sensorTypeId;
	}
	
	public Integer getSensorRegTypeId()
	{
		return sensorRegTypeId;
	}
	
	public void setSensorRegTypeId(Integer sensorRegTypeId)
	{
		this.sensorRegTypeId = sensorRegTypeId;
	}
	
	public Integer getOrderSequence()
	{
		return orderSequence;
	}
	
	public void setOrderSequence(Integer orderSequence)
	{
		this.orderSequence = orderSequence;
	}
	
	public String getSuggestedName()
	{
		return suggestedName;
	}
	
	public void setSuggestedName(String suggestedName)
	{
		this.suggestedName = suggestedName;
	}
}
