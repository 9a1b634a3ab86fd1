/*
 * Activity that draws the debug models handed over by DebugTools. Models hold Runnables, which
 * can't travel in an Intent, so register keeps the list in a static map under a new int key and
 * the intent carries only that key. onCreate looks the list up, and onDestroy removes it once the
 * screen is finishing. A key with no entry, such as one read after a new process has emptied the
 * map, makes the screen close at once.
 */
package com.telmeno.core.debugtools;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The debug panel screen: a scrolling list of the models handed over by {@link DebugTools#show()}. A model with
 * an action is one button; any other model is its title followed by its items' rows.
 */
public class DebugToolsPanel extends Activity {
    static final String EXTRA_MODELS = "debug_tools_models";

    // Models hold callbacks, so they stay in memory; the intent carries only their key.
    private static final Map<Integer, List<DebugModel>> PENDING = new HashMap<>();
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private int key;

    static int register(List<DebugModel> models) {
        // incrementAndGet starts at 1, so no registered key is ever 0, the default read when the
        // extra is absent.
        int newKey = NEXT_KEY.incrementAndGet();
        synchronized (PENDING) {
            PENDING.put(newKey, models);
        }
        return newKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        key = getIntent().getIntExtra(EXTRA_MODELS, 0);
        List<DebugModel> models;
        synchronized (PENDING) {
            models = PENDING.get(key);
        }
        if (models == null) {
            finish();
            return;
        }
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (DebugModel model : models) {
            list.addView(createSection(model));
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    private View createSection(DebugModel model) {
        Runnable action = model.getAction();
        if (action != null) {
            Button button = new Button(this);
            button.setText(model.getTitle());
            button.setOnClickListener(v -> action.run());
            return button;
        }
        LinearLayout section = new LinearLayout(this);
        section.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(model.getTitle());
        title.setTextSize(16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        // Turns 8 dp into pixels; at density 2.0, pad is 16 px, giving 16 px at the sides and 32
        // px above the title.
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad * 2, pad, 0);
        section.addView(title);
        for (DebugModelItem item : model.getItems()) {
            section.addView(item.createView(this));
        }
        return section;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The entry is dropped only when the screen is finishing. A destroy for a configuration
        // change keeps it, so the recreated screen, with the same intent, finds its models again.
        if (isFinishing()) {
            synchronized (PENDING) {
                PENDING.remove(key);
            }
        }
    }
}
