/*
 * Base class for the Robolectric tests: each test gets a newly started Backend with the proxy
 * properties pointing at its port. After each test every queued Volley request is cancelled and
 * the queue and backend are stopped. The static helpers open activities through real intents, type
 * and click, and pump the main looper while waiting, because answers reach the app's main thread
 * only when that looper runs. Order matters: start the backend, open screens, act, then waitFor or
 * pass before asserting.
 */
package com.gr.feibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gr.model.bean.Area;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.Backend;

/**
 * Runs the app against a fresh backend stand-in: the JVM's HTTP proxy setting points the app's
 * requests at it, so the app's own URLs stay as they are.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendCase {
	protected Backend backend;

	@Before
	public void startBackend() {
		// The backend starts before the proxy port is set, because the port is known only once it
		// is running.
		backend = Backend.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
		// Global app flags are reset so every test starts with loading and caching on and with no
		// area list left over from an earlier test.
		Myapplication.isloading = true;
		Myapplication.iscache = true;
		Myapplication.arealist.clear();
	}

	@After
	public void stopBackend() {
		// cancelled requests are not delivered, so none lands in the next test
		RequestQueue queue = Myapplication.getInstance().getRequestQueue();
		// A filter that accepts every request cancels all of them, whatever their tag.
		queue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return true;
			}
		});
		queue.stop();
		backend.stop();
	}

	/** Starts the backend again, from the seed as the given change leaves it. */
	protected void reseed(Consumer<JsonObject> change) throws IOException {
		// The seed is read fresh from stubs/seed.json each time, so changes never carry over from
		// one reseed to the next.
		JsonObject seed = JsonParser.parseString(Files.readString(Path.of("stubs/seed.json"))).getAsJsonObject();
		change.accept(seed);
		Path file = Files.createTempFile("seed", ".json");
		Files.writeString(file, seed.toString());
		backend.stop();
		// The seed path reaches Backend.start through a system property that is cleared right
		// after, so later starts do not pick it up.
		System.setProperty("backend.seed", file.toString());
		backend = Backend.start();
		System.clearProperty("backend.seed");
		// The new backend may listen on a different port, so the proxy port is set again; the host
		// stays as startBackend set it.
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
	}

	/** Runs the main looper until the condition holds, while the backend answers. */
	protected static void waitFor(BooleanSupplier condition) {
		// Allows ten seconds of wall time. The condition is tested before the deadline on each
		// pass, so a success on the last pass still counts.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				// Sleeping lets the backend and Volley's network threads deliver, since idle runs
				// only what is already posted.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Lets the given time pass on the main looper (timers, polling). */
	protected static void pass(int seconds) {
		// Advances the looper's clock and runs the delayed tasks that fall due; for example,
		// pass(1) fires a one-second countdown tick.
		ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
	}

	/** The activity that the manifest's MAIN/LAUNCHER intent names, opened as Android would. */
	protected static Activity launch() throws ClassNotFoundException {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		// Exactly one launcher activity must be declared, otherwise the test fails here.
		assertEquals(1, launchers.size());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launchers.get(0).activityInfo.name);
		return open(type, main);
	}

	protected static <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup runs create, start, resume and visible, so views are laid out and listeners
		// attached before the activity is returned.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		return controller.get();
	}

	/** The activity that the given one started last, opened for real. */
	protected static Activity follow(Activity from) {
		// getNextStartedActivity consumes the intent, so a second follow for the same start fails.
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			fail("nothing was started");
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			return open(type, next);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Taps a child view where it lies in its parent, with a real touch, after the double-tap time has passed. */
	protected static void tap(View parent, View child) {
		// Moving past the double-tap timeout keeps this tap from pairing with an earlier one.
		ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 1, java.util.concurrent.TimeUnit.MILLISECONDS);
		long t = SystemClock.uptimeMillis();
		// The child's position is relative to its parent, so its centre in parent coordinates is
		// where the parent receives the touch; for example, left 0 and width 100 give x 50.
		float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
		parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** On the area screen, waits until its list shows the name, then taps it. */
	protected static void pick(Activity areaScreen, String name) {
		ListView list = (ListView) areaScreen.findViewById(R.id.id_user_setarea_listview);
		// Items arrive with the backend's answer, so it waits for the name; the position is looked
		// up again because waitFor only reports true or false.
		waitFor(() -> position(list, name) >= 0);
		int p = position(list, name);
		// With a null view, performItemClick calls the list's item-click listener with both
		// position and id set to p.
		list.performItemClick(null, p, p);
	}

	protected static int position(ListView list, String name) {
		ListAdapter adapter = list.getAdapter();
		// A missing adapter counts as no match; every item is cast to Area.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (name.equals(((Area) adapter.getItem(i)).getName())) {
				return i;
			}
		}
		return -1;
	}

	/** Logs in through the login screen, as a user does. */
	protected static void login(String username, String password) {
		UserLoginActivity login = open(UserLoginActivity.class);
		type(login, R.id.id_login_edit_username, username);
		type(login, R.id.id_login_edit_password, password);
		click(login, R.id.id_login_login);
		// The login screen finishes once the answer has been handled, so waiting for that means
		// the login is complete.
		waitFor(login::isFinishing);
	}
}
