package com.quarivel.android.lightmeterv2.data;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Access to hardware profiles; implemented by HardwareDao_Impl. Lists come ordered by name.
 */
@Dao
public interface HardwareDao {

    /**
     * SQLite's default BINARY collation sorts case-sensitively, so uppercase names come before
     * lowercase ones.
     */
    @Query("SELECT * FROM Hardware ORDER BY name")
    LiveData<List<Hardware>> getAll();

    /** Profiles of one type, see Hardware.TYPE_CAMERA, TYPE_LENS and TYPE_OTHER. */
    @Query("SELECT * FROM Hardware WHERE type = :type ORDER BY name")
    LiveData<List<Hardware>> getAllOfType(String type);

    @Query("SELECT * FROM Hardware WHERE in_use = 1 ORDER BY name")
    LiveData<List<Hardware>> getAllInUse();

    /**
     * Runs in one transaction. A profile with hardwareID 0 gets a new key.
     */
    @Insert
    void insertAll(Hardware... hardware);

    @Update
    void update(Hardware hardware);

    @Delete
    void delete(Hardware hardware);
}
