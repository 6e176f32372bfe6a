/*
 * Stand-in for the phone and Android around the app, and the run's start:
 *   mvn -q test -Dtest=Phone -Dplay=stubs/play/start.txt
 * A 1000dp x 560dp landscape display, an SD card at -Dsdcard (default target/sdcard, kept between
 * runs), a Google account -Daccount (default player@example.com, none when empty) with a token, the
 * game server stand-in (unless -Dserver=off). It launches OrionWay, drives it like the GL thread
 * (onSurfaceCreated, onSurfaceChanged, then onDrawFrame every ~20 ms), starts the activity the game
 * asks for and hands its result back, and plays the script -Dplay, one command a line:
 *   wait S | tap X Y | drag X1 Y1 X2 Y2 | pinch X Y D1 D2 | back | dialog N | type TEXT
 *   | click NAME | stop | print PATH
 * X, Y are in the screens' GUI units (0..1000 across, y up from the bottom).
 */
package point.games.riseoforion;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h560dp-land")
public class Phone {
    /** Move events of a drag or pinch, as a finger sends them in about half a second. */
    private static final int STEPS = 25;
    private final GL10 gl = GLStandIn.create();
    private ActivityController<OrionWay> app;
    private OrionWay game;
    private ActivityController<RegEnter> form;
    private IntentForResult request;
    private boolean surface;
    private boolean gone;
    private int toasts;
    private long downTime;

    private final GameServer server = new GameServer();
    private boolean serverOn;

