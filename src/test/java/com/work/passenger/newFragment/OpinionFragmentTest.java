/*
 * Opens feedback from the settings page and checks that an empty opinion is refused with a toast
 * while a filled one reaches the server.
 */
package com.work.passenger.newFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.work.passenger.R;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.newFragment.main.PersonalScreens;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OpinionFragmentTest extends PersonalScreens {

	@Test
	public void opinionFromTheSettingsReachesTheServer() {
		NewContainerActivity host = personal("13800000760");
		open(host, R.id.linSetting);
		Fragment opinion = open(host, R.id.relOpinion);
		tap(opinion, R.id.opinion_send);
		assertEquals("请填写具体意见", ShadowToast.getTextOfLatestToast());
		type(opinion, R.id.opinion_content, "座椅太硬 760");
		tap(opinion, R.id.opinion_send);
		// Sending is asynchronous, so the test polls the server's stored feedback until one entry
		// has this content.
		assertTrue(until(() -> server.feedback().stream().map(f -> f.get("content")).anyMatch("座椅太硬 760"::equals)));
	}
}
