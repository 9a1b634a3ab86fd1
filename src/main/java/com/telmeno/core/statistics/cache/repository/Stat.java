package com.telmeno.core.statistics.cache.repository;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One statistics event waiting in the cache for its upload.
 */
@Entity(tableName = "stat")
public class Stat {

    @PrimaryKey(autoGenerate = true)
    public long id;

    public String eventName;

    /** The session the event was recorded in. */
    public String sessionId;

    /** The event's attributes as JSON text. */
    public String content;

    /** When the event was cached (milliseconds). */
    public long statCacheTime;

    public boolean uploadEnable;

    public boolean uploadSuccess;

    @Override
    public String toString() {
        return eventName + "@" + statCacheTime;
    }
}
