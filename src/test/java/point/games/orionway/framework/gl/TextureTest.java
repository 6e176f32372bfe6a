package point.games.orionway.framework.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import point.games.riseoforion.Assets;
import point.games.riseoforion.GLStandIn;
import point.games.riseoforion.MenuScreen;
import point.games.riseoforion.OrionWay;

/** The game's first surface: the start screen is built and the logo is cut from its image. */
@RunWith(RobolectricTestRunner.class)
public class TextureTest {

    @Test
    public void theLogoRegionTakesItsUvsFromTheLoadedImageSize() throws Exception {
        OrionWay game = Robolectric.buildActivity(OrionWay.class).setup().get();
        // The surface callback is the step the test relies on to build the start screen and load
        // the logo.
        game.onSurfaceCreated(GLStandIn.create(), null);
        assertTrue(game.getCurrentScreen() instanceof MenuScreen);

        // The image is decoded here so the expected UVs follow its real size. A 512x1024 image
        // would give u2 = 273 / 512 ≈ 0.533 and v2 = 518 / 1024 ≈ 0.506.
        Bitmap image;
        try (InputStream in = game.getAssets().open("pointblack.png")) {
            image = BitmapFactory.decodeStream(in);
        }
        // Assets.logoLoad cuts pointLogo as the 273x518 pixels at the image's top-left.
        assertEquals(0, Assets.pointLogo.u1, 0);
        assertEquals(0, Assets.pointLogo.v1, 0);
        assertEquals(273f / image.getWidth(), Assets.pointLogo.u2, 1e-6f);
        assertEquals(518f / image.getHeight(), Assets.pointLogo.v2, 1e-6f);
    }
}
