/*
 * Carries a route's station names and codes, plus its round-trip flag, through a Parcel.
 * writeToParcel and the Parcel constructor must use the same order: four strings, then one byte.
 * Adding a field means changing both in step.
 */
package com.velralio.taoflight.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The route a flight list page reports back in the "flightListHistory" broadcast.
 */
public class FlightListHistoryEntity implements Parcelable {
    public String startStationName;
    public String startStationThreeLatter;
    public String arriveStationName;
    public String arriveStationThreeLatter;
    public boolean isRound;

    public FlightListHistoryEntity() {
    }

    protected FlightListHistoryEntity(Parcel in) {
        startStationName = in.readString();
        startStationThreeLatter = in.readString();
        arriveStationName = in.readString();
        arriveStationThreeLatter = in.readString();
        // The boolean travels as a byte, 1 for a round trip and 0 otherwise; any non-zero byte
        // reads back as true.
        isRound = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startStationName);
        dest.writeString(startStationThreeLatter);
        dest.writeString(arriveStationName);
        dest.writeString(arriveStationThreeLatter);
        dest.writeByte((byte) (isRound ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because only strings and a byte are written, with no file descriptors.
        return 0;
    }

    /**
     * Android rebuilds the object through this Creator by calling the Parcel constructor.
     */
    public static final Creator<FlightListHistoryEntity> CREATOR = new Creator<FlightListHistoryEntity>() {
        @Override
        public FlightListHistoryEntity createFromParcel(Parcel in) {
            return new FlightListHistoryEntity(in);
        }

        @Override
        public FlightListHistoryEntity[] newArray(int size) {
            return new FlightListHistoryEntity[size];
        }
    };
}
