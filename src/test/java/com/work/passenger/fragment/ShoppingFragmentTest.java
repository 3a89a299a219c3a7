/*
 * Opens the mall tab and checks that the token is refreshed before the page loads. The loaded URL
 * must carry the new token, the username and usertype=psg. Fetching that URL must return a
 * greeting for the user. With the passenger.server property cleared, the home button must load an
 * https address.
 */
package com.work.passenger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.work.passenger.R;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.bean.User;
import com.work.passenger.view.TabWidget;

import org.junit.Test;

public class ShoppingFragmentTest extends TabScreens {

	@Test
	public void refreshesTheTokenThenOpensTheMall() throws Exception {
		MainActivity main = loginToMain("13800000310", "secret1");
		String loginToken = User.getToken(main);
		((TabWidget) main.findViewById(R.id.tab_widget)).check(1);
		idle(10);
		WebView wv = (WebView) main.findViewById(R.id.refreshWeb);
		// User.getToken is read again on each poll, so this passes only once the URL carries the
		// current token followed by "&".
		assertTrue(until(() -> shadowOf(wv).getLastLoadedUrl() != null
				&& shadowOf(wv).getLastLoadedUrl().contains("token=" + User.getToken(main) + "&")));
		String token = User.getToken(main);
		// The token used for the mall must differ from the one saved at login.
		assertNotEquals(loginToken, token);
		String url = shadowOf(wv).getLastLoadedUrl();
		assertEquals(server.base() + "/?token=" + token + "&username=13800000310&usertype=psg", url);
		assertTrue(page(url, null).contains("欢迎 13800000310"));

		// Saved so the finally block can put it back for later tests after the property is
		// cleared.
		String stub = System.getProperty("passenger.server");
		try {
			System.clearProperty("passenger.server");
			click(main, R.id.imgBackHome);
			assertTrue(shadowOf(wv).getLastLoadedUrl().startsWith("https://"));
		} finally {
			System.setProperty("passenger.server", stub);
		}
	}
}
