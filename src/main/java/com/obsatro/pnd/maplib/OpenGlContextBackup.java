/*
 * Captures a snapshot of GLES20 state with backup() and writes it back with restore(), which
 * throws until backup() has run at least once. backup() first reads the number of vertex attribute
 * slots, then stores blend, depth, cull-face and 2D texture binding state in fields, then six
 * values per attribute slot. restore() replays the global state before the attribute slots, and a
 * later backup() overwrites the previous snapshot.
 */
package com.obsatro.pnd.maplib;

import android.opengl.GLES20;

/**
 * Backs up the relevant OpenGL state (blending, depth, culling, texture binding and vertex
 * attribute arrays) so that it can be restored after custom rendering.
 */
class OpenGlContextBackup {
  private int mAttribCount;
  /**
   * One row per attribute slot, holding buffer binding, enabled flag, size, stride, type and
   * normalized flag at indices 0 to 5; with 8 slots this is 8 rows of 6 ints.
   */
  private int[][] mAttribParams;

  private boolean mIsBlendEnabled;
  private int[] mBlendParams;

  private boolean mIsDepthTestEnabled;
  private int[] mDepthWriteMasks;

  private boolean mIsCullingEnabled;

  private int[] mTextureBinding2d;
  private boolean mHasBeenBackedUp;

  public void backup() {
    final int[] param = new int[1];

    GLES20.glGetIntegerv(GLES20.GL_MAX_VERTEX_ATTRIBS, param, 0);
    // Must be read before attribArrayBackup, which sizes mAttribParams from this count and loops
    // over it.
    mAttribCount = param[0];

    globalStateBackup();
    attribArrayBackup();

    mHasBeenBackedUp = true;
  }

  public void restore() {
    if (!mHasBeenBackedUp) {
      throw new IllegalStateException(
          "Trying to restore an OpenGL context without backing it up first!");
    }

    globalStateRestore();
    attribBackupRestore();
  }

  private void globalStateBackup() {
    mIsBlendEnabled = GLES20.glIsEnabled(GLES20.GL_BLEND);
    mBlendParams = new int[2];
    GLES20.glGetIntegerv(GLES20.GL_BLEND_SRC_ALPHA, mBlendParams, 0);
    GLES20.glGetIntegerv(GLES20.GL_BLEND_DST_ALPHA, mBlendParams, 1);

    mIsDepthTestEnabled = GLES20.glIsEnabled(GLES20.GL_DEPTH_TEST);
    mDepthWriteMasks = new int[1];
    GLES20.glGetIntegerv(GLES20.GL_DEPTH_WRITEMASK, mDepthWriteMasks, 0);

    mIsCullingEnabled = GLES20.glIsEnabled(GLES20.GL_CULL_FACE);

    mTextureBinding2d = new int[1];
    GLES20.glGetIntegerv(GLES20.GL_TEXTURE_BINDING_2D, mTextureBinding2d, 0);
  }

  private void globalStateRestore() {
    if (mIsBlendEnabled) {
      GLES20.glEnable(GLES20.GL_BLEND);
    } else {
      GLES20.glDisable(GLES20.GL_BLEND);
    }
    GLES20.glBlendFunc(mBlendParams[0], mBlendParams[1]);

    if (mIsDepthTestEnabled) {
      GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    } else {
      GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    }

    // The write mask is read back as an int, so any nonzero value means depth writes were enabled.
    GLES20.glDepthMask(mDepthWriteMasks[0] != 0);

    if (mIsCullingEnabled) {
      GLES20.glEnable(GLES20.GL_CULL_FACE);
    } else {
      GLES20.glDisable(GLES20.GL_CULL_FACE);
    }

    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureBinding2d[0]);
    // The program is reset to 0 rather than to a saved value.
    GLES20.glUseProgram(0);
  }

  private void attribArrayBackup() {
    mAttribParams = new int[mAttribCount][6];
    for (int i = 0; i < mAttribCount; ++i) {
      GLES20.glGetVertexAttribiv(i, GLES20.GL_VERTEX_ATTRIB_ARRAY_BUFFER_BINDING,
          mAttribParams[i], 0);
      GLES20.glGetVertexAttribiv(i, GLES20.GL_VERTEX_ATTRIB_ARRAY_ENABLED, mAttribParams[i], 1);
      GLES20.glGetVertexAttribiv(i, GLES20.GL_VERTEX_ATTRIB_ARRAY_SIZE, mAttribParams[i], 2);
      GLES20.glGetVertexAttribiv(i, GLES20.GL_VERTEX_ATTRIB_ARRAY_STRIDE, mAttribParams[i], 3);
      GLES20.glGetVertexAttribiv(i, GLES20.GL_VERTEX_ATTRIB_ARRAY_TYPE, mAttribParams[i], 4);
      GLES20.glGetVertexAttribiv(i, GLES20.GL_VERTEX_ATTRIB_ARRAY_NORMALIZED, mAttribParams[i], 5);
    }
  }

  private void attribBackupRestore() {
    for (int i = 0; i < mAttribCount; ++i) {
      if (mAttribParams[i][1] == 0) {
        GLES20.glDisableVertexAttribArray(i);
      } else {
        GLES20.glEnableVertexAttribArray(i);
      }

      if (mAttribParams[i][0] != 0) {
        // The buffer is bound first because glVertexAttribPointer takes its offset relative to the
        // currently bound array buffer; slots whose saved binding was 0 only get their enabled
        // state back.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mAttribParams[i][0]);
        GLES20.glVertexAttribPointer(i, mAttribParams[i][2], mAttribParams[i][4],
            mAttribParams[i][5] != 0, mAttribParams[i][3], 0);
      }
    }
  }
}
