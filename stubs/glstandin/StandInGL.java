// Stand-in for the GL device. Under Robolectric GLSurfaceView's GL thread never gets a surface, so
// the start and the tests make the renderer's calls themselves with this GL10: a plain no-op device
// that answers 0, false or null, and hands out a fresh name for each texture asked for.
package glstandin;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class StandInGL {
    private StandInGL() {
    }

    public static GL10 create() {
        int[] lastName = {0};
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
            if (method.getName().equals("glGenTextures")) {
                int[] names = (int[]) args[1];
                for (int i = 0; i < (int) args[0]; i++) {
                    names[(int) args[2] + i] = ++lastName[0];
                }
                return null;
            }
            Class<?> type = method.getReturnType();
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            if (type == float.class) return 0.0f;
            if (type == long.class) return 0L;
            return null;
        });
    }
}
