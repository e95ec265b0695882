/*
 * Its single test renders the launch screen into an ARGB bitmap after the main looper has idled,
 * so work posted during setup is in the picture. The launcher class comes from the package's
 * launch intent, so a different launcher in the manifest is picked up with no change here.
 */
package com.wellalix.OnTheMap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import restserver.RestServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start, not a test (surefire leaves it out unless asked for by name): starts the REST server
 * stand-in on a loopback port, points the app at it, launches the manifest's launcher activity as Android
 * would and writes a PNG of the screen to target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@BeforeClass
	public static void startServer() throws Exception {
		// Set before any activity is built, so the app's first ApiService already uses this
		// server's URL.
		System.setProperty("onthemap.baseUrl", RestServer.start().baseUrl());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Unchecked cast that assumes the launch intent's component is an Activity subclass.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// setup drives create, start, post-create, resume and visible, as a real launch would.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		// The size comes from the laid-out decor view; a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The result of mkdirs is ignored; a folder that could not be made shows up when the
		// stream opens.
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/start.png")) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/screens/start.png");
	}
}
