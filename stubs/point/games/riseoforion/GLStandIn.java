/*
 * Stand-in for the renderer: the GL10 that the GL thread hands to the game on a phone.
 * Robolectric runs no render thread and has no GPU, so every GL call does nothing,
 * except glGenTextures, which hands out fresh texture ids.
 */
package point.games.riseoforion;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class GLStandIn {
    private static int nextTextureId = 1;

    public static GL10 create() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glGenTextures")) {
                        int[] ids = (int[]) args[1];
                        for (int i = 0; i < (Integer) args[0]; i++)
                            ids[(Integer) args[2] + i] = nextTextureId++;
                    }
                    if (method.getDeclaringClass() == Object.class)
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "GLStandIn";
                    // Unlike real GL10, nothing is drawn and query arrays stay unfilled.
                    return method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null;
                });
    }
}
