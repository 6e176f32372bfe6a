package point.games.orionway.framework.impl;

import point.games.orionway.framework.Game;
import point.games.orionway.framework.Screen;

/**
 * Screen drawn with OpenGL; both fields are set before a subclass's field initialisers run.
 */
public abstract class GLScreen extends Screen {
    protected final GLGraphics glGraphics;
    protected final GLGame glGame;

    public GLScreen(Game game) {
        super(game);
        // Any Game other than a GLGame throws ClassCastException here.
        glGame = (GLGame) game;
        // Read once; the same GLGraphics object gets the GL of each new surface.
        glGraphics = glGame.getGLGraphics();
    }
}
