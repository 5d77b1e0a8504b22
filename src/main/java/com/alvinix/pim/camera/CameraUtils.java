/*
 * Static helpers that reach platform classes by name through reflection, and that choose camera
 * sizes from the comma-separated "WxH" lists held in Camera.Parameters. getBestPreviewSize reads
 * the preview list and passes it to findBestSize, while getBestPictureSize reads the picture list
 * and passes it to findClosestSize. Each falls back to a size derived from the target when no list
 * is present or no entry parses. The only shared state is one compiled split pattern.
 */
package com.alvinix.pim.camera;

import android.graphics.Point;
import android.hardware.Camera;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public final class CameraUtils {

	/**
	 * Splits raw lists such as "640x480,320x240"; each entry is trimmed afterwards, so spaces
	 * after commas are tolerated.
	 */
	private static final Pattern COMMA_PATTERN = Pattern.compile(",");

	public static Object getStaticField(String className, String fieldName)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchFieldException {

		Class<?> targetClass = Class.forName(className);
		Field field = targetClass.getDeclaredField(fieldName);
		// Allows reading fields that are not public; getDeclaredField only finds fields declared
		// on this class itself, not inherited ones.
		field.setAccessible(true);

		return field.get(targetClass);

	}

	public static Object invokeStaticMethod(String className,
			String methodName, Object... args) throws ClassNotFoundException,
			IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {

		Class<?> targetClass = Class.forName(className);
		Class<?>[] operands = new Class<?>[args.length];
		for (int i = 0, l = args.length; i < l; i++) {
			// Parameter types are the runtime classes of the arguments, so an Integer argument
			// matches an Integer parameter rather than int, and a null argument throws
			// NullPointerException; with no arguments a no-parameter method is looked up.
			operands[i] = args[i].getClass();
		}
		Method method = targetClass.getDeclaredMethod(methodName, operands);

		return method.invoke(targetClass, args);
	}

	public static Point getBestPreviewSize(Camera.Parameters parameters,
			Point screenResolution) {

		String rawSupportedSizes = parameters.get("preview-size-values");
		if (rawSupportedSizes == null) {
			// The singular key is read only when the plural key is absent.
			rawSupportedSizes = parameters.get("preview-size-value");
		}

		Point cameraResolution = null;

		if (rawSupportedSizes != null) {

			cameraResolution = findBestSize(rawSupportedSizes, screenResolution);

			System.out.println(rawSupportedSizes);
			System.out.println("screenResolution: " + screenResolution.x + ","
					+ screenResolution.y);
			System.out.println("cameraResolution: " + cameraResolution.x + ","
					+ cameraResolution.y);
		}

		// Example: a target of 1085x1917 gives 1080x1912, since shifting right and then left by 3
		// clears the low three bits.
		if (cameraResolution == null) {
			// Fall back to the target size rounded down to multiples of 8.
			cameraResolution = new Point((screenResolution.x >> 3) << 3,
					(screenResolution.y >> 3) << 3);
		}

		return cameraResolution;
	}

	public static Point getBestPictureSize(Camera.Parameters parameters,
			Point screenResolution) {

		String rawSupportedSizes = parameters.get("picture-size-values");
		if (rawSupportedSizes == null) {
			rawSupportedSizes = parameters.get("picture-size-value");
		}

		Point cameraResolution = null;

		if (rawSupportedSizes != null) {
			// Picture sizes use the plain nearest match, with none of the preview path's handling
			// of sizes larger than the target.
			cameraResolution = findClosestSize(rawSupportedSizes,
					screenResolution);
		}

		if (cameraResolution == null) {
			// Fall back to the requested size.
			cameraResolution = new Point(screenResolution.x, screenResolution.y);
		}

		return cameraResolution;
	}

	/**
	 * Picks the listed size whose summed width and height difference to the
	 * target is smallest; an exact match ends the search.
	 * 
	 * @return the chosen size, or null if no valid size was listed
	 */
	private static Point findClosestSize(CharSequence previewSizeValueString,
			Point screenResolution) {

		int bestSupportedWidth = 0;
		int bestSupportedHeight = 0;

		// Starts at the maximum so the first parsed entry always becomes the pick; ties keep the
		// earlier entry because the comparison is strict.
		int difference = Integer.MAX_VALUE;

		String[] rawSupportedSizes = COMMA_PATTERN
				.split(previewSizeValueString);

		for (String previewSize : rawSupportedSizes) {

			previewSize = previewSize.trim();
			int dimPosition = previewSize.indexOf('x');

			if (dimPosition >= 0) {

				try {

					int width = Integer.parseInt(previewSize.substring(0,
							dimPosition));
					int height = Integer.parseInt(previewSize
							.substring(dimPosition + 1));

					// Example: for target 1280x720 and the list "1920x1080,1280x960,1024x768", the
					// sums are 1000, 240 and 304, so 1280x960 is chosen.
					int newDiff = Math.abs(width - screenResolution.x)
							+ Math.abs(height - screenResolution.y);

					if (newDiff == 0) {
						bestSupportedWidth = width;
						bestSupportedHeight = height;
						break;
					} else if (newDiff < difference) {
						bestSupportedWidth = width;
						bestSupportedHeight = height;
						difference = newDiff;
					}

				} catch (NumberFormatException e) {
					// Unparsable entries are skipped.
					continue;
				}

			}

		}

		Point result = null;
		// A zero here means no entry parsed, or the chosen entry had a zero dimension; the caller
		// then uses its own fallback.
		if (bestSupportedWidth > 0 && bestSupportedHeight > 0) {
			result = new Point(bestSupportedWidth, bestSupportedHeight);
		}

		return result;
	}

	/**
	 * Picks the listed size closest to the target. While the current pick is
	 * larger than the target, any size that is not larger in both dimensions
	 * replaces it.
	 * 
	 * @return the chosen size, or null if no valid size was listed
	 */
	private static Point findBestSize(CharSequence previewSizeValueString,
			Point targetSize) {

		int bestSupportedWidth = 0;
		int bestSupportedHeight = 0;

		int difference = Integer.MAX_VALUE;

		String[] rawSupportedSizes = COMMA_PATTERN
				.split(previewSizeValueString);

		for (String previewSize : rawSupportedSizes) {

			previewSize = previewSize.trim();
			int dimPosition = previewSize.indexOf('x');

			if (dimPosition >= 0) {

				try {

					int width = Integer.parseInt(previewSize.substring(0,
							dimPosition));
					int height = Integer.parseInt(previewSize
							.substring(dimPosition + 1));

					int newDiff = Math.abs(width - targetSize.x)
							+ Math.abs(height - targetSize.y);

					// Once the pick is larger than the target in either dimension, the next entry
					// that is smaller in at least one dimension replaces it whatever its distance,
					// and entries as large in both dimensions are skipped; the initial 0x0 pick
					// never triggers this.
					if (bestSupportedWidth > targetSize.x
							|| bestSupportedHeight > targetSize.y) {
						if (width >= bestSupportedWidth
								&& height >= bestSupportedHeight) {
							continue;
						} else {
							bestSupportedWidth = width;
							bestSupportedHeight = height;
							difference = newDiff;
							continue;
						}
					}

					// Example: for target 800x480 and the list "1280x720,640x480,800x600",
					// 1280x720 is taken first, 640x480 replaces it under the oversized rule, and
					// then 800x600 wins with a distance of 120 against 160.
					if (newDiff == 0) {
						bestSupportedWidth = width;
						bestSupportedHeight = height;
						break;
					} else if (newDiff < difference) {
						bestSupportedWidth = width;
						bestSupportedHeight = height;
						difference = newDiff;
					}

				} catch (NumberFormatException e) {
					// Unparsable entries are skipped.
					continue;
				}

			}
		}

		Point result = null;
		if (bestSupportedWidth > 0 && bestSupportedHeight > 0) {
			result = new Point(bestSupportedWidth, bestSupportedHeight);
		}

		return result;

	}

}
