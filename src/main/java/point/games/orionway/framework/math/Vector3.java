/*
 * Mutable 3D float point; the no-argument constructor leaves all three parts at zero.
 */
package point.games.orionway.framework.math;

/**
 * Point or direction in space.
 */
public class Vector3 {
    public float x, y, z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
