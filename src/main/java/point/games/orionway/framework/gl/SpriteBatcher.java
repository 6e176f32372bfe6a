package point.games.orionway.framework.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import point.games.orionway.framework.impl.GLGraphics;

/**
 * Collects sprites and draws them in one call with the texture beginBatch bound. A sprite is
 * centred on its position and samples its region's UVs from whatever texture is bound.
 */
public class SpriteBatcher {
    final GLGraphics glGraphics;
    final float[] verticesBuffer;
    final FloatBuffer vertices;
    final ShortBuffer indices;
    int bufferIndex;
    int numSprites;

    public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
        this.glGraphics = glGraphics;
        // x, y, u, v for four corners per sprite
        verticesBuffer = new float[maxSprites * 16];
        // GL reads these through a direct buffer in native byte order, 4 bytes per float.
        vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Each sprite uses six indices: two triangles over its four corners.
        short[] corners = new short[maxSprites * 6];
        // Sprite k uses corners 4k to 4k+3 as triangles (0, 1, 2) and (2, 3, 0); k = 1 gives 4, 5,
        // 6 and 6, 7, 4. GL reads the indices as unsigned 16-bit, so maxSprites can be at most
        // 16384.
        for (int i = 0, j = 0; i < corners.length; i += 6, j += 4) {
            corners[i] = (short) j;
            corners[i + 1] = (short) (j + 1);
            corners[i + 2] = (short) (j + 2);
            corners[i + 3] = (short) (j + 2);
            corners[i + 4] = (short) (j + 3);
            corners[i + 5] = (short) j;
        }
        indices = ByteBuffer.allocateDirect(corners.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        // flip sets position 0 and the limit to the count, which is what glDrawElements reads.
        indices.put(corners).flip();
    }

    /**
     * Binds the texture and drops the sprites collected so far.
     */
    public void beginBatch(Texture texture) {
        // Draw no more than maxSprites sprites before endBatch, or the corners overrun
        // verticesBuffer.
        glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
        numSprites = 0;
        bufferIndex = 0;
    }

    public void endBatch() {
        GL10 gl = glGraphics.getGL();
        // clear resets position and limit, so the batch is copied in from the start.
        vertices.clear();
        vertices.put(verticesBuffer, 0, bufferIndex);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // Each vertex is x, y, u, v, so the stride is 16 bytes and texture coordinates start two
        // floats in.
        vertices.position(0);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
        vertices.position(2);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
        // The count is not reset here, so a second endBatch draws the same sprites again.
        gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
        drawSprite(x, y, width, height, 0, region);
    }

    /**
     * The sprite turned by angle degrees counter-clockwise about its centre.
     */
    public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region) {
        // At angle 0, cos is 1 and sin is 0, so the corners are not turned.
        float cos = (float) Math.cos(Math.toRadians(angle));
        float sin = (float) Math.sin(Math.toRadians(angle));
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        // image rows run downwards, world y upwards: the bottom corners take v2
        corner(x, y, -halfWidth, -halfHeight, cos, sin, region.u1, region.v2);
        corner(x, y, halfWidth, -halfHeight, cos, sin, region.u2, region.v2);
        corner(x, y, halfWidth, halfHeight, cos, sin, region.u2, region.v1);
        corner(x, y, -halfWidth, halfHeight, cos, sin, region.u1, region.v1);
        numSprites++;
    }

    private void corner(float x, float y, float dx, float dy, float cos, float sin, float u, float v) {
        // This rotates (dx, dy) about the centre: at angle 90, corner (1, 0) becomes (0, 1).
        verticesBuffer[bufferIndex++] = x + dx * cos - dy * sin;
        verticesBuffer[bufferIndex++] = y + dx * sin + dy * cos;
        verticesBuffer[bufferIndex++] = u;
        verticesBuffer[bufferIndex++] = v;
    }
}
