// The project's backend replacement: an in-memory HTTP server on loopback answering every endpoint the app calls.
package backend;

import static backend.Json.m;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer {

	public static final String AD_LIST = "/comm/adList";
	public static final String APP_RECOMMEND_NEW = "/comm/appRecommendNew";
	public static final String APP_RECOMMEND = "/comm/appRecommend";
	public static final String EXPLORE = "/comm/explore";
	public static final String USER_INFO_NEW = "/passenger/getUserInfo";
	public static final String LIKE_NEW = "/comm/guesslist";
	public static final String LOCALSTATION_GET = "/comm/localstationGet";
	public static final String QUERY_BASE_INFO = "/passenger/queryBaseInfo";
	public static final String LOCALSTATION = "/comm/localstation";
	public static final String P2P = "/passenger/p2p";
	public static final String LOTTER_DRAW = "/wabao/lotterdraw";
	public static final String LOTTER_LIST = "/wabao/lotterList";
	public static final String DEL_OVERDUE = "/wabao/delOverdue";
	public static final String DEBRIS_DETAIL = "/wabao/debrisDetail";
	public static final String EXCHANGE = "/wabao/exchange";
	public static final String PRIZE_DETAIL = "/wabao/prizeDetail";
	public static final String AWARD_RANKING = "/wabao/awardRanking";
	public static final String TASK = "/wifi_task/sdkinterface/login";
	public static final String TASK_LIST = "/wifi_task/sdkinterface/tasklistnew";
	public static final String SHOPPING = "/mall/";
	public static final String MY_PRESENT = "/wabao/myPresent";
	public static final String COLLECTION = "/wifi_merchants_server/activity/collectionList";
	public static final String RULE = "/recommend/rule";
	public static final String RECOMMEND_DETAIL = "/recommend/detail";
	public static final String GET_MAC = "/cgi-bin/ajax.cgi";

	static final String EXPIRED = "登录过期";
	static final String INVALID = "无效的认证信息";
	static final String PHONE = "^1\\d{10}$";
	static final int PAGE = 15;
	static final long DAY = 24L * 3600 * 1000;

	public static class Account {
		public String phone, pwd, pid, nname = "", email = "", area = "", birthday = "", address = "", hobby = "", img = "";
		public String rtoken, sid, city = "", dmac, pmac;
		public String bankname = "", branch = "", bankno = "", realname = "";
		public int sex = 1, inum;
		public double money;
		public long seen;
		public final List<Map<String, Object>> details = new ArrayList<>();
		public final List<Object[]> praises = new ArrayList<>();
		public final Map<String, Prize> prizes = new LinkedHashMap<>();
	}

	public static class Prize {
		public final int[] pieces = new int[6];
		public int isExchange, state;
		public String code, tip, addr, phone, name;
	}

	static class Award {
		String aid, name, content;
		int type;
		long expires;
	}

	static class Driver {
		String did, dmac, name, img;
		int praise;
	}

	static class AppItem {
		String id, name, pkg, company;
		int level, downNum;
	}

	static class Fail extends RuntimeException {
		Fail(String text) {
			super(text);
		}
	}

	static class Req {
		String path;
		final Map<String, String> p = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();
		HttpExchange ex;

		String p(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}

		String h(String k) {
			String v = ex.getRequestHeaders().getFirst(k);
			return v == null || "null".equals(v) ? "" : v.trim();
		}

		String cookie(String name) {
			List<String> all = ex.getRequestHeaders().get("Cookie");
			if (all != null) {
				for (String c : all) {
					for (String part : c.split(";")) {
						String[] kv = part.trim().split("=", 2);
						if (kv.length == 2 && kv[0].equals(name)) {
							return kv[1];
						}
					}
				}
			}
			return "";
		}
	}

	private static StubServer instance;
	private static final Object RAW = new Object();

	private final HttpServer http;
	private final String base;
	private final String key, payKey;
	private final Random random = new Random();
	private final Map<String, Account> users = new LinkedHashMap<>();
	private final Map<String, Object[]> tokens = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, String> lastCodes = new HashMap<>();
	private final Map<String, Driver> drivers = new LinkedHashMap<>();
	private final List<Map<String, Object>> notices = new ArrayList<>();
	private final List<Map<String, Object>> feedback = new ArrayList<>();
	private final List<AppItem> apps = new ArrayList<>();
	private int listedApps = Integer.MAX_VALUE;
	private final List<Award> awards = new ArrayList<>();
	private final List<int[]> draws = new ArrayList<>();
	private final Map<String, Map<String, Object>> ads = new HashMap<>();
	private final Map<String, List<Map<String, Object>>> adSlots = new HashMap<>();
	private final List<Map<String, Object>> shops = new ArrayList<>();
	private final Map<String, String> devices = new HashMap<>();
	private final List<String> log = new ArrayList<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private Map<String, Object> version;
	private int newest;
	private String routerDmac = "00:1A:2B:3C:4D:5E", routerPmac = "A0:B1:C2:D3:E4:F5";
	private int seq;

	private StubServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		key = appKey("Key", "YOUR_ENCRYPTION_KEY");
		payKey = appKey("KeyPay", "YOUR_PAY_KEY");
		http.createContext("/", this::exchange);
		http.start();
		setDriver(routerDmac, "d1", "张师傅");
		for (String[] a : new String[][] {{"地图导航", "com.example.map", "导航科技"}, {"音乐播放", "com.example.music", "声音工作室"},
				{"新闻头条", "com.example.news", "资讯传媒"}, {"天气预报", "com.example.weather", "云端气象"},
				{"视频剧场", "com.example.video", "影视网络"}, {"旅行助手", "com.example.travel", "出行服务"}}) {
			AppItem app = new AppItem();
			app.id = String.valueOf(apps.size() + 1);
			app.name = a[0];
			app.pkg = a[1];
			app.company = a[2];
			app.level = 3 + apps.size() % 3;
			apps.add(app);
		}
		addAward("a1", "流量券", 0, 30);
		addAward("a2", "车载充电器", 1, 30);
		setAd("open", true, base + "/page/ad");
		setAd("online", true, base + "/page/ad");
		for (String[] s : new String[][] {{"老街茶馆", ""}, {"江边烧烤", ""}, {"城南书店", ""}, {"湖畔咖啡", ""}}) {
			addShop(s[0], s[1]);
		}
		addNotice("欢迎使用", "欢迎乘坐本车并连接车载无线网络。");
	}

	public static synchronized StubServer start() {
		if (instance == null) {
			try {
				instance = new StubServer();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		System.setProperty("passenger.server", instance.base);
		return instance;
	}

	public String base() {
		return base;
	}

	private static String appKey(String field, String def) {
		try {
			return (String) Class.forName("com.work.passenger.utils.K").getField(field).get(null);
		} catch (Throwable e) {
			return def;
		}
	}

	// ---- seeding and reading for tests ----

	public synchronized String lastCode(String phone) {
		return lastCodes.get(phone);
	}

	public synchronized Account addAccount(String phone, String pwd) {
		Account a = new Account();
		a.phone = phone;
		a.pwd = pwd;
		a.pid = String.valueOf(10000 + users.size() + 1);
		users.put(phone, a);
		return a;
	}

	public synchronized Account account(String phone) {
		return users.get(phone);
	}

	/** The store lists only its first n apps; Integer.MAX_VALUE lists them all again. */
	public synchronized void listApps(int n) {
		listedApps = n;
	}

	public synchronized void setBalance(String phone, double money) {
		Account a = users.get(phone);
		a.money = money;
		a.details.add(0, m("type", 1, "money", money(money), "createtime", now(), "state", 3, "title", "收入",
				"uptime", now(), "detail", "余额调整为" + money(money)));
	}

	public synchronized void expireTokens(String phone) {
		for (Object[] t : tokens.values()) {
			if (phone.equals(t[0])) {
				t[1] = 0L;
			}
		}
	}

	public synchronized void setNewestVersion(int code, String version, String info, boolean force) {
		newest = code;
		this.version = m("version", version, "info", info, "apkurl", base + "/files/passenger_" + code + ".apk", "isUpgrade", force);
	}

	public synchronized void addNotice(String title, String content) {
		notices.add(0, m("title", title, "content", content, "time", now()));
	}

	public synchronized void setDriver(String dmac, String did, String name) {
		Driver d = new Driver();
		d.dmac = dmac;
		d.did = did;
		d.name = name;
		d.img = base + "/files/driver_" + did + ".png";
		drivers.put(dmac.toUpperCase(), d);
	}

	public synchronized void setRouter(String dmac, String pmac) {
		routerDmac = dmac;
		routerPmac = pmac;
	}

	public synchronized void setAd(String slot, boolean show, String link) {
		ads.put(slot, m("show", show, "img", base + "/files/ad_" + slot + "_" + (++seq) + ".png", "link", link));
	}

	public synchronized void addAward(String aid, String name, int type, int days) {
		Award w = new Award();
		w.aid = aid;
		w.name = name;
		w.type = type;
		w.content = name + "：集齐六块碎片即可兑换";
		w.expires = System.currentTimeMillis() + days * DAY;
		awards.removeIf(x -> x.aid.equals(aid));
		awards.add(w);
	}

	public synchronized void queueDraw(String aid, int slot) {
		draws.add(new int[] {awards.indexOf(award(aid)), slot});
	}

	public synchronized void addShop(String name, String city) {
		shops.add(m("name", name, "city", city, "icon", base + "/files/shop_" + (shops.size() + 1) + ".png",
				"imgUrl", base + "/files/shop_banner_" + (shops.size() + 1) + ".png", "jump", base + "/page/shop?id=" + (shops.size() + 1)));
	}

	public synchronized List<Map<String, Object>> feedback() {
		return new ArrayList<>(feedback);
	}

	public synchronized List<String> log() {
		return new ArrayList<>(log);
	}

	// ---- transport ----

	private void exchange(HttpExchange ex) throws IOException {
		Req r = new Req();
		r.ex = ex;
		r.path = ex.getRequestURI().getPath();
		try {
			parse(r);
			Object out;
			synchronized (this) {
				out = handle(r);
			}
			if (out != RAW) {
				send(ex, HttpURLConnection.HTTP_OK, "application/json;charset=utf-8", Json.write(m("code", 0, "message", out == null ? m() : out)).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Fail f) {
			send(ex, HttpURLConnection.HTTP_OK, "application/json;charset=utf-8", Json.write(m("code", 1, "message", f.getMessage())).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			send(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Cache-Control", "no-store");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(body);
		}
	}

	private static void form(Map<String, String> into, String s) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			String[] kv = pair.split("=", 2);
			into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
	}

	private static void parse(Req r) throws IOException {
		form(r.p, r.ex.getRequestURI().getRawQuery());
		byte[] body = r.ex.getRequestBody().readAllBytes();
		String type = r.ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null || body.length == 0) {
			return;
		}
		if (type.startsWith("multipart/form-data")) {
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
			String all = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
				int cut = part.indexOf("\r\n\r\n");
				if (cut < 0) {
					continue;
				}
				String head = part.substring(0, cut);
				String content = part.substring(cut + 4);
				if (content.endsWith("\r\n")) {
					content = content.substring(0, content.length() - 2);
				}
				java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
				if (!name.find()) {
					continue;
				}
				if (head.contains("filename=")) {
					r.files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
				} else {
					r.p.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		} else if (type.startsWith("application/x-www-form-urlencoded")) {
			form(r.p, new String(body, StandardCharsets.UTF_8));
		}
	}

	// ---- endpoints ----

	private Object handle(Req r) throws IOException {
		switch (r.path) {
		case "/psglogin":
			return login(r);
		case "/psgregist": {
			String phone = r.p("name");
			checkAccount(phone, r.p("pwd"));
			if (users.containsKey(phone)) {
				throw new Fail("该手机号已注册");
			}
			useCode("reg", phone, r.p("code"));
			Account a = new Account();
			a.phone = phone;
			a.pwd = r.p("pwd");
			a.pid = String.valueOf(10000 + users.size() + 1);
			users.put(phone, a);
			return null;
		}
		case "/comm/sendCode":
			if (users.containsKey(r.p("phone"))) {
				throw new Fail("该手机号已注册");
			}
			return sendCode("reg", r.p("phone"));
		case "/comm/forgetSendCode":
			if (!users.containsKey(r.p("phone"))) {
				throw new Fail("该手机号未注册");
			}
			return sendCode("forgot", r.p("phone"));
		case "/comm/passengerforgot": {
			Account a = users.get(r.p("phone"));
			if (a == null) {
				throw new Fail("该手机号未注册");
			}
			checkAccount(a.phone, r.p("npwd"));
			useCode("forgot", a.phone, r.p("code"));
			a.pwd = r.p("npwd");
			return null;
		}
		case "/passenger/changpwd": {
			Account a = auth(r);
			if (!a.pwd.equals(r.p("opwd"))) {
				throw new Fail("原密码错误");
			}
			checkAccount(a.phone, r.p("npwd"));
			a.pwd = r.p("npwd");
			return null;
		}
		case "/psgToRefreshToken": {
			String rt = r.h("rtoken");
			for (Account a : users.values()) {
				if (!rt.isEmpty() && rt.equals(a.rtoken)) {
					return m("token", newToken(a));
				}
			}
			throw new Fail(INVALID);
		}
		case QUERY_BASE_INFO: {
			Account a = auth(r);
			return m("email", a.email, "sex", a.sex, "nname", a.nname, "area", a.area, "img", a.img, "inum", a.inum,
					"birthday", a.birthday, "address", a.address, "hobby", hobbies(a.hobby), "hobbyStr", a.hobby);
		}
		case USER_INFO_NEW:
			return passenger(auth(r), null);
		case "/passenger/modifyInfo": {
			Account a = auth(r);
			if (r.p.containsKey("nname")) {
				if (r.p("nname").isEmpty() || r.p("nname").length() > 20) {
					throw new Fail("昵称为1-20个字");
				}
				a.nname = r.p("nname");
			}
			if (r.p.containsKey("sex")) {
				a.sex = "2".equals(r.p("sex")) ? 2 : 1;
			}
			if (r.p.containsKey("email") && !r.p("email").isEmpty() && !r.p("email").matches("^[_a-zA-Z0-9\\+\\.\\-]+@[a-zA-Z0-9\\-]{2,}(\\.([a-zA-Z0-9\\-]{1,})){1,}$")) {
				throw new Fail("邮箱格式不正确");
			}
			if (r.p("address").length() > 20) {
				throw new Fail("地址不能超过20个字");
			}
			for (String k : new String[] {"email", "area", "birthday", "address", "hobby"}) {
				if (r.p.containsKey(k)) {
					try {
						Account.class.getField(k).set(a, r.p(k));
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				}
			}
			return null;
		}
		case "/psg/upload": {
			Account a = users.get(r.p("phone"));
			for (Account x : users.values()) {
				if (x.sid != null && x.sid.equals(r.cookie("sid"))) {
					a = x;
				}
			}
			if (a == null) {
				throw new Fail(INVALID);
			}
			byte[] img = r.files.get("image");
			if (img == null || img.length == 0) {
				throw new Fail("请选择图片");
			}
			String name = "avatar_" + a.pid + "_" + (++seq) + ".jpg";
			files.put(name, img);
			a.img = base + "/files/" + name;
			return a.img;
		}
		case "/passenger/queryDrvInfo": {
			Account a = auth(r);
			Driver d = drivers.get(r.h("dmac").toUpperCase());
			if (d == null) {
				return m("did", "", "img", "", "name", "", "signin", false);
			}
			return m("did", d.did, "img", d.img, "name", d.name, "signin", praisedToday(a, d.did));
		}
		case "/passenger/queryDrvList": {
			Account a = auth(r);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Object[] p : a.praises) {
				Driver d = driver((String) p[0]);
				rows.add(m("time", fmt((Long) p[1]), "img", d == null ? "" : d.img, "nname", d == null ? "" : d.name));
			}
			return page(rows, intOf(r.p("page"), 1) - 1);
		}
		case "/passenger/praise": {
			Account a = auth(r);
			Driver d = driver(r.p("did"));
			if (d == null) {
				throw new Fail("未找到该司机");
			}
			if (praisedToday(a, d.did)) {
				throw new Fail("今天已经赞过了");
			}
			a.praises.add(0, new Object[] {d.did, System.currentTimeMillis()});
			d.praise++;
			return null;
		}
		case "/passenger/walletInfo": {
			Account a = auth(r);
			return m("money", money(a.money), "bankno", a.bankno, "bankname", a.bankname, "tip", money(min()),
					"length", "1-3个工作日", "min", money(min()));
		}
		case "/passenger/getWalletDetailList": {
			Account a = auth(r);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> d : a.details) {
				if (!r.p("type").matches("[12]") || r.p("type").equals(String.valueOf(d.get("type")))) {
					rows.add(d);
				}
			}
			return page(rows, intOf(r.p("page"), 1) - 1);
		}
		case "/passenger/editbank": {
			Account a = auth(r);
			String plain = Json.decrypt(r.p("value"), key);
			String[] v = plain == null ? new String[0] : plain.split("\\|", -1);
			if (v.length != 4 || v[0].trim().isEmpty() || v[1].trim().isEmpty() || v[3].trim().isEmpty()) {
				throw new Fail("银行卡信息不完整");
			}
			if (!v[2].trim().matches("\\d{10,}")) {
				throw new Fail("银行卡号不正确");
			}
			a.bankname = v[0].trim();
			a.branch = v[1].trim();
			a.bankno = v[2].trim();
			a.realname = v[3].trim();
			return null;
		}
		case "/passenger/withdrawal": {
			Account a = auth(r);
			if (a.bankno.isEmpty()) {
				throw new Fail("请先绑定银行卡");
			}
			if (a.money < min() || a.money <= 0) {
				throw new Fail("余额不足" + money(min()) + "元，无法提现");
			}
			a.details.add(0, m("type", 2, "money", money(a.money), "createtime", now(), "state", 4, "title", "提现",
					"uptime", now(), "detail", "提现到" + a.bankname + "(尾号" + a.bankno.substring(a.bankno.length() - 4) + ")"));
			a.money = 0;
			return null;
		}
		case "/comm/notice":
			return page(notices, intOf(r.p("page"), 1) - 1);
		case "/comm/feedback":
			if (r.p("content").isEmpty()) {
				throw new Fail("反馈内容不能为空");
			}
			feedback.add(m("contact", r.p("contact"), "content", r.p("content"), "type", r.p("type"), "time", now()));
			return null;
		case "/comm/update":
			if (version == null || newest <= intOf(r.p("code"), 0)) {
				throw new Fail("已经是最新版本");
			}
			return version;
		case "/comm/getOpenAd":
			return ads.get("open");
		case "/onlinead":
			return ads.get("online");
		case "/comm/activeDevice": {
			String imei = r.h("imei");
			log.add("activeDevice " + imei);
			devices.computeIfAbsent(imei, k -> Json.md5("device" + k + devices.size()));
			return m("devicesession", devices.get(imei));
		}
		case "/comm/submac": {
			Account a = optAuth(r);
			log.add("submac " + (a == null ? "" : a.phone) + " " + r.p("dmac") + " " + r.p("pmac"));
			if (a != null) {
				a.dmac = r.p("dmac");
				a.pmac = r.p("pmac");
				a.seen = System.currentTimeMillis();
			}
			return null;
		}
		case "/comm/nrefresh": {
			Account a = optAuth(r);
			for (Account x : users.values()) {
				if (x.sid != null && x.sid.equals(r.cookie("sid"))) {
					a = x;
				}
			}
			if (a == null) {
				throw new Fail(INVALID);
			}
			a.seen = System.currentTimeMillis();
			return null;
		}
		case "/comm/suberr":
			log.add("suberr " + r.h("ssid") + " " + r.h("softcode") + " " + r.h("mobile"));
			return null;
		case APP_RECOMMEND:
		case APP_RECOMMEND_NEW: {
			List<Object> top = new ArrayList<>(), meddle = new ArrayList<>(), table = new ArrayList<>(), banner = new ArrayList<>();
			for (AppItem app : apps.subList(0, Math.min(listedApps, apps.size()))) {
				if (top.size() < 4) {
					top.add(m("image", base + "/files/app_banner_" + app.id + ".png", "type", 1, "url", apk(app), "pkg", app.pkg, "appid", app.id));
					table.add(app(app));
				}
				if (banner.size() < 3) {
					banner.add(app(app));
				}
				meddle.add(m("pkg", app.pkg, "url", apk(app), "icon", icon(app), "name", app.name, "company", app.company, "size", size(app), "appid", app.id));
			}
			int page = intOf(r.p("page"), 1);
			return m("top", top, "meddle", meddle, "appTable", table, "appBanner", banner, "appList", page(appList(), page - 1));
		}
		case "/comm/appDetail": {
			AppItem app = app(r.p("id"));
			if (app == null) {
				throw new Fail("应用不存在");
			}
			return app(app);
		}
		case LIKE_NEW:
			return appList();
		case "/passenger/appsub": {
			AppItem app = app(r.p("appid"));
			if (app == null) {
				throw new Fail("应用不存在");
			}
			log.add("appsub " + app.id + " " + r.p("type"));
			if ("1".equals(r.p("type"))) {
				app.downNum++;
			}
			return null;
		}
		case GET_MAC:
			send(r.ex, HttpURLConnection.HTTP_OK, "text/plain;charset=utf-8", ("mac=" + routerDmac + "&mac=" + routerPmac).getBytes(StandardCharsets.UTF_8));
			return RAW;
		case AD_LIST: {
			String slot = r.p("advertisingId");
			if (!adSlots.containsKey(slot)) {
				List<Map<String, Object>> list = new ArrayList<>();
				for (int i = 1; i <= 3; i++) {
					list.add(m("imgUrl", base + "/files/adlist_" + slot + "_" + i + ".png", "jump", base + "/page/ad?slot=" + slot + "&n=" + i));
				}
				adSlots.put(slot, list);
			}
			return adSlots.get(slot);
		}
		case EXPLORE:
			return shops("");
		case LOCALSTATION_GET: {
			Account a = optAuth(r);
			if (a != null) {
				a.city = r.p("city");
				a.area = r.p("province") + r.p("city");
			}
			return m("localUrl", base + "/page/local?city=" + URLEncoder.encode(r.p("city"), StandardCharsets.UTF_8));
		}
		case LOCALSTATION: {
			Account a = optAuth(r);
			return shops(!r.p("city").isEmpty() ? r.p("city") : a == null ? "" : a.city);
		}
		case P2P:
			for (Account a : users.values()) {
				if (a.pid.equals(r.p("pid"))) {
					return m("url", base + "/page/register?pid=" + a.pid);
				}
			}
			throw new Fail("用户不存在");
		case LOTTER_DRAW: {
			Account a = auth(r);
			int[] d = draws.isEmpty() ? new int[] {random.nextInt(awards.size()), random.nextInt(12) - 6} : draws.remove(0);
			Award w = awards.get(d[0]);
			if (d[1] < 0 || d[1] > 5 || w.expires < System.currentTimeMillis()) {
				return m("awardLocal", -1, "awardImg", base + "/files/ticket_none.png", "aid", "", "awardName", "");
			}
			a.prizes.computeIfAbsent(w.aid, k -> new Prize()).pieces[d[1]]++;
			return m("awardLocal", d[1], "awardImg", base + "/files/ticket_" + w.aid + "_" + d[1] + ".png", "aid", w.aid, "awardName", w.name);
		}
		case LOTTER_LIST: {
			Account a = auth(r);
			boolean overdue = "2".equals(r.p("type"));
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map.Entry<String, Prize> e : a.prizes.entrySet()) {
				Award w = award(e.getKey());
				if ((w.expires < System.currentTimeMillis()) == overdue) {
					rows.add(m("aid", w.aid, "awardName", w.name, "awardDate", "有效期至" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(w.expires)),
							"isExchange", e.getValue().isExchange, "awardType", w.type));
				}
			}
			return page(rows, intOf(r.p("page"), 0));
		}
		case DEL_OVERDUE: {
			Account a = auth(r);
			a.prizes.keySet().removeIf(aid -> award(aid).expires < System.currentTimeMillis());
			return null;
		}
		case DEBRIS_DETAIL: {
			Account a = auth(r);
			Award w = award(r.p("aid"));
			Prize p = w == null ? null : a.prizes.get(w.aid);
			if (p == null) {
				throw new Fail("没有该奖品的碎片");
			}
			Map<String, Object> out = m();
			for (int i = 0; i < 6; i++) {
				out.put("piece" + i, p.pieces[i]);
			}
			out.put("awardContent", w.content);
			out.put("awardImg", base + "/files/award_" + w.aid + ".png");
			return out;
		}
		case EXCHANGE:
			return exchangePrize(r);
		case PRIZE_DETAIL: {
			Account a = auth(r);
			Prize p = a.prizes.get(r.p("aid"));
			if (p == null || p.isExchange != 1) {
				throw new Fail("奖品尚未兑换");
			}
			Award w = award(r.p("aid"));
			return m("awardImg", base + "/files/award_" + w.aid + ".png", "awardState", p.state, "awardTip", p.tip, "awardCode", p.code, "awardContent", w.content);
		}
		case AWARD_RANKING: {
			List<Object[]> rank = new ArrayList<>();
			for (Account a : users.values()) {
				int n = 0;
				for (Prize p : a.prizes.values()) {
					n += p.isExchange;
				}
				if (n > 0) {
					rank.add(new Object[] {a.phone.substring(0, 3) + "****" + a.phone.substring(7), n});
				}
			}
			rank.sort((x, y) -> (Integer) y[1] - (Integer) x[1]);
			List<Object> rows = new ArrayList<>();
			for (Object[] x : rank) {
				rows.add(m("userName", x[0], "awardNumber", String.valueOf(x[1])));
			}
			return rows;
		}
		default:
			return pageOrFile(r);
		}
	}

	private Object login(Req r) {
		Account a = users.get(r.p("name"));
		if (a == null || !a.pwd.equals(r.p("pwd"))) {
			throw new Fail("用户名或密码错误");
		}
		String token = newToken(a);
		a.rtoken = Json.md5("r" + token);
		a.sid = Json.md5("s" + token);
		r.ex.getResponseHeaders().add("Set-Cookie", "sid=" + a.sid + "; Path=/");
		return passenger(a, token);
	}

	private Map<String, Object> passenger(Account a, String token) {
		Map<String, Object> out = m("img", a.img, "msgid", a.pid, "name", a.nname, "inum", a.inum, "nickname", a.nname, "pid", a.pid, "imgUrl", a.img);
		if (token != null) {
			out.put("token", token);
			out.put("rtoken", Json.encrypt(a.rtoken, key));
		}
		return out;
	}

	private Object exchangePrize(Req r) {
		Account a = auth(r);
		Award w = award(r.p("aid"));
		Prize p = w == null ? null : a.prizes.get(w.aid);
		if (p == null || p.isExchange == 1) {
			throw new Fail(p == null ? "没有该奖品的碎片" : "该奖品已兑换");
		}
		if (w.expires < System.currentTimeMillis()) {
			throw new Fail("该奖品已过期");
		}
		for (int n : p.pieces) {
			if (n < 1) {
				throw new Fail("碎片未集齐，无法兑换");
			}
		}
		if (w.type != 0) {
			if (r.p("addr").isEmpty() || r.p("name").isEmpty() || !r.p("phone").matches(PHONE)) {
				throw new Fail("请填写完整的收货信息");
			}
			p.addr = r.p("addr");
			p.phone = r.p("phone");
			p.name = r.p("name");
		}
		for (int i = 0; i < 6; i++) {
			p.pieces[i]--;
		}
		p.isExchange = 1;
		p.state = 0;
		p.code = String.format("%08d", random.nextInt(100000000));
		p.tip = w.type != 0 ? "奖品将寄往：" + p.addr + "（" + p.name + " " + p.phone + "）" : "请凭兑换码在有效期内使用";
		return null;
	}

	private Object pageOrFile(Req r) throws IOException {
		String path = r.path;
		if (path.startsWith("/files/")) {
			String name = path.substring(7);
			byte[] data = files.get(name);
			if (data == null && name.endsWith(".png")) {
				data = png(name);
			} else if (data == null && name.endsWith(".apk")) {
				data = apk(name);
			}
			if (data == null) {
				send(r.ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", new byte[0]);
				return RAW;
			}
			files.put(name, data);
			String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/vnd.android.package-archive";
			String range = r.ex.getRequestHeaders().getFirst("Range");
			r.ex.getResponseHeaders().set("Accept-Ranges", "bytes");
			if (range != null && range.matches("bytes=\\d+-\\d*")) {
				String[] se = range.substring(6).split("-", -1);
				int from = Integer.parseInt(se[0]);
				int to = se[1].isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(se[1]), data.length - 1);
				if (from < data.length) {
					r.ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
					send(r.ex, HttpURLConnection.HTTP_PARTIAL, type, java.util.Arrays.copyOfRange(data, from, to + 1));
					return RAW;
				}
			}
			send(r.ex, HttpURLConnection.HTTP_OK, type, data);
			return RAW;
		}
		String title, body;
		switch (path) {
		case TASK:
		case TASK_LIST: {
			String name = Json.decrypt(r.h("u"), key), t = Json.decrypt(r.h("t"), key);
			if (name == null || t == null || !"psg".equals(Json.decrypt(r.h("type"), key)) || !Json.md5(name + "psg" + t).equals(r.h("sign"))) {
				title = "认证失败";
				body = "<p>请重新登录</p>";
			} else if (path.equals(TASK)) {
				title = "任务中心";
				body = "<p>用户 " + name + "（" + r.h("province") + r.h("city") + "）</p><ul><li>连接车载网络</li><li>下载推荐应用</li><li>点赞司机</li></ul>"
						+ "<a href=\"" + base + TASK_LIST + "\">已完成任务</a> <a href=\"ifreefi://share?title=任务中心\">分享</a>";
			} else {
				Account a = users.get(name);
				int praises = a == null ? 0 : a.praises.size();
				title = "已完成任务";
				body = "<p>点赞司机 " + praises + " 次</p><a href=\"ifreefi://share?title=已完成任务\">分享</a>";
			}
			break;
		}
		case "/":
		case SHOPPING:
		case "/order-list":
		case SHOPPING + "order-list":
		case MY_PRESENT:
		case COLLECTION: {
			Account a = byToken(r.p("token"));
			if (a == null) {
				title = tokenState(r.p("token"));
				body = "<p>请重新登录</p>";
			} else if (path.endsWith("order-list")) {
				title = "我的订单";
				body = "<p>" + a.phone + " 暂无订单</p><a href=\"tel:4000000000\">联系客服</a>";
			} else if (path.equals(MY_PRESENT)) {
				title = "我的奖品";
				StringBuilder b = new StringBuilder("<ul>");
				for (Map.Entry<String, Prize> e : a.prizes.entrySet()) {
					b.append("<li>").append(award(e.getKey()).name).append(e.getValue().isExchange == 1 ? " 已兑换 " + e.getValue().code : " 收集中").append("</li>");
				}
				body = b.append("</ul>").toString();
			} else if (path.equals(COLLECTION)) {
				title = "我的收藏";
				body = "<p>" + a.phone + " 暂无收藏</p>";
			} else {
				title = "商城";
				body = "<p>欢迎 " + a.phone + "</p><a href=\"ifreefi://page-exploration\">探店</a> <a href=\"ifreefi://page-earn\">赚钱</a> "
						+ "<a href=\"ifreefi://page-box\">百宝箱</a> <a href=\"ifreefi://page-task\">任务</a> <a href=\"ifreefi://share?title=商城\">分享</a>"
						+ " <a href=\"wxpay:" + Json.encrypt("wx_passenger|1900000109|wx" + (++seq) + "|" + Json.md5(a.phone + seq), payKey) + "\">支付</a>";
			}
			break;
		}
		case RULE:
			title = "推荐规则";
			body = "<p>好友通过您的推荐链接注册后，您可获得推荐奖励。</p>";
			break;
		case RECOMMEND_DETAIL: {
			Account a = byToken(r.h("token"));
			title = a == null ? tokenState(r.h("token")) : "推荐明细";
			StringBuilder b = new StringBuilder("<ul>");
			if (a != null) {
				for (Map<String, Object> d : a.details) {
					if (Integer.valueOf(1).equals(d.get("type"))) {
						b.append("<li>").append(d.get("title")).append(" +").append(d.get("money")).append("</li>");
					}
				}
			}
			body = b.append("</ul>").toString();
			break;
		}
		case "/page/register":
			title = "注册";
			body = "<p>推荐人编号 " + r.p("pid") + "</p>";
			break;
		case "/page/local":
			title = r.p("city") + "本地站";
			body = "<a href=\"ifreefi://share?title=" + r.p("city") + "\">分享</a>";
			break;
		case "/page/ad":
		case "/page/shop":
			title = "推广";
			body = "<p>" + r.p.toString() + "</p>";
			break;
		default:
			send(r.ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
			return RAW;
		}
		send(r.ex, HttpURLConnection.HTTP_OK, "text/html;charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
		return RAW;
	}

	// ---- helpers ----

	private Account auth(Req r) {
		String token = r.h("token");
		Object[] t = tokens.get(token);
		if (t == null || !r.h("username").isEmpty() && !r.h("username").equals(t[0])) {
			throw new Fail(INVALID);
		}
		if ((Long) t[1] < System.currentTimeMillis()) {
			throw new Fail(EXPIRED);
		}
		return users.get(t[0]);
	}

	private Account optAuth(Req r) {
		try {
			return auth(r);
		} catch (Fail f) {
			return null;
		}
	}

	private Account byToken(String token) {
		Object[] t = tokens.get(token);
		return t == null || (Long) t[1] < System.currentTimeMillis() ? null : users.get(t[0]);
	}

	private String tokenState(String token) {
		return tokens.containsKey(token) ? EXPIRED : INVALID;
	}

	private String newToken(Account a) {
		String token = Json.md5(a.phone + System.nanoTime() + random.nextLong());
		tokens.put(token, new Object[] {a.phone, System.currentTimeMillis() + 30 * DAY});
		return token;
	}

	private static void checkAccount(String phone, String pwd) {
		if (!phone.matches(PHONE)) {
			throw new Fail("手机号格式不正确");
		}
		if (pwd.length() < 6 || pwd.length() > 16) {
			throw new Fail("密码长度为6-16位");
		}
	}

	private Object sendCode(String purpose, String phone) {
		if (!phone.matches(PHONE)) {
			throw new Fail("手机号格式不正确");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(purpose + phone, code);
		lastCodes.put(phone, code);
		return null;
	}

	private void useCode(String purpose, String phone, String code) {
		if (code.isEmpty() || !code.equals(codes.get(purpose + phone))) {
			throw new Fail("验证码错误");
		}
		codes.remove(purpose + phone);
	}

	private boolean praisedToday(Account a, String did) {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		for (Object[] p : a.praises) {
			if (p[0].equals(did) && fmt((Long) p[1]).startsWith(today)) {
				return true;
			}
		}
		return false;
	}

	private Driver driver(String did) {
		for (Driver d : drivers.values()) {
			if (d.did.equals(did)) {
				return d;
			}
		}
		return null;
	}

	private Award award(String aid) {
		for (Award w : awards) {
			if (w.aid.equals(aid)) {
				return w;
			}
		}
		return null;
	}

	private AppItem app(String id) {
		for (AppItem app : apps) {
			if (app.id.equals(id)) {
				return app;
			}
		}
		return null;
	}

	private Map<String, Object> app(AppItem app) {
		List<String> shots = new ArrayList<>();
		for (int i = 1; i <= 3; i++) {
			shots.add(base + "/files/shot_" + app.id + "_" + i + ".png");
		}
		return m("id", app.id, "appId", app.id, "appid", app.id, "name", app.name, "icon", icon(app), "img", base + "/files/app_banner_" + app.id + ".png",
				"pkg", app.pkg, "company", app.company, "size", size(app), "version", "1.0." + app.id, "level", app.level, "downNum", String.valueOf(app.downNum),
				"apkUrl", apk(app), "url", apk(app), "description", app.name + "：" + app.company + "出品", "list", shots);
	}

	private List<Object> appList() {
		List<AppItem> sorted = new ArrayList<>(apps.subList(0, Math.min(listedApps, apps.size())));
		sorted.sort((x, y) -> y.downNum - x.downNum);
		List<Object> out = new ArrayList<>();
		for (AppItem app : sorted) {
			out.add(app(app));
		}
		return out;
	}

	private String icon(AppItem app) {
		return base + "/files/app_icon_" + app.id + ".png";
	}

	private String apk(AppItem app) {
		return base + "/files/" + app.pkg + ".apk";
	}

	private static String size(AppItem app) {
		return (5 + Integer.parseInt(app.id) * 3) + "M";
	}

	private Map<String, Object> shops(String city) {
		List<Object> table = new ArrayList<>(), banner = new ArrayList<>();
		for (Map<String, Object> s : shops) {
			if (city.isEmpty() || "".equals(s.get("city")) || city.equals(s.get("city"))) {
				table.add(m("name", s.get("name"), "imgUrl", s.get("icon"), "jump", s.get("jump")));
				banner.add(m("name", s.get("name"), "imgUrl", s.get("imgUrl"), "jump", s.get("jump")));
			}
		}
		return m("tableList", table, "bannerList", banner);
	}

	private static List<Object> hobbies(String chosen) {
		List<String> names = new ArrayList<>(List.of("旅游", "音乐", "电影", "美食", "运动", "阅读", "摄影", "游戏"));
		List<String> picked = List.of(chosen.split(","));
		for (String h : picked) {
			if (!h.isEmpty() && !names.contains(h)) {
				names.add(h);
			}
		}
		List<Object> out = new ArrayList<>();
		for (String h : names) {
			out.add(m("name", h, "check", picked.contains(h) ? 1 : 0));
		}
		return out;
	}

	private static <T> List<T> page(List<T> all, int index) {
		int from = Math.max(index, 0) * PAGE;
		return from >= all.size() ? Collections.emptyList() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
	}

	private static int intOf(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	private static double min() {
		return 10;
	}

	private static String money(double v) {
		return String.format("%.2f", v);
	}

	private static String fmt(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	private static String now() {
		return fmt(System.currentTimeMillis());
	}

	private static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.8f);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				img.setRGB(x, y, c.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static byte[] apk(String name) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			zip.write(("<manifest package=\"" + name.replace(".apk", "") + "\"/>").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return out.toByteArray();
	}
}
