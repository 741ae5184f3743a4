package com.mivetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.mivetor.activity.MainActivity;
import com.mivetor.medical.investment.management.R;

import org.junit.Test;

public class StartAndNavigationTest extends AppTest {

	@Test
	public void launchShowsHomeTabSwitchesTabsAndBuildsTheRightMenu() throws Exception {
		MainActivity main = start(MainActivity.class);
		View home = main.findViewById(R.id.hobit_Ima);
		assertTrue(home.isShown());
		((RadioButton) main.findViewById(R.id.text4)).performClick();
		waitFor(() -> main.findViewById(R.id.maintab_4_radioGroup).isShown());
		assertTrue(!home.isShown());
		ListView menu = (ListView) main.findViewById(R.id.right_listviews);
		assertEquals(10, menu.getAdapter().getCount());
	}
}
