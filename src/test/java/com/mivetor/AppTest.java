package com.mivetor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
			server = new ContentServer("stubs/server/content.json", FORMS.getPath()).start();
		}
		// The media every player is given plays for ten seconds.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(10000, 0));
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
		return Robolectric.buildActivity(type, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type)).setup().get();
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

	/** The Intent of the screen the activity opened last. */
	protected static Intent opened(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static String forms() throws Exception {
		return FORMS.exists() ? new String(Files.readAllBytes(FORMS.toPath()), StandardCharsets.UTF_8) : "";
	}
}
