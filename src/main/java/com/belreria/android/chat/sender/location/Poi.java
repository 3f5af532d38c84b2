/*
 * An immutable value that can travel in an Intent or Bundle as a Parcelable. writeToParcel writes
 * its five fields, and the Parcel constructor, reached through CREATOR, reads them back in the
 * same order.
 */
package com.belreria.android.chat.sender.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place: a title, an address, a position and its distance in metres from the user's own
 * position (0 for that position itself).
 */
public class Poi implements Parcelable {
    private final String title;
    private final String address;
    private final double latitude;
    private final double longitude;
    private final int distance;

    public Poi(String title, String address, double latitude, double longitude, int distance) {
        this.title = title;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
    }

    /**
     * Reads must follow writeToParcel exactly: two strings, two doubles, then the int. A change to
     * either side shifts every later field.
     */
    protected Poi(Parcel in) {
        title = in.readString();
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        distance = in.readInt();
    }

    /**
     * Parcelable requires this public static field so Android can rebuild Poi objects and arrays.
     */
    public static final Creator<Poi> CREATOR = new Creator<Poi>() {
        @Override
        public Poi createFromParcel(Parcel in) {
            return new Poi(in);
        }

        @Override
        public Poi[] newArray(int size) {
            return new Poi[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getDistance() {
        return distance;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are held.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(distance);
    }
}
