// Stand-in for the device's GPU behind android.opengl.GLES20 (a Robolectric shadow that replaces
// Robolectric's own): hands out ids, compiles any non-empty shader, locates the uniforms and
// attributes the attached GLSL declares, keeps the enabled capabilities and the depth write mask,
// records each draw (mode, vertex count, colour, line width, texture) frame by frame (a frame ends at
// the swap of GLSurfaceView's EGL) and reads back a frame filled with the last clear colour.
package com.obsatro.stubs.gl;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

@Implements(GLES20.class)
public class ShadowGLES20 {

    /** One glDrawArrays call with the state it used. */
    public static final class Draw {
        public final int mode;
        public final int count;
        /** RGBA of u_color, or null when u_use_color was off (a texture is drawn). */
        public final float[] color;
        public final float lineWidth;
        public final int texture;

        Draw(int mode, int count, float[] color, float lineWidth, int texture) {
            this.mode = mode;
            this.count = count;
            this.color = color;
            this.lineWidth = lineWidth;
            this.texture = texture;
        }
    }

    private static int nextId;
    private static final Set<Integer> buffers = new HashSet<>();
    private static final Set<Integer> programs = new HashSet<>();
    private static final Map<Integer, String> shaderSources = new HashMap<>();
    private static final Map<Integer, List<String>> programSources = new HashMap<>();
    private static final Map<String, Integer> locations = new HashMap<>();
    private static final Map<Integer, float[]> uniforms = new HashMap<>();
    private static final long FRAME_TIMEOUT_MS = 5000;
    private static final List<Draw> draws = new ArrayList<>();
    private static List<Draw> shown = new ArrayList<>();
    private static int frames;
    private static float lineWidth = 1;
    private static int boundTexture;
    private static float[] clearColor = {0, 0, 0, 0};
    private static float[] frameColor = {0, 0, 0, 0};
    private static final Set<Integer> enabled = new HashSet<>();
    private static boolean depthMask = true;

