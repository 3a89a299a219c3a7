/*
 * execute shows an optional loading dialog and disables a button on the calling thread, then runs
 * request on a new thread. request builds the parameters, sends the request, checks the JSON reply
 * and lets the parser read it. It returns a Runnable holding the single listener call to make.
 * That Runnable is posted to the main thread after the dialog is dismissed and the button
 * re-enabled, so getDataBase runs in the background while parser cookies and listener calls run on
 * the main thread.
 */
package com.library.app.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.library.app.exception.ExceptionInfo;
import com.library.app.exception.ServerException;
import com.library.app.instrument.DialogUtil;
import com.library.app.parser.AbsParser;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONObject;

/**
 * Runs one parser's request on a background thread and answers its listener on the main thread.
 * The server replies {"code":0,"message":...} on success and {"code":1,"message":"text"} on failure.
 */
public class HttpRequestUtils {

	/**
	 * Message for every transport failure: a non-200 status, an exception while connecting or
	 * reading, or an empty body.
	 */
	public static final String NO_NETWORK = "未获取数据，请检查网络";

	private Context mContext;
	private AbsParser mParser;
	private HttpRequestListener mListener;
	private boolean loadType;
	private View mBtn;
	private DialogUtil mDialogUtil;
	private DialogUtil.OnCancelListener mOnCancel;
	/**
	 * Only decides whether the connection may use caches: any value above zero turns them on.
	 */
	private long expiry;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public HttpRequestUtils(Context context, AbsParser parser, HttpRequestListener listener) {
		mContext = context;
		mParser = parser;
		mListener = listener;
	}

	public void setLoadType(boolean showDialog) {
		loadType = showDialog;
	}

	public void setBtn(View view) {
		mBtn = view;
	}

	public void setOnCancel(DialogUtil.OnCancelListener onCancel) {
		mOnCancel = onCancel;
	}

	public void setCurrRequestExpiry(long expiry) {
		this.expiry = expiry;
	}

