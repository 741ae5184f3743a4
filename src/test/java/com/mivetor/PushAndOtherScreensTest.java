/*
 * Covers screens opened from a push notification, plus two other screens. push() builds the Intent
 * a JPush notification delivers, with a JSON payload in its extra. From that payload TestActivity
 * takes id and catid, stores the alert in the "tuisong" preferences, and either shows the article
 * or, for catid 12, hands over to Movies. Myplayer is checked against the ten-second media that
 * AppTest gives every player, and Library_reading2 is checked through its ViewPager pages.
 */
package com.mivetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jiguangtuisong.TestActivity;
import com.mivetor.activity.Library_List;
import com.mivetor.activity.Library_reading2;
import com.mivetor.activity.MainActivity;
import com.mivetor.activity.Movies;
import com.mivetor.activity.Myplayer;
import com.mivetor.medical.investment.management.R;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;

import java.time.Duration;

public class PushAndOtherScreensTest extends AppTest {

	/**
	 * Only the payload changes from call to call; the alert, title and notification id are the
	 * same in every push.
	 */
	private static Intent push(String extra) {
		return new Intent().putExtra(JPushInterface.EXTRA_EXTRA, extra).putExtra(JPushInterface.EXTRA_ALERT, "新文章")
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "推送").putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1);
	}

	@Test
	public void pushedArticleIsStoredShownOrForwardedToTheVideo() throws Exception {
		// For payload id 234 and catid 9, the title is fetched and the category label is shown.
		// The alert is stored under a key formed by id followed by catid, "234" + "9" = "2349",
		// and the id is stored beside it.
		TestActivity article = start(TestActivity.class, push("{\"id\":234,\"catid\":9}"));
		ViewGroup title = (ViewGroup) article.findViewById(R.id.llTopicTitle);
		waitFor(() -> ((TextView) title.getChildAt(0)).getText().length() > 0);
		assertEquals("每天八杯水的道理", ((TextView) title.getChildAt(0)).getText().toString());
		assertEquals("养生", text(article, R.id.news_redian));
		ViewGroup bar = (ViewGroup) article.findViewById(R.id.qcBar);
		waitFor(() -> "每天八杯水的道理".equals(((TextView) bar.getChildAt(1)).getText().toString()));
		SharedPreferences prefs = article.getSharedPreferences("tuisong", 0);
		assertEquals("新文章", prefs.getString("2349content", null));
		assertEquals(234L, prefs.getLong("2349id", 0));
		// The back key must open MainActivity.
		article.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), opened(article).getComponent().getClassName());

		// With catid 12 the screen must forward to Movies with the same ids and then finish.
		TestActivity video = start(TestActivity.class, push("{\"id\":20,\"catid\":12}"));
		waitFor(() -> video.isFinishing());
		Intent movie = opened(video);
		assertEquals(Movies.class.getName(), movie.getComponent().getClassName());
		assertEquals(20L, movie.getLongExtra("id", 0));
		assertEquals(12L, movie.getLongExtra("catid", 0));

		// A payload that isn't JSON still opens the screen, and the category label falls back to
		// 其他.
		TestActivity notJson = start(TestActivity.class, push("新文章"));
		waitFor(() -> "其他".equals(text(notJson, R.id.news_redian)));
	}

	@Test
	public void myplayerPlaysAndPauses() throws Exception {
		// Playback starts on launch, and the button pauses and resumes it. Advancing the looper 11
		// seconds outlasts the ten-second media, so playback has ended, and the button must start
		// it again.
		Myplayer player = start(Myplayer.class);
		MediaPlayer media = field(player, "mediaPlayer");
		assertTrue(media.isPlaying());
		player.findViewById(R.id.PlayAndPause).performClick();
		assertTrue(!media.isPlaying());
		player.findViewById(R.id.PlayAndPause).performClick();
		assertTrue(media.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertTrue(!media.isPlaying());
		player.findViewById(R.id.PlayAndPause).performClick();
		assertTrue(media.isPlaying());
	}

	@Test
	public void libraryReading2PagesOpenTheirDiseases() throws Exception {
		Library_reading2 library = start(Library_reading2.class);
		ViewPager pager = (ViewPager) library.findViewById(R.id.library_viewpager);
		// dtext2 moves the pager to page 1. The page is then found by its first item, 胆囊结石, rather
		// than by child index; it must hold three items, and the second opens Library_List with
		// catid 35.
		library.findViewById(R.id.dtext2).performClick();
		assertEquals(1, pager.getCurrentItem());
		ListView second = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView page = (ListView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
			if ("胆囊结石".equals(page.getAdapter().getItem(0))) {
				second = page;
			}
		}
		assertEquals(3, second.getAdapter().getCount());
		second.performItemClick(null, 1, 1);
		Intent list = opened(library);
		assertEquals(Library_List.class.getName(), list.getComponent().getClassName());
		assertEquals(35L, list.getLongExtra("catid", 0));
	}
}
