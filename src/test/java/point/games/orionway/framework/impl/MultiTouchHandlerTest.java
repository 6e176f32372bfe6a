/*
 * Feeds hand-built MotionEvents through the view's dispatchTouchEvent to the MultiTouchHandler
 * made on it, then reads the handler's queued TouchEvents back as text. It checks that a third
 * finger produces no events and that a cancel ends every finger still tracked.
 */
package point.games.orionway.framework.impl;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import point.games.orionway.framework.Input.TouchEvent;

/** The finger events GameScreen's pan and pinch read, from the touches on the game's view. */
@RunWith(RobolectricTestRunner.class)
public class MultiTouchHandlerTest {
    /**
     * Shifts pointer index 1 into the action's index bits, so ACTION_POINTER_DOWN | SECOND means
     * the second finger went down and 2 * SECOND the third.
     */
    static final int SECOND = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

    final View view = new View(RuntimeEnvironment.getApplication());
    final MultiTouchHandler input = new MultiTouchHandler(view);

    /** Touches the view with fingers 0, 1, 2 at the given x, y pairs (view pixels). */
    void touch(int action, int... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal the positions in xy, so finger 1 is always the second pair.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same moment. The remaining zeros and ones are meta
        // state, button state, x and y precision, device, edge flags, source and flags.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Uses the event type as an index into down, up and drag, so it relies on those types being 0,
     * 1 and 2.
     */
    static String describe(List<TouchEvent> events) {
        String text = "";
        for (TouchEvent event : events)
            text += " " + new String[] {"down", "up", "drag"}[event.type] + event.pointer + "@" + event.x + "," + event.y;
        return text.trim();
    }

    @Test
    public void aThirdFingerIsIgnoredAndCancelLiftsTheOthers() {
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        touch(MotionEvent.ACTION_POINTER_DOWN | SECOND, 100, 200, 300, 400);
        touch(MotionEvent.ACTION_POINTER_DOWN | 2 * SECOND, 100, 200, 300, 400, 500, 600);
        // Drains the down events so that the assertion sees only what the move and the cancel
        // produce.
        input.getTouchEvents();
        touch(MotionEvent.ACTION_MOVE, 110, 200, 300, 400, 520, 600);
        touch(MotionEvent.ACTION_CANCEL, 110, 200, 300, 400, 520, 600);
        assertEquals("drag0@110,200 drag1@300,400 up0@110,200 up1@300,400", describe(input.getTouchEvents()));
    }
}
