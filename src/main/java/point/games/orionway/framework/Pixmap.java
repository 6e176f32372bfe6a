/*
 * Image handle that reports its size and pixel format and is freed through dispose.
 */
package point.games.orionway.framework;

public interface Pixmap {
    int getWidth();

    int getHeight();

    Graphics.PixmapFormat getFormat();

    void dispose();
}
