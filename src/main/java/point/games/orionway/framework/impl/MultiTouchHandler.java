/*
 * Records touches as they arrive and hands them to the game frame by frame. onTouch runs on the UI
 * thread: it keeps the latest state of each finger and appends an event to a buffer.
 * getTouchEvents runs on the GL thread: it swaps in a fresh buffer and returns the old one. Every
 * method locks on the handler, so no event is lost or seen twice between the two threads.
 */
package point.games.orionway.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import point.games.orionway.framework.Input;

/**
 * Turns the view's touches of the first two fingers (pointer ids 0 and 1) into touch events in
 * view pixels. The UI thread adds events and the GL thread takes them, so both sides lock.
 */
public class MultiTouchHandler implements TouchHandler, Input {
    /**
     * Pointer ids from 2 up are ignored. The arrays below are indexed by id, so asking about any
     * other id throws ArrayIndexOutOfBoundsException.
     */
    static final int MAX_POINTERS = 2;
    final boolean[] isTouched = new boolean[MAX_POINTERS];
    final int[] touchX = new int[MAX_POINTERS];
    final int[] touchY = new int[MAX_POINTERS];
    List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();

    public MultiTouchHandler(View view) {
        view.setOnTouchListener(this);
    }

    @Override
    public synchronized boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        for (int i = 0; i < event.getPointerCount(); i++) {
            // Ids stay fixed while a finger is down, unlike the index i. For example, a second
            // finger landing gives ACTION_POINTER_DOWN with two pointers and action index 1, so
            // only i = 1 yields a TOUCH_DOWN.
            int pointer = event.getPointerId(i);
            // A move reports every finger; the other actions concern one finger, except cancel.
            if (pointer >= MAX_POINTERS || (action != MotionEvent.ACTION_MOVE
                    && action != MotionEvent.ACTION_CANCEL && i != event.getActionIndex()))
                continue;
            TouchEvent touchEvent = new TouchEvent();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    touchEvent.type = TouchEvent.TOUCH_DOWN;
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchEvent.type = TouchEvent.TOUCH_DRAGGED;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                    touchEvent.type = TouchEvent.TOUCH_UP;
                    break;
                default:
                    // This continue moves on to the next pointer, so other actions, such as hover,
                    // add no event.
                    continue;
            }
            isTouched[pointer] = touchEvent.type != TouchEvent.TOUCH_UP;
            touchEvent.pointer = pointer;
            touchEvent.x = touchX[pointer] = (int) event.getX(i);
            touchEvent.y = touchY[pointer] = (int) event.getY(i);
            touchEventsBuffer.add(touchEvent);
        }
        return true;
    }

    @Override
    public synchronized boolean isTouchDown(int pointer) {
        return isTouched[pointer];
    }

    @Override
    public synchronized int getTouchX(int pointer) {
        return touchX[pointer];
    }

    @Override
    public synchronized int getTouchY(int pointer) {
        return touchY[pointer];
    }

    /**
     * The events since the previous call, oldest first.
     */
    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        // The caller owns the returned list, since the handler only writes to the new one.
        List<TouchEvent> touchEvents = touchEventsBuffer;
        touchEventsBuffer = new ArrayList<TouchEvent>();
        return touchEvents;
    }
}
