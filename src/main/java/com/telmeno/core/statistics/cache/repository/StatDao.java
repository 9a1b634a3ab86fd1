package com.telmeno.core.statistics.cache.repository;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * The cache's queries.
 */
@Dao
public abstract class StatDao {

    /** The most events the cache keeps; older ones are dropped first. */
    public static final int MAX_CACHED_STATS = 500;

    @Insert
    public abstract void insert(Stat stat);

    @Insert
    public abstract void insertAll(List<Stat> stats);

    @Query("SELECT * FROM stat ORDER BY id")
    public abstract List<Stat> loadAll();

    @Query("SELECT COUNT(*) FROM stat")
    public abstract int count();

    @Query("DELETE FROM stat WHERE sessionId IN (:sessionIds)")
    public abstract void deleteBySessionIds(List<String> sessionIds);

    @Query("DELETE FROM stat WHERE id NOT IN (SELECT id FROM stat ORDER BY id DESC LIMIT :keep)")
    abstract void keepNewest(int keep);

    @Query("DELETE FROM stat WHERE uploadSuccess = :uploadSuccess")
    abstract void deleteByUploadSuccess(boolean uploadSuccess);

    /** Drops the oldest events beyond {@link #MAX_CACHED_STATS}. */
    public void prune() {
        keepNewest(MAX_CACHED_STATS);
    }

    /** Drops the events already uploaded. */
    public void cleanUp() {
        deleteByUploadSuccess(true);
    }
}
