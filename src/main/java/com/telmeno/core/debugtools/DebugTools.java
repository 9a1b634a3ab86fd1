package com.telmeno.core.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telmeno.core.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

/** Collects debug models and shows them in one {@link DebugToolsPanel}. */
public final class DebugTools {
    private final Context context;
    private final List<DebugModel> models = new ArrayList<>();

    private DebugTools(Context context) {
        this.context = context;
    }

    /** A new, empty set of models to be shown from {@code context}. */
    public static DebugTools getInstance(Context context) {
        return new DebugTools(context);
    }

    public DebugTools appendModel(DebugModel model) {
        models.add(model);
        return this;
    }

    /** Opens a panel screen listing the appended models. */
    public void show() {
        Intent intent = new Intent(context, DebugToolsPanel.class);
        intent.putExtra(DebugToolsPanel.EXTRA_MODELS, DebugToolsPanel.register(new ArrayList<>(models)));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
