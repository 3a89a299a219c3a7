/*
 * Checks the praise tab opened through tab(..., 3). With a device MAC set, the driver line and an
 * enabled button appear; one click disables the button, adds one row dated today, and stores one
 * praise on the server account. The bean test parses a reply directly, and the last test checks
 * the state with no driver.
 */
package com.work.passenger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ListView;

import com.work.passenger.App;
import com.work.passenger.R;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.bean.DrvBean;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PraiseFragmentTest extends TabScreens {

	@Test
	public void praiseJoinsTheListAndTheDriverShowsPraised() {
		((App) RuntimeEnvironment.getApplication()).setDmac("00:1A:2B:3C:4D:5E");
		MainActivity main = tab("13800000350", 3);
		Button praise = (Button) main.findViewById(R.id.btn_praise);
		// Reached through the shared getInstance, not top(), because the praise list sits in the
		// tab itself and not in container_other.
		ListView lv = (ListView) PraiseFragment.getInstance().getView().findViewById(R.id.lv);
		assertTrue(until(() -> texts(main).contains("为司机张师傅点赞") && lv.getAdapter() != null));
		assertTrue(praise.isEnabled());
		assertEquals(0, lv.getAdapter().getCount());
		click(main, R.id.btn_praise);
		// The label and the row count change only after an asynchronous reply, so both are polled
		// together.
		assertTrue(until(() -> "已点赞".contentEquals(praise.getText()) && lv.getAdapter().getCount() == 1));
		assertFalse(praise.isEnabled());
		// The new row must carry today's date in yyyy-MM-dd form, taken from the device clock at
		// assertion time.
		assertTrue(until(() -> texts(main).contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))));
		assertEquals(1, server.account("13800000350").praises.size());
	}

	@Test
	public void aPraiseWithADateAloneParses() throws Exception {
		DrvBean bean = new DrvBean();
		// The time field holds only a date with no clock part.
		bean.getDataBase(new JSONObject("{\"time\":\"2015-06-01\",\"nname\":\"张师傅\"}"));
		assertEquals("2015-06-01", bean.date);
		// With no time part, times is the empty string rather than null.
		assertEquals("", bean.times);
	}

	@Test
	public void withoutADriverThereIsNoPraise() {
		MainActivity main = tab("13800000351", 3);
		Button praise = (Button) main.findViewById(R.id.btn_praise);
		assertTrue(until(() -> "暂无司机信息".contentEquals(praise.getText())));
		assertFalse(praise.isEnabled());
		assertFalse(texts(main).contains("为司机"));
	}
}
