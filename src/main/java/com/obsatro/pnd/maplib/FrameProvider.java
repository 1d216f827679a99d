package com.obsatro.pnd.maplib;

import java.nio.ByteBuffer;

/**
 * Supplies the frames {@link MapBitmapRenderer} turns into images.
 */
interface FrameProvider {

    int getWidth();

    int getHeight();

    /**
     * Read the current frame as RGBA bytes, bottom row first.
     *
     * @param buffer receives width * height * 4 bytes.
     */
    void getFrame(ByteBuffer buffer);
}