	public void execute() {
		if (loadType) {
			mDialogUtil = new DialogUtil(mContext);
			mDialogUtil.setOnCancelListener(mOnCancel);
			mDialogUtil.showLoadingDialog(true);
		}
		if (mBtn != null) {
			mBtn.setEnabled(false);
		}
		new Thread() {
			@Override
			public void run() {
				final Runnable result = request();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mDialogUtil != null) {
							mDialogUtil.cancelLoadingDialog();
						}
						if (mBtn != null) {
							mBtn.setEnabled(true);
						}
						result.run();
					}
				});
			}
		}.start();
	}

	private Runnable request() {
		boolean get = mParser.getHttpMethod() == HttpRequest.HttpMethod.GET;
		StringBuilder params = new StringBuilder();
		try {
			if (get) {
				Map<String, String> map = mParser.setGetParams();
				if (map != null) {
					for (Map.Entry<String, String> e : map.entrySet()) {
						append(params, e.getKey(), e.getValue());
					}
				}
			} else {
				List<NameValuePair> list = mParser.setPostParams();
				if (list != null) {
					for (NameValuePair p : list) {
						append(params, p.getName(), p.getValue());
					}
				}
			}
		} catch (Exception e) {
			// Any failure in the parser's parameter methods or in encoding, such as a null name,
			// ends the request here with PARAMS_ERROR before any connection is made.
			return dataError(ExceptionInfo.PARAMS_ERROR, e);
		}
		String body;
		CookieStore received = null;
		HttpURLConnection conn = null;
		try {
			String url = mParser.getUrl();
			if (get && params.length() > 0) {
				url += (url.contains("?") ? "&" : "?") + params;
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Ten seconds to connect and twenty to read before the request counts as a network
			// failure.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setUseCaches(expiry > 0);
			Map<String, String> headers = mParser.setHeader();
			if (headers != null) {
				for (Map.Entry<String, String> e : headers.entrySet()) {
					if (e.getKey() != null && e.getValue() != null) {
						conn.setRequestProperty(e.getKey(), e.getValue());
					}
				}
			}
			CookieStore sent = mParser.setCookie();
			if (sent != null) {
				StringBuilder cookie = new StringBuilder();
				for (Cookie c : sent.getCookies()) {
					// Only unexpired cookies are sent, joined as "a=1; b=2".
					if (!c.isExpired(new Date())) {
						cookie.append(cookie.length() > 0 ? "; " : "").append(c.getName()).append('=').append(c.getValue());
					}
				}
				if (cookie.length() > 0) {
					conn.setRequestProperty("Cookie", cookie.toString());
				}
			}
			if (!get) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				// For POST the same encoded string becomes the form body, so GET and POST share
				// one encoding.
				out.write(params.toString().getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return serverError(NO_NETWORK);
			}
			body = read(conn.getInputStream());
			// Returned cookies start from those sent and then add each Set-Cookie, so the parser
			// gets the combined set.
			if (mParser.isCookie()) {
				received = new BasicCookieStore();
				if (sent != null) {
					for (Cookie c : sent.getCookies()) {
						received.addCookie(c);
					}
				}
				for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
					if ("Set-Cookie".equalsIgnoreCase(h.getKey())) {
						for (String value : h.getValue()) {
							for (HttpCookie hc : HttpCookie.parse(value)) {
								BasicClientCookie c = new BasicClientCookie(hc.getName(), hc.getValue());
								// A cookie without a domain or path takes the final URL's host and
								// "/".
								c.setDomain(hc.getDomain() != null ? hc.getDomain() : conn.getURL().getHost());
								c.setPath(hc.getPath() != null ? hc.getPath() : "/");
								// A max age of 3600 expires the cookie one hour from now; a
								// negative age, as for session cookies, sets no expiry.
								if (hc.getMaxAge() >= 0) {
									c.setExpiryDate(new Date(System.currentTimeMillis() + hc.getMaxAge() * 1000));
								}
								received.addCookie(c);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			return serverError(NO_NETWORK);
		} finally {
			if (conn != null) {
				// The connection is dropped on every path, including the early returns above.
				conn.disconnect();
			}
		}
		if (TextUtils.isEmpty(body)) {
			return serverError(NO_NETWORK);
		}
		try {
			JSONObject json = new JSONObject(body);
			// A missing code reads as -1 and is treated like any other non-zero code; an empty
			// message falls back to a fixed text.
			if (json.optInt("code", -1) != 0) {
				String message = json.optString("message");
				return serverError(TextUtils.isEmpty(message) ? "服务器异常" : message);
			}
			mParser.getDataBase(json);
		} catch (Exception e) {
			// Invalid JSON or an exception from the parser's getDataBase becomes DATA_ERROR.
			return dataError(ExceptionInfo.DATA_ERROR, e);
		}
		final CookieStore cookies = received;
		return new Runnable() {
			@Override
			public void run() {
				// Cookies are handed over only when the parser asked for them, just before the
				// success call.
				if (cookies != null) {
					mParser.getCookie(cookies);
				}
				mListener.onDataRequestSucceed(mParser);
			}
		};
	}

	private static void append(StringBuilder sb, String name, String value) throws Exception {
		// Null values are sent empty, so ("q", null) gives "q="; every pair after the first is
		// prefixed with "&".
		sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(name, "UTF-8")).append('=')
				.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		in.close();
		// The whole body is decoded as UTF-8, whatever charset the server reports.
		return out.toString("UTF-8");
	}

	private Runnable serverError(final String message) {
		return new Runnable() {
			@Override
			public void run() {
				mListener.onServiceResponseError(mParser, new ServerException(message));
			}
		};
	}

	private Runnable dataError(int state, Exception e) {
		// Exceptions without a message, such as many NullPointerExceptions, report their toString
		// instead.
		final ExceptionInfo info = new ExceptionInfo(state, e.getMessage() == null ? e.toString() : e.getMessage());
		return new Runnable() {
			@Override
			public void run() {
				mListener.onDataRequestError(mParser, info);
			}
		};
	}
}
