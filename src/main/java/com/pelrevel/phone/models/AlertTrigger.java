/*
 * Parcelable model of one alert trigger, made of a name, event group, placement, sensor types and
 * event, camera and arm-state codes, with value-based equals and hashCode. Objects pass through a
 * Parcel by writing seven values in a fixed order and reading them back in the same order.
 * TriggerCategory extends it with its own name and a child list appended after those seven values.
 * TriggerGroup gathers categories under a group label.
 */
package com.pelrevel.phone.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AlertTrigger implements Parcelable
{
	private String triggerName;
	protected int eventGroupType;
	/**
	 * Starts at -1 for objects built with the no-argument constructor; the Parcel constructor
	 * overwrites it with the written value.
	 */
	private int placement = -1;
	private List<String> sensorTypes;
	private int eventType;
	private int cameraTriggerType;
	private int armStateType;
	
	public AlertTrigger()
	{
		super();
	}
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them; changing one order without
	 * the other shifts every later value. A null sensor list written by writeStringList comes back
	 * as null.
	 */
	public AlertTrigger(Parcel source)
	{
		triggerName = source.readString();
		eventGroupType = source.readInt();
		placement = source.readInt();
		sensorTypes = source.createStringArrayList();
		eventType = source.readInt();
		cameraTriggerType = source.readInt();
		armStateType = source.readInt();
	}
	
	/**
	 * Only eventGroupType is checked; placement, sensor types and the other codes do not affect
	 * the result.
	 */
	public boolean representsFaultedSensor()
	{
		boolean isFaulted = false;
		
		// event group 701 marks a faulted sensor
		if (eventGroupType == 701)
		{
			isFaulted = true;
		}
		
		return isFaulted;
	}
	
	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents()
	{
		// No special objects
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Uses the getter rather than the field, so a subclass that overrides getTriggerName
		// decides which name fills this first slot.
		dest.writeString(getTriggerName());
		dest.writeInt(eventGroupType);
		dest.writeInt(placement);
		dest.writeStringList(sensorTypes);
		dest.writeInt(eventType);
		dest.writeInt(cameraTriggerType);
		dest.writeInt(armStateType);
	}
	
	/**
	 * Android looks up this static CREATOR field by name when it unparcels an AlertTrigger.
	 */
	public static final Parcelable.Creator<AlertTrigger> CREATOR
			= new Parcelable.Creator<AlertTrigger>()
	{
		@Override
		public AlertTrigger createFromParcel(Parcel in)
		{
			return new AlertTrigger(in);
		}
		
		@Override
		public AlertTrigger[] newArray(int size)
		{
			return new AlertTrigger[size];
		}
	};

	public String getTriggerName()
	{
		return triggerName;
	}

	public void setTriggerName(String triggerName)
	{
		this.triggerName = triggerName;
	}

	public int getEventGroupType()
	{
		return eventGroupType;
	}

	public void setEventGroupType(int eventGroupType)
	{
		this.eventGroupType = eventGroupType;
	}

	public int getPlacement()
	{
		return placement;
	}

	public void setPlacement(int placement)
	{
		this.placement = placement;
	}

	public List<String> getSensorTypes()
	{
		return sensorTypes;
	}

	public void setSensorTypes(List<String> sensorTypes)
	{
		this.sensorTypes = sensorTypes;
	}

	public int getEventType()
	{
		return eventType;
	}

	public void setEventType(int eventType)
	{
		this.eventType = eventType;
	}

	public int getCameraTriggerType()
	{
		return cameraTriggerType;
	}

	public void setCameraTriggerType(int cameraTriggerType)
	{
		this.cameraTriggerType = cameraTriggerType;
	}
	
	public int getArmStateType()
	{
		return armStateType;
	}
	
	public void setArmStateType(int armStateType)
	{
		this.armStateType = armStateType;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return "AlertTrigger{" +
				"triggerName='" + triggerName + '\'' +
				", eventGroupType=" + eventGroupType +
				", placement=" + placement +
				", sensorTypes=" + sensorTypes +
				", eventType=" + eventType +
				", cameraTriggerType=" + cameraTriggerType +
				", armStateType=" + armStateType +
				'}';
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o)
	{
		// Equal when all seven fields match; two null names or two null sensor lists count as
		// equal, the same null handling hashCode uses.
		if (this == o) return true;
		if (!(o instanceof AlertTrigger)) return false;
		
		AlertTrigger that = (AlertTrigger)o;

		if (armStateType != that.armStateType) return false;
		if (cameraTriggerType != that.cameraTriggerType) return false;
		if (eventGroupType != that.eventGroupType) return false;
		if (eventType != that.eventType) return false;
		if (placement != that.placement) return false;
		if (sensorTypes != null ? !sensorTypes.equals(that.sensorTypes) : that.sensorTypes != null) return false;
		if (triggerName != null ? !triggerName.equals(that.triggerName) : that.triggerName != null) return false;

		return true;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// Folds the same seven fields with a multiplier of 31, wrapping on int overflow; for a
		// null name, eventGroupType 701 and placement -1 the first steps give 0, then 701, then
		// 31*701-1 = 21730.
		int result = triggerName != null ? triggerName.hashCode() : 0;
		result = 31 * result + eventGroupType;
		result = 31 * result + placement;
		result = 31 * result + (sensorTypes != null ? sensorTypes.hashCode() : 0);
		result = 31 * result + eventType;
		result = 31 * result + cameraTriggerType;
		result = 31 * result + armStateType;
		return result;
	}

	/**
	 * Plain holder, not Parcelable, that pairs a category group label with its list of
	 * TriggerCategory objects; its fields are public and also have accessors.
	 */
	public static class TriggerGroup
	{
		public String triggerCategoryGroup;
		public List<TriggerCategory> triggerCategories;

		public TriggerGroup()
		{
			super();
		}

		public String getTriggerCategoryGroup()
		{
			return triggerCategoryGroup;
		}

		public void setTriggerCategoryGroup(String triggerCategoryGroup)
		{
			this.triggerCategoryGroup = triggerCategoryGroup;
		}

		public List<TriggerCategory> getTriggerCategories()
		{
			return triggerCategories;
		}

		public void setTriggerCategories(List<TriggerCategory> triggerCategories)
		{
			this.triggerCategories = triggerCategories;
		}
	}

	/**
	 * A trigger that also carries a category name and a list of child triggers; its parcel holds
	 * the seven base values followed by the child list.
	 */
	public static class TriggerCategory extends AlertTrigger implements Parcelable
	{
		public String triggerCategoryName;
		public List<AlertTrigger> triggers;

		public TriggerCategory()
		{
			super();
		}

		public TriggerCategory(Parcel source)
		{
			super(source);
			// writeToParcel wrote the category name in the trigger name slot.
			triggerCategoryName = super.getTriggerName();
			
			// Children are rebuilt with AlertTrigger.CREATOR, so each one must have been written
			// in the base seven-value layout.
			triggers = source.createTypedArrayList(AlertTrigger.CREATOR);
		}

		/* (non-Javadoc)
		 * @see com.pelrevel.phone.models.AlertTrigger#writeToParcel(android.os.Parcel, int)
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			super.writeToParcel(dest, flags);
			// Written after the base values so the Parcel constructor can read it once
			// super(source) has consumed them.
			dest.writeTypedList(triggers);
		}

		/* (non-Javadoc)
		 * @see android.os.Parcelable#describeContents()
		 */
		@Override
		public int describeContents()
		{
			// No children
			return 0;
		}

		/**
		 * Hides the base CREATOR so that unparceling a TriggerCategory also reads the child list.
		 */
		public static final Creator<TriggerCategory> CREATOR = new Creator<TriggerCategory>()
		{
			@Override
			public TriggerCategory createFromParcel(Parcel source)
			{
				return new TriggerCategory(source);
			}

			@Override
			public TriggerCategory[] newArray(int size)
			{
				return new TriggerCategory[size];
			}
		};

		public List<AlertTrigger> getTriggers()
		{
			return triggers;
		}

		public void setTriggers(List<AlertTrigger> triggers)
		{
			this.triggers = triggers;
		}

		/**
		 * Returning the category name makes the inherited writeToParcel store it in the name slot;
		 * setTriggerCategoryName changes what this returns, while the inherited triggerName field
		 * keeps its old value.
		 */
		@Override
		public String getTriggerName()
		{
			return triggerCategoryName;
		}

		public String getTriggerCategoryName()
		{
			return triggerCategoryName;
		}

		public void setTriggerCategoryName(String triggerCategoryName)
		{
			this.triggerCategoryName = triggerCategoryName;
		}
	}
}
