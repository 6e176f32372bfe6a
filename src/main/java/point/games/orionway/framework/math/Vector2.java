/*
 * Mutable 2D float point; set writes both parts and returns the same vector, so calls can chain.
 */
package point.games.orionway.framework.math;

/**
 * Point or direction in the plane.
 */
public class Vector2 {
    public float x, y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }
}
