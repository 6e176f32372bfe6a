package point.games.orionway.framework.gl;

/**
 * Counts frames and publishes a per-second total in fps.
 */
public class FPSCounter {
    /**
     * Initialised when the counter is created, so the first window starts then.
     */
    long startTime = System.nanoTime();

    /**
     * Frames counted since the last publish; reset every second.
     */
    public int frames = 0;
    public int fps = 0;

    public void logFrame() {

        this.frames++;

        // once a second has passed, publish the frame count
        if(System.nanoTime() - startTime >= 1000000000) {

            // fps keeps the last full second's count until the next second ends.
            this.fps = this.frames;
            this.frames = 0;

            startTime = System.nanoTime();
        }
    }
}
