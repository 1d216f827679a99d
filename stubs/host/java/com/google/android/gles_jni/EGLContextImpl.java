// Stand-in for android-all's EGLContextImpl, ahead of it on the host's class path: EGL10 makes one
// for EGL_NO_CONTEXT, and the real one makes a GLImpl, whose natives the host does not have. It
// has no GL.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
