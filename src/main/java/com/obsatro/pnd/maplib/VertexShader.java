package com.obsatro.pnd.maplib;

import android.opengl.GLES20;

/**
 * Projects (longitude, latitude) vertices onto the map view (res/raw/vertex.glsl).
 */
class VertexShader extends Shader {

    VertexShader() {
        super(GLES20.GL_VERTEX_SHADER, fromResource("res/raw/vertex.glsl"));
    }
}
