/*
 * Checks the signed headers sent with the task page. u, type and t are DES-encrypted, t holds the
 * current time in milliseconds, and sign is an MD5 over the plain values. Fetching the page with
 * those headers must return the task page title.
 */
package com.work.passenger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.library.app.instrument.DesUtil;
import com.library.app.instrument.MD5;
import com.work.passenger.R;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.utils.API;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class TaskFragmentTest extends TabScreens {

	@Test
	public void loadsTheTaskPageWithSignedHeaders() throws Exception {
		MainActivity main = tab("13800000330", 2);
		click(main, R.id.imgTask);
		ShadowWebView wv = shadowOf(web(top(main)));
		assertEquals(API.task, wv.getLastLoadedUrl());
		Map<String, String> h = wv.getLastAdditionalHttpHeaders();
		String t = DesUtil.decrypt(h.get("t"));
		assertEquals("13800000330", DesUtil.decrypt(h.get("u")));
		assertEquals("psg", DesUtil.decrypt(h.get("type")));
		// t is a millisecond timestamp and must be within 60 s of the test clock.
		assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(t)) < 60000);
		// The signed input is the phone, then "psg", then the decrypted t, with no separators; for
		// t = 1000 it is the phone followed by "psg1000".
		assertEquals(MD5.md5("13800000330psg" + t), h.get("sign"));
		assertTrue(page(API.task, h).contains("<title>任务中心</title>"));
	}
}
