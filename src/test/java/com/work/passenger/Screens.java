/*
 * Serves as the base for the passenger app's screen tests. Before each test it takes a fresh
 * StubServer and clears the static self-typed fields of the listed classes. The helpers type,
 * click, read visible text and wait on real activities under Robolectric. login seeds the account
 * when the server lacks it, fills the login form and returns the intent the login starts;
 * loginToMain and newContainer build the next screen from that intent. Waiting mixes main-looper
 * idling with real sleeps, because the server answers on other threads.
 */
package com.work.passenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.StubServer;

import com.work.passenger.activity.LoginActivity;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.activity.NewContainerActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the app's screens the way a person does, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
	/** The app's classes that keep one shared instance: each test starts fresh, as in a new process. */
	private static final Class<?>[] SINGLETONS = { com.work.passenger.fragment.InternetFragment.class,
			com.work.passenger.fragment.ShoppingFragment.class, com.work.passenger.fragment.FindFragment.class,
			com.work.passenger.fragment.PraiseFragment.class, com.work.passenger.fragment.PersonFragment.class,
			com.work.passenger.fragment.TaskFragment.class, com.work.passenger.fragment.MyOrderFragment.class,
			com.work.passenger.fragment.MainAdFragment.class,
			com.work.passenger.fragment.appStore.AppRecommendFragment.class,
			com.work.passenger.newFragment.PraiseFragment.class, com.work.passenger.newFragment.MyOrderFragment.class,
			com.work.passenger.newFragment.ExploreFragment.class,
			com.work.passenger.newFragment.main.TaskFragment.class,
			com.work.passenger.newFragment.main.ShoppingFragment.class,
			com.work.passenger.newFragment.main.PersonalFragment.class,
			com.work.passenger.newFragment.main.InternetFragment.class,
			com.work.passenger.newFragment.main.LocalFragment.class,
			com.work.passenger.newFragment.main.LocalWebFragment.class,
			com.work.passenger.utils.WifiAdmin.class, com.work.passenger.utils.StatisticsUtils.class };
	/**
	 * Subclasses seed accounts and settings through this.
	 */
	protected StubServer server;
	/**
	 * Kept so closeHost can tear the host down; it stays null in tests that never call
	 * newContainer.
	 */
	private ActivityController<NewContainerActivity> host;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start();
		// Only static fields whose type is the class itself are cleared, which is the shape of a
		// cached instance; other statics keep their values.
		for (Class<?> c : SINGLETONS)
			for (Field f : c.getDeclaredFields())
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
					// setAccessible is needed because those fields may be private; the null target
					// works since the field is static.
					f.setAccessible(true);
					f.set(null, null);
				}
	}

	/** Idles the main looper (and lets replies from the server land) until the condition holds. */
	protected boolean until(BooleanSupplier condition) {
		// At most 1000 passes, each advancing 10 ms of looper time and sleeping 10 ms of real
		// time, about ten seconds of wall time. It returns the final check instead of failing, so
		// callers assert on it, or pass an always-false condition to get a fixed wait.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return condition.getAsBoolean();
	}

	/**
	 * Advances the looper's clock and runs tasks posted with delays up to millis; no real time
	 * passes.
	 */
	protected void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling after the click runs the work the click posted to the main looper.
		idle(10);
	}

	/** The visible texts of the activity's window, one a line. */
	protected String texts(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private void collect(View view, StringBuilder sb) {
		// An invisible view hides its whole subtree, so the texts of a hidden fragment don't
		// appear.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView)
			sb.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), sb);
	}

	/** Logs in through the login screen (the account is seeded first) and returns the intent the login starts. */
	protected Intent login(String phone, String pwd) {
		// Seeding only when absent lets a test log in with the same phone more than once.
		if (server.account(phone) == null)
			server.addAccount(phone, pwd);
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_num, phone);
		type(login, R.id.login_password, pwd);
		click(login, R.id.login_btn);
		// The wait's result is ignored; the returned intent is null when the login started nothing
		// in time.
		until(() -> shadowOf(login).peekNextStartedActivity() != null);
		return shadowOf(login).getNextStartedActivity();
	}

	/** Logs in and opens the main screen that the login starts. */
	protected MainActivity loginToMain(String phone, String pwd) {
		// MainActivity gets the login's intent, so it sees the same extras as after a real login.
		return Robolectric.buildActivity(MainActivity.class, login(phone, pwd)).setup().get();
	}

	/** Opens the other version's tab host as its login does, with the login's PassengerBean; it closes after the test. */
	protected NewContainerActivity newContainer(Intent login) {
		host = Robolectric.buildActivity(NewContainerActivity.class,
				login.setClass(RuntimeEnvironment.getApplication(), NewContainerActivity.class)).setup();
		return host.get();
	}

	@After
	public void closeHost() {
		// The controller is torn down in lifecycle order.
		if (host != null)
			host.pause().stop().destroy();
	}
}
