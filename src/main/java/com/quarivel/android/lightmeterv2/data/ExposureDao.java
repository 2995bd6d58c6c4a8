package com.quarivel.android.lightmeterv2.data;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Access to saved exposures; implemented by the checked-in ExposureDao_Impl.
 */
@Dao
public interface ExposureDao {

    /** Inserts, or replaces the row with the same uid. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addExposure(Exposure exposure);

    /**
     * Uses the default ABORT strategy. A uid that is already stored fails the call, and no row of
     * the batch is kept.
     */
    @Insert
    void insertAll(Exposure... exposures);

    @Delete
    void delete(Exposure exposure);

    @Update
    void update(Exposure exposure);

    /** All exposures, newest first. */
    @Query("SELECT * FROM exposure ORDER BY timestamp desc")
    LiveData<List<Exposure>> getAll();

    /**
     * Emits null while the table is empty.
     */
    @Query("SELECT * FROM Exposure ORDER BY timestamp asc LIMIT 1")
    LiveData<Exposure> getOldest();
}
