package point.games.orionway.framework.gl;

/**
 * A rectangle of a texture, given in the image's pixels from its top-left corner.
 */
public class TextureRegion {
    final float u1, v1, u2, v2;

    /**
     * The texture must be loaded first, because its width and height are the divisors.
     */
    public TextureRegion(Texture texture, float x, float y, float width, float height) {
        // x 64 on a 256 px wide texture gives u1 0.25.
        u1 = x / texture.width;
        v1 = y / texture.height;
        u2 = u1 + width / texture.width;
        v2 = v1 + height / texture.height;
    }
}
