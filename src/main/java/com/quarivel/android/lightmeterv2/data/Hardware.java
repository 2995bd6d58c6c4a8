package com.quarivel.android.lightmeterv2.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.quarivel.android.lightmeterv2.models.Shutter;
import com.quarivel.android.lightmeterv2.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A hardware profile (camera, lens or other gear). When a profile is in use and does not use all
 * values of a kind, only its supported values of that kind are offered by the meters.
 * The three value lists are stored as TEXT by HardwareDao_Impl.
 */
@Entity(tableName = "Hardware")
public class Hardware {

    /** Type keys, matching the hardware_types_keys array. */
    public static final String TYPE_CAMERA = "camera";
    /**
     * Stored as given, and getAllOfType compares against these exact strings.
     */
    public static final String TYPE_LENS = "lens";
    public static final String TYPE_OTHER = "other";

    /** 0 until the profile is stored; the database assigns the key. */
    @PrimaryKey(autoGenerate = true)
    int hardwareID;

    /**
     * Placeholder name until one is set; the profile lists sort by name.
     */
    String name = "-";

    /**
     * The stored fields are package-private because HardwareDao_Impl reads and writes them
     * directly.
     */
    String type;

    @ColumnInfo(name = "in_use")
    boolean inUse = true;

    public boolean useAllShutters = true;

    public boolean useAllFStops = true;

    public boolean useAllISOs = true;

    /**
     * Starts empty, and stays non-null unless a setter passes null. A null list is stored as NULL
     * and reads back as an empty list.
     */
    List<ShutterListItem> supportedShutters = new ArrayList<>();

    List<ISOListItem> supportedISOs = new ArrayList<>();

    List<FStopListItem> supportedFStops = new ArrayList<>();

    /** Marks an edited profile so the list redraws its row; never stored. */
    @Ignore
    public boolean dirty;

    public int getHardwareID() {
        return hardwareID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isInUse() {
        return inUse;
    }

    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }

    public boolean isUseAllFStops() {
        return useAllFStops;
    }

    public void setUseAllFStops(boolean useAllFStops) {
        this.useAllFStops = useAllFStops;
    }

    public void setUseAllISOs(boolean useAllISOs) {
        this.useAllISOs = useAllISOs;
    }

    public void setUseAllShutters(boolean useAllShutters) {
        this.useAllShutters = useAllShutters;
    }

    public List<ShutterListItem> getSupportedShutters() {
        return supportedShutters;
    }

    public void setSupportedShutters(List<ShutterListItem> supportedShutters) {
        this.supportedShutters = supportedShutters;
    }

    public List<ISOListItem> getSupportedISOs() {
        return supportedISOs;
    }

    public void setSupportedISOs(List<ISOListItem> supportedISOs) {
        this.supportedISOs = supportedISOs;
    }

    public List<FStopListItem> getSupportedFStops() {
        return supportedFStops;
    }

    public void setSupportedFStops(List<FStopListItem> supportedFStops) {
        this.supportedFStops = supportedFStops;
    }

    /**
     * A section header placed among the profiles in the profile list; never stored.
     */
    public static class HardwareTitle extends Hardware {
        /**
         * A title keeps the Hardware defaults, including hardwareID 0.
         */
        public String title;

        public HardwareTitle(String title) {
            this.title = title;
        }
    }

    public static class FStopListItem {
        public double fStop;

        public FStopListItem(double fStop) {
            this.fStop = fStop;
        }

        @Override
        public String toString() {
            // This is only the list text; the stored value keeps its full precision.
            return DisplayUtil.roundToOneOrZeroDecimal(fStop);
        }
    }

    public static class ISOListItem {
        public double iso;

        public ISOListItem(double iso) {
            this.iso = iso;
        }

        @Override
        public String toString() {
            return DisplayUtil.roundToOneOrZeroDecimal(iso);
        }
    }

    /** A supported shutter, kept as its value in seconds. */
    public static class ShutterListItem {
        /**
         * The value in seconds, as Shutter.getValue gives it. This is the number HardwareDao_Impl
         * stores.
         */
        public Double shutter;

        public ShutterListItem(Shutter shutter) {
            this.shutter = shutter.getValue();
        }

        public Shutter getShutter() {
            // Returns a new Shutter on each call, so changing it does not change the item.
            return new Shutter(shutter);
        }

        @Override
        public String toString() {
            return getShutter().getHumanReadable();
        }
    }
}
