// Stand-in for the device's EGL 1.0 (javax.microedition.khronos.egl.EGL10), which EGLContext.getEGL
// hands out (see its stand-in): one display that initializes and terminates, and one config whose
// renderable type follows the OpenGL ES version in the device's configuration (ActivityManager), as
// OpenGLESVersionTest's probe reads them. Other calls are not answered.
package com.obsatro.stubs.gl;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.EGL14;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGL;
import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public final class DeviceEgl implements InvocationHandler {

    private static final EGLDisplay DISPLAY = new EGLDisplay() { };
    private static final EGLConfig CONFIG = new EGLConfig() { };

    public static EGL egl() {
        return (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[] {EGL10.class}, new DeviceEgl());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "eglGetDisplay":
                return DISPLAY;
            case "eglInitialize":
            case "eglTerminate":
                return true;
            case "eglGetConfigs":
                // With no array only the count is asked for.
                EGLConfig[] configs = (EGLConfig[]) args[1];
                int count = configs == null ? 1 : Math.min((Integer) args[2], 1);
                if (count > 0 && configs != null) {
                    configs[0] = CONFIG;
                }
                ((int[]) args[3])[0] = count;
                return true;
            case "eglGetConfigAttrib":
                if ((Integer) args[2] == EGL10.EGL_RENDERABLE_TYPE) {
                    ((int[]) args[3])[0] = renderableType();
                    return true;
                }
                break;
            default:
                break;
        }
        throw new UnsupportedOperationException("The device's EGL stand-in does not answer " + method.getName());
    }

    /** ES 1, and ES 2 where the device's configuration asks for 2 or more. */
    private static int renderableType() {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000
                ? EGL14.EGL_OPENGL_ES_BIT | EGL14.EGL_OPENGL_ES2_BIT : EGL14.EGL_OPENGL_ES_BIT;
    }
}
