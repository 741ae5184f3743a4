package com.mivetor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.mivetor.hobbit.data.SqHelp_count;
import com.mivetor.hobbit.data.SqlHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubs.ContentServer;

/** Runs the app under Robolectric with the stand-in content server answering its HTTP calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static final File FORMS = new File("target/forms.txt");
	private static ContentServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			FORMS.delete();
			server = new ContentServer("stubs/server/content.json", FORMS.getPath()).start();
		}
	}

	/** Each test is a new start of the app: the database helpers are made again. */
	@Before
	public void newProcess() throws Exception {
		// Used with a finger, as a phone is.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		// The media every player is given plays for ten seconds.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		for (Class<?> helper : new Class<?>[] { SqlHelper.class, SqHelp_count.class }) {
			Field field = helper.getDeclaredField("mSqlHelper");
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	/** Lets worker threads and the main looper run until the condition holds (at most 10 s). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached");
			}
			Thread.sleep(20);
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent());
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Clicks the view showing that text. */
	protected static void clickText(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/** The Intent of the screen the activity opened last. */
	protected static Intent opened(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A private field of the app's object, such as its media player. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	/** A finger pressed at one point of the view, moved to another and lifted. */
	protected static void drag(View view, float fromX, float fromY, float toX, float toY) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	protected interface Steps {
		void run() throws Exception;
	}

	/** Runs the steps while the content server can't be reached. */
	protected static void unreachable(Steps steps) throws Exception {
		String port = System.getProperty("http.proxyPort");
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			steps.run();
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/** A half-sent request: the content server answers nothing more until it is closed. */
	protected static Socket holdServer() throws Exception {
		Socket held = new Socket("127.0.0.1", Integer.getInteger("http.proxyPort"));
		held.getOutputStream().write('G');
		Thread.sleep(200);
		return held;
	}

	protected static String forms() throws Exception {
		return FORMS.exists() ? new String(Files.readAllBytes(FORMS.toPath()), StandardCharsets.UTF_8) : "";
	}
}
