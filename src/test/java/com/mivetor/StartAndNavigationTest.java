/*
 * Checks what the main screen does at launch and as the user moves around. It starts with the home
 * tab, the right-hand menu and the rebuild after a rotation. It covers leaving before the network
 * answers, the two-press back exit, and the featured pager, shortcuts and expert links. Each check
 * clicks views of a started MainActivity and reads the screen that this opens, or a toast, back
 * through the AppTest helpers.
 */
package com.mivetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mivetor.activity.AttentionDoctor;
import com.mivetor.activity.Free;
import com.mivetor.activity.Guahao;
import com.mivetor.activity.MainActivity;
import com.mivetor.activity.Quick_call;
import com.mivetor.medical.investment.management.R;
import com.mivetor.micro.Micro_remind;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class StartAndNavigationTest extends AppTest {

	@Test
	public void launchShowsHomeTabSwitchesTabsAndBuildsTheRightMenu() throws Exception {
		MainActivity main = start(MainActivity.class);
		View home = main.findViewById(R.id.hobit_Ima);
		assertTrue(home.isShown());
		main.findViewById(R.id.text4).performClick();
		waitFor(() -> main.findViewById(R.id.maintab_4_radioGroup).isShown());
		assertFalse(home.isShown());
		main.findViewById(R.id.text1).performClick();
		waitFor(() -> home.isShown());
		ListView menu = (ListView) main.findViewById(R.id.right_listviews);
		assertEquals(10, menu.getAdapter().getCount());
		View first = menu.getAdapter().getView(0, null, menu);
		// A row built for position 0 and reused for position 5 must show an empty text, and the
		// reverse must show 服务器暂缺, so every row sets its own text rather than keeping the old one.
		assertEquals("", text(menu.getAdapter().getView(5, first, menu), R.id.right_listview_text));
		View sixth = menu.getAdapter().getView(5, null, menu);
		assertEquals("服务器暂缺", text(menu.getAdapter().getView(0, sixth, menu), R.id.right_listview_text));
		// There is no assertion; the click only has to run without throwing.
		main.findViewById(R.id.right_news).performClick();
	}

	@Test
	public void turningThePhoneKeepsOneSetOfTabsAndPages() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// recreate rebuilds the activity as a rotation does, and the child counts below show that
		// no tab or page was added a second time.
		MainActivity main = controller.recreate().get();
		assertEquals(4, ((ViewGroup) main.findViewById(R.id.main_container)).getChildCount());
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.content_xxx)).getChildCount());
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.content_04)).getChildCount());
		main.findViewById(R.id.text4).performClick();
		main.findViewById(R.id.zhuanti).performClick();
		waitFor(() -> main.findViewById(R.id.tab_4_text_4).isShown());
	}

	@Test
	public void leavingBeforeTheRequestsEndIsQuiet() throws Exception {
		// Requests that fail after the screen is gone,
		Socket held = holdServer();
		// The test passes if nothing throws: the 6 s wait lets the held requests fail after
		// destroy, and the looper run then delivers whatever they posted.
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		Thread.sleep(6000);
		shadowOf(Looper.getMainLooper()).idle();
		held.close();
		// then ones that succeed after it is gone.
		held = holdServer();
		// Here the socket is closed only after destroy, so these requests end after the screen is
		// gone.
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		held.close();
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backAsksForASecondPressThenExits() throws Exception {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.text3).performClick();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press only shows a toast and leaves the activity running.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// The manager allows every permission but turns System.exit into a SecurityException, so
		// the second press ends in the catch and the JVM keeps running.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			fail("no exit");
		} catch (SecurityException exit) {
			assertTrue(main.isFinishing());
		} finally {
			System.setSecurityManager(null);
			// The manager is removed before the looper runs, and 3 s lets tasks posted with a
			// delay run while the test is still alive.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}
	}

	@Test
	public void homeOpensFeaturedArticlesShortcutsAndExperts() throws Exception {
		MainActivity main = start(MainActivity.class);
		ViewPager pager = (ViewPager) main.findViewById(R.id.maincommend_pager);
		waitFor(() -> pager.getAdapter().getCount() == 3);
		// From item 1, ViewPager keeps the pages on both sides attached, so all three featured
		// pages are children and can be clicked.
		pager.setCurrentItem(1);
		Set<Long> articles = new HashSet<Long>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
			Intent news = opened(main);
			assertEquals("com.mivetor.activity.News", news.getComponent().getClassName());
			articles.add(news.getLongExtra("id", 0));
		}
		assertEquals(new HashSet<Long>(Arrays.asList(297L, 143L, 49L)), articles);

		int[] shortcuts = { R.id.hobit_Ima, R.id.doctor_text, R.id.fast_Ima, R.id.yuyue_text };
		Class<?>[] screens = { Micro_remind.class, Free.class, Quick_call.class, Guahao.class };
		for (int i = 0; i < shortcuts.length; i++) {
			main.findViewById(shortcuts[i]).performClick();
			assertEquals(screens[i].getName(), opened(main).getComponent().getClassName());
		}
		int[] experts = { R.id.milei, R.id.liuhongchun, R.id.liguangming, R.id.huangzineng };
		// Expert ids are read as int extras, while article ids above are read as long.
		int[] ids = { 3, 254, 256, 255 };
		for (int i = 0; i < experts.length; i++) {
			main.findViewById(experts[i]).performClick();
			Intent doctor = opened(main);
			assertEquals(AttentionDoctor.class.getName(), doctor.getComponent().getClassName());
			assertEquals(ids[i], doctor.getIntExtra("id", 0));
		}
	}
}
