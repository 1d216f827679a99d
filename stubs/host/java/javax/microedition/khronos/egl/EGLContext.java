// Stand-in for android-all's EGLContext, ahead of it on the host's class path: Robolectric leaves
// javax.* to the host JVM, uninstrumented, where the real class's EGL (EGLImpl) cannot load its
// natives. getEGL hands out the GPU stand-in's EGL (com.obsatro.stubs.gl.DeviceEgl) of the
// Robolectric sandbox that asks.
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

    public static EGL getEGL() {
        try {
            return (EGL) Class.forName("com.obsatro.stubs.gl.DeviceEgl", true, Thread.currentThread().getContextClassLoader())
                    .getMethod("egl").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No device EGL outside a Robolectric sandbox", e);
        }
    }

    public abstract GL getGL();
}
