package standin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shared plumbing of the ad SDK stand-ins in stubs/ (CSJ, GDT, Kuaishou, Baidu, Sigmob): the plain placeholder an ad shows
 * as, and the user's acts on it. No SDK's own code; no network.
 */
public final class AdPlaceholder {

    /** What the user does with a shown placeholder; each SDK stand-in turns these into its own callbacks. */
    public interface Listener {
        void onShow();

        void onClick();

        void onClose();

        /** The video has played to its end (reward kinds reward here). */
        void onComplete();
    }

    public static final String CLICK = "Open ad";
    public static final String CLOSE = "Close";
    public static final String COMPLETE = "Watch to end";

    private AdPlaceholder() {
    }

    /**
     * A solid box naming the ad, with a button for each act the kind allows; {@code onShow} fires when it is attached to a
     * window, as an impression.
     */
    public static View create(Context context, String title, boolean video, Listener listener) {
        LinearLayout box = new LinearLayout(context) {
            private boolean shown;

            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (!shown) {
                    shown = true;
                    listener.onShow();
                }
            }
        };
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.rgb(0x1E, 0x3A, 0x8A));
        box.setMinimumHeight(200);
        TextView label = new TextView(context);
        label.setText(title);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        box.addView(label);
        box.setOnClickListener(v -> listener.onClick());
        box.addView(button(context, CLICK, Color.rgb(0xF5, 0x9E, 0x0B), v -> listener.onClick()));
        if (video) {
            box.addView(button(context, COMPLETE, Color.rgb(0x16, 0xA3, 0x4A), v -> listener.onComplete()));
        }
        box.addView(button(context, CLOSE, Color.rgb(0x6B, 0x72, 0x80), v -> listener.onClose()));
        return box;
    }

    /** The user's acts, each handed to its action (null where the kind ignores it). */
    public static Listener acts(Runnable onShow, Runnable onClick, Runnable onClose, Runnable onComplete) {
        return new Listener() {
            @Override
            public void onShow() {
                run(onShow);
            }

            @Override
            public void onClick() {
                run(onClick);
            }

            @Override
            public void onClose() {
                run(onClose);
            }

            @Override
            public void onComplete() {
                run(onComplete);
            }
        };
    }

    private static void run(Runnable action) {
        if (action != null) {
            action.run();
        }
    }

    private static Button button(Context context, String text, int color, View.OnClickListener onClick) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        button.setOnClickListener(onClick);
        return button;
    }

    /** The button of a shown placeholder that carries the given word, or null. */
    public static View findButton(View root, String text) {
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findButton(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
