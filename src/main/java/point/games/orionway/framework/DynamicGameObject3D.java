/*
 * Adds velocity and acceleration vectors to a 3D game object. Both fields are final, so callers
 * change each vector in place rather than replacing it.
 */
package point.games.orionway.framework;

import point.games.orionway.framework.math.Vector3;

public class DynamicGameObject3D extends GameObject3D{
	public final Vector3 velocity;
    public final Vector3 accel;

    public DynamicGameObject3D(float x, float y, float z, float radius) {
        super(x, y, z, radius);
        velocity = new Vector3();
        accel = new Vector3();
    }
}
