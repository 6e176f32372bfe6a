package point.games.orionway.framework.gl;

import javax.microedition.khronos.opengles.GL10;

import point.games.orionway.framework.impl.GLGraphics;
import point.games.orionway.framework.math.Vector2;

/**
 * Shows the world from (0, 0) at the bottom-left to (frustumWidth, frustumHeight) at the top-right
 * across the whole view.
 */
public class Camera2D {
    final GLGraphics glGraphics;
    final float frustumWidth;
    final float frustumHeight;

    public Camera2D(GLGraphics glGraphics, float frustumWidth, float frustumHeight) {
        this.glGraphics = glGraphics;
        this.frustumWidth = frustumWidth;
        this.frustumHeight = frustumHeight;
    }

    public void setViewportAndMatrices() {
        GL10 gl = glGraphics.getGL();
        // The viewport covers the whole view, so touchToWorld can scale by the view's size.
        gl.glViewport(0, 0, glGraphics.getWidth(), glGraphics.getHeight());
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // Sprites have only x and y, so z is 0, which lies between near 1 and far -1.
        gl.glOrthof(0, frustumWidth, 0, frustumHeight, 1, -1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    /**
     * Turns a touch in view pixels (y down) into world units (y up), in place.
     */
    public void touchToWorld(Vector2 touch) {
        // x 400 in an 800 px wide view with frustumWidth 20 gives 10.
        touch.x = touch.x / glGraphics.getWidth() * frustumWidth;
        // This flips y: y 120 in a 480 px high view with frustumHeight 12 gives (1 - 0.25) * 12 =
        // 9.
        touch.y = (1 - touch.y / glGraphics.getHeight()) * frustumHeight;
    }
}
