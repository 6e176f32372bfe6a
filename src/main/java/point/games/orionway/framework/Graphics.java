/*
 * Drawing surface that loads pixmaps in a chosen pixel format and reports its own width and
 * height. It can clear itself and draw pixels, lines, rectangles and pixmaps, either a whole
 * pixmap or a source rectangle of one.
 */
package point.games.orionway.framework;

public interface Graphics {

    Pixmap newPixmap(String fileName, PixmapFormat format);

    void clear(int color);

    void drawPixel(int x, int y, int color);

    void drawLine(int x1, int y1, int x2, int y2, int color);

    void drawRect(int x, int y, int width, int height, int color);

    void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY,
                    int srcWidth, int srcHeight);

    void drawPixmap(Pixmap pixmap, int x, int y);

    int getWidth();

    int getHeight();

    enum PixmapFormat {
        ARGB8888, ARGB4444, RGB565
    }
}
