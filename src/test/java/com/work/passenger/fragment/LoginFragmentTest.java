package com.work.passenger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.work.passenger.R;
import com.work.passenger.Screens;
import com.work.passenger.activity.MainActivity;

import org.junit.Test;

public class LoginFragmentTest extends Screens {

	@Test
	public void logsInToTheMainScreen() {
		MainActivity main = loginToMain("13800000001", "secret1");
		assertNotNull(main.findViewById(R.id.tab_widget));
		assertEquals(true, texts(main).length() > 0);
	}
}
