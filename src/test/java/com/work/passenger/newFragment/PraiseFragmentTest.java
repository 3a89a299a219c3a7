/*
 * Checks that the praise page shows the driver matched to the app's current device MAC, and that
 * one praise is stored and then locks the button.
 */
package com.work.passenger.newFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.work.passenger.App;
import com.work.passenger.R;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.newFragment.main.PersonalScreens;

import org.junit.Test;

public class PraiseFragmentTest extends PersonalScreens {

	@Test
	public void praisesTheCurrentDriverOncePerDay() {
		NewContainerActivity host = personal("13800000730");
		// The server's driver and the App's dmac use the same MAC, which is how the page is
		// expected to find the current driver.
		server.setDriver("0A:0B:0C:0D:07:30", "d730", "李师傅");
		((App) host.getApplication()).setDmac("0A:0B:0C:0D:07:30");
		Fragment praise = open(host, R.id.linPraise);
		assertTrue(until(() -> texts(host).contains("李师傅")));
		tap(praise, R.id.btn_praise);
		assertTrue(until(() -> ((ListView) praise.getView().findViewById(R.id.lv)).getCount() == 1));
		assertEquals(1, server.account("13800000730").praises.size());
		// The button ends up disabled after a single praise, so a second praise cannot be sent on
		// the same day.
		assertTrue(until(() -> !praise.getView().findViewById(R.id.btn_praise).isEnabled()));
	}
}
