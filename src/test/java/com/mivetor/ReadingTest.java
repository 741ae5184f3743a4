/*
 * Drives the article, video and audio screens on Robolectric, each started with an id and a catid
 * extra, and checks the texts they show, the share they send and how their controls move the
 * MediaPlayer. Each test starts its screen through the AppTest helpers and polls with waitFor
 * until a view holds content. It then runs the paused main looper by hand, so work posted by a
 * click or a seek has run before the assertion that follows.
 */
package com.mivetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivetor.activity.Movies;
import com.mivetor.activity.Music;
import com.mivetor.activity.News;
import com.mivetor.medical.investment.management.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.Socket;
import java.time.Duration;

public class ReadingTest extends AppTest {

	@Test
	public void newsShowsTheArticleSharesItAndSetsUpTheCommentBar() throws Exception {
		News news = start(News.class, new Intent().putExtra("id", 130L).putExtra("catid", 8L));
		ImageView picture = (ImageView) news.findViewById(R.id.news_imageview);
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
		ViewGroup title = (ViewGroup) news.findViewById(R.id.llTopicTitle);
		assertEquals("结石门诊开通周末服务", ((TextView) title.getChildAt(0)).getText().toString());
		assertEquals("2015-06-11 08:00", text(news, R.id.news_time));
		assertTrue(text(news, R.id.news_content).contains("门诊周六、周日上午照常开放。"));
		assertEquals("热点", text(news, R.id.news_redian));
		// The comment bar's topic is read only after the looper has run every task due within the
		// next 200 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		ViewGroup bar = (ViewGroup) news.findViewById(R.id.qcBar);
		// Child 0 of the bar is its back button and child 1 is the TextView that setTopic fills.
		assertEquals("结石门诊开通周末服务", ((TextView) bar.getChildAt(1)).getText().toString());

		news.findViewById(R.id.news_share).performClick();
		// OnekeyShare.show wraps the ACTION_SEND intent in a chooser, so the started intent is the
		// chooser and the SEND intent sits in its EXTRA_INTENT.
		Intent share = opened(news).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		// The share text is title, text and link joined by line breaks, so it starts with the
		// title and ends with the link, whose query carries the catid and id.
		assertTrue(text, text.startsWith("结石门诊开通周末服务") && text.endsWith("catid=8&id=130"));

		// No article has id 999, so this screen must stay empty and must not share.
		News missing = start(News.class, new Intent().putExtra("id", 999L).putExtra("catid", 8L));
		missing.findViewById(R.id.news_share).performClick();
		// The real-time wait and the looper run let any answer for this id be handled before the
		// second click, which must still open nothing.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		missing.findViewById(R.id.news_share).performClick();
		assertEquals(null, opened(missing));
		assertEquals("", text(missing, R.id.news_time));
	}

	@Test
	public void moviesShowsTheVideoAndItsControlsDriveThePlayer() throws Exception {
		// Declared outside the try so it stays in scope after the block, and is assigned once so
		// the lambdas below can read it.
		Movies movies;
		// As on a phone, the surface is there before the video's data.
		try (Socket held = holdServer()) {
			movies = start(Movies.class, new Intent().putExtra("id", 4L).putExtra("catid", 11L));
			SurfaceView surface = (SurfaceView) movies.findViewById(R.id.mSurfaceViews);
			// Robolectric's fake holder only records the callbacks, so surfaceCreated is called on
			// each of them here by hand.
			for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
				callback.surfaceCreated(surface.getHolder());
			}
		}
		waitFor(() -> text(movies, R.id.movies_TopicTitle).length() > 0);
		assertEquals("健康讲座：认识泌尿结石", text(movies, R.id.movies_TopicTitle));
		assertEquals("健康讲座：认识泌尿结石视频简介。", text(movies, R.id.movies_content).trim());
		ViewGroup bar = (ViewGroup) movies.findViewById(R.id.movies_qcBar);
		assertEquals("健康讲座：认识泌尿结石", ((TextView) bar.getChildAt(1)).getText().toString());
		View play = movies.findViewById(R.id.plays);
		waitFor(() -> play.isEnabled());
		MediaPlayer player = field(movies, "mediaPlayer");
		assertEquals(DataSource.toDataSource("http://api.example/media/11_4.mp4"), shadowOf(player).getDataSource());
		// Playback starts without a click; the play control then pauses it and, pressed again,
		// resumes it.
		assertTrue(player.isPlaying());
		play.performClick();
		assertTrue(!player.isPlaying());
		play.performClick();
		assertTrue(player.isPlaying());
		SeekBar seekBar = (SeekBar) movies.findViewById(R.id.seekbars);
		seekBar.setProgress(50);
		drag(seekBar, seekBar.getWidth() / 2f, 5, seekBar.getWidth() / 2f, 5);
		// Multiplying before dividing keeps integer precision: progress 50 of max 100 gives 50 *
		// 10000 / 100 = 5000, where 50 / 100 * 10000 would give 0.
		int position = seekBar.getProgress() * 10000 / seekBar.getMax();
		shadowOf(Looper.getMainLooper()).idle();
		// getCurrentPositionRaw leaves out the time played since the seek, so it equals the seek
		// target exactly.
		assertEquals(position, shadowOf(player).getCurrentPositionRaw());

		movies.findViewById(R.id.movies_share).performClick();
		Intent share = opened(movies).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("catid=11&id=4"));
	}

	@Test
	public void musicShowsTheAudioPageAndItsControlsDriveThePlayer() throws Exception {
		// Built through a controller rather than start so that the test can pause, stop and
		// destroy it at the end.
		ActivityController<Music> controller = Robolectric.buildActivity(Music.class,
				new Intent().putExtra("id", 20L).putExtra("catid", 12L)).setup();
		Music music = controller.get();
		waitFor(() -> text(music, R.id.music_title).length() > 0);
		assertEquals("专家访谈：结石的微创治疗", text(music, R.id.music_title));
		assertEquals("专家访谈：结石的微创治疗视频简介。", text(music, R.id.music_textview).trim());
		MediaPlayer player = field(music, "mediaPlayer");
		assertEquals(DataSource.toDataSource("http://api.example/media/12_20.mp3"), shadowOf(player).getDataSource());
		waitFor(() -> player.isPlaying());
		ShadowMediaPlayer shadow = shadowOf(player);
		music.findViewById(R.id.music_start).performClick();
		assertTrue(!player.isPlaying());
		music.findViewById(R.id.music_start).performClick();
		assertTrue(player.isPlaying());
		// From 3000, the xia button leaves the raw position at 3010, and the shang button then
		// leaves it at 0.
		shadow.setCurrentPosition(3000);
		music.findViewById(R.id.music_xia).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3010, shadow.getCurrentPositionRaw());
		music.findViewById(R.id.music_shang).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadow.getCurrentPositionRaw());
		SeekBar seekBar = (SeekBar) music.findViewById(R.id.music_progressbar);
		// Unlike in the video test, the progress is not set first, so the expected position comes
		// from wherever the drag leaves the bar.
		drag(seekBar, seekBar.getWidth() / 2f, 5, seekBar.getWidth() / 2f, 5);
		int position = seekBar.getProgress() * 10000 / seekBar.getMax();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(position, shadow.getCurrentPositionRaw());

		controller.pause().stop().destroy();
		// After destroy the player must be released and no update task may stay queued on the
		// handler, or it would keep refreshing a destroyed screen.
		assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
		Handler refresh = field(music, "handler");
		assertTrue(!refresh.hasCallbacks(field(music, "update")));
	}
}
