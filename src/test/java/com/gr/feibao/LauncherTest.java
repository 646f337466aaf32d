/*
 * Smoke tests that the launcher comes up under Myapplication with its pager and tiles, and that
 * its ad request to the backend fixture fills in three dots and the first caption.
 */
package com.gr.feibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

public class LauncherTest extends BackendCase {

	@Test
	public void launcherOpensWithMyapplicationAndItsViews() throws Exception {
		Activity home = launch();

		assertTrue(home.getApplication() instanceof Myapplication);
		assertNotNull(home.findViewById(R.id.id_home_viewpager));
		assertNotNull(home.findViewById(R.id.id_index_news));
	}

	@Test
	public void launcherLoadsTheAdsThroughTheBackend() throws Exception {
		Activity home = launch();
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.id_home_point_group);
		// The dots are added only after the ads response, so their count doubles as the sign that
		// it arrived.
		waitFor(() -> dots.getChildCount() > 0);

		assertEquals(3, dots.getChildCount());
		assertEquals("新赛季套票火热发售", ((TextView) home.findViewById(R.id.id_home_image_desc)).getText().toString());
		// The static tips field is expected to be set by the time the ads have loaded.
		assertNotNull(Myapplication.tips);
	}
}
