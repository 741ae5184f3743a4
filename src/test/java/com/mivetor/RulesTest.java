/*
 * Pins the rules of the JSON parsers, the booking form's phone check, the SqlHandler queries, the
 * picture cache, the pull-to-refresh list and the disease tree. The parsers are fed hand-built
 * pages: keyed objects, arrays and single items, and each one also gets a broken or missing piece.
 * The tests show that a bad entry ends a list, that a missing key yields an empty list and that
 * input which is not JSON yields an empty list rather than an exception.
 */
package com.mivetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.ChildEntity;
import bean.MovieAndNews;

import com.mivetor.activity.Guahao;
import com.mivetor.activity.Library_reading;
import com.mivetor.hobbit.data.SqlHandler;
import com.mivetor.medical.investment.management.R;

import net.ParesItem;
import net.ParesMovieitem;
import net.ParesSearch;
import net.ParseDoctor;
import net.ParseHobbit;
import net.ParseJSON;
import net.ParseLibrary;
import net.ParseMicro;
import net.ParseMovies;
import net.ParseMusic;
import net.ParseNews;
import net.ParseZhuanli;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import view.NImageView;
import view.RTPullListView;

public class RulesTest extends AppTest {
	private static final String ROW = "{\"id\":5,\"catid\":8,\"title\":\"t5\",\"thumb\":\"p\",\"updatetime\":\"d\",\"url\":\"u\"}";
	/**
	 * BAD has no thumb, updatetime or url, so every parser that needs one of them rejects it.
	 */
	private static final String BAD = "{\"id\":6,\"catid\":8,\"title\":\"t6\"}";

	@Test
	public void pagedParsersReadKeyedItemsUntilABadOne() {
		// Keys 0 and 1 hold good rows and key 2 holds BAD, so reading stops there with 2 items,
		// and the second has the title t7.
		String page = "{\"content\":{\"0\":" + ROW + ",\"1\":" + ROW.replace("t5", "t7") + ",\"2\":" + BAD + "}}";
		for (List<MovieAndNews> list : Arrays.asList(ParseNews.parsedoctor(page), ParseMovies.parsedoctor(page))) {
			assertEquals(2, list.size());
			assertEquals("t7", list.get(1).getTitle());
			assertEquals(8L, list.get(0).getCatid());
		}
		// Content false and null input both give an empty list rather than an exception.
		assertEquals(0, ParseNews.parsedoctor("{\"content\":false}").size());
		assertEquals(0, ParseMovies.parsedoctor(null).size());
	}

	@Test
	public void arrayParsersKeepTheItemsBeforeABadElement() {
		// The empty array between two good rows ends reading, so only the first row is kept, even
		// though the third is good.
		String array = "{\"content\":[" + ROW + ",[]," + ROW + "]}";
		assertEquals(1, ParseLibrary.parsedoctor(array).size());
		assertEquals(1, ParesSearch.parsedsearch(array).size());
		assertEquals(1, ParseMicro.parsedoctor(array).size());
		// ParseHobbit gives the id as the string "5", not as a number.
		assertEquals("5", ParseHobbit.parsedoctor(array).get(0).getId());
		assertEquals(1, ParseHobbit.parsedoctor(array).size());
		// Content that is an object where an array is expected gives nothing.
		assertEquals(0, ParseLibrary.parsedoctor("{\"content\":{}}").size());
	}

	@Test
	public void itemParsersGiveNothingWhenAKeyIsMissing() {
		// The item carries every key any of the item parsers reads, so each parser returns exactly
		// one entry.
		String item = "{\"content\":{\"id\":3,\"catid\":41,\"title\":\"张医生\",\"content\":\"c\",\"inputtime\":\"d\",\"thumb\":\"p\","
				+ "\"url\":\"u\",\"YinP\":\"a.mp3\",\"shipin\":\"v.mp4\",\"keywords\":\"主任 医师 外科\",\"description\":\"x\",\"copyfrom\":\"院 |院\"}}";
		assertEquals(3L, ParesItem.parsedoctor(item).get(0).getId());
		assertEquals("v.mp4", ParesMovieitem.parsedoctor(item).get(0).getShipin());
		assertEquals("a.mp3", ParseMusic.parsedoctor(item).get(0).getMusicrul());
		// The keywords are split at spaces and the first part is kept; without a space the whole
		// string is kept, as the last assertion shows.
		assertEquals("主任", ParseJSON.parsedoctor(item).get(0).getKeyword1());
		assertEquals("x", ParseZhuanli.parsedoctor(item).get(0).getDescription());
		assertEquals("c", ParseDoctor.parsedoctor(item).get(0).getContent());
		// Renaming thumb to picture leaves it missing, and each parser then returns an empty list
		// instead of a partial entry.
		String missing = item.replace("\"thumb\"", "\"picture\"");
		assertEquals(0, ParesItem.parsedoctor(missing).size());
		assertEquals(0, ParesMovieitem.parsedoctor(missing).size());
		assertEquals(0, ParseMusic.parsedoctor(missing).size());
		assertEquals(0, ParseJSON.parsedoctor(missing).size());
		assertEquals(0, ParseZhuanli.parsedoctor(missing).size());
		assertEquals(0, ParseDoctor.parsedoctor("{\"content\":{}}").size());
		assertEquals(0, ParseJSON.parsedoctor("<html>").size());
		assertEquals(0, ParseZhuanli.parsedoctor("<html>").size());
		assertEquals("主任医师", ParseJSON.parsedoctor(item.replace("主任 医师 外科", "主任医师")).get(0).getKeyword1());
	}

