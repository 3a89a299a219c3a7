/*
 * Verifies that a failed session check sends the user back to LoginActivity with a toast. A token
 * the server expired gives the K.DLGQ text, and a token it does not know gives the K.WXXX text.
 */
package com.work.passenger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.work.passenger.R;
import com.work.passenger.Screens;
import com.work.passenger.activity.LoginActivity;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.bean.User;
import com.work.passenger.utils.K;
import com.work.passenger.view.TabWidget;


import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BaseFragmentTest extends Screens {

	private void openPerson(MainActivity main, String message) throws Exception {
		// Setting the static mPersonFragment to null before checking tab 4 makes the person tab be
		// built for this activity instead of reusing one from an earlier login.
		Field person = PersonFragment.class.getDeclaredField("mPersonFragment");
		person.setAccessible(true);
		person.set(null, null);
		((TabWidget) main.findViewById(R.id.tab_widget)).check(4);
		assertTrue(until(() -> main.isFinishing()));
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void expiredOrUnknownSessionGoesBackToLogin() throws Exception {
		MainActivity main = loginToMain("13800000150", "secret150");
		server.expireTokens("13800000150");
		openPerson(main, K.DLGQ);

		MainActivity other = loginToMain("13800000151", "secret151");
		// Overwriting the stored token with a value the server never issued triggers the
		// unknown-session case.
		User.saveToken(other, "unknown");
		openPerson(other, K.WXXX);
	}
}
