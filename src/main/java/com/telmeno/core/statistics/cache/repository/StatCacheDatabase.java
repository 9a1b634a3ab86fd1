/*
 * Builds one Room database over the Stat table on first use, opened with the core's stored
 * context; getStatDao hands out its queries.
 */
package com.telmeno.core.statistics.cache.repository;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.telmeno.core.adcore.core.AdConfigManager;

/**
 * The statistics cache: events wait here until a batch of them is uploaded.
 */
@Database(entities = {Stat.class}, version = 1, exportSchema = false)
public abstract class StatCacheDatabase extends RoomDatabase {

    static final String NAME = "stat_cache.db";

    private static volatile StatCacheDatabase instance;

    public abstract StatDao statDao();

    public static StatCacheDatabase getDatabase() {
        if (instance == null) {
            // Checked again under the lock so two first callers build only one database; volatile
            // makes the built instance visible to other threads.
            synchronized (StatCacheDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(AdConfigManager.getContext(), StatCacheDatabase.class, NAME).build();
                }
            }
        }
        return instance;
    }

    public static StatDao getStatDao() {
        return getDatabase().statDao();
    }
}
