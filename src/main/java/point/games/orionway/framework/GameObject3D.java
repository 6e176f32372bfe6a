package point.games.orionway.framework;

import point.games.orionway.framework.math.Vector3;

/**
 * Object in 3D space with a position and a bounding radius.
 */
public class GameObject3D {
    /**
     * The reference is final, but the coordinates can still change through its fields.
     */
    public final Vector3 position;
    public final float radius;

    public GameObject3D(float x, float y, float z, float radius) {
        this.position = new Vector3(x, y, z);
        this.radius = radius;
    }
}
