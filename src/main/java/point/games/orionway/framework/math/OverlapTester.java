package point.games.orionway.framework.math;

/**
 * Hit tests of a point against the GUI's rectangles and circles.
 */
public class OverlapTester {
    public static boolean pointInRectangle(Rectangle r, Vector2 p) {
        // Points on an edge count as inside. Width and height must not be negative.
        return r.lowerLeft.x <= p.x && r.lowerLeft.x + r.width >= p.x
                && r.lowerLeft.y <= p.y && r.lowerLeft.y + r.height >= p.y;
    }

    public static boolean pointInCircle(Circle c, Vector2 p) {
        float dx = c.center.x - p.x;
        float dy = c.center.y - p.y;
        // Squared distances are compared, so no square root is needed. Points on the rim count as
        // inside.
        return dx * dx + dy * dy <= c.radius * c.radius;
    }
}