    @Test
    public void run() throws Exception {
        start();
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("play", "stubs/play/start.txt")))) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                play(line);
            }
        } finally {
            stopServer();
        }
    }

    /** The phone as the settings make it, the server stand-in, and OrionWay launched on its first surface. */
    OrionWay start() throws Exception {
        File sdcard = new File(System.getProperty("sdcard", "target/sdcard")).getAbsoluteFile();
        sdcard.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String name = System.getProperty("account", "player@example.com");
        if (!name.isEmpty()) {
            Account account = new Account(name, GAuthHelper.ACCOUNT_TYPE);
            AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
            shadowOf(accounts).addAccount(account);
            accounts.setAuthToken(account, GAuthHelper.AUTH_TOKEN_TYPE, "token-" + name);
        }
        serverOn = !"off".equals(System.getProperty("server"));
        if (serverOn) server.start();
        app = Robolectric.buildActivity(OrionWay.class).setup();
        game = app.get();
        idle();
        surface();
        return game;
    }

    void stopServer() {
        if (serverOn) server.stop();
        serverOn = false;
    }

    void play(String line) throws Exception {
        String[] word = line.split("\\s+");
        switch (word[0]) {
            case "wait": frames(Double.parseDouble(word[1])); break;
            case "tap":
                downTime = SystemClock.uptimeMillis();
                touch(MotionEvent.ACTION_DOWN, at(word, 1));
                touch(MotionEvent.ACTION_UP, at(word, 1));
                break;
            case "drag": {
                float[] from = at(word, 1), to = at(word, 3);
                downTime = SystemClock.uptimeMillis();
                touch(MotionEvent.ACTION_DOWN, from);
                for (int step = 1; step <= STEPS; step++)
                    touch(MotionEvent.ACTION_MOVE, between(from, to, step / (float) STEPS));
                touch(MotionEvent.ACTION_UP, to);
                break;
            }
            case "pinch": {
                float[] centre = at(word, 1);
                float from = Float.parseFloat(word[3]), to = Float.parseFloat(word[4]);
                downTime = SystemClock.uptimeMillis();
                touch(MotionEvent.ACTION_DOWN, fingers(centre, from)[0]);
                touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), fingers(centre, from));
                for (int step = 1; step <= STEPS; step++)
                    touch(MotionEvent.ACTION_MOVE, fingers(centre, from + (to - from) * step / STEPS));
                touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), fingers(centre, to));
                touch(MotionEvent.ACTION_UP, fingers(centre, to)[0]);
                break;
            }
            // onBackPressed is called directly, so no back KeyEvent is dispatched and an onKeyDown
            // override never sees it, unlike a real back key.
            case "back": front().onBackPressed(); frame(); break;
            case "dialog": shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Integer.parseInt(word[1])); frame(); break;
            // The whole text is set at once in the first EditText found, where a keyboard would
            // change it key by key.
            case "type": editText(content(front())).setText(line.substring(4).trim()); frame(); break;
            case "click": front().findViewById(R.id.class.getField(word[1]).getInt(null)).performClick(); frame(); break;
            case "stop": leave(); break;
            case "print": {
                Object value = value(word[1]);
                System.out.println(word[1] + " = " + (value instanceof Object[] ? Arrays.deepToString((Object[]) value) : value));
                break;
            }
            default: throw new IllegalArgumentException("unknown command: " + line);
        }
    }

    /** Frames for the given seconds of real time, one every ~20 ms. */
    private void frames(double seconds) throws Exception {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        do {
            frame();
            Thread.sleep(20);
        } while (System.nanoTime() < end);
    }

    /** One turn of the main looper and, while the game's surface is up, one frame of the GL thread. */
    private void frame() {
        idle();
        // A request made while a form is open waits until that form finishes; a phone would start
        // it at once.
        if (form == null && !gone && shadowOf(game).peekNextStartedActivityForResult() != null) {
            request = shadowOf(game).getNextStartedActivityForResult();
            surface = false;
            app.pause();
            form = Robolectric.buildActivity(RegEnter.class, request.intent).setup();
            app.stop();
            idle();
        }
        if (form != null && form.get().isFinishing()) {
            form.pause();
            app.restart();
            shadowOf(game).callOnActivityResult(request.requestCode,
                    shadowOf(form.get()).getResultCode(), shadowOf(form.get()).getResultIntent());
            app.resume();
            form.stop().destroy();
            form = null;
            idle();
            surface();
        }
        if (!gone && game.isFinishing()) leave();
        // onDrawFrame runs on the test thread between looper turns, not on a GL thread of its own
        // as on a phone.
        if (surface) game.onDrawFrame(gl);
    }

    /** A new GL surface, as the GL thread announces it. */
    private void surface() {
        View view = content(game);
        game.onSurfaceCreated(gl, null);
        game.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
        surface = true;
    }

    /** The app leaves the screen. */
    private void leave() {
        surface = false;
        gone = true;
        app.pause().stop().destroy();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (; toasts < ShadowToast.shownToastCount(); toasts++)
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    private Activity front() {
        return form != null ? form.get() : game;
    }

    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    private static float[] at(String[] word, int index) {
        return new float[] {Float.parseFloat(word[index]), Float.parseFloat(word[index + 1])};
    }

    private static float[] between(float[] from, float[] to, float part) {
        return new float[] {from[0] + (to[0] - from[0]) * part, from[1] + (to[1] - from[1]) * part};
    }

    private static float[][] fingers(float[] centre, float distance) {
        return new float[][] {{centre[0] - distance / 2, centre[1]}, {centre[0] + distance / 2, centre[1]}};
    }

    private void touch(int action, float[] point) {
        touch(action, new float[][] {point});
    }

    /** One touch event on the game's view, fingers in GUI units, then a frame. */
    private void touch(int action, float[][] fingers) {
        View view = content(game);
        int width = view.getWidth(), height = view.getHeight();
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers.length];
        for (int i = 0; i < fingers.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = fingers[i][0] * width / 1000;
            coords[i].y = height - fingers[i][1] * width / 1000;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, fingers.length,
                properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    /** A value reached by fields and no-arg methods from game, screen or a class of the game package. */
    Object value(String path) throws Exception {
        String[] names = path.split("\\.");
        Object value = game;
        Class<?> type = game.getClass();
        if (names[0].equals("screen")) {
            value = member(game, game.getClass(), "screen");
        } else if (!names[0].equals("game")) {
            value = null;
            type = Class.forName("point.games.riseoforion." + names[0]);
        }
        for (int i = 1; i < names.length; i++)
            value = member(value, i == 1 && value == null ? type : value.getClass(), names[i]);
        return value;
    }

    private static Object member(Object target, Class<?> type, String name) throws Exception {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields())
                if (field.getName().equals(name) && field.trySetAccessible())
                    return field.get(target);
            for (Method method : c.getDeclaredMethods())
                if (method.getName().equals(name) && method.getParameterCount() == 0 && method.trySetAccessible())
                    return method.invoke(target);
        }
        throw new NoSuchFieldException(type.getName() + "." + name);
    }
}
