package com.obsatro.pnd.maplib;

import android.opengl.GLES20;

/**
 * Colours with a plain colour or a texture (res/raw/fragment.glsl).
 */
class FragmentShader extends Shader {

    FragmentShader() {
        super(GLES20.GL_FRAGMENT_SHADER, fromResource("res/raw/fragment.glsl"));
    }
}
