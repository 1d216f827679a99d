// Stand-in for the device's EGL as GLSurfaceView's GL thread uses it (a Robolectric shadow of
// android.opengl.GLSurfaceView.EglHelper). The host has no EGL library and Robolectric leaves
// javax.microedition.khronos.egl to the host JVM, so the window surface and its context are taken
// as made and current; each swap ends a frame of ShadowGLES20.
package com.obsatro.stubs.gl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import android.opengl.GLSurfaceView;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

@Implements(className = "android.opengl.GLSurfaceView$EglHelper", isInAndroidSdk = false)
public class ShadowEglHelper {

    private static final int EGL_SUCCESS = 0x3000;

    @Implementation
    protected void start() {
    }

    @Implementation
    protected boolean createSurface() {
        return true;
    }

    /**
     * The renderers draw through GLES20: their GL10 object only has to be there; its calls do
     * nothing. Under Robolectric the GL that EglHelper returns and the GL10 that the renderers take
     * come from two class loaders, so the object implements both.
     */
    @Implementation
    protected Object createGL() throws ReflectiveOperationException {
        Class<?> gl = Class.forName("android.opengl.GLSurfaceView$EglHelper", false, GLSurfaceView.class.getClassLoader())
                .getDeclaredMethod("createGL").getReturnType();
        Class<?> gl10 = null;
        for (Method method : GLSurfaceView.Renderer.class.getMethods())
            if (method.getName().equals("onDrawFrame"))
                gl10 = method.getParameterTypes()[0];
        return Proxy.newProxyInstance(gl.getClassLoader(), new Class<?>[] {gl, gl10},
                (proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                        : method.getName().equals("toString") ? "GL10 stand-in" : null);
    }

    @Implementation
    protected int swap() {
        ShadowGLES20.frameShown();
        return EGL_SUCCESS;
    }

    @Implementation
    protected void destroySurface() {
    }

    @Implementation
    protected void finish() {
    }
}
