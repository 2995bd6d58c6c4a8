package com.quarivel.android.lightmeterv2;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import androidx.room.Room;

import com.quarivel.android.lightmeterv2.data.HardwareDao;
import com.quarivel.android.lightmeterv2.data.HardwareDatabase;

/**
 * The application: gives static access to itself, the default preferences and the hardware
 * profile database.
 */
public class LightMeterApplication extends Application {

    /**
     * Set in onCreate, which runs before any activity starts. The static getters dereference it
     * and throw a NullPointerException if called earlier.
     */
    private static LightMeterApplication instance;

    /** Built on first use; kept per application instance. */
    private HardwareDatabase hardwareDatabase;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static LightMeterApplication getInstance() {
        return instance;
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }

    /**
     * Synchronized so that two threads cannot both see null and each build a database.
     */
    public static synchronized HardwareDao getHardwareDao() {
        if (instance.hardwareDatabase == null) {
            instance.hardwareDatabase = Room.databaseBuilder(instance, HardwareDatabase.class, HardwareDatabase.DATABASE_NAME).build();
        }
        return instance.hardwareDatabase.hardwareDao();
    }
}
