/*
 * Test helpers that read a view's visibility, find the list row showing a given text by searching
 * each row's view tree, and call a page-facing bridge method from its own thread as a WebView's
 * script would.
 */
package com.gr.feibao;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Small view helpers for the tests. */
final class Views {
	private Views() {}

	static boolean shown(Activity a, int id) {
		// Only VISIBLE gives true; INVISIBLE and GONE both give false.
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The direct child row of a list that shows the given text somewhere inside it. */
	static View withText(ViewGroup list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			// Rows are tried top to bottom, so the first row showing the text wins.
			if (contains(list.getChildAt(i), text)) return list.getChildAt(i);
		}
		fail("no row shows " + text);
		return null;
	}

	private static boolean contains(View v, String text) {
		// The whole text must match, so a label "A1" does not match "A".
		if (v instanceof TextView) return text.contentEquals(((TextView) v).getText());
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (contains(((ViewGroup) v).getChildAt(i), text)) return true;
		}
		return false;
	}

	/**
	 * Calls a method of an object a WebView exposes to its page, as the page's JavaScript does: only
	 * a @JavascriptInterface method, with string arguments, on the WebView's own bridge thread.
	 */
	static void js(Object target, String name, String... args) throws Exception {
		Method method = null;
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) method = m;
		}
		// One message covers both a missing method and a method without @JavascriptInterface.
		assertNotNull(name + " is not offered to the page", method == null ? null : method.getAnnotation(JavascriptInterface.class));
		HandlerThread bridge = new HandlerThread("JavaBridge");
		bridge.start();
		AtomicReference<Throwable> failure = new AtomicReference<>();
		CountDownLatch done = new CountDownLatch(1);
		Method call = method;
		new Handler(bridge.getLooper()).post(() -> {
			try {
				// The String array is spread as the arguments, so every parameter must take a
				// String; a throw from the method arrives wrapped in InvocationTargetException.
				call.invoke(target, (Object[]) args);
			} catch (Throwable e) {
				failure.set(e);
			}
			done.countDown();
		});
		done.await(10, TimeUnit.SECONDS);
		bridge.quitSafely();
		// The failure is rethrown on the test thread, because an exception left on the bridge
		// thread would not fail the test.
		if (failure.get() != null) throw new AssertionError(failure.get());
	}
}
