// The start: runs the app under Robolectric (the host) against the backend replacement, prints the
// visible texts of each screen it reaches and writes a PNG of each window under target/.
package backend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.work.passenger.R;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.activity.WelcomeActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start();
		show("first-launch", run(Robolectric.buildActivity(WelcomeActivity.class).setup().get()));
		Activity login = run(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
		show("second-launch", login);
		server.addAccount("13900000000", "start1");
		((TextView) login.findViewById(R.id.et_num)).setText("13900000000");
		((TextView) login.findViewById(R.id.login_password)).setText("start1");
		login.findViewById(R.id.login_btn).performClick();
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++)
			next = Shadows.shadowOf(run(login)).getNextStartedActivity();
		show("main", run(Robolectric.buildActivity(MainActivity.class, next).setup().get()));
		Intent other = new Intent(next).setClass(login, NewContainerActivity.class);
		show("new-container", run(Robolectric.buildActivity(NewContainerActivity.class, other).setup().get()));
	}

	private Activity run(Activity activity) {
		for (int i = 0; i < 40; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return activity;
	}

	private void show(String name, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
		print(root);
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
