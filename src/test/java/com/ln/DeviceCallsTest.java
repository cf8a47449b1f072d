/*
 * Checks two device-facing classes against Robolectric shadows: the flashlight controller turns
 * the torch on and off through a back-facing camera, and the keyguard checker reports the
 * keyguard's secure state each time it is asked.
 */
package com.ln;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.Camera;

import com.ln.b.FlashlightController;
import com.ln.c.KeyguardChecker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;

public class DeviceCallsTest extends AppTest {

	@Test
	public void flashlightTurnsTorchOnAndReleasesCameraWhenOff() throws Exception {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// Registers a back-facing camera with the shadow so the controller has one to open.
		ShadowCamera.addCameraInfo(0, back);
		final FlashlightController flashlight = new FlashlightController();
		// The controller keeps its camera to itself; the test reads it to see what the torch does.
		final Field cameraField = FlashlightController.class.getDeclaredField("camera");
		cameraField.setAccessible(true);

		flashlight.setFlashLight(true);
		// The torch may be switched on asynchronously, so the test waits until the camera exists
		// and reports torch mode before asserting.
		await(() -> cameraParameters(cameraField, flashlight) != null
				&& Camera.Parameters.FLASH_MODE_TORCH.equals(cameraParameters(cameraField, flashlight).getFlashMode()));
		Camera camera = (Camera) cameraField.get(flashlight);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		// The shadow camera reports the preview as running while the torch is on.
		assertTrue(shadowOf(camera).isPreviewing());

		flashlight.setFlashLight(false);
		// Turning off may also be asynchronous; the test waits for the camera's release and then
		// checks the flash mode and the emptied field.
		await(() -> shadowOf(camera).isReleased());
		assertTrue(shadowOf(camera).isReleased());
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
		assertNull(cameraField.get(flashlight));
	}

	/**
	 * Wraps the checked reflection exception as an AssertionError so the helper can be called
	 * inside the await lambdas.
	 */
	private static Camera.Parameters cameraParameters(Field cameraField, FlashlightController flashlight) {
		try {
			Camera camera = (Camera) cameraField.get(flashlight);
			return camera == null ? null : camera.getParameters();
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void keyguardCheckerAnswersTheKeyguardsSecureState() {
		Application app = RuntimeEnvironment.getApplication();
		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		KeyguardChecker checker = KeyguardChecker.getInstance(app);
		// The shadow keyguard starts out not secure.
		assertFalse(checker.isDeviceSecure());
		shadowOf(keyguard).setIsKeyguardSecure(true);
		// The checker was obtained before the change and still sees it, so it reads the keyguard
		// on each call rather than once.
		assertTrue(checker.isDeviceSecure());
	}
}
