/*
 * Launches the app, waits for the home ad pager to build its dots, and prints each ad's
 * description by stepping the pager to that ad. It then draws the decor view into a bitmap and
 * writes it out as a PNG. Native graphics mode and the fixed 360 by 640 dp qualifiers give the
 * drawing real pixels at a known size.
 */
package com.gr.feibao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app against the backend stand-in, prints what the home screen shows and saves it as
 * target/home.png. Run it with: mvn test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp extends BackendCase {

	@Test
	public void start() throws Exception {
		Activity home = launch();
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.id_home_point_group);
		// One dot per ad. Each setCurrentItem without animation updates the description text,
		// which is read right after it.
		waitFor(() -> dots.getChildCount() > 0);

		ViewPager pager = (ViewPager) home.findViewById(R.id.id_home_viewpager);
		TextView title = (TextView) home.findViewById(R.id.id_home_image_desc);
		System.out.println("Home screen, ads:");
		for (int i = 0; i < dots.getChildCount(); i++) {
			pager.setCurrentItem(i, false);
			System.out.println("  " + (i + 1) + ". " + title.getText());
		}
		pager.setCurrentItem(0, false);
		// After returning to ad 0, an always-true waitFor is used before drawing the screen.
		waitFor(() -> true);

		View screen = home.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size. The relative path needs a target
		// directory under the working directory, or FileOutputStream throws.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/home.png");
	}
}
