package point.games.orionway.framework.gl;

/**
 * A grid of 96 glyphs on a texture, for the characters 32 to 127, glyphsPerRow to a row. Text is
 * drawn with the texture the batch bound; each glyph is centred and the next one follows a glyph
 * width to the right.
 */
public class Font {
    final int glyphWidth;
    final int glyphHeight;
    /**
     * Index i holds character 32 + i, so index 0 is the space.
     */
    final TextureRegion[] glyphs = new TextureRegion[96];

    public Font(Texture texture, int offsetX, int offsetY, int glyphsPerRow, int glyphWidth, int glyphHeight) {
        this.glyphWidth = glyphWidth;
        this.glyphHeight = glyphHeight;
        // Glyph i is at column i % glyphsPerRow and row i / glyphsPerRow. With 16 per row, 'A'
        // (index 33) is at column 1, row 2.
        for (int i = 0; i < glyphs.length; i++)
            glyphs[i] = new TextureRegion(texture, offsetX + i % glyphsPerRow * glyphWidth,
                    offsetY + i / glyphsPerRow * glyphHeight, glyphWidth, glyphHeight);
    }

    public void drawText(SpriteBatcher batcher, String text, float x, float y) {
        for (int i = 0; i < text.length(); i++)
            drawGlyph(batcher, text.charAt(i) - ' ', x + i * glyphWidth, y);
    }

    /**
     * On the Russian sheet the glyphs from '@' on are the letters А to я in Unicode order.
     */
    public void drawTextRus(SpriteBatcher batcher, String text, float x, float y) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // А to я map onto the grid from '@' (index 32); every other character keeps its ASCII
            // index.
            drawGlyph(batcher, c >= '\u0410' && c <= '\u044f' ? c - '\u0410' + '@' - ' ' : c - ' ', x + i * glyphWidth, y);
        }
    }

    /**
     * A space or a character outside the grid draws nothing.
     */
    private void drawGlyph(SpriteBatcher batcher, int index, float x, float y) {
        // Characters below 32 give a negative index and are skipped like the space.
        if (index > 0 && index < glyphs.length)
            batcher.drawSprite(x, y, glyphWidth, glyphHeight, glyphs[index]);
    }
}
