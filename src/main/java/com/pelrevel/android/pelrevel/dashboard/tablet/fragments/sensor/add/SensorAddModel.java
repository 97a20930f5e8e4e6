/*
 * Parcelable value describing one add-sensor option: a label, a description and up to three
 * nullable integer values. The private Parcel constructor must read in exactly the order
 * writeToParcel writes. First comes the label, then for each Integer a presence byte followed by
 * the int when present, then the description. orderSequence is not parcelled, so a restored copy
 * has it at 0.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.add;

import android.os.Parcel;
import android.os.Parcelable;

public class SensorAddModel implements Parcelable {
    public String label;
    public Integer primaryValue;
    public Integer secondaryValue;
    public Integer tertiaryValue;
    public String description;
    /**
     * Sort key from the add-sensor list (orderSequence); it is not written to the parcel.
     */
    public int orderSequence;

    /**
     * Leaves every reference field null and orderSequence at 0. Callers set the public fields
     * directly.
     */
    public SensorAddModel(){}

    public static final Parcelable.Creator<SensorAddModel> CREATOR = new Parcelable.Creator<SensorAddModel>() {
        public SensorAddModel createFromParcel(Parcel in) {
            return new SensorAddModel(in);
        }

        public SensorAddModel[] newArray(int size) {
            return new SensorAddModel[size];
        }
    };

    private SensorAddModel(Parcel in) {
        label = in.readString();
        // A 0 flag means the writer saw null and wrote no int. Any other byte means an int
        // follows.
        if (in.readByte() == 0) {
            primaryValue = null;
        } else {
            primaryValue = in.readInt();
        }
        if (in.readByte() == 0) {
            secondaryValue = null;
        } else {
            secondaryValue = in.readInt();
        }
        if (in.readByte() == 0) {
            tertiaryValue = null;
        } else {
            tertiaryValue = in.readInt();
        }
        description = in.readString();
    }

    @Override
    public int describeContents() {
        // Nothing in the parcel needs special handling such as file descriptors, so no content
        // flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        // Each nullable Integer gets a flag byte first. For example, a value of 5 writes 1 then 5,
        // while null writes only 0.
        if (primaryValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(primaryValue);
        }
        if (secondaryValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(secondaryValue);
        }
        if (tertiaryValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(tertiaryValue);
        }
        dest.writeString(description);
    }
}
