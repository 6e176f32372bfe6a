package point.games.orionway.framework.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import point.games.orionway.framework.FileIO;
import point.games.orionway.framework.impl.GLGame;
import point.games.orionway.framework.impl.GLGraphics;

/**
 * An image from the assets uploaded as a GL texture; width and height are the image's own.
 */
public class Texture {
    final GLGraphics glGraphics;
    final FileIO fileIO;
    final String fileName;
    final boolean mipmapped;
    /**
     * The id changes on every reload. Regions hold only UVs, so they stay right while the image
     * keeps its size.
     */
    int textureId;
    int width, height;

    public Texture(GLGame glGame, String fileName, boolean mipmapped) {
        this.glGraphics = glGame.getGLGraphics();
        this.fileIO = glGame.getFileIO();
        this.fileName = fileName;
        this.mipmapped = mipmapped;
        // This issues GL calls, so it must run on the GL thread after GLGame has stored the
        // surface's GL.
        reload();
    }

    /**
     * Uploads the image again under a new id; a new surface has lost the old texture.
     */
    public void reload() {
        GL10 gl = glGraphics.getGL();
        int[] textureIds = new int[1];
        gl.glGenTextures(1, textureIds, 0);
        textureId = textureIds[0];
        Bitmap bitmap;
        try (InputStream in = fileIO.readAsset(fileName)) {
            // decodeStream returns null for data it cannot decode, and getWidth below then throws.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A missing or unreadable asset ends up as an unchecked exception.
            throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
        }
        // TextureRegion divides by these to turn pixel rectangles into UVs.
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
                mipmapped ? GL10.GL_LINEAR_MIPMAP_NEAREST : GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        // GL ES 1.1 builds the smaller levels itself when the image is uploaded.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL11.GL_GENERATE_MIPMAP, mipmapped ? GL10.GL_TRUE : GL10.GL_FALSE);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        // The pixels are on the GPU now, so the bitmap's memory is freed at once.
        bitmap.recycle();
    }
}
