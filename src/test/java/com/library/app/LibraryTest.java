/*
 * Exercises the library's HTTP request helper, DES helper, dialog helper, web view tools and
 * fragment base classes under Robolectric, against a loopback HTTP server started fresh for each
 * test. The server's handler records the method, raw query, body, header h and Cookie of the
 * latest request into fields, and answers with whatever JSON sits in reply. A test therefore sets
 * reply before a request and reads the recorded fields after it. run drives one request through
 * HttpRequestUtils and pumps the main looper until the Listener holds an outcome. HostActivity and
 * Page are concrete, counting subclasses of the abstract bases for the navigation test.
 */
package com.library.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.library.app.exception.ExceptionInfo;
import com.library.app.exception.ServerException;
import com.library.app.http.HttpRequestListener;
import com.library.app.http.HttpRequestUtils;
import com.library.app.instrument.DesUtil;
import com.library.app.instrument.DialogUtil;
import com.library.app.instrument.WebViewTools;
import com.library.app.parser.AbsParser;
import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class LibraryTest {

	private HttpServer server;
	private String base;
	/**
	 * Written on the server's handler thread and read by the test thread after run returns;
	 * volatile makes those writes visible across threads. Each request overwrites all five, so
	 * only the latest request can be checked.
	 */
	private volatile String method, query, body, header, cookie;
	/**
	 * The default reply is the success shape the tests expect: TestParser.getDataBase turns
	 * message.v into value "ok".
	 */
	private volatile String reply = "{\"code\":0,\"message\":{\"v\":\"ok\"}}";

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, so repeated runs don't clash; the real port is
		// read back into base after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Context "/" matches every path, so /g, /p, /login and /e all reach this handler.
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws java.io.IOException {
				method = ex.getRequestMethod();
				query = ex.getRequestURI().getRawQuery();
				// The \A delimiter makes the Scanner return the whole stream as one token; an
				// empty body has no token, hence the hasNext check yielding "".
				Scanner scanner = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
				body = scanner.hasNext() ? scanner.next() : "";
				header = ex.getRequestHeaders().getFirst("h");
				cookie = ex.getRequestHeaders().getFirst("Cookie");
				// Only /login answers with a cookie, which the cookie test captures and later
				// sends back.
				if (ex.getRequestURI().getPath().equals("/login")) {
					ex.getResponseHeaders().add("Set-Cookie", "sid=abc; Path=/");
				}
				byte[] bytes = reply.getBytes("UTF-8");
				// The length is the UTF-8 byte count rather than the char count, because the reply
				// may hold multi-byte text.
				ex.sendResponseHeaders(200, bytes.length);
				OutputStream out = ex.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Its request shape and cookie behaviour are set by a test through the package-private fields.
	 * It sends GET param a with a space, POST param b with a non-ASCII character, header h and a
	 * null-valued token header, and keeps the message.v of a success reply in value.
	 */
	static class TestParser extends AbsParser {
		String url;
		HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
		boolean keepCookie;
		CookieStore sendStore, gotStore;
		String value;

		TestParser(String url) {
			super(RuntimeEnvironment.getApplication());
			this.url = url;
		}

		@Override
		public String getUrl() {
			return url;
		}

		@Override
		public Map<String, String> setGetParams() {
			Map<String, String> map = new HashMap<String, String>();
			// The space checks query encoding: the test expects the raw query a=1+2.
			map.put("a", "1 2");
			return map;
		}

		@Override
		public List<NameValuePair> setPostParams() throws Exception {
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			// The non-ASCII value checks that the body is percent-encoded as UTF-8; the test
			// expects b=%E4%B8%AD.
			list.add(new BasicNameValuePair("b", "中"));
			return list;
		}

		@Override
		public Map<String, String> setHeader() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("h", "hv");
			// A null header value; the tests pass only if the request still goes through with it
			// in the map.
			map.put("token", null);
			return map;
		}

		@Override
		public HttpRequest.HttpMethod getHttpMethod() {
			return httpMethod;
		}

		@Override
		public boolean isCookie() {
			return keepCookie;
		}

		@Override
		public void getCookie(CookieStore store) {
			// gotStore stays null when getCookie is never called, which the cookie test checks for
			// a parser with keepCookie false.
			gotStore = store;
		}

		@Override
		public CookieStore setCookie() {
			return sendStore;
		}

		@Override
		public void getDataBase(JSONObject json) throws Exception {
			// getJSONObject throws when message is an array, and the test expects that failure to
			// arrive as a DATA_ERROR on onDataRequestError.
			value = json.getJSONObject("message").getString("v");
		}
	}

	/**
	 * Records whichever of the three callbacks fires; done() turns true once any of them has.
	 */
	static class Listener implements HttpRequestListener {
		InterfaceParser succeeded;
		ServerException serverError;
		ExceptionInfo dataError;

		boolean done() {
			return succeeded != null || serverError != null || dataError != null;
		}

		@Override
		public void onDataRequestSucceed(InterfaceParser parser) {
			succeeded = parser;
		}

		@Override
		public void onServiceResponseError(InterfaceParser parser, ServerException exception) {
			serverError = exception;
		}

		@Override
		public void onDataRequestError(InterfaceParser parser, ExceptionInfo exception) {
			dataError = exception;
		}
	}

	/**
	 * Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper on each
	 * pass so callbacks posted to it run. The request itself goes to the real loopback server, so
	 * the sleeps give that I/O time to finish. The assertTrue fails the test if no callback
	 * arrives in time.
	 */
	private Listener run(TestParser parser) throws Exception {
		Listener listener = new Listener();
		HttpRequestUtils utils = new HttpRequestUtils(RuntimeEnvironment.getApplication(), parser, listener);
		utils.setLoadType(false);
		utils.execute();
		for (int i = 0; i < 500 && !listener.done(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(listener.done());
		return listener;
	}

	@Test
	public void getAndPostSendParamsAndHeadersAndReachSucceed() throws Exception {
		TestParser get = new TestParser(base + "/g");
		get.httpMethod = HttpRequest.HttpMethod.GET;
		Listener listener = run(get);
		assertSame(get, listener.succeeded);
		assertEquals("ok", get.value);
		assertEquals("GET", method);
		// The space is encoded as + in the query string.
		assertEquals("a=1+2", query);
		assertEquals("hv", header);

		TestParser post = new TestParser(base + "/p");
		assertSame(post, run(post).succeeded);
		assertEquals("POST", method);
		// For POST the GET params are not appended, so the request has no query string and the
		// params appear only in the body.
		assertNull(query);
		assertEquals("b=%E4%B8%AD", body);
	}

	@Test
	public void cookiesFromSetCookieAreKeptAndSent() throws Exception {
		TestParser login = new TestParser(base + "/login");
		login.keepCookie = true;
		run(login);
		// The Set-Cookie from /login is expected to arrive parsed in the store handed to
		// getCookie.
		assertEquals("sid", login.gotStore.getCookies().get(0).getName());
		assertEquals("abc", login.gotStore.getCookies().get(0).getValue());

		TestParser next = new TestParser(base + "/next");
		// Handing login's store back must make the client send the cookie. Since next.keepCookie
		// is false, getCookie is never called and gotStore stays null.
		next.sendStore = login.gotStore;
		run(next);
		assertEquals("sid=abc", cookie);
		assertNull(next.gotStore);
	}

	@Test
	public void errorsReachTheirCallbacks() throws Exception {
		// A non-zero code is expected to reach onServiceResponseError with the server's message as
		// the exception text.
		reply = "{\"code\":1,\"message\":\"登录过期\"}";
		assertEquals("登录过期", run(new TestParser(base + "/e")).serverError.getMessage());

		// Code 0 with an array message fails inside getDataBase and must come back as DATA_ERROR.
		reply = "{\"code\":0,\"message\":[]}";
		assertEquals(ExceptionInfo.DATA_ERROR, run(new TestParser(base + "/e")).dataError.state);

		String url = base + "/e";
		// Once the server is stopped the connection fails, and the test expects the client's own
		// network-failure text as a server error.
		server.stop(0);
		assertEquals("未获取数据，请检查网络", run(new TestParser(url)).serverError.getLocalizedMessage());
	}

	@Test
	public void desRoundTrip() {
		// Encryption must change the text and decryption with the default key must restore it.
		// Decryption with a different key must not restore it, and null in gives null out.
		String cipher = DesUtil.encrypt("乘客|13800000000");
		assertNotEquals("乘客|13800000000", cipher);
		assertEquals("乘客|13800000000", DesUtil.decrypt(cipher));
		assertNotEquals("乘客|13800000000", DesUtil.decrypt(cipher, "otherkey"));
		assertNull(DesUtil.encrypt(null));
		assertNull(DesUtil.decrypt(null));
	}

	@Test
	public void settingDialogShowsAgainAfterItIsClosed() {
		HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
		DialogUtil dialogs = new DialogUtil(activity);
		AlertDialog first = (AlertDialog) dialogs.showSettingDialog();
		first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(first.isShowing());
		assertTrue(dialogs.showSettingDialog().isShowing());
	}

	@Test
	public void aDownloadThatNoAppCanOpenLeavesThePage() {
		HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
		// With checkActivities on, starting an intent that nothing resolves throws. The apk
		// download intent meets that failure in the web view tools' download handler, and the
		// activity must not finish.
		shadowOf(activity.getApplication()).checkActivities(true);
		WebView web = new WebView(activity);
		new WebViewTools(activity, web, new ProgressBar(activity));
		shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1/files/a.apk", "", "",
				"application/vnd.android.package-archive", 10);
		assertFalse(activity.isFinishing());
	}

	/**
	 * Its content is a FrameLayout with id CONTAINER, so fragments replaced into CONTAINER have a
	 * view to attach to; the data hooks do nothing.
	 */
	public static class HostActivity extends AbsActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			FrameLayout content = new FrameLayout(this);
			content.setId(CONTAINER);
			setContentView(content);
		}

		@Override
		protected void inflateContent() {
		}

		@Override
		protected void requestDate() {
		}

		@Override
		public void onDataRequestSucceed(InterfaceParser parser) {
		}
	}

	/**
	 * View id shared by HostActivity's content and the fragment transactions in the navigation
	 * test.
	 */
	static final int CONTAINER = 0x7f7f0001;

	public static class Page extends AbsFragment {
		/**
		 * requests and inflates count the base class's calls to the hooks. result and request
		 * start at -1, so a delivered result can be told apart from none.
		 */
		int requests, inflates, result = -1, request = -1;
		Bundle data;
		boolean consumeBack;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return new FrameLayout(getActivity());
		}

		@Override
		protected void inflateContent() {
			inflates++;
		}

		@Override
		protected void requestDate() {
			requests++;
		}

		@Override
		public void notifyDataSetChanged() {
		}

		@Override
		public void onClick(View v) {
		}

		@Override
		public void onDataRequestSucceed(InterfaceParser parser) {
		}

		@Override
		public boolean onBackPressed() {
			// consumeBack lets a test decide whether this fragment swallows the activity's back
			// press.
			return consumeBack;
		}

		@Override
		public void onFragmentResult(int resultCode, int requestCode, Bundle data) {
			result = resultCode;
			request = requestCode;
			this.data = data;
		}
	}

	/**
	 * A distinct subclass; the navigation test finds it by the tag "Other", its simple class name.
	 */
	public static class Other extends Page {
	}

	@Test
	public void fragmentNavigationBackStackAndResult() {
		HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
		Page first = new Page();
		// Replaced without a back stack, the first page's requestDate runs once.
		activity.replaceFragment(first, null, CONTAINER, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, first.requests);

		Other second = new Other();
		Bundle args = new Bundle();
		args.putString("k", "v");
		first.replaceFragment(second, args, CONTAINER, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, activity.mFragmentHelp.getBackStackEntryCount());
		assertSame(second, activity.getSupportFragmentManager().findFragmentByTag("Other"));
		assertEquals("v", second.getArguments().getString("k"));
		assertSame(second, activity.absFragment);
		// A fragment whose onBackPressed returns true consumes the back press, so the back stack
		// stays at one entry.
		second.consumeBack = true;
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, activity.mFragmentHelp.getBackStackEntryCount());

		// Popping back shows first again without calling its requestDate or inflateContent a
		// second time.
		second.popFragment();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.mFragmentHelp.getBackStackEntryCount());
		assertTrue(first.isVisible());
		assertEquals(1, first.requests);
		assertEquals(1, first.inflates);

		Other third = new Other();
		// For-result replace with request code 100. third.onResult pops back and delivers result
		// 200, request 100 and the same Bundle to first.onFragmentResult.
		first.replaceFragmentForResult(third, null, CONTAINER, 100);
		shadowOf(Looper.getMainLooper()).idle();
		Bundle data = new Bundle();
		third.onResult(200, data);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.mFragmentHelp.getBackStackEntryCount());
		assertEquals(200, first.result);
		assertEquals(100, first.request);
		assertSame(data, first.data);
		assertTrue(first.isVisible());
	}
}
