/*
 * Stand-in for the salon backend (not part of the app): a small HTTP server on 127.0.0.1 that
 * answers the paths the app calls, from the data in Store (loaded from seed.json beside this
 * file). Replies are computed from that data and writes change it. Success is errCode 0; a
 * refusal is a non-zero errCode with an errMsg.
 *
 * Alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=server.StubServer [-Dexec.args="PORT SEED"]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.YearMonth;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

public class StubServer {

	/** the eight metrics, in the app's order */
	static final String[] METRICS = { "pointIncome", "handWork", "product", "guestFlow", "spend", "newGuestAmount", "gusetPrice", "itemAmount" };

	private final HttpServer http;
	private final Path seed;
	private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
	private final Gson gson = new Gson();
	private final Random random = new Random();
	public Store store;
	/** requests answered so far */
	public int requests;
	/** the address a reply names for files of this server, e.g. the update package */
	private String host;

	public StubServer(int port, Path seed) throws IOException {
		this.seed = seed;
		store = Store.load(seed);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		routes.put("/loginmobile", this::login);
		routes.put("/doCheckVersion", this::checkVersion);
		routes.put("/rss/service/sendSmsVerifyCode", this::sendSmsCode);
		routes.put("/rss/service/getPassword", this::resetPassword);
		routes.put("/consultantHomePage", this::consultantHomePage);
		// stock
		routes.put("/brandInventoryByPage", this::brandInventory);
		routes.put("/purchasingStatisticsByPage", this::purchasing);
		routes.put("/stockLackList", this::stockLack);
		routes.put("/RecentArticleList", this::productListByOrg);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
		StubServer server = new StubServer(port, seed);
		server.start();
		System.out.println("stub server on " + server.url());
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	/** back to the seed's data */
	public synchronized void reset() throws IOException {
		store = Store.load(seed);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> params = new HashMap<>();
		parse(ex.getRequestURI().getRawQuery(), params);
		parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
		host = ex.getRequestHeaders().getFirst("Host");
		requests++;
		System.out.println("[stub] " + ex.getRequestMethod() + " " + path + " " + params);
		Function<Map<String, String>, Object> route = routes.get(path);
		int status = route == null ? 404 : 200;
		byte[] body;
		try {
			body = gson.toJson(route == null ? fail(404, "no such path") : route.apply(params)).getBytes(StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			body = gson.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parse(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	static Map<String, Object> ok() {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("errCode", 0);
		reply.put("errMsg", "");
		return reply;
	}

	static Map<String, Object> fail(int code, String msg) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("errCode", code);
		reply.put("errMsg", msg);
		return reply;
	}

	/** a page of rows, by startIndex (a row offset) and pageSize (10 unless sent) */
	static Map<String, Object> page(List<?> rows, Map<String, String> p) {
		int start = Integer.parseInt(p.getOrDefault("startIndex", "0"));
		int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
		Map<String, Object> reply = ok();
		reply.put("objList", rows.subList(Math.min(start, rows.size()), Math.min(start + size, rows.size())));
		reply.put("totalCount", rows.size());
		reply.put("isNext", start + size < rows.size());
		return reply;
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	/** a number as the app's string figures: no decimals when whole */
	static String figure(double x) {
		return x == Math.rint(x) ? String.valueOf((long) x) : String.format("%.1f", x);
	}

	// ---- the way in ----

	private Object login(Map<String, String> p) {
		Store.User user = store.userByCode(p.getOrDefault("userCode", ""));
		if (user == null || !user.password.equals(p.get("password"))) {
			return fail(1, "用户名或密码错误");
		}
		Map<String, Object> reply = ok();
		reply.put("userId", user.userId);
		reply.put("userCode", user.userCode);
		reply.put("userName", user.userName);
		reply.put("picturePath", user.picturePath);
		reply.put("isBoss", user.isBoss);
		List<Map<String, String>> org = new ArrayList<>();
		for (Store.Org o : store.orgs) {
			if (o.merchantId.equals(user.merchantId) && (user.isBoss || o.orgId.equals(user.orgId))) {
				org.add(Map.of("orgId", o.orgId, "merchantId", o.merchantId, "orgName", o.orgName));
			}
		}
		reply.put("org", org);
		for (Map.Entry<String, JsonElement> option : store.options.entrySet()) {
			reply.put(option.getKey(), option.getValue());
		}
		return reply;
	}

	private Object checkVersion(Map<String, String> p) {
		int installed;
		try {
			installed = Integer.parseInt(p.get("versionCode"));
		} catch (NumberFormatException e) {
			return fail(2, "缺少版本号");
		}
		Map<String, Object> reply = ok();
		reply.put("code", store.appVersion.code);
		reply.put("isForce", store.appVersion.isForce);
		reply.put("url", "http://" + host + "/" + store.appVersion.url);
		reply.put("info", store.appVersion.code > installed ? "发现新版本" : "已是最新版本");
		return reply;
	}

	private Object sendSmsCode(Map<String, String> p) {
		String mobile = p.get("mobile");
		boolean known = false;
		for (Store.User u : store.users) {
			known |= u.mobile.equals(mobile);
		}
		if (!known) {
			return fail(3, "该手机号未注册");
		}
		Store.SmsCode sms = new Store.SmsCode();
		sms.code = String.format("%06d", random.nextInt(1000000));
		sms.expires = System.currentTimeMillis() + 10 * 60 * 1000;
		store.smsCodes.put(mobile, sms);
		// the SMS gateway is a device: the code goes to this log
		System.out.println("[stub] SMS to " + mobile + ": " + sms.code);
		return ok();
	}

	private Object resetPassword(Map<String, String> p) {
		String name = p.get("username"), mobile = p.get("mobile"), code = p.get("VerifyCode"), password = p.get("oldPassword");
		if (empty(name) || empty(mobile) || empty(code) || empty(password)) {
			return fail(4, "请填写完整");
		}
		Store.User user = store.userByCode(name);
		if (user == null || !user.mobile.equals(mobile)) {
			return fail(5, "用户名与手机号不符");
		}
		Store.SmsCode sms = store.smsCodes.get(mobile);
		if (sms == null || !sms.code.equals(code) || sms.expires < System.currentTimeMillis()) {
			return fail(6, "验证码错误或已过期");
		}
		store.smsCodes.remove(mobile);
		user.password = password;
		return ok();
	}

	// ---- figures ----

	private boolean inScope(String rowOrg, String rowMerchant, String orgId, String merchantId) {
		return empty(orgId) ? empty(merchantId) || merchantId.equals(rowMerchant) : orgId.equals(rowOrg);
	}

	/**
	 * The eight metrics of a set of sales: point value, service (hand) turnover, product turnover,
	 * visits (customer-days), card consumption, new customers, turnover per visit, service items.
	 */
	Map<String, Double> metrics(List<Store.Sale> sales, long newGuests) {
		double point = 0, hand = 0, product = 0, spend = 0, total = 0, items = 0;
		Set<String> visits = new HashSet<>();
		for (Store.Sale s : sales) {
			double amount = s.cashAmount + s.cardDeductAmount;
			String kind = store.product(s.productId).kind;
			point += s.pointIncome;
			spend += s.cardDeductAmount;
			total += amount;
			if ("hand".equals(kind)) {
				hand += amount;
				items++;
			} else if ("product".equals(kind)) {
				product += amount;
			}
			visits.add(s.consumerId + "@" + s.time);
		}
		Map<String, Double> m = new LinkedHashMap<>();
		m.put("pointIncome", point);
		m.put("handWork", hand);
		m.put("product", product);
		m.put("guestFlow", (double) visits.size());
		m.put("spend", spend);
		m.put("newGuestAmount", (double) newGuests);
		m.put("gusetPrice", visits.isEmpty() ? 0 : total / visits.size());
		m.put("itemAmount", items);
		return m;
	}

	/** an adviser's metrics for a month, within a store when orgId is given */
	Map<String, Double> adviserMonth(String userId, String orgId, YearMonth month) {
		List<Store.Sale> rows = new ArrayList<>();
		for (Store.Sale s : store.sales) {
			if (s.consultantId.equals(userId) && s.time.startsWith(month.toString()) && inScope(s.orgId, null, orgId, null)) {
				rows.add(s);
			}
		}
		long newGuests = 0;
		for (Store.Customer c : store.customers) {
			if (userId.equals(c.consultantId) && c.registerTime.startsWith(month.toString()) && inScope(c.orgId, null, orgId, null)) {
				newGuests++;
			}
		}
		return metrics(rows, newGuests);
	}

	static double targetOf(Store.Target t, String metric) {
		if (t == null) {
			return 0;
		}
		try {
			return Store.Target.class.getField(metric).getDouble(t);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private Object consultantHomePage(Map<String, String> p) {
		String userId = p.get("consultantId"), orgId = p.get("orgId");
		if (empty(userId) || store.user(userId) == null) {
			return fail(7, "顾问不存在");
		}
		YearMonth month = YearMonth.now();
		Map<String, Double> real = adviserMonth(userId, orgId, month);
		Store.Target target = store.target(userId, month.toString());
		Map<String, Object> reply = ok();
		for (String metric : METRICS) {
			double r = real.get(metric), t = targetOf(target, metric);
			reply.put(metric, Map.of("realAmount", figure(r), "targetAmount", figure(t), "completionRate", figure(t > 0 ? r * 100 / t : 0)));
		}
		LocalDate today = LocalDate.now();
		LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		int birthdays = 0;
		for (Store.Customer c : store.customers) {
			if (userId.equals(c.consultantId) && inScope(c.orgId, null, orgId, null)) {
				MonthDay birthday = MonthDay.parse("--" + c.birthday.substring(5));
				for (int d = 0; d < 7; d++) {
					if (MonthDay.from(monday.plusDays(d)).equals(birthday)) {
						birthdays++;
					}
				}
			}
		}
		int visits = 0;
		for (Store.ReturnVisit r : store.returnVisits) {
			if (r.consultantId.equals(userId) && r.createTime.equals(today.toString())) {
				visits++;
			}
		}
		reply.put("birthdayAmount", birthdays);
		reply.put("returnVisitAmount", visits);
		reply.put("isNextTarget", store.target(userId, month.plusMonths(1).toString()) != null);
		reply.put("chart", new ArrayList<>());
		return reply;
	}

	// ---- stock ----

	/** the product kinds the app's type codes stand for (positions of its keyword_data): 0 or none is all */
	private static final String[] STOCK_KINDS = { "", "product", "medication" };

	private boolean ofType(String productId, String type) {
		String kind = empty(type) ? "" : STOCK_KINDS[Integer.parseInt(type)];
		return kind.isEmpty() || kind.equals(store.product(productId).kind);
	}

	/** the stocktake's count less one for each sale of the product in that store */
	int currentStock(Store.Stock s) {
		int stock = s.amount;
		for (Store.Sale sale : store.sales) {
			if (sale.orgId.equals(s.orgId) && sale.productId.equals(s.productId)) {
				stock--;
			}
		}
		return stock;
	}

	/** a stock row as the app's StockLackData */
	private Map<String, String> stockRow(Store.Stock s) {
		String orgName = "";
		for (Store.Org o : store.orgs) {
			if (o.orgId.equals(s.orgId)) {
				orgName = o.orgName;
			}
		}
		return Map.of("orgName", orgName, "productCode", s.productId, "productName", store.product(s.productId).name, "currentStock", String.valueOf(currentStock(s)));
	}

	/** the current stock of the scope summed per brand, of the type asked */
	private Object brandInventory(Map<String, String> p) {
		Map<String, Integer> brands = new LinkedHashMap<>();
		for (Store.Stock s : store.stock) {
			if (inScope(s.orgId, s.merchantId, p.get("orgId"), p.get("merchantId")) && ofType(s.productId, p.get("type"))) {
				brands.merge(store.product(s.productId).brand, currentStock(s), Integer::sum);
			}
		}
		List<Map<String, String>> rows = new ArrayList<>();
		brands.forEach((brand, amount) -> rows.add(Map.of("brand", brand, "realAmount", String.valueOf(amount))));
		return page(rows, p);
	}

	/** the scope's purchases of the type asked, per supplier: paid, deducted, and left to pay */
	private Object purchasing(Map<String, String> p) {
		Map<String, double[]> suppliers = new LinkedHashMap<>();
		for (Store.Purchase b : store.purchases) {
			if (inScope(b.orgId, b.merchantId, p.get("orgId"), p.get("merchantId")) && ofType(b.productId, p.get("type"))) {
				double[] sum = suppliers.computeIfAbsent(b.supplier, k -> new double[3]);
				sum[0] += b.paid;
				sum[1] += b.deduction;
				sum[2] += b.amount - b.paid - b.deduction;
			}
		}
		List<Map<String, String>> rows = new ArrayList<>();
		suppliers.forEach((supplier, sum) -> rows.add(Map.of("supplier", supplier, "paid", figure(sum[0]), "deduction", figure(sum[1]), "remainPay", figure(sum[2]))));
		return page(rows, p);
	}

	/** the scope's products whose stock is below their safety level */
	private Object stockLack(Map<String, String> p) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Store.Stock s : store.stock) {
			if (inScope(s.orgId, s.merchantId, p.get("orgId"), p.get("merchantId")) && currentStock(s) < s.safety) {
				rows.add(stockRow(s));
			}
		}
		return page(rows, p);
	}

	/** orgId alone (ProductService.getProductListByOrg): the stock of each product of that store */
	private Object productListByOrg(Map<String, String> p) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Store.Stock s : store.stock) {
			if (s.orgId.equals(p.get("orgId"))) {
				rows.add(stockRow(s));
			}
		}
		return page(rows, p);
	}
}
