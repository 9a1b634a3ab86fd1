package com.telmeno.core.debugtools.model;

import android.content.Context;

import com.telmeno.core.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One section of a debug panel: a title with its items, or a title that runs an action when tapped
 * (usually opening another panel).
 */
public class DebugModel {
    private final String title;
    private final Runnable action;
    private final List<DebugModelItem> items = new ArrayList<>();

    private DebugModel(String title, Runnable action) {
        this.title = title;
        this.action = action;
    }

    /** A section listing the items appended to it. */
    public static DebugModel newDebugModel(Context context, String title) {
        return new DebugModel(title, null);
    }

    /** A section shown as one entry that runs {@code action} when tapped. */
    public static DebugModel newDebugModel(Context context, String title, Runnable action) {
        return new DebugModel(title, action);
    }

    public DebugModel appendItem(DebugModelItem item) {
        items.add(item);
        return this;
    }

    public String getTitle() {
        return title;
    }

    /** The tap action, or null for a section of items. */
    public Runnable getAction() {
        return action;
    }

    public List<DebugModelItem> getItems() {
        return Collections.unmodifiableList(items);
    }
}
