package com.quarivel.android.lightmeterv2.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Room database for hardware profiles, stored under DATABASE_NAME; implemented by the checked-in
 * HardwareDatabase_Impl.
 */
@Database(entities = {Hardware.class}, version = 1, exportSchema = false)
public abstract class HardwareDatabase extends RoomDatabase {
    public static final String DATABASE_NAME = "hardware_database";

    public abstract HardwareDao hardwareDao();
}
