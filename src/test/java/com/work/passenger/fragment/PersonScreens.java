/*
 * Logs in, starts MainActivity from the login intent, calls check(4) on the tab widget and lets
 * queued work run. Subclasses then click rows, read the page in container_other, and tap or type
 * inside it. The controller is kept in a field so the @After method can clear the back stack,
 * wait, and drive the same activity through pause, stop and destroy.
 */
package com.work.passenger.fragment;


import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.work.passenger.R;
import com.work.passenger.Screens;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.view.TabWidget;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens the Person tab after a login. After each test it lets late replies land, then destroys the main screen so the
 * tab singletons start afresh.
 */
public abstract class PersonScreens extends Screens {
	/**
	 * Set only by person, so it stays null in tests that never call it, and closeMain then does
	 * nothing.
	 */
	private ActivityController<MainActivity> main;

	/**
	 * setup() takes the activity through create, start and resume, so its views exist before the
	 * tab widget is touched.
	 */
	protected MainActivity person(String phone, String pwd) {
		main = Robolectric.buildActivity(MainActivity.class, login(phone, pwd)).setup();
		((TabWidget) main.get().findViewById(R.id.tab_widget)).check(4);
		idle(10);
		return main.get();
	}

	/** Clicks a row of the Person tab and returns the page it opens. */
	@SuppressWarnings("unchecked")
	protected <T extends Fragment> T open(MainActivity activity, int id) {
		click(activity, id);
		return (T) top(activity);
	}

	protected Fragment top(MainActivity activity) {
		// Runs queued fragment transactions first; without this a page added by the last click may
		// not be findable in container_other yet.
		activity.getSupportFragmentManager().executePendingTransactions();
		return activity.getSupportFragmentManager().findFragmentById(R.id.container_other);
	}

	protected void tap(Fragment page, int id) {
		page.getView().findViewById(id).performClick();
		idle(10);
	}

	protected void type(Fragment page, int id, String text) {
		((TextView) page.getView().findViewById(id)).setText(text);
	}

	@After
	public void closeMain() {
		if (main != null) {
			// A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so pages opened over the
			// tabs are removed before the activity is destroyed.
			main.get().getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			long end = System.currentTimeMillis() + 300;
			// Waits about 300 ms of wall-clock time while until keeps the looper running.
			until(() -> System.currentTimeMillis() > end);
			main.pause().stop().destroy();
		}
	}
}
