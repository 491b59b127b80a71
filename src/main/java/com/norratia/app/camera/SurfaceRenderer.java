/*
 * Runs on its own looper thread. After start(), onLooperPrepared binds an EGL context to the
 * encoder's input surface, builds the shader program and an external texture, and wraps that
 * texture in the SurfaceTexture and Surface that getSurface() hands out. Callers start the thread,
 * wait in awaitReady, then give getSurface() to the producer. Each frame arrives as
 * onFrameAvailable on the same looper and is drawn as a full-screen quad, stamped with its own
 * timestamp. release() quits the looper and joins, and run() tears GL down once the loop has
 * ended.
 */
package com.norratia.app.camera;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.CountDownLatch;

/**
 * GL thread between the virtual display and the video encoder. The display draws into getSurface(),
 * and each new frame is copied onto the encoder's input surface, at most fps times a second, with
 * the frame's own timestamp.
 */
@TargetApi(21)
class SurfaceRenderer extends HandlerThread implements SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = SurfaceRenderer.class.getSimpleName();

    /**
     * Passes the quad's position through and maps its texture coordinate by the transform matrix
     * that getTransformMatrix supplies for each frame.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";

    /**
     * Samples the external texture that SurfaceTexture fills. sTexture is never set, so it keeps
     * the default value 0, texture unit 0, which drawFrame activates.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    // A full-screen quad as a triangle strip: x, y, then s, t.
    private static final float[] QUAD = {
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f,
    };

    /**
     * Requested with value 1 so the chosen config can render to a surface that feeds a video
     * encoder.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    /**
     * The encoder's input surface, used as the EGL window surface; this class draws into it but
     * never releases it.
     */
    private final Surface inputSurface;
    private final int width;
    private final int height;
    private final long frameIntervalNs;
    /**
     * Counted down once at the end of onLooperPrepared, on success or failure, so awaitReady
     * returns once setup has run either way.
     */
    private final CountDownLatch readyLatch = new CountDownLatch(1);

    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    private int textureId;
    private int program;
    private int positionLocation;
    private int textureCoordLocation;
    private int texMatrixLocation;
    private FloatBuffer quadBuffer;
    private final float[] texMatrix = new float[16];

    private SurfaceTexture surfaceTexture;
    private Surface surface;
    /**
     * -1 marks that no frame has been drawn yet, so the first frame is always drawn.
     */
    private long lastFrameTimeNs = -1L;
    private RuntimeException setupError;

    SurfaceRenderer(Surface inputSurface, int width, int height, int fps) {
        super("NorratiaSurfaceRenderer");
        this.inputSurface = inputSurface;
        this.width = width;
        this.height = height;
        // Nanoseconds between drawn frames in integer division: fps 30 gives 1,000,000,000 / 30 =
        // 33,333,333 ns, and fps 0 throws ArithmeticException here.
        this.frameIntervalNs = 1000000000L / fps;
    }

    @Override
    protected void onLooperPrepared() {
        try {
            // The context must be current before any GLES20 call; it stays current on this thread
            // only, which is why frames are handled on this looper.
            setUpEgl();
            setUpProgram();

            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            textureId = textures[0];
            // SurfaceTexture needs a texture of the external OES target; clamping keeps samples at
            // the edges from wrapping to the opposite side.
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

            surfaceTexture = new SurfaceTexture(textureId);
            surfaceTexture.setDefaultBufferSize(width, height);
            // Frames arrive on this thread's looper, where the GL context is current.
            surfaceTexture.setOnFrameAvailableListener(this, new Handler(getLooper()));
            surface = new Surface(surfaceTexture);
        } catch (RuntimeException e) {
            Log.e(TAG, "Unable to set up the renderer", e);
            setupError = e;
            quit();
        } finally {
            readyLatch.countDown();
        }
    }

    private void setUpEgl() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("No EGL display");
        }
        int[] version = new int[2];
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            throw new RuntimeException("Unable to initialize EGL");
        }

        int[] configAttribs = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        // Room for one config: only the first one EGL returns for these attributes is used.
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!EGL14.eglChooseConfig(eglDisplay, configAttribs, 0, configs, 0, configs.length, numConfigs, 0)) {
            throw new RuntimeException("No EGL config for the encoder surface");
        }

        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        if (eglContext == null || eglContext == EGL14.EGL_NO_CONTEXT) {
            throw new RuntimeException("Unable to create an EGL context");
        }

        int[] surfaceAttribs = {EGL14.EGL_NONE};
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], inputSurface, surfaceAttribs, 0);
        if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("Unable to create a window surface for the encoder");
        }
        // From here on, every GL draw on this thread goes into the encoder's surface.
        if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            throw new RuntimeException("Unable to make the EGL context current");
        }
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private void setUpProgram() {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);

        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        textureCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
        texMatrixLocation = GLES20.glGetUniformLocation(program, "uTexMatrix");

        // Four bytes per float, in native order, because GL reads this direct buffer itself.
        quadBuffer = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quadBuffer.put(QUAD).position(0);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // The frame is always latched so the display can keep producing; it is drawn only when
        // a full frame interval has passed since the last one drawn.
        texture.updateTexImage();
        // The frame's timestamp in nanoseconds serves both for throttling and as the encoder's
        // presentation time.
        long frameTimeNs = texture.getTimestamp();
        // At fps 30, with frames every 16.7 ms: frame 0 is drawn, the one at 16.7 ms is skipped
        // since 16.7 < 33.3, and the one at 33.4 ms is drawn; the gap is measured from the last
        // frame drawn, not the last one latched.
        if (lastFrameTimeNs >= 0 && frameTimeNs - lastFrameTimeNs < frameIntervalNs) {
            return;
        }
        lastFrameTimeNs = frameTimeNs;
        texture.getTransformMatrix(texMatrix);
        drawFrame();
        // Must come before the swap, which hands the frame to the encoder with this time.
        EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, frameTimeNs);
        EGL14.eglSwapBuffers(eglDisplay, eglSurface);
    }

    private void drawFrame() {
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix, 0);

        quadBuffer.position(0);
        // Stride 16 is four floats of 4 bytes: reading from float 0 takes each vertex's x, y, and
        // reading from float 2, 8 bytes in, takes its s, t.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 16, quadBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        quadBuffer.position(2);
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 16, quadBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordLocation);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glUseProgram(0);
    }

    /**
     * Blocks until the GL side is set up and getSurface() can be used. A setup failure is thrown
     * here, on the encoder thread.
     */
    void awaitReady() throws InterruptedException {
        // The latch also makes setupError and surface, written on the renderer thread, visible to
        // the thread returning here.
        readyLatch.await();
        if (setupError != null) {
            throw setupError;
        }
    }

    /**
     * Null until setup succeeds, and after release; callers read it only once awaitReady has
     * returned.
     */
    Surface getSurface() {
        return surface;
    }

    @Override
    public void run() {
        // HandlerThread.run prepares the looper, calls onLooperPrepared and loops until quit; the
        // teardown stays on this thread because the context is current only here.
        super.run();
        // The looper has ended, so no frame can arrive any more.
        releaseGl();
    }

    /**
     * Frees the producer side first, then unbinds the context before destroying the surface and
     * context; the reset fields make a second call do nothing.
     */
    private void releaseGl() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (eglSurface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(eglDisplay, eglSurface);
            }
            if (eglContext != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(eglDisplay, eglContext);
            }
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(eglDisplay);
        }
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;
    }

    /**
     * Stops drawing and waits until the GL side is gone, so the encoder's surface can be released
     * right after.
     */
    void release() {
        // quit discards any frame messages still queued, so no draw runs after it; if the caller
        // is interrupted, its interrupt flag is restored and release returns without waiting for
        // the teardown.
        quit();
        try {
            join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
