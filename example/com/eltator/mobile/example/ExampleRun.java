/*
 * Robolectric test that drives the example game end to end. It starts PlatformServer, grants the
 * phone-state permission, builds ExampleGameActivity through its lifecycle and clicks the Login
 * button. It then polls the main looper until a showing dialog named TwLoginDialog appears or
 * twenty seconds pass. Whatever is on screen at that point is drawn into one bitmap and written as
 * a PNG: the Activity, plus the latest dialog centred over it if that dialog is showing.
 */
package com.eltator.mobile.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.eltator.server.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the example game under Robolectric against the stand-in platform server, as a player would: the game
 * starts the SDK, the player taps "Login", and a picture of the screen is saved to target/example-login.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleRun {
	@Test
	public void run() throws Exception {
		System.out.println("[example] platform server at " + PlatformServer.start());
		// getDeviceId, which PhoneBaseInfoHelper.getIMEI calls, requires this permission.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// setup() runs create, start and resume, so twInitSDK, twInitFacebook and twOnResume have
		// all been called before the click.
		ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		ViewGroup buttons = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View child = buttons.getChildAt(i);
			if (child instanceof Button && "Login".equals(((Button) child).getText().toString())) {
				child.performClick();
			}
		}
		long end = System.currentTimeMillis() + 20000;
		Dialog dialog;
		// Idling the main looper runs queued Handler messages and AsyncTask results, and the 50 ms
		// sleep gives background threads time to work. On timeout, dialog holds whatever dialog
		// was latest, possibly none or one that is not showing.
		while (!isLoginDialog(dialog = ShadowDialog.getLatestDialog()) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		View screen = game.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		if (dialog != null && dialog.isShowing()) {
			View window = dialog.getWindow().getDecorView();
			// Centres the dialog on the screen: a 320x470 screen and a 288x200 dialog give an
			// offset of (16, 135).
			canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
			System.out.println("[example] shown: " + dialog.getClass().getSimpleName());
		}
		// The target directory must already exist, or FileOutputStream throws.
		File file = new File("target/example-login.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[example] screen saved to " + file.getAbsolutePath());
	}

	private static boolean isLoginDialog(Dialog dialog) {
		return dialog != null && dialog.isShowing() && dialog.getClass().getSimpleName().equals("TwLoginDialog");
	}
}
