/*
 * Base for the screen tests. Before each test it starts a FeedServer on its default data and
 * points the app at it with Launcher.useFeed; after each test it waits for pending work and stops
 * the server. Tests can replace the data with serve, stop the feed with feedDown, or answer every
 * path with one fixed body through answer. open builds an activity with Robolectric and waits with
 * Launcher.settle, so the load task has finished before assertions read the lists.
 */
package com.lorladex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import feed.FeedServer;
import host.Launcher;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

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

	/** A played, a live and an upcoming match, each with a side outside the screens' 32 countries. */
	static final String[] UNLISTED = {
			"match|F|2014-06-15|19:00|Argentina|Bosnia-Herzegovina|played|Estadio do Maracana|Rio de Janeiro",
			"match|C|2014-06-19|13:00|Colombia|Cote d'Ivoire|live|Estadio Nacional|Brasilia",
			"match|R16|2014-06-28|13:00|Winner A|Runner-up B|upcoming|Estadio Mineirao|Belo Horizonte" };

	/** Three matches live at once. */
	static final String[] THREE_LIVE = {
			"match|A|2014-06-23|17:00|Cameroon|Brazil|live|Estadio Nacional|Brasilia",
			"match|A|2014-06-23|17:00|Croatia|Mexico|live|Arena Pernambuco|Recife",
			"match|B|2014-06-23|17:00|Australia|Spain|live|Arena da Baixada|Curitiba" };

	/**
	 * Null after feedDown or answer; stopFeed and serve check for that before stopping it.
	 */
	FeedServer feed;

	@Before
	public void startFeed() throws IOException {
		serve(Paths.get(FeedServer.DATA));
	}

	@After
	public void stopFeed() throws InterruptedException {
		// Lets screen requests still in flight finish before the server goes away.
		Launcher.settle();
		if (feed != null) feed.stop();
	}

	/** Serves these data lines in place of the stand-in's own data. */
	void serve(String... lines) throws IOException {
		// A fresh temp file on each call, one data line per element.
		Path data = Files.createTempFile("feed", ".txt");
		Files.write(data, Arrays.asList(lines));
		serve(data);
	}

	void serve(Path data) throws IOException {
		// Stops any running feed first, so only one serves at a time.
		if (feed != null) feed.stop();
		feed = new FeedServer(data);
		// Port 0 lets the system pick a free port; useFeed points later requests at the port that
		// start returns.
		Launcher.useFeed(feed.start(0));
	}

	/**
	 * Stops the feed and answers every path with this body instead: the current matches at once,
	 * the others once go is counted down. Gives the server, to be stopped.
	 */
	HttpServer answer(String body, CountDownLatch go) throws IOException {
		feedDown();
		// Bound to loopback on a free port with the default backlog.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try {
				// Requests for current matches are answered at once and every other path blocks on
				// go, so a test can hold the other lists until the first reply is shown; a latch
				// of 0 never blocks.
				if (!exchange.getRequestURI().getPath().endsWith("get_cur_matches.php")) go.await();
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			// The length sent in the headers is the byte count of the encoded body, not its
			// character count.
			byte[] page = body.getBytes();
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		server.start();
		Launcher.useFeed(server.getAddress().getPort());
		return server;
	}

	/** Stops the feed, so that every request fails. */
	void feedDown() {
		// Uses feed without a null check, so it needs a running feed: call it at most once per
		// test, and not after answer.
		feed.stop();
		feed = null;
	}

	<T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
		// setup runs create, start and resume, which starts the screen's load task.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Waits for background loads to post their results before the caller reads the lists.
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
		// Passes no recycled view, so a fresh row view is bound and its images can be checked.
		return list.getAdapter().getView(position, null, list);
	}

	static Drawable flag(View view, int image) {
		return ((ImageView) view.findViewById(image)).getDrawable();
	}

	/** Taps a row and gives the intent of the screen that it starts, or null. */
	static Intent tap(Activity activity, ListView list, int position) {
		// The clicked view is null; the list's item click listener still gets the position.
		list.performItemClick(null, position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	static Intent click(Activity activity, int button) {
		activity.findViewById(button).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}
}
