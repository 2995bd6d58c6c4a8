package com.quarivel.android.lightmeterv2.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One saved or shared meter reading: the metered values, the unbounded ("actual") values behind
 * them, the adjustments and an optional JPEG thumbnail.
 */
@Entity(tableName = "Exposure")
public class Exposure implements Parcelable {

    /**
     * A new object has 0 here. Room treats 0 as unset and assigns the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @ColumnInfo(name = "meter_title")
    public String meterTitle;

    @ColumnInfo(name = "meter_name")
    public String meterName;

    @ColumnInfo(name = "timestamp")
    public long timestamp;

    @ColumnInfo(name = "is_cinematography")
    public boolean isCinematography;

    @ColumnInfo(name = "ev")
    public double ev;

    @ColumnInfo(name = "fstop")
    public double fstop;

    @ColumnInfo(name = "iso")
    public double iso;

    /** Shutter as its original string, e.g. "1/125" or "2". */
    @ColumnInfo(name = "shutter")
    public String shutter;

    @ColumnInfo(name = "shutter_angle")
    public double shutterAngle;

    @ColumnInfo(name = "fps")
    public int fps;

    @ColumnInfo(name = "fstop_actual")
    public double fstopActual;

    @ColumnInfo(name = "iso_actual")
    public double isoActual;

    @ColumnInfo(name = "shutter_actual")
    public String shutterActual;

    @ColumnInfo(name = "adjust_value")
    public double adjustValue;

    @ColumnInfo(name = "nd_value")
    public double ndValue;

    /**
     * The constructor sets this from the thumbnail, and to 0 when there is none. Assigning
     * thumbnail directly leaves it unchanged.
     */
    @ColumnInfo(name = "thumbnail_length")
    public int thumbnailLength;

    @ColumnInfo(name = "thumbnail")
    public byte[] thumbnail;

    @ColumnInfo(name = "notes")
    public String notes;

    /**
     * notes has no parameter and starts null.
     */
    public Exposure(String meterTitle, String meterName, long timestamp, boolean isCinematography, double ev,
                    double fstop, double iso, String shutter, double shutterAngle, int fps, double fstopActual,
                    double isoActual, String shutterActual, double adjustValue, double ndValue, byte[] thumbnail) {
        this.meterTitle = meterTitle;
        this.meterName = meterName;
        this.timestamp = timestamp;
        this.isCinematography = isCinematography;
        this.ev = ev;
        this.fstop = fstop;
        this.iso = iso;
        this.shutter = shutter;
        this.shutterAngle = shutterAngle;
        this.fps = fps;
        this.fstopActual = fstopActual;
        this.isoActual = isoActual;
        this.shutterActual = shutterActual;
        this.adjustValue = adjustValue;
        this.ndValue = ndValue;
        this.thumbnail = thumbnail;
        this.thumbnailLength = thumbnail == null ? 0 : thumbnail.length;
    }

    @Ignore
    protected Exposure(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them. A field added or moved
        // must change both methods, or every later value is misread.
        uid = in.readInt();
        meterTitle = in.readString();
        meterName = in.readString();
        timestamp = in.readLong();
        // Written as 1 or 0; any nonzero byte reads as true.
        isCinematography = in.readByte() != 0;
        ev = in.readDouble();
        fstop = in.readDouble();
        iso = in.readDouble();
        shutter = in.readString();
        shutterAngle = in.readDouble();
        fps = in.readInt();
        fstopActual = in.readDouble();
        isoActual = in.readDouble();
        shutterActual = in.readString();
        adjustValue = in.readDouble();
        ndValue = in.readDouble();
        thumbnailLength = in.readInt();
        // A null thumbnail written by writeByteArray comes back as null, not as an empty array.
        thumbnail = in.createByteArray();
        notes = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeInt(uid);
        dest.writeString(meterTitle);
        dest.writeString(meterName);
        dest.writeLong(timestamp);
        dest.writeByte((byte) (isCinematography ? 1 : 0));
        dest.writeDouble(ev);
        dest.writeDouble(fstop);
        dest.writeDouble(iso);
        dest.writeString(shutter);
        dest.writeDouble(shutterAngle);
        dest.writeInt(fps);
        dest.writeDouble(fstopActual);
        dest.writeDouble(isoActual);
        dest.writeString(shutterActual);
        dest.writeDouble(adjustValue);
        dest.writeDouble(ndValue);
        dest.writeInt(thumbnailLength);
        dest.writeByteArray(thumbnail);
        dest.writeString(notes);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this field, with exactly this name, to rebuild objects.
     */
    public static final Creator<Exposure> CREATOR = new Creator<Exposure>() {
        @Override
        public Exposure createFromParcel(Parcel in) {
            return new Exposure(in);
        }

        @Override
        public Exposure[] newArray(int size) {
            return new Exposure[size];
        }
    };

    public String getShutter() {
        return shutter;
    }

    public int getFps() {
        return fps;
    }

    public double getShutterAngle() {
        return shutterAngle;
    }

    public double getFstop() {
        return fstop;
    }

    public double getEv() {
        return ev;
    }

    public double getIso() {
        return iso;
    }
}
