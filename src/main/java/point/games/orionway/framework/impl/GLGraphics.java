package point.games.orionway.framework.impl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL10 of the current surface and the size of the view it draws on, in pixels.
 */
public class GLGraphics {
    final GLSurfaceView glView;
    /**
     * GLGame.onSurfaceCreated sets this. It is null before the first surface and replaced for each
     * new one.
     */
    GL10 gl;

    public GLGraphics(GLSurfaceView glView) {
        this.glView = glView;
    }

    public GL10 getGL() {
        return gl;
    }

    public int getWidth() {
        // This is 0 until the view is laid out.
        return glView.getWidth();
    }

    public int getHeight() {
        return glView.getHeight();
    }
}
