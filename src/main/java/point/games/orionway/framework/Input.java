package point.games.orionway.framework;

import java.util.List;

/**
 * Touch input: the events buffered since the previous frame, in view pixels with y pointing down.
 */
public interface Input {
    public static class TouchEvent {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;
        public static final int TOUCH_DRAGGED = 2;

        /**
         * One of the TOUCH_ constants above. x and y are in view pixels with y pointing down.
         */
        public int type;
        public int x, y;
        public int pointer;
    }

    public List<TouchEvent> getTouchEvents();
}
