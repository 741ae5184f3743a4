/*
 * Checks the pull-to-refresh lists on the main screen's video and news tabs, the disease library's
 * search and tree, and a few simple screens. Each pull list's adapter wraps its rows with a pull
 * header at position 0 and a "load more" footer at the end. For that reason rows() subtracts two,
 * and the item positions passed to clicks are one higher than the row index. Paging is tested by
 * making one load fail through unreachable() and then loading again, after which each list must
 * have grown by the next page.
 */
package com.mivetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivetor.activity.About_us;
import com.mivetor.activity.Ask;
import com.mivetor.activity.Autodiagnosis;
import com.mivetor.activity.Library_List;
import com.mivetor.activity.Library_reading;
import com.mivetor.activity.MainActivity;
import com.mivetor.activity.Movies;
import com.mivetor.activity.Music;
import com.mivetor.activity.News;
import com.mivetor.activity.Private_doctor;
import com.mivetor.activity.Search_library;
import com.mivetor.activity.Shequ;
import com.mivetor.medical.investment.management.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class ListsTest extends AppTest {

	/** Rows of a pull list: its pull header and "load more" footer aside. */
	private static int rows(ListView list) {
		// With the header and footer included, an adapter count of 12 means 10 rows.
		return list.getAdapter().getCount() - 2;
	}

	/** The pull list's "load more" footer. */
	private static View footer(ListView list) {
		// The view at the adapter's last position is the footer the list shows; the tests click it
		// and read its progress view directly.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** "Load more" that gets no answer on each list, then "load more" again, which gets the next page. */
	private static void loadMoreAfterAFailure(ListView... lists) throws Exception {
		// While the port is closed every list starts a load, and the test waits until each
		// footer's progress view is gone, which marks the failed load as ended. Only after that is
		// the port restored and each footer clicked again.
		unreachable(() -> {
			for (ListView list : lists) {
				footer(list).performClick();
			}
			for (ListView list : lists) {
				waitFor(() -> footer(list).findViewById(R.id.footer_progress).getVisibility() == View.GONE);
			}
		});
		// These second clicks must fetch the next page, so a failed load has to leave its footer
		// ready for another try.
		for (ListView list : lists) {
			footer(list).performClick();
		}
	}

	private static Intent tapRow(MainActivity main, ListView list, int position) {
		// The click passes a null view, and the position counts the pull header.
		list.performItemClick(null, position, position);
		return opened(main);
	}

	@Test
	public void videosTabPagesRefreshesAndOpensThePlayers() throws Exception {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.text2).performClick();
		ListView lectures = (ListView) main.findViewById(R.id.tab_2_listview);
		waitFor(() -> rows(lectures) == 10 && text(main, R.id.tab_2_intruduce).length() > 0);
		assertEquals("健康讲座：认识泌尿结石", text(main, R.id.tab_2_intruduce));
		// The tips text comes from the pull header at adapter position 0.
		TextView tips = (TextView) lectures.getAdapter().getView(0, null, lectures).findViewById(R.id.head_tipsTextView);
		// Dragging down from y 5 to y 400 starts a refresh. The refreshing text must show at once
		// and change back to the pull prompt when the reload ends.
		drag(lectures, 50, 5, 50, 400);
		assertEquals("正在刷新…", tips.getText().toString());
		waitFor(() -> "下拉刷新".equals(tips.getText().toString()));

		ListView interviews = (ListView) main.findViewById(R.id.tab02_list_02);
		ListView surgery = (ListView) main.findViewById(R.id.pullListView_2_3);
		// The other two lists start with 10 and 8 rows. After one more page, lectures and
		// interviews must have 12 rows and surgery 10.
		waitFor(() -> rows(interviews) == 10 && rows(surgery) == 8);
		loadMoreAfterAFailure(lectures, interviews, surgery);
		waitFor(() -> rows(lectures) == 12 && rows(interviews) == 12 && rows(surgery) == 10);
		// Position 12 is the last row, which came from the second page; its ids are read as long
		// extras.
		Intent movie = tapRow(main, lectures, 12);
		assertEquals(Movies.class.getName(), movie.getComponent().getClassName());
		assertEquals(40L, movie.getLongExtra("id", 0));
		assertEquals(11L, movie.getLongExtra("catid", 0));

		main.findViewById(R.id.expert_interviews).performClick();
		Intent music = tapRow(main, interviews, 1);
		assertEquals(Music.class.getName(), music.getComponent().getClassName());
		assertEquals(20L, music.getLongExtra("id", 0));
		// The third list's intro text is checked only after its button has been pressed.
		main.findViewById(R.id.PPh).performClick();
		waitFor(() -> "手术视频：输尿管镜碎石".equals(text(main, R.id.tab_2_3_intruduce)));
	}

	@Test
	public void newsTabPagesEachListAndOpensArticles() throws Exception {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.text4).performClick();
		ListView hotspot = (ListView) main.findViewById(R.id.pullListView01);
		waitFor(() -> rows(hotspot) == 10 && text(main, R.id.tab_4_text_1).length() > 0);
		assertEquals("结石门诊开通周末服务", text(main, R.id.tab_4_text_1));
		// The tab's headline view opens its article, with id 130.
		main.findViewById(R.id.tab_4_1).performClick();
		assertEquals(130L, opened(main).getLongExtra("id", 0));
		ListView health = (ListView) main.findViewById(R.id.tab_4_listview_2);
		ListView special = (ListView) main.findViewById(R.id.tab_4_listview_4);
		waitFor(() -> rows(health) == 10 && rows(special) == 10);
		loadMoreAfterAFailure(hotspot, health, special);
		// The second pages add two rows to hotspot, two to health and three to special.
		waitFor(() -> rows(hotspot) == 12 && rows(health) == 12 && rows(special) == 13);
		Intent last = tapRow(main, hotspot, 12);
		assertEquals(News.class.getName(), last.getComponent().getClassName());
		assertEquals(158L, last.getLongExtra("id", 0));

		main.findViewById(R.id.health).performClick();
		Intent more = tapRow(main, health, 12);
		assertEquals(9L, more.getLongExtra("catid", 0));
		assertEquals(250L, more.getLongExtra("id", 0));
		main.findViewById(R.id.zhuanti).performClick();
		waitFor(() -> "胆结石专题".equals(text(main, R.id.tab_4_text_4)));
	}

	@Test
	public void diseaseLibrarySearchesSymptomsAndWordsAndOpensTheDiseaseTree() throws Exception {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.text3).performClick();
		GridView symptoms = (GridView) main.findViewById(R.id.tab_03__gridview);
		// The symptom grid has 15 cells; clicking position 2 searches with that cell's label as
		// the keywords.
		assertEquals(15, symptoms.getAdapter().getCount());
		symptoms.performItemClick(null, 2, 2);
		assertEquals("血尿", opened(main).getStringExtra("keywords"));
		EditText box = (EditText) main.findViewById(R.id.tab_03__edit_search);
		box.setText("");
		main.findViewById(R.id.tab_03__search_bt).performClick();
		// An empty search box is refused with a toast before any search screen is opened.
		assertEquals("搜索内容为空", ShadowToast.getTextOfLatestToast());
		box.setText("胆绞痛");
		main.findViewById(R.id.tab_03__search_bt).performClick();
		Intent search = opened(main);
		assertEquals(Search_library.class.getName(), search.getComponent().getClassName());
		assertEquals("胆绞痛", search.getStringExtra("keywords"));
		main.findViewById(R.id.tab_03_button).performClick();
		assertEquals(Library_reading.class.getName(), opened(main).getComponent().getClassName());

		Search_library results = start(Search_library.class, search);
		ListView found = (ListView) results.findViewById(R.id.search_listview);
		waitFor(() -> found.getAdapter().getCount() == 1);
		found.performItemClick(null, 0, 0);
		Intent article = opened(results);
		assertEquals(34L, article.getLongExtra("catid", 0));
		assertEquals(412L, article.getLongExtra("id", 0));
		// Two words separated by a space must still find one result.
		Search_library twoWords = start(Search_library.class, new Intent().putExtra("keywords", "肾结石 饮食"));
		ListView twoWordsFound = (ListView) twoWords.findViewById(R.id.search_listview);
		waitFor(() -> twoWordsFound.getAdapter().getCount() == 1);

		Library_reading tree = start(Library_reading.class);
		// Clicking a disease in the tree opens Library_List with its catid. That list loads two
		// articles, and the second one opens article 403.
		clickText(tree.findViewById(R.id.eList), "输尿管结石");
		Intent list = opened(tree);
		assertEquals(29L, list.getLongExtra("catid", 0));
		Library_List articles = start(Library_List.class, list);
		ListView rows = (ListView) articles.findViewById(R.id.library_listview);
		// The adapter is set only when the load returns, so the wait first checks that it is not
		// null.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		rows.performItemClick(null, 1, 1);
		assertEquals(403L, opened(articles).getLongExtra("id", 0));
	}

	@Test
	public void aboutUsAskCommunitySelfDiagnosisAndPrivateDoctor() throws Exception {
		About_us about = start(About_us.class);
		// The About text is loaded from the server, so the test waits for it.
		waitFor(() -> text(about, R.id.about_us_textview).contains("本院结石专科"));
		assertEquals("http://app.hospital.example/ask_js.html",
				shadowOf((WebView) start(Ask.class).findViewById(R.id.ask_webview)).getLastLoadedUrl());
		assertTrue(shadowOf((WebView) start(Shequ.class).findViewById(R.id.video_webview)).getLastLoadedUrl().startsWith("http://"));
		ArrayList<View> shown = new ArrayList<View>();
		// The self-diagnosis screen must show its title text exactly once.
		start(Autodiagnosis.class).getWindow().getDecorView().findViewsWithText(shown, "自我诊断", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, shown.size());
		Private_doctor doctor = start(Private_doctor.class);
		// The back button must open MainActivity, not just close the screen.
		doctor.findViewById(R.id.private_doctor_back).performClick();
		assertEquals(MainActivity.class.getName(), opened(doctor).getComponent().getClassName());
	}
}
