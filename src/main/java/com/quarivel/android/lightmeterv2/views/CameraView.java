package com.quarivel.android.lightmeterv2.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Rational;
import android.util.Size;
import android.util.SizeF;
import android.view.Surface;
import android.view.TextureView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quarivel.android.lightmeterv2.util.CameraUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Utilizing Camera2 API (https://developer.android.com/reference/android/hardware/camera2/package-summary.html)
 *
 * Notes on Camera2:
 *  - TEMPLATE_MANUAL: This template is primarily used when the application wants to have close to complete control over the field by field control over every aspect of the camera pipeline
 *  - TEMPLATE_PREVIEW: Creates a request suitable for a camera preview window. Specifically, this means that high frame rate is given priority over the highest-quality post-processing algorithms, and the capture pipeline is optimized for mode switching speed.
 *  - TEMPLATE_STILL_CAPTURE: Create a request suitable for a still image capture. This means preferring high quality post-processing, at the expense of frame rate or power. The capture pipeline may be more optimized for reconfiguring
 *  - TEMPLATE_RECORD: Creates a request suitable for video recording. Specifically, this means that a stable frame rate is used, and post-processing is set for recording quality.
 *  - TEMPLATE_ZERO_SHUTTER_LAG: Creates a request suitable for zero shutter lag still capture. This means contiguous frames have to come from the camera sub-system without preview stuttering.
 *  - TEMPLATE_VIDEO_SNAPSHOT: Creates a request takes a photo from a preview/video stream
 */
public class CameraView extends AutoFitTextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "CameraView";

    CameraDevice camera;
    float maxZoom;
    float currentZoom;
    Size previewSize = null;

    protected HandlerThread backgroundThread;
    protected Handler backgroundHandler;

    //-----------------------------------------------------------------------------------------
    CameraCaptureSession cameraCaptureSession;

    Rect sensorSize;
    //-----------------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------
    CaptureRequest previewRequest;
    CaptureRequest.Builder previewRequestBuilder;

    private int whiteBalanceMode = CaptureRequest.CONTROL_AWB_MODE_AUTO;
    
    private int colorMode = 0;
    private static final float CAMERA_PERCENTAGE_METER = .1f;

    float meterPercentageX = 0.1f;
    float meterPercentageY = 0.1f;

    //-----------------------------------------------------------------------------------------
    Surface surface = null;
    HashMap<CameraDevice, Boolean> cameraOpen = new HashMap<>();
    private boolean isMonoSupported = false;
    private boolean isColorTransformSupported = false;

    private boolean useGreyscale = false;

    // Grayscale color transform matrix that preserves perceived brightness
    private static final Rational[] GRAYSCALE_TRANSFORM = new Rational[] {
        // Red coefficients (ITU BT.601 luma coefficients)
        new Rational(299, 1000), new Rational(587, 1000), new Rational(114, 1000),
        // Green coefficients  
        new Rational(299, 1000), new Rational(587, 1000), new Rational(114, 1000),
        // Blue coefficients
        new Rational(299, 1000), new Rational(587, 1000), new Rational(114, 1000)
    };

    public CameraView(Context context) {
        super(context);
        init();
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    boolean started = false;

    private void init(){
        setSurfaceTextureListener(this);
    }

    private void startBackgroundThread(){
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        tearDown();
        stopBackgroundThread();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startBackgroundThread();
    }

    private void stopBackgroundThread(){
        // join blocks until the looper drains; references are cleared only after a successful
        // join, so an interrupt leaves them set.
        if(backgroundThread != null){
            backgroundThread.quitSafely();
            try {
                backgroundThread.join();
                backgroundThread = null;
                backgroundHandler = null;
            } catch (InterruptedException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                Log.e(TAG, "InterruptedException when stopping background thread", e);
            }
        }
    }

    public void tearDown() {
        // First stop any active operations
        stop();
        
        // Use countdown latch to ensure camera cleanup happens first
        final CountDownLatch cameraCleanupLatch = new CountDownLatch(1);
        
        try {
            if (backgroundHandler != null) {
                // Post camera cleanup to background thread and wait for completion
                backgroundHandler.post(() -> {
                    try {
                        if (cameraCaptureSession != null) {
                            cameraCaptureSession.close();
                            cameraCaptureSession = null;
                        }
                        if (camera != null) {
                            camera.close();
                            // Marking the device closed makes updateRepeatingRequest refuse to
                            // touch it if a late callback arrives.
                            cameraOpen.put(camera, false);
                            camera = null;
                        }
                    } finally {
                        cameraCleanupLatch.countDown();
                    }
                });
                
                // Wait for camera cleanup to complete (max 500ms)
                boolean cleanupCompleted = cameraCleanupLatch.await(500, TimeUnit.MILLISECONDS);
                if (!cleanupCompleted) {
                    Log.w(TAG, "Camera cleanup timed out, forcing cleanup");
                    doTearDown();
                }
            } else {
                // No background handler, cleanup directly
                doTearDown();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            // Only do minimal camera cleanup if background thread cleanup fails
            if (camera != null) {
                camera.close();
                camera = null;
            }
        } finally {
            // Always clean up thread resources
            stopBackgroundThread();
        }
    }
    
    /**
     * Performs complete cleanup of all camera resources.
     * This method should only be called when the camera thread is no longer needed.
     */
    private void doTearDown() {
        // Close capture session first as it depends on camera
        try {
            if (cameraCaptureSession != null) {
                cameraCaptureSession.close();
                cameraCaptureSession = null;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        
        // Close camera device
        try {
            if (camera != null) {
                camera.close();
                cameraOpen.put(camera, false);
                camera = null;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        
        // Clean up background thread
        try {
            if (backgroundThread != null && backgroundThread.isAlive()) {
                // quit drops pending messages, unlike quitSafely in stopBackgroundThread, so a
                // wedged queue cannot block the join that follows.
                backgroundThread.quit();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        
        // Final cleanup of any remaining thread resources
        try {
            stopBackgroundThread();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void start() {
        // Closing the old session first also resets started, which createCameraPreviewSession
        // checks before building a new one.
        stop();
        createCameraPreviewSession();
    }
    
    public void stop() {
        if (cameraCaptureSession != null) {
            cameraCaptureSession.close();
            cameraCaptureSession = null;
        }
        // started is cleared even with no session, so a failed attempt can be made again.
        started = false;
    }
    
    public boolean isRunning() {
        return cameraCaptureSession != null;
    }

    public void setMeterRegion(float meterPercentageX, float meterPercentageY) {
        // Metering changes are ignored, not stored, until a session, sensor size and request
        // builder all exist.
        if(cameraCaptureSession!=null && sensorSize!=null && previewRequestBuilder!=null) {
            this.meterPercentageX = meterPercentageX;
            this.meterPercentageY = meterPercentageY;
            updateRepeatingRequest();
        }
    }

    public void setZoom(float currentZoom, float maxZoom){
        // Zoom values are always stored, unlike metering, so they take effect on the next request
        // built.
        this.currentZoom = currentZoom;
        this.maxZoom = maxZoom;
        if(cameraCaptureSession!=null && sensorSize!=null && previewRequestBuilder!=null) {
            updateRepeatingRequest();
        }
    }

    private Rect getZoomRect(){
        if(sensorSize == null){
            // Placeholder rectangle before setUpCameraOutputs has read the active array size;
            // getMeterRect returns early in the same case, so it is never used for metering.
            return new Rect(0, 0, 1, 1);
        }
        // ratio runs 0 at currentZoom 0 to 1 at currentZoom == maxZoom; with maxZoom 4 and
        // currentZoom 2 it is 0.5. maxZoom must be nonzero, and setCamera resets it to 1 so a
        // fresh camera divides safely.
        float ratio = 1.0f - (maxZoom - currentZoom) / maxZoom;
        
        // The fully zoomed crop is the sensor divided by maxZoom; e.g. a 4000x3000 array with
        // maxZoom 4 gives a 1000x750 crop and 3000x2250 of spare space.
        int cropWidth = (int) (sensorSize.width() / maxZoom);
        int cropHeight = (int) (sensorSize.height() / maxZoom);
        int cropXSpace = sensorSize.width() - cropWidth;
        int cropYSpace = sensorSize.height() - cropHeight;
        // Half of the scaled spare space is trimmed from each side so the crop stays centred; with
        // ratio 0.5 and 3000 spare, left is 750 and right is 3250, a 2500 wide crop.
        int left = (int) (cropXSpace * ratio) / 2;
        int top = (int) (cropYSpace * ratio) / 2;
        int right = sensorSize.width() - left;
        int bottom = sensorSize.height() - top;

        return new Rect(left, top, right, bottom);
    }


    private void initCamera(int width, int height){

        setUpCameraOutputs(width, height);
        configureTransform(width, height);
        createCameraPreviewSession();
        setAspectRatio(width, height);

    }

    /**
     * Calculates the current focal length of the camera based on the active field of view.
     * @return The focal length in millimeters.
     */
    private float calculateCurrentFocalLength() {
        try {
            CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
            // Requires an open camera; a null camera throws here outside the caught exception
            // type.
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(camera.getId());
            
            // Get available focal lengths
            float[] focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
            if (focalLengths == null || focalLengths.length == 0) {
                return 0;
            }
            
            float baseFocalLength = focalLengths[0];
            
            // Get sensor active array size and current crop region
            Rect activeArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            Rect cropRegion = getZoomRect(); // Current crop region
            
            if (activeArraySize == null || cropRegion == null) {
                return baseFocalLength;
            }
            
            // Calculate the equivalent focal length based on current zoom
            float zoomFactor = (float) activeArraySize.width() / cropRegion.width();
            float equivalentFocalLength = baseFocalLength * zoomFactor;
            
            return equivalentFocalLength;
        } catch (CameraAccessException e) {
            Log.e(TAG, "Failed to calculate focal length", e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return 0;
        }
    }

    /**
     * Calculates the equivalent focal length in 35mm format based on the actual field of view.
     * This takes into account the crop factor and current zoom level.
     * @return The 35mm equivalent focal length in millimeters.
     */
    public float calculate35mmEquivalentFocalLength() {
        try {
            CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(camera.getId());
            
            // Get sensor physical size in mm
            SizeF physicalSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
            
            // Get focal length in mm
            float[] focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
            
            // Get sensor active array size
            Rect activeArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            
            if (physicalSize == null || focalLengths == null || focalLengths.length == 0 || activeArraySize == null) {
                return 0;
            }
            
            float baseFocalLength = focalLengths[0];
            
            // Standard 35mm format width is 36mm
            float standard35mmWidth = 36.0f;
            
            // Calculate crop factor based on sensor width
            float cropFactor = standard35mmWidth / physicalSize.getWidth();
            
            // Get the current crop region which reflects the actual field of view
            Rect cropRegion = getZoomRect();
            if (cropRegion == null) {
                // If no crop region, use the basic equivalent
                return baseFocalLength * cropFactor;
            }
            
            // Calculate zoom factor based on crop region vs active area
            float zoomFactor = (float) activeArraySize.width() / cropRegion.width();
            
            // Final equivalent = base focal length * crop factor * zoom factor
            float equivalentFocalLength = baseFocalLength * cropFactor * zoomFactor;
            
            Log.d(TAG, String.format("Current zoom: %.2fx", zoomFactor));
            Log.d(TAG, String.format("Current 35mm equivalent: %.1fmm", equivalentFocalLength));
            
            return equivalentFocalLength;
        } catch (CameraAccessException | NullPointerException e) {
            Log.e(TAG, "Failed to calculate 35mm equivalent focal length", e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return 0;
        }
    }

    /**
     * Creates a color space transform for grayscale conversion
     */
    private static ColorSpaceTransform createGrayscaleTransform() {
        return new ColorSpaceTransform(GRAYSCALE_TRANSFORM);
    }

    private void checkCameraCapabilities() {
        CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        isMonoSupported = false;
        isColorTransformSupported = false;
        try {
            if (camera != null) {
                String cameraId = camera.getId();
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                
                // Check for Effect Mono support
                int[] availableEffects = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_EFFECTS);
                if (availableEffects != null) {
                    for (int effect : availableEffects) {
                        if (effect == CameraCharacteristics.CONTROL_EFFECT_MODE_MONO) {
                            isMonoSupported = true;
                            break;
                        }
                    }
                }
                
                // Check for Color Transform support
                int[] capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                if (capabilities != null) {
                    for (int capability : capabilities) {
                        if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_POST_PROCESSING) {
                            isColorTransformSupported = true;
                            break;
                        }
                    }
                }
            }
        } catch (CameraAccessException e) {
            Log.e(TAG, "Failed to check camera capabilities", e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        Log.i(TAG, "Mono Supported: " + isMonoSupported);
        Log.i(TAG, "Color Transform Supported: " + isColorTransformSupported);
    }

    public void enableBlackAndWhiteMode() {
        if (!useGreyscale) {
            useGreyscale = true;
            if (cameraCaptureSession != null) {
                updateRepeatingRequest();
            }
        }
    }

    public void disableBlackAndWhiteMode() {
        if (useGreyscale) {
            useGreyscale = false;
            if (cameraCaptureSession != null) {
                updateRepeatingRequest();
            }
        }
    }

    protected Surface getSurface(){
        // The Surface is created once per camera and reused; it stays null until both preview size
        // and texture exist.
        if(surface==null){
            SurfaceTexture surfaceTexture = getSurfaceTexture();
            
            if(previewSize==null || surfaceTexture==null) {
                return null;
            }
            surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            surface = new Surface(surfaceTexture);
        }
        return surface;
    }

    /**
     * Override for more surfaces like a JPEG still capture buffer or video surface
     * @return List of camera surfaces
     */
    protected List<Surface> getSurfaces(){
        return Arrays.asList(getSurface());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        initCamera(width, height);
    }


    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        configureTransform(width, height);
        setAspectRatio(width, height);
    }

    /**
     * Releases the cached Surface; returning true leaves releasing the SurfaceTexture to the
     * TextureView.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        super.setSurfaceTexture(surfaceTexture);
    }

    public void setWhiteBalanceMode(int whiteBalanceMode) {
        this.whiteBalanceMode = whiteBalanceMode;
        if (cameraCaptureSession != null) {
            updateRepeatingRequest();
        }
    }

    protected void configurePreviewRequestBuilder() {
        Rect zoomRect = getZoomRect();
        previewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomRect);
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        // Always enable auto exposure
        previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        
        if (useGreyscale) {
            // Mono effect is preferred; the colour matrix path needs manual post-processing and
            // turns AWB off so the fixed matrix is not overridden.
            if (isMonoSupported) {
                // Use Effect Mono when available for best results
                previewRequestBuilder.set(CaptureRequest.CONTROL_EFFECT_MODE, 
                    CaptureRequest.CONTROL_EFFECT_MODE_MONO);
                previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE,
                    whiteBalanceMode);
            } else if (isColorTransformSupported) {
                // Use Color Transform to convert to grayscale
                previewRequestBuilder.set(CaptureRequest.CONTROL_EFFECT_MODE, 
                    CaptureRequest.CONTROL_EFFECT_MODE_OFF);
                // Every row holds the same 0.299/0.587/0.114 weights, so red, green and blue
                // outputs are all the same luma value.
                previewRequestBuilder.set(CaptureRequest.COLOR_CORRECTION_TRANSFORM,
                    new ColorSpaceTransform(GRAYSCALE_TRANSFORM));
                previewRequestBuilder.set(CaptureRequest.COLOR_CORRECTION_MODE,
                    CaptureRequest.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX);
                previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE,
                    CaptureRequest.CONTROL_AWB_MODE_OFF);
            } else {
                // Neither mono effect nor color transform available: keep a normal color preview
                previewRequestBuilder.set(CaptureRequest.CONTROL_EFFECT_MODE, 
                    CaptureRequest.CONTROL_EFFECT_MODE_OFF);
                previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE,
                    whiteBalanceMode);
            }
        } else {
            // Clear any existing effects when we want color
            previewRequestBuilder.set(CaptureRequest.CONTROL_EFFECT_MODE, 
                CaptureRequest.CONTROL_EFFECT_MODE_OFF);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE,
                whiteBalanceMode);
        }

        // Always set the metering region
        MeteringRectangle[] meteringRects = getMeterRect();
        previewRequestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, meteringRects);
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, meteringRects);
    }

    public void setColorMode(int colorMode){
        this.colorMode = colorMode;
        if (cameraCaptureSession != null) {
            updateRepeatingRequest();
        }
    }

    private MeteringRectangle[] getMeterRect(){
        if(sensorSize == null) return null;
        Rect zoomRect = getZoomRect();
        // Metering square side is 10% of the shorter crop edge, so it shrinks as zoom increases; a
        // 2500x1875 crop gives a 187 pixel square.
        int width = (int) (Math.min(zoomRect.width(), zoomRect.height()) * CAMERA_PERCENTAGE_METER);
        
        // Get camera characteristics to determine sensor orientation
        try {
            CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(camera.getId());
            // Unboxing assumes the sensor orientation key is always present; the view's context
            // must be an Activity for the rotation lookup.
            int sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            int deviceRotation = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation();

            // Transform coordinates based on sensor orientation relative to device
            float[] sensorCoords = convertToSensorCoordinates(meterPercentageX, meterPercentageY, 
                sensorOrientation, deviceRotation, characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT);
            
            // Convert to actual pixel coordinates in the zoom rect
            int centerX = Math.round(zoomRect.left + (zoomRect.width() * sensorCoords[0]));
            int centerY = Math.round(zoomRect.top + (zoomRect.height() * sensorCoords[1]));

            // Keep the metering center far enough from the edges that the region stays within bounds
            int halfWidth = width / 2;
            int clampedX = Math.min(Math.max(centerX, zoomRect.left + halfWidth), 
                              zoomRect.right - halfWidth);
            int clampedY = Math.min(Math.max(centerY, zoomRect.top + halfWidth), 
                             zoomRect.bottom - halfWidth);

            // Weight 1000 is the maximum allowed for a MeteringRectangle, so this region dominates
            // AE and AF.
            return new MeteringRectangle[] {
                new MeteringRectangle(clampedX - halfWidth, clampedY - halfWidth, width, width, MeteringRectangle.METERING_WEIGHT_MAX)
            };
        } catch (CameraAccessException e) {
            Log.e(TAG, "Failed to get camera characteristics", e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    /**
     * Convert screen coordinates to sensor coordinates based on orientation and lens position
     */
    private float[] convertToSensorCoordinates(float x, float y, int sensorOrientation, 
            int deviceRotation, boolean isFrontFacing) {
        float[] result = new float[2];
        
        // Normalize rotations to 0, 90, 180, or 270
        int relativeRotation = (sensorOrientation - 
            (deviceRotation == Surface.ROTATION_90 ? 90 : 
             deviceRotation == Surface.ROTATION_180 ? 180 : 
             deviceRotation == Surface.ROTATION_270 ? 270 : 0) + 360) % 360;
            
        // Handle front-facing camera mirroring
        if (isFrontFacing) {
            // Mirroring is applied before rotation so the flip happens in screen space, matching
            // what the user sees on a front camera preview.
            x = 1 - x;
        }
        
        // Transform coordinates based on relative rotation
        switch (relativeRotation) {
            case 0:
                result[0] = x;
                result[1] = y;
                break;
            case 90:
                result[0] = y;
                result[1] = 1 - x;
                break;
            case 180:
                result[0] = 1 - x;
                result[1] = 1 - y;
                break;
            case 270:
                result[0] = 1 - y;
                result[1] = x;
                break;
        }
        
        return result;
    }

    public synchronized void setCamera(CameraDevice camera) {
        // Releasing the cached Surface forces getSurface to wrap the texture again with the new
        // camera's preview size.
        if (surface != null) {
            surface.release();
        }
        surface = null;
        if(this.camera!=null) {
            this.camera.close();
            cameraOpen.put(this.camera, false);
            this.camera = null;
        }

        started = false;

        // Zoom 0 of 1 means the full active array; meter percentages 0.5 put the metering square
        // at the centre.
        currentZoom = 0;
        maxZoom = 1;
        meterPercentageX = 0.5f;
        meterPercentageY = 0.5f;

        this.camera = camera;
        // Capability flags are detected anew for each camera.
        checkCameraCapabilities();
        // A null camera is also recorded in the map as open; only a non-null camera starts the
        // preview.
        cameraOpen.put(camera, true);
        if(camera!=null) {
            initCamera(getWidth(), getHeight());
        }
    }

    private void updateRepeatingRequest(){
        synchronized (this) {
            // Check if camera is still valid and not closed
            if (camera == null || !cameraOpen.get(camera)) {
                Log.e(TAG, "Camera is closed or null");
                return;
            }
            
            if (cameraCaptureSession != null) {
                // The whole builder is reapplied on every change so zoom, metering, effect and
                // white balance never drift apart.
                configurePreviewRequestBuilder();
                previewRequest = previewRequestBuilder.build();
                try {
                    synchronized (this) {
                        if (cameraCaptureSession != null) {
                            cameraCaptureSession.setRepeatingRequest(previewRequest, getCaptureCallback(), backgroundHandler);
                        }
                    }
                } catch (CameraAccessException|IllegalStateException|NullPointerException|IllegalArgumentException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Log.e(TAG, "Exception during repeating request update", e);
                }
            }
        }
    }

    protected void createCameraPreviewSession() {
        // Guards against creating a second session while one is pending or active; stop clears the
        // flag.
        if(started){
            Log.e(TAG, "Camera Preview Session Already Started");
            return;
        }

        if (getSurface() == null || camera == null){
            return;
        }

        try {
            previewRequestBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            Surface surface = getSurface();
            if(surface == null){
                return;
            }
            previewRequestBuilder.addTarget(surface);

            addSurfaces(previewRequestBuilder);

            camera.createCaptureSession(getSurfaces(), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    // A session arriving after the device was torn down is not stored, so nothing
                    // stays attached to a closed camera.
                    if(CameraView.this.camera==null) return;

                    synchronized (CameraView.this) {
                        // An older session still held is closed before replacement so only one
                        // session is ever referenced.
                        if (cameraCaptureSession != null) {
                            cameraCaptureSession.close();
                        }
                        cameraCaptureSession = session;
                    }
                    updateRepeatingRequest();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    Log.e(TAG, "Configuration failed for camera capture session");
                }

                @Override
                public void onClosed(CameraCaptureSession session) {
                    super.onClosed(session);
                }
            }, backgroundHandler);
        } catch (IllegalStateException|UnsupportedOperationException|SecurityException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(TAG, "Exception during camera preview session creation", e);
        } catch (CameraAccessException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(TAG, "CameraAccessException during camera preview session creation", e);
        }
        // Set even when session creation threw, so a failed attempt blocks retries until stop or
        // setCamera resets it.
        started = true;
    }


    /**
     * Configures the transform that fits the two dimensional camera image into this view.
     */
    private void configureTransform(final int viewWidth, final int viewHeight) {

        final Activity activity = (Activity) getContext();
        if (previewSize == null || getContext() == null) {
            return;
        }

        final int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        final Matrix matrix = new Matrix();
        final RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // Buffer width and height are swapped because the sensor output is landscape while the
        // rotated view expects portrait dimensions.
        final RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
        final float centerX = viewRect.centerX();
        final float centerY = viewRect.centerY();

        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.CENTER);

            // ROTATION_90 gives -90 degrees and ROTATION_270 gives +90, undoing the display
            // rotation; portrait rotations keep the identity matrix.
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        }

        // setTransform is posted to the view's thread because configureTransform can run from the
        // camera callback path.
        post(new Runnable() {
            @Override
            public void run() {
                setTransform(matrix);
            }
        });
    }

    private void setUpCameraOutputs(int width, int height) {
        // Zero or negative view sizes are forced to at least 1 so later size matching never
        // divides by or compares against nonsense dimensions.
        width = Math.max(Math.abs(width), 1);
        height = Math.max(Math.abs(height), 1);
        CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);

        try {
            if(camera == null) {
                Log.e(TAG, "Camera is null, unable to set up camera outputs.");
                return;
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(camera.getId());

            sensorSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

            StreamConfigurationMap map = characteristics
                    .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            // Only JPEG output sizes define the aspect target, even though the preview uses
            // SurfaceTexture sizes.
            Size[] choices = map.getOutputSizes(ImageFormat.JPEG);

            Size smallestJpegSize = Collections.min(Arrays.asList(choices), new CameraUtil.CompareSizesByArea());

            // Half the view size is passed as the target, so the chosen preview buffer height is
            // matched against half the view height.
            previewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class), width/2, height/2, smallestJpegSize);

        } catch (CameraAccessException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (NullPointerException e) {
            // No stream configuration map available for this camera
        }
    }

    /**
     * Picks the size whose height is closest to the requested height, preferring sizes
     * with an aspect ratio near the given one.
     */
    private static Size chooseOptimalSize(Size[] choices, int width, int height, Size aspectRatio) {

        if (choices == null) {
            return null;
        }

        // The smallest JPEG size only supplies the target aspect ratio; its own dimensions are not
        // chosen.
        double targetRatio = (double) aspectRatio.getWidth() / aspectRatio.getHeight();

        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Size size : choices) {
            double ratio = (double) size.getWidth() / size.getHeight();
            // Sizes whose width/height ratio differs from the target by more than 0.5625 are
            // skipped; e.g. a 4:3 target (1.333) still accepts 16:9 (1.778) since the gap is
            // 0.444.
            if (Math.abs(ratio - targetRatio) > 0.5625) {
                continue;
            }
            if (Math.abs(size.getHeight() - height) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.getHeight() - height);
            }
        }
        // Fallback when no size passes the ratio filter: pick purely by nearest height so a size
        // is still returned whenever choices is non-empty.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Size size : choices) {
                if (Math.abs(size.getHeight() - height) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.getHeight() - height);
                }
            }
        }
        return optimalSize;
    }


    protected void addSurfaces(CaptureRequest.Builder builder){

    }

    protected CameraCaptureSession.CaptureCallback getCaptureCallback(){
        return null;
    }


}