	@Test
	public void phoneMustBeAnElevenDigitMobileNumber() throws Exception {
		// Accepted prefixes are 130, 147, 150, 170 and 184; 154, 160, a comma, 10 digits and 12
		// digits are refused.
		String[] accepted = { "13012345678", "14712345678", "15012345678", "17012345678", "18412345678" };
		String[] refused = { "15412345678", "18,12345678", "16012345678", "1381234567", "138123456789" };
		for (String phone : accepted) {
			assertEquals(phone, "预约成功", submit(phone));
		}
		for (String phone : refused) {
			assertEquals(phone, "输入的号码不符合规范", submit(phone));
		}
	}

	private static String submit(String phone) throws Exception {
		Guahao guahao = start(Guahao.class);
		// Each of the other fields is filled with "1", so the phone number alone decides the
		// answer.
		int[] fields = { R.id.guahao_name, R.id.guahao_age, R.id.guahao_reason, R.id.guahao_time, R.id.guahao_beizhu };
		for (int field : fields) {
			((TextView) guahao.findViewById(field)).setText("1");
		}
		((TextView) guahao.findViewById(R.id.guahao_phone_number)).setText(phone);
		// Clearing the toasts makes the wait below see only the toast from this click, not one
		// left by an earlier submit.
		ShadowToast.reset();
		guahao.findViewById(R.id.guahao_jiami).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void sqlHandlerUpdatesAndDeletesOnlyTheMatchingRows() {
		SqlHandler db = SqlHandler.getSqlHandler(RuntimeEnvironment.getApplication());
		// The returned row id is kept to query and delete this row later.
		long first = db.insert(new String[] { "hobbies", "count", "time" }, new String[] { "多喝水", "1", "32" });
		db.insert(new String[] { "hobbies", "count", "time" }, new String[] { "少吃盐", "1", "15" });
		ContentValues values = new ContentValues();
		values.put("count", "2");
		// The update matches by hobbies, so only 多喝水 changes, and the count of changed rows is 1.
		assertEquals(1, db.update(values, "hobbies", "多喝水"));
		// queryByhobbit is given the time value 15 and returns only the 少吃盐 row, whose count is
		// still 1.
		Cursor byTime = db.queryByhobbit("15");
		assertTrue(byTime.moveToFirst());
		assertEquals("少吃盐", byTime.getString(byTime.getColumnIndex("hobbies")));
		assertEquals("1", byTime.getString(byTime.getColumnIndex("count")));
		assertEquals(1, byTime.getCount());
		// Ten rows that set only hobbies are added, so there are 12 rows, and after one delete 2 +
		// 10 - 1 = 11.
		for (int i = 0; i < 10; i++) {
			db.insert(new String[] { "hobbies" }, new String[] { "早睡" + i });
		}
		Cursor byId = db.queryById(first);
		assertTrue(byId.moveToFirst());
		assertEquals("多喝水", byId.getString(byId.getColumnIndex("hobbies")));
		assertEquals(1, byId.getCount());
		assertEquals(1, db.deleteById(first));
		assertEquals(11, db.queryAll().getCount());
	}

	@Test
	public void aPictureWhoseCachedCopyWasCollectedIsLoadedAgain() throws Exception {
		NImageView image = new NImageView(RuntimeEnvironment.getApplication());
		String url = "http://api.example/uploads/8_150.png";
		Map<String, SoftReference<Bitmap>> cache = field(image, "cacheMap");
		// The key is the URL's hashCode plus ".png", and a SoftReference with no bitmap in it
		// stands for a copy the collector has cleared, so setImageURL must load the picture again.
		cache.put(url.hashCode() + ".png", new SoftReference<Bitmap>(null));
		image.setImageURL(url, RuntimeEnvironment.getApplication().getCacheDir().getPath());
		waitFor(() -> image.getDrawable() != null);
	}

	@Test
	public void pullListShowsItsHeaderAsRowZeroAndRefreshesOnlyWhenPulledFarEnough() {
		RTPullListView list = new RTPullListView(Robolectric.buildActivity(android.app.Activity.class).setup().get(), null);
		list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
				Arrays.asList("a", "b")));
		// Row 0 is the list's header, so the adapter's first item "a" sits at position 1.
		assertEquals("a", list.getItemAtPosition(1));
		int[] refreshes = { 0 };
		list.setonRefreshListener(() -> refreshes[0]++);
		// A 35 px pull is too short to refresh, while a 395 px pull refreshes exactly once.
		drag(list, 10, 5, 10, 40);
		assertEquals(0, refreshes[0]);
		drag(list, 10, 5, 10, 400);
		assertEquals(1, refreshes[0]);
	}

	@Test
	public void eachDiseaseOfTheTreeOpensItsOwnCategory() {
		Library_reading tree = start(Library_reading.class);
		// The disease categories are numbered from 28 in tree order, and ending at 40 proves that
		// the tree holds exactly 12 names.
		long catid = 28;
		for (ChildEntity group : Library_reading.loadData().get(0).getChilds()) {
			for (String name : group.getChildNames()) {
				Library_reading.openList(tree, name);
				assertEquals(name, catid++, opened(tree).getLongExtra("catid", 0));
			}
		}
		assertEquals(40, catid);
	}
}
