package standin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.business.cocos.bridge.CocosBridgeHandle;
import com.syvetor.business.router.cocos.ICocosService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Cocos game engine (a host program, not rebuilt): its view shows a plain placeholder instead of the
 * game, "game thread" work runs on the main looper, and it plays the game script's part of the bridge: {@link #call}
 * is what the script calls, and what the app sends back through {@link ICocosService} is recorded.
 */
@Route(path = "/service/ICocosService")
public class GameEngine implements ICocosService {

    private static final List<String> MESSAGES = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    /** The engine's view: a solid placeholder naming the game. */
    public static GLSurfaceView createView(Context context) {
        return new GameView(context);
    }

    /** The game script calling the app's bridge. */
    public static String call(String method, String args, String callbackId) {
        return CocosBridgeHandle.call(method, args, callbackId);
    }

    public static List<String> getMessages() {
        synchronized (MESSAGES) {
            return new ArrayList<>(MESSAGES);
        }
    }

    public static List<String> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    @Override
    public void sendMessage(String message) {
        MESSAGES.add(message);
    }

    @Override
    public void sendEvent(String event) {
        EVENTS.add(event);
    }

    @Override
    public void init(Context context) {
    }

    private static final class GameView extends GLSurfaceView {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GameView(Context context) {
            super(context);
            setWillNotDraw(false);
            setBackgroundColor(Color.rgb(0x0F, 0x76, 0x6E));
            paint.setColor(Color.WHITE);
            paint.setTextSize(48);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void queueEvent(Runnable r) {
            handler.post(r);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawText("Game", getWidth() / 2f, getHeight() / 2f, paint);
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }
    }
}
