package point.games.orionway.framework.math;

/**
 * Circle given by its centre and radius.
 */
public class Circle {
    public final Vector2 center;
    /**
     * Hit tests square the radius, so its sign does not matter.
     */
    public float radius;

    public Circle(float x, float y, float radius) {
        this.center = new Vector2(x, y);
        this.radius = radius;
    }
}
