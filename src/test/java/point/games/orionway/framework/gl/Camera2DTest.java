/*
 * Lays a GLSurfaceView out at 1280 by 720 pixels and builds the GUI camera and two button
 * rectangles from it. It then converts three view taps through touchToWorld and tests each against
 * the rectangles.
 */
package point.games.orionway.framework.gl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import point.games.orionway.framework.impl.GLGraphics;
import point.games.orionway.framework.math.OverlapTester;
import point.games.orionway.framework.math.Rectangle;
import point.games.orionway.framework.math.Vector2;

/** A tap in view pixels (y down) lands in the screens' 1000-unit GUI (y up) where it was made. */
@RunWith(RobolectricTestRunner.class)
public class Camera2DTest {

    @Test
    public void aTapReachesTheRectangleUnderIt() {
        GLSurfaceView view = new GLSurfaceView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 1280, 720);
        GLGraphics glGraphics = new GLGraphics(view);
        // as GameScreen and MenuScreen build their camera and buttons
        int height = glGraphics.getHeight() * 1000 / glGraphics.getWidth();
        // For this layout the GUI height is 720 * 1000 / 1280 = 562 units, because the integer
        // division truncates 562.5.
        Camera2D guiCam = new Camera2D(glGraphics, 1000, height);
        Rectangle pauseBounds = new Rectangle(936, height - 64, 64, 64);
        Rectangle rus = new Rectangle(30, height - 90, 70, 70);
        Vector2 touchPoint = new Vector2();

        // The tap near the top-right corner must hit the pause rectangle, which spans x 936 to
        // 1000. The tap near the bottom-right corner, at the same x, must miss it, and that only
        // holds if y is turned upward.
        guiCam.touchToWorld(touchPoint.set(1270, 10));
        assertTrue(OverlapTester.pointInRectangle(pauseBounds, touchPoint));
        guiCam.touchToWorld(touchPoint.set(1270, 710));
        assertFalse(OverlapTester.pointInRectangle(pauseBounds, touchPoint));
        guiCam.touchToWorld(touchPoint.set(80, 50));
        assertTrue(OverlapTester.pointInRectangle(rus, touchPoint));
    }
}
