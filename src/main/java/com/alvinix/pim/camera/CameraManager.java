package com.alvinix.pim.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Opens the device camera (the front-facing one when available) and manages
 * its preview, its picture and preview sizes and taking pictures.
 */
public final class CameraManager {

	private static CameraManager instance;

	private Camera camera;

	private boolean previewing;

	private static Point previewTarget;

	private static Point pictureTarget;

	private Point previewSize;

	private Point pictureSize;

	private boolean parametersApplied;

	public static int pendingCount = 0;
	public static int errorCount = 0;

	/**
	 * Stores the target sizes used when the camera parameters are applied and
	 * returns the shared instance.
	 */
	public static CameraManager getInstance(Point previewSize,
			Point pictureSize) {
		// The targets are static and replaced on every call, so the sizes passed by the most
		// recent caller are the ones bindPreview applies.
		CameraManager.previewTarget = previewSize;
		CameraManager.pictureTarget = pictureSize;

		if (CameraManager.instance == null) {
			CameraManager.instance = new CameraManager();
		}

		return CameraManager.instance;
	}

	int cameraCount;

	/**
	 * Opens the first front-facing camera found through reflection, or the
	 * default camera otherwise.
	 */
	private Camera openCamera() {

		try {

			// The front camera is found through reflection. If any class, field or method lookup
			// fails, the catch falls through to Camera.open().
			Class<?> cameraInfoClass = Class
					.forName("android.hardware.Camera$CameraInfo");
			if (cameraInfoClass != null) {
				Object cameraInfo = cameraInfoClass.newInstance();

				cameraCount = (Integer) CameraUtils.invokeStaticMethod(
						"android.hardware.Camera", "getNumberOfCameras");

				Class<?> cameraClass = Class.forName("android.hardware.Camera");

				Field facingField = cameraInfo.getClass().getField("facing");

				Method getCameraInfoMethod = cameraClass.getMethod(
						"getCameraInfo", new Class[] { Integer.TYPE,
								cameraInfoClass });

				for (int i = 0; i < cameraCount; i++) {
					// The same CameraInfo object is refilled in place for each camera index.
					getCameraInfoMethod.invoke(null, i, cameraInfo);
					int faceing = facingField.getInt(cameraInfo);

					int target = (Integer) CameraUtils.getStaticField(
							"android.hardware.Camera$CameraInfo",
							"CAMERA_FACING_FRONT");

					if (faceing == target) {
						Method openMethod = cameraClass.getMethod("open",
								new Class[] { Integer.TYPE });
						return (Camera) openMethod.invoke(null, i);
					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// This is reached when no camera reports front facing or reflection failed. Camera.open()
		// returns null when there is no back-facing camera.
		return Camera.open();
	}

	public final synchronized boolean isCameraOpen() {
		return camera != null;
	}

	public final void bindPreview(SurfaceHolder previewHandle) throws Exception {

		// If necessary, open the camera.
		if (camera == null) {
			// Throwing before assigning keeps camera null, so a later bindPreview tries to open it
			// again.
			Camera openCamera = openCamera();
			if (openCamera == null) {
				throw new Exception();
			}
			this.camera = openCamera;
		}

		// The preview surface is attached before startPreview runs below.
		camera.setPreviewDisplay(previewHandle);

		if (!parametersApplied) {
			Point p = previewTarget;
			Point point = pictureTarget;

			Camera.Parameters parameters = camera.getParameters();

			previewSize = CameraUtils.getBestPreviewSize(parameters, p);
			pictureSize = CameraUtils.getBestPictureSize(parameters, point);

			parameters.setPictureSize(pictureSize.x, pictureSize.y);
			parameters.setPreviewSize(previewSize.x, previewSize.y);

			// A rejected parameter set is only logged, and the preview still starts with whatever
			// sizes the camera already had.
			try {
				camera.setParameters(parameters);

			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}

		// This does nothing when the preview is already running.
		startPreview();

	}

	public final void closeCamera() throws Exception {

		try {
			stopPreview();
			// With no camera open this throws, and the failure is rethrown as a plain Exception
			// without its cause.
			camera.release();
			camera = null;
		} catch (Exception e) {
			throw new Exception();
		}

	}

	private synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	private synchronized void stopPreview() {
		if (camera != null && previewing) {
			// The preview callback is cleared before the preview stops.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * Takes a picture if the preview is running.
	 * 
	 * @return whether a picture was requested
	 */
	public final boolean takePicture(Camera.PictureCallback jpegPictureCallback) {

		boolean result = false;

		// Pictures are requested only while previewing; otherwise this returns false without
		// touching the camera.
		if (previewing) {
			camera.takePicture(null, null, jpegPictureCallback);
			// The platform stops the preview once a picture is taken.
			previewing = false;
			result = true;
		}

		return result;

	}

	/**
	 * @return the current picture size, or null if it cannot be read
	 */
	public final Point getPictureSize() {

		Point result = null;

		try {
			Camera.Parameters parameters = camera.getParameters();
			String pictureSize = parameters.get("picture-size");
			if (pictureSize != null) {
				// The value has the form "WIDTHxHEIGHT", so "640x480" gives Point(640, 480). A
				// closed camera or a malformed value yields null.
				String[] dimensions = pictureSize.split("x");
				result = new Point(Integer.parseInt(dimensions[0]),
						Integer.parseInt(dimensions[1]));
			}
		} catch (Exception e) {
			// Do nothing
		}

		return result;

	}

	/**
	 * @return the current preview size, or null if it cannot be read
	 */
	public final Point getPreviewSize() {
		Point result = null;

		try {
			Camera.Parameters parameters = camera.getParameters();
			String previewSize = parameters.get("preview-size");
			if (previewSize != null) {
				String[] dimensions = previewSize.split("x");
				result = new Point(Integer.parseInt(dimensions[0]),
						Integer.parseInt(dimensions[1]));
			}
		} catch (Exception e) {
			// Do nothing
		}

		return result;
	}

}