    /**
     * Waits for the next whole frame drawn after this call (frames end at the swap).
     *
     * @return its draws, in order.
     */
    public static synchronized List<Draw> nextFrame() throws InterruptedException {
        long end = System.currentTimeMillis() + FRAME_TIMEOUT_MS;
        // The frame ending at frames + 1 may have begun before this call.
        int wanted = frames + 2;
        while (frames < wanted) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("No frame drawn within " + FRAME_TIMEOUT_MS + " ms");
            }
            ShadowGLES20.class.wait(FRAME_TIMEOUT_MS);
        }
        return new ArrayList<>(shown);
    }

    static synchronized void frameShown() {
        shown = new ArrayList<>(draws);
        draws.clear();
        frames++;
        ShadowGLES20.class.notifyAll();
    }

    @Resetter
    public static synchronized void reset() {
        nextId = 0;
        buffers.clear();
        programs.clear();
        shaderSources.clear();
        programSources.clear();
        locations.clear();
        uniforms.clear();
        draws.clear();
        shown = new ArrayList<>();
        frames = 0;
        lineWidth = 1;
        boundTexture = 0;
        clearColor = new float[] {0, 0, 0, 0};
        frameColor = clearColor;
        enabled.clear();
        depthMask = true;
    }

    @Implementation
    protected static synchronized void glGenBuffers(int n, int[] ids, int offset) {
        for (int i = 0; i < n; i++) {
            ids[offset + i] = ++nextId;
            buffers.add(nextId);
        }
    }

    @Implementation
    protected static synchronized boolean glIsBuffer(int id) {
        return buffers.contains(id);
    }

    @Implementation
    protected static synchronized void glDeleteBuffers(int n, int[] ids, int offset) {
        for (int i = 0; i < n; i++) {
            buffers.remove(ids[offset + i]);
        }
    }

    @Implementation
    protected static synchronized void glGenTextures(int n, int[] ids, int offset) {
        for (int i = 0; i < n; i++) {
            ids[offset + i] = ++nextId;
        }
    }

    @Implementation
    protected static synchronized void glBindTexture(int target, int texture) {
        boundTexture = texture;
    }

    @Implementation
    protected static synchronized int glCreateShader(int type) {
        shaderSources.put(++nextId, "");
        return nextId;
    }

    @Implementation
    protected static synchronized void glShaderSource(int shader, String source) {
        shaderSources.put(shader, source);
    }

    @Implementation
    protected static synchronized void glGetShaderiv(int shader, int name, int[] params, int offset) {
        // Compiles whatever is not empty.
        String source = shaderSources.get(shader);
        // Unlike a real driver, which compiles the GLSL and answers the parameter asked for, this
        // stub ignores the name queried: every parameter gets 1 for a non-empty source and 0
        // otherwise.
        params[offset] = source != null && !source.trim().isEmpty() ? 1 : 0;
    }

    @Implementation
    protected static String glGetShaderInfoLog(int shader) {
        return "";
    }

    @Implementation
    protected static synchronized int glCreateProgram() {
        programs.add(++nextId);
        programSources.put(nextId, new ArrayList<String>());
        return nextId;
    }

    @Implementation
    protected static synchronized void glAttachShader(int program, int shader) {
        programSources.get(program).add(shaderSources.get(shader));
    }

    @Implementation
    protected static synchronized void glGetProgramiv(int program, int name, int[] params, int offset) {
        // The name queried is ignored and nothing is linked: any program made by glCreateProgram
        // and not deleted answers 1, where GL answers the parameter asked for.
        params[offset] = programs.contains(program) ? 1 : 0;
    }

    @Implementation
    protected static synchronized boolean glIsProgram(int id) {
        return programs.contains(id);
    }

    @Implementation
    protected static synchronized void glDeleteProgram(int id) {
        programs.remove(id);
    }

    @Implementation
    protected static synchronized int glGetUniformLocation(int program, String name) {
        return locate(program, "uniform", name);
    }

    @Implementation
    protected static synchronized int glGetAttribLocation(int program, String name) {
        return locate(program, "attribute", name);
    }

    /** Like a GL driver: -1 unless a shader of the program declares the name. */
    private static int locate(int program, String qualifier, String name) {
        Pattern declaration = Pattern.compile("\\b" + qualifier + "\\s+\\w+\\s+" + Pattern.quote(name) + "\\s*;");
        List<String> sources = programSources.get(program);
        for (String source : sources == null ? new ArrayList<String>() : sources) {
            if (declaration.matcher(source).find()) {
                if (!locations.containsKey(name)) {
                    // Locations are numbered by name across all programs (the first name found
                    // gets 0, the next new one 1), not per program as a GL driver assigns them.
                    locations.put(name, locations.size());
                }
                return locations.get(name);
            }
        }
        return -1;
    }

    @Implementation
    protected static synchronized void glUniform1i(int location, int x) {
        // Uniform values are kept by location alone, with no program in use, where GL keeps them
        // per program.
        uniforms.put(location, new float[] {x});
    }

    @Implementation
    protected static synchronized void glUniform1f(int location, float x) {
        uniforms.put(location, new float[] {x});
    }

    @Implementation
    protected static synchronized void glUniform2f(int location, float x, float y) {
        uniforms.put(location, new float[] {x, y});
    }

    @Implementation
    protected static synchronized void glUniform4fv(int location, int count, float[] v, int offset) {
        uniforms.put(location, new float[] {v[offset], v[offset + 1], v[offset + 2], v[offset + 3]});
    }

    @Implementation
    protected static synchronized void glLineWidth(float width) {
        lineWidth = width;
    }

    @Implementation
    protected static synchronized void glEnable(int capability) {
        enabled.add(capability);
    }

    @Implementation
    protected static synchronized void glDisable(int capability) {
        enabled.remove(capability);
    }

    @Implementation
    protected static synchronized boolean glIsEnabled(int capability) {
        return enabled.contains(capability);
    }

    @Implementation
    protected static synchronized void glDepthMask(boolean flag) {
        depthMask = flag;
    }

    /** Answers the depth write mask; other names leave the array as it is. */
    @Implementation
    protected static synchronized void glGetIntegerv(int name, int[] params, int offset) {
        if (name == GLES20.GL_DEPTH_WRITEMASK) {
            params[offset] = depthMask ? 1 : 0;
        }
    }

    @Implementation
    protected static synchronized void glDrawArrays(int mode, int first, int count) {
        // Nothing is rasterised: the call is only recorded, first is ignored, and colour or
        // texture is chosen from u_use_color and u_color whatever program is in use.
        float[] useColor = uniforms.get(locations.get("u_use_color"));
        boolean colored = useColor != null && useColor[0] != 0;
        draws.add(new Draw(mode, count, colored ? uniforms.get(locations.get("u_color")) : null,
                lineWidth, colored ? 0 : boundTexture));
    }

    @Implementation
    protected static synchronized void glClearColor(float red, float green, float blue, float alpha) {
        clearColor = new float[] {red, green, blue, alpha};
    }

    @Implementation
    protected static synchronized void glClear(int mask) {
        // Besides the clear colour, a colour clear drops the draws recorded since the last swap;
        // depth and stencil bits do nothing here.
        if ((mask & GLES20.GL_COLOR_BUFFER_BIT) != 0) {
            frameColor = clearColor;
            draws.clear();
        }
    }

    @Implementation
    protected static synchronized void glReadPixels(int x, int y, int width, int height, int format,
            int type, Buffer pixels) {
        ByteBuffer bytes = (ByteBuffer) pixels;
        // Every pixel gets the last colour clear as RGBA bytes, whatever the format, type or
        // draws, where GL returns the rendered pixels.
        for (int i = 0; i < width * height; i++) {
            for (int c = 0; c < 4; c++) {
                bytes.put(bytes.position() + i * 4 + c, (byte) Math.round(frameColor[c] * 255));
            }
        }
    }
}
