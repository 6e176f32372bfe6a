package point.games.orionway.framework.gl;

/**
 * Type of Assets.explosionAnim, which is never built or drawn.
 */
public class Animation {
}
