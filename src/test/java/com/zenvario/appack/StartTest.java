/*
 * Launches the app as a phone would and builds that activity with Robolectric. It then waits,
 * through waitFor, until the session is client-authenticated, checks the saved-packs counter, and
 * renders the window to a PNG. A second test checks that a disabled PushButton still has a
 * background.
 */
package com.zenvario.appack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenvario.appack.mobile.android.system.UserSession;
import com.zenvario.ui.controls.ImageLabelButton;
import com.zenvario.ui.controls.PushButton;
import com.zenvario.appack.mobile.android.ui.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the app launched as a phone launches it, its window saved to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

	@Test
	public void launcherShowsTheDashboardWithPackCounters() throws Exception {
		// The package manager returns the intent for the activity the manifest marks as launcher,
		// so the test follows whichever activity that is.
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// setup() takes the activity through create, start, post-create, resume and visible, so
		// its views exist and are laid out before they are looked up.
		Activity dashboard = Robolectric.buildActivity(launcher, launch).setup().get();

		waitFor("the app to sign in", () -> UserSession.getInstance().getSession().isClientAuthenticated());
		ImageLabelButton saved = dashboard.findViewById(R.id.btnPacksAll);
		// The counter is expected at zero once sign-in completes.
		assertEquals("Saved (0)", ((android.widget.TextView) saved.findViewById(R.id.label)).getText().toString());

		View root = dashboard.getWindow().getDecorView();
		// createBitmap needs a non-zero width and height, which the decor view only has after
		// layout. NATIVE graphics mode on the class lets the canvas paint real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The start screen is saved to " + png.getAbsolutePath());
	}

	@Test
	public void aHeaderButtonTakesTheDefaultButtonBackground() {
		PushButton button = new PushButton(app());
		button.setEnabled(false);
		assertNotNull(button.getBackground());
	}
}
