package com.lorladex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import feed.FeedServer;
import host.Launcher;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs each test's screens against the feed stand-in, reached through the JVM's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FeedCase {

	FeedServer feed;

	@Before
	public void startFeed() throws IOException {
		serve(Paths.get(FeedServer.DATA));
	}

	@After
	public void stopFeed() throws InterruptedException {
		Launcher.settle();
		if (feed != null) feed.stop();
	}

	/** Serves these data lines in place of the stand-in's own data. */
	void serve(String... lines) throws IOException {
		Path data = Files.createTempFile("feed", ".txt");
		Files.write(data, Arrays.asList(lines));
		serve(data);
	}

	void serve(Path data) throws IOException {
		if (feed != null) feed.stop();
		feed = new FeedServer(data);
		Launcher.useFeed(feed.start(0));
	}

	/** Stops the feed, so that every request fails. */
	void feedDown() {
		feed.stop();
		feed = null;
	}

	<T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		Launcher.settle();
		return activity;
	}

	<T extends Activity> T open(Class<T> screen) throws InterruptedException {
		return open(screen, null);
	}

	static Map<?, ?> row(ListView list, int position) {
		return (Map<?, ?>) list.getAdapter().getItem(position);
	}

	static View shown(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps a row and gives the intent of the screen that it starts, or null. */
	static Intent tap(Activity activity, ListView list, int position) {
		list.performItemClick(null, position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	static Intent click(Activity activity, int button) {
		activity.findViewById(button).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}
}
