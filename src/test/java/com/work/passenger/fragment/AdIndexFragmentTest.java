/*
 * Covers the full-screen ad that MainActivity places in R.id.container_other after login.
 * TaskService prefetches the ad image, and a logout through the close-app dialog arms the ad. The
 * next login then shows it with a five-second countdown, after which it removes itself and does
 * not come back. over runs pending transactions before reading the overlay, so a commit has
 * already taken effect. withFlags stores the ad link and the two flags before logging in, so each
 * call yields a fresh MainActivity.
 */
package com.work.passenger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ImageView;

import com.work.passenger.R;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.bean.User;
import com.work.passenger.newFragment.OpenAdFragment;
import com.work.passenger.server.TaskService;
import com.work.passenger.utils.DialogTools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class AdIndexFragmentTest extends TabScreens {

	private Fragment over(MainActivity main) {
		main.getSupportFragmentManager().executePendingTransactions();
		return main.getSupportFragmentManager().findFragmentById(R.id.container_other);
	}

	private MainActivity withFlags(String phone, boolean exit, boolean show) {
		// This link is the page the ad image opens when tapped.
		User.saveImgLink(RuntimeEnvironment.getApplication(), server.base() + "/page/ad?slot=open");
		User.saveIsShow(RuntimeEnvironment.getApplication(), show);
		User.saveisExit(RuntimeEnvironment.getApplication(), exit);
		return loginToMain(phone, "secret1");
	}

	@Test
	public void showsThePrefetchedAdAfterALogoutAndCountsDown() {
		MainActivity main = loginToMain("13800000210", "secret210");
		assertNull(over(main));
		// Starting the service once stores an image path, and the shown bitmap must be created
		// from exactly that path.
		Robolectric.buildService(TaskService.class).create().startCommand(0, 1);
		assertTrue(until(() -> User.getImgPath(main) != null));
		DialogTools.showCloseAPP(main);
		// Confirming the close-app dialog arms the ad for the next login, and the third login
		// below shows none, so the ad appears once per logout.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);

		MainActivity next = loginToMain("13800000210", "secret210");
		Fragment ad = over(next);
		assertTrue(ad instanceof AdIndexFragment);
		ImageView img = (ImageView) ad.getView().findViewById(R.id.img_ad);
		assertTrue(until(() -> img.getDrawable() instanceof BitmapDrawable
				&& User.getImgPath(next).equals(shadowOf(((BitmapDrawable) img.getDrawable()).getBitmap()).getCreatedFromPath())));
		// The countdown reads 5 at first and 3 after 2 s; after 3.1 s more (5.1 s in total) the
		// overlay is empty.
		assertTrue(texts(next).contains("5秒"));
		idle(2000);
		assertTrue(texts(next).contains("3秒"));
		idle(3100);
		assertNull(over(next));
		assertNull(over(loginToMain("13800000210", "secret210")));
	}

	@Test
	public void adShowsOnlyWhenBothStoredFlagsSaySo() {
		// Only exit true together with show true brings the ad; either flag false leaves the
		// overlay empty.
		assertNull(over(withFlags("13800000211", true, false)));
		assertNull(over(withFlags("13800000211", false, true)));
		assertTrue(over(withFlags("13800000211", true, true)) instanceof AdIndexFragment);
	}

	@Test
	public void skipClosesTheAdAndATapOpensTheAdPage() {
		MainActivity main = withFlags("13800000212", true, true);
		// Skip removes the ad at once, while a tap on the image swaps it for OpenAdFragment on the
		// stored link, and that page is still on top after 6 s.
		over(main).getView().findViewById(R.id.tv_skip).performClick();
		assertNull(over(main));

		main = withFlags("13800000212", true, true);
		over(main).getView().findViewById(R.id.img_ad).performClick();
		Fragment page = over(main);
		assertTrue(page instanceof OpenAdFragment);
		WebView web = (WebView) page.getView().findViewById(R.id.wb);
		assertEquals(server.base() + "/page/ad?slot=open", shadowOf(web).getLastLoadedUrl());
		idle(6000);
		assertTrue(over(main) instanceof OpenAdFragment);
	}
}
