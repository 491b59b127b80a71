/*
 * Runs a camera2 preview into a TextureView with a start/stop lifecycle split between the main
 * thread and a background HandlerThread created anew on each start. Starting marks STARTING,
 * spawns the thread and queues an open message. The thread picks a camera that is not back-facing,
 * opens it, sets up a one-surface repeating request, and posts startRunnable to main, which marks
 * STARTED. Stopping marks SHUTTING_DOWN and queues a stop message; the thread closes the camera
 * and posts stopRunnable, which quits the thread and returns to IDLE. A start during shutdown or a
 * stop during startup is recorded in restartPending or stopPending and replayed when the current
 * transition ends.
 */
package com.norratia.app.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class CameraPreview {
    private String threadName;
    private String cameraId;
    private CameraManager cameraManager;
    /**
     * After construction, every state change and every isX check synchronizes on this lock.
     */
    private final Object stateLock = new Object();
    private CameraState state;
    /**
     * Set by setUpCameraOutputs; while null, configureTransform and createCameraPreviewSession
     * return early.
     */
    private Size previewSize;
    private OrientationEventListener orientationListener;

    /**
     * Both are replaced on each start from IDLE and cleared in onStopComplete; open and stop
     * messages, camera callbacks and the repeating request all run on this looper.
     */
    private HandlerThread backgroundThread;
    private CameraHandler backgroundHandler;
    /**
     * Main-looper handler; startRunnable and stopRunnable are posted here so the STARTED and IDLE
     * transitions happen on the main thread.
     */
    Handler mainHandler;
    private Display display;

    /**
     * Set when startCamera arrives during SHUTTING_DOWN; onStopComplete then calls start again.
     */
    private boolean restartPending;
    /**
     * Set when stop arrives during STARTING; onCameraStarted then calls stop.
     */
    private boolean stopPending;
    StartRunnable startRunnable;
    private StopRunnable stopRunnable;

    TextureView textureView;
    CameraCaptureSession captureSession;
    /**
     * One permit, taken in setUpCameraOutputs and returned by CameraStateCallback or when opening
     * fails, so closeCamera's acquire waits out an open in progress.
     */
    Semaphore cameraOpenCloseLock = new Semaphore(1);
    private CaptureRequest.Builder previewRequestBuilder;
    CameraDevice cameraDevice;

    /**
     * Keeps the sizes with the aspect ratio's exact proportion that are at least width by height
     * and returns the minimum under SizeComparator. Example: ratio 4032x3024, view 1280x720:
     * 1440x1080 passes (1440*3024/4032 = 1080, 1440 >= 1280, 1080 >= 720), while 1920x1080 fails
     * because 1920*3024/4032 = 1440.
     */
    private static Size chooseOptimalSize(Size[] choices, int width, int height, Size aspectRatio) {
        List<Size> bigEnough = new ArrayList<Size>();

        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();

        for (Size s : choices) {
            // Integer multiply then divide truncates, so a size counts only if its height equals
            // the truncated product.
            if (s.getHeight() == s.getWidth() * h / w &&
                    s.getWidth() >= width && s.getHeight() >= height) {
                bigEnough.add(s);
            }
        }

        Size returnValue = null;

        if (bigEnough.size() > 0) {
            returnValue = Collections.min(bigEnough, new SizeComparator());
        } else {
            Log.e("FaceKamThread", "Couldn't find any suitable preview size");
            // With nothing qualifying, the first choice is used even if it is smaller than the
            // view or has another proportion.
            returnValue = choices[0];
        }

        return returnValue;
    }

    private void setAutoControlMode(CaptureRequest.Builder requestBuilder) {
        requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
    }

    private final TextureView.SurfaceTextureListener surfaceTextureListener = new PreviewSurfaceListener(this);

    private final CameraDevice.StateCallback stateCallback = new CameraStateCallback(this);

    /**
     * Maps the preview buffer onto the view so it fills the view at the current display rotation,
     * cropping what overflows. Example: view 1080x1920, preview 1440x1080 gives buffer rect
     * 1080x1440 and scale max(1920/1080, 1080/1440) = about 1.78.
     */
    final void configureTransform(int viewWidth, int viewHeight) {
        if (null == textureView || null == previewSize || null == display) {
            return;
        }
        int rotation = display.getRotation();
        Matrix newMatrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // Width and height are swapped so the buffer rect matches the preview turned a quarter
        // turn.
        RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
        newMatrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
        float scale = Math.max((float) viewHeight / previewSize.getHeight(), (float) viewWidth / previewSize.getWidth());
        newMatrix.postScale(scale, scale, centerX, centerY);
        // The matrix is rotated against the display: 90 gives -90, 270 gives 90, 180 gives 180;
        // ROTATION_0 adds no rotation.
        if (Surface.ROTATION_90 == rotation) {
            newMatrix.postRotate(-90, centerX, centerY);
        }
        else if (Surface.ROTATION_270 == rotation) {
            newMatrix.postRotate(90, centerX, centerY);
        }
        else if (Surface.ROTATION_180 == rotation) {
            newMatrix.postRotate(180, centerX, centerY);
        }
        textureView.setTransform(newMatrix);
    }

    // Handler methods

    final void handleStop() {
        // Runs on the background thread for message 2; stopRunnable reaches main only after the
        // session and device are closed.
        closeCamera();
        mainHandler.post(stopRunnable);
    }

    /**
     * Uses the first camera that is not back-facing and has a stream configuration map. It sets
     * previewSize, cameraId and startRunnable's size. The permit taken here is released by
     * CameraStateCallback, or here when no camera qualifies.
     */
    private void setUpCameraOutputs(int width, int height) {
        try {
            // Waits at most 2500 ms for the open/close permit before failing with a
            // RuntimeException.
            if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }

            for (String currentCameraId : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(currentCameraId);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);

                // Back-facing cameras are skipped; a camera whose facing is unknown is still used

                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    continue;
                }

                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

                if (map == null) {
                    continue;
                }

                Size[] outputSizes = map.getOutputSizes(ImageFormat.JPEG);
                // The largest JPEG size serves only as the aspect ratio that the preview size must
                // share.
                Size largest = Collections.max(Arrays.asList(outputSizes), new SizeComparator());
                outputSizes = map.getOutputSizes(SurfaceTexture.class);
                previewSize = chooseOptimalSize(outputSizes, width, height, largest);

                // Keep the view size so the start runnable can pass it to configureTransform

                startRunnable.setWidth(width);
                startRunnable.setHeight(height);
                cameraId = currentCameraId;
                // Returning keeps the permit held; CameraStateCallback releases it once the open
                // resolves.
                return;
            }
            cameraOpenCloseLock.release();
        }
        catch (CameraAccessException e) {
            e.printStackTrace();
        }
        catch (NullPointerException e) {
            // ignored
        }
        catch (InterruptedException e) {
            // An interrupt while waiting is rethrown unchecked.
            throw new RuntimeException("Interrupted while trying to lock camera opening.");
        }
    }

    /**
     * Needs previewRequestBuilder from createCameraPreviewSession and captureSession from
     * CaptureSessionCallback, which calls this once the session is configured.
     */
    final void updatePreview() {
        if (cameraDevice != null) {
            try {
                setAutoControlMode(previewRequestBuilder);

                // Finally, we start displaying the camera preview
                captureSession.setRepeatingRequest(previewRequestBuilder.build(),
                        null,
                        backgroundHandler);
            }
            catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the background thread for message 1; open results go to stateCallback on
     * backgroundHandler, and the permit is returned here only if the open request throws.
     */
    @SuppressWarnings("MissingPermission")
    private void openCamera(int width, int height) {
        setUpCameraOutputs(width, height);
        if (cameraId == null) {
            return;
        }
        try {
            // Attempt to open the camera with our chosen id
            cameraManager.openCamera(cameraId, stateCallback, backgroundHandler);
        }
        catch (CameraAccessException e) {
            e.printStackTrace();
            cameraOpenCloseLock.release();
        }
    }

    /**
     * Called from CameraStateCallback.onOpened on the background thread, before the permit is
     * released.
     */
    final void createCameraPreviewSession() {
        // No device, no texture yet or no chosen size means no session is built.
        if (null == cameraDevice || !textureView.isAvailable() || null == previewSize) {
            return;
        }

        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            assert texture != null;

            // We configure the size of default buffer to be the size of camera preview we want
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());

            // Built from the record template; updatePreview later forces auto control mode on it.
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);

            List<Surface> surfaces = new ArrayList<Surface>();

            // Start the preview.
            Surface previewSurface = new Surface(texture);
            surfaces.add(previewSurface);
            previewRequestBuilder.addTarget(previewSurface);

            // Here, we create a CameraCaptureSession to capture data from the camera
            cameraDevice.createCaptureSession(surfaces,
                    new CaptureSessionCallback(this),
                    backgroundHandler);

        }
        catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    // Public methods

    public CameraPreview(String name, TextureView textureView, CameraManager cameraManager, Display defaultDisplay, Context applicationContext) {

        // Constructs in IDLE without touching the camera; start must be called to begin.
        threadName = name;
        this.textureView = textureView;
        this.cameraManager = cameraManager;
        display = defaultDisplay;
        state = CameraState.IDLE;
        mainHandler = new Handler(Looper.getMainLooper());
        restartPending = false;
        stopPending = false;
        orientationListener = new OrientationListener(this, applicationContext);
        startRunnable = new StartRunnable(this);
        stopRunnable = new StopRunnable(this);
    }

    /**
     * Entry point from start and onSurfaceTextureAvailable; in STARTING or STARTED it does
     * nothing, so a repeated surface callback cannot open the camera twice.
     */
    final void startCamera(int width, int height) {
        if (isIdle()) {
            // Enable the orientation listener
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }

            restartPending = false;
            stopPending = false;

            synchronized (stateLock) {
                state = CameraState.STARTING;
            }

            // The thread must exist before postConfigure uses backgroundHandler.
            startBackgroundThread();

            postConfigure(width, height);
        }
        else if (isShuttingDown()) {
            // Deferred: onStopComplete calls start once shutdown finishes.
            restartPending = true;
            stopPending = false;
        }
    }

    /**
     * Acquires without a timeout, then closes the session before the device.
     */
    private void closeCamera() {
        try {
            cameraOpenCloseLock.acquire();

            if (null != captureSession) {
                captureSession.close();
            }

            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }
        }
        catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.");
        }
        finally {
            cameraOpenCloseLock.release();
        }
    }

    /**
     * Drops any queued stop, then queues an open carrying the view size in arg1 and arg2.
     */
    private void postConfigure(int width, int height) {
        // Message 1 opens the camera, message 2 stops it
        backgroundHandler.removeMessages(2);
        backgroundHandler.sendMessage(backgroundHandler.obtainMessage(1, width, height));
    }

    private void startBackgroundThread() {
        backgroundThread = new HandlerThread(threadName, Process.THREAD_PRIORITY_BACKGROUND);
        backgroundThread.start();
        // getLooper blocks until the new thread's looper is ready.
        backgroundHandler = new CameraHandler(backgroundThread.getLooper(), this);
    }

    /**
     * Runs on the main thread via startRunnable, with the view size saved by setUpCameraOutputs.
     */
    final void onCameraStarted(int width, int height) {
        configureTransform(width, height);

        synchronized (stateLock) {
            state = CameraState.STARTED;
        }

        // Replays a stop that came while starting, now that state is STARTED.
        if (stopPending) {
            stop();
        }
    }

    private void stopBackgroundThread() {
        // quit discards messages still queued; the handler reference is cleared so the next start
        // builds a new one.
        backgroundThread.quit();
        backgroundThread = null;
        backgroundHandler = null;
    }

    private boolean isIdle() {
        synchronized (stateLock) {
            return state == CameraState.IDLE;
        }
    }

    private boolean isShuttingDown() {
        synchronized (stateLock) {
            return state == CameraState.SHUTTING_DOWN;
        }
    }

    private boolean isStarted() {
        synchronized (stateLock) {
            return state == CameraState.STARTED;
        }
    }

    private boolean isStarting() {
        synchronized (stateLock) {
            return state == CameraState.STARTING;
        }
    }

    /**
     * Drops any queued open so a stop issued right after a start does not reopen the camera.
     */
    private void postStopMessage() {
        backgroundHandler.removeMessages(1);
        backgroundHandler.sendEmptyMessage(2);
    }

    /**
     * Runs on the main thread via stopRunnable; state must be IDLE before the restart check, since
     * start only acts from IDLE.
     */
    final void onStopComplete() {
        stopBackgroundThread();

        synchronized (stateLock) {
            state = CameraState.IDLE;
        }

        if (restartPending) {
            start();
        }
    }

    /**
     * Installing the listener lets onSurfaceTextureAvailable call startCamera when the surface
     * appears later.
     */
    public void start() {
        // Set the lifecycle methods that occur while background thread is alive
        textureView.setSurfaceTextureListener(surfaceTextureListener);

        // If the surface already exists, onSurfaceTextureAvailable will not be called,
        // so the camera is started here.
        if (textureView.isAvailable()) {
            startCamera(textureView.getWidth(), textureView.getHeight());
        }
    }

    /**
     * Called on the background thread by CameraHandler for message 1.
     */
    public void handleOpenMessage(int width, int height) {
        openCamera(width, height);
    }

    /**
     * From STARTED it begins shutdown; from STARTING it defers the stop; in IDLE or SHUTTING_DOWN
     * it does nothing.
     */
    public void stop() {
        if (isStarted()) {
            // Disable the orientation listener
            if (null != orientationListener) {
                orientationListener.disable();
            }

            // Disable surface callbacks
            textureView.setSurfaceTextureListener(null);

            restartPending = false;
            stopPending = false;

            synchronized (stateLock) {
                state = CameraState.SHUTTING_DOWN;
            }

            // Stop and release the camera on the background thread
            postStopMessage();
        }
        else if (isStarting()) {
            restartPending = false;
            stopPending = true;
        }
    }
}
