/*
 * Keeps the GL graphics and a SpriteBatcher built with 10 as its size argument; render draws
 * nothing for the given world.
 */
package point.games.riseoforion;

import point.games.orionway.framework.gl.SpriteBatcher;
import point.games.orionway.framework.impl.GLGraphics;

public class WorldRenderer {
	
	GLGraphics glGraphics;
	SpriteBatcher batcher;
	
	public WorldRenderer(GLGraphics glGraphics) {
		this.glGraphics = glGraphics;
		batcher = new SpriteBatcher(glGraphics, 10);
	}
	
	public void render(World world, float deltaTime) {
		
	}
	
}
