package com.quarivel.android.lightmeterv2.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room database for Exposure rows, stored under DATABASE_NAME.
 */
@Database(entities = {Exposure.class}, version = 2, exportSchema = false)
public abstract class ExposureDatabase extends RoomDatabase {
    public static final String DATABASE_NAME = "exposures_database";

    public abstract ExposureDao exposureDao();

    /**
     * Copy the data from the exposure table to the new Exposure table
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite cannot alter column constraints in place, so the schema is rebuilt as copy,
            // drop, then rename. The new definition has to match what Room expects for version 2
            // exactly, or validation fails after migrating.
            database.execSQL("CREATE TABLE new_Exposure (uid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"+
                                "meter_title TEXT," +
                                "meter_name TEXT," +
                                "timestamp INTEGER NOT NULL," +
                                "is_cinematography INTEGER NOT NULL," +
                                "ev REAL NOT NULL," +
                                "fstop REAL NOT NULL," +
                                "iso REAL NOT NULL," +
                                "shutter TEXT," +
                                "shutter_angle REAL NOT NULL," +
                                "fps INTEGER NOT NULL," +
                                "fstop_actual REAL NOT NULL," +
                                "iso_actual REAL NOT NULL," +
                                "shutter_actual TEXT," +
                                "adjust_value REAL NOT NULL," +
                                "nd_value REAL NOT NULL," +
                                "thumbnail_length INTEGER NOT NULL," +
                                "thumbnail BLOB," +
                                "notes TEXT)");

            // Copy the data
            database.execSQL("INSERT INTO new_Exposure (uid, meter_title, meter_name, timestamp, is_cinematography, ev, fstop, iso, shutter, shutter_angle, fps, fstop_actual, iso_actual, shutter_actual, adjust_value, nd_value, thumbnail_length, thumbnail, notes) "+

                    "SELECT uid, meter_title, meter_name, timestamp, is_cinematography, ev, fstop, iso, shutter, shutter_angle, fps, fstop_actual, iso_actual, shutter_actual, adjust_value, nd_value, thumbnail_length, thumbnail, notes FROM Exposure");
            // Remove the old table
            database.execSQL("DROP TABLE Exposure");
            // Change the table name to the correct one
            database.execSQL("ALTER TABLE new_Exposure RENAME TO Exposure");
        }
    };
}
