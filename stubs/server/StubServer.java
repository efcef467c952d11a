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
import java.util.Base64;
import java.util.Comparator;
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
		// work plans and summaries
		routes.put("/customerReturnVisit", this::customerReturnVisit);
		routes.put("/consultantTalkAbout", this::consultantTalkAbout);
		routes.put("/consultantWorkSummary", this::consultantWorkSummary);
		routes.put("/consultantWorkSummaryAdd", this::consultantWorkSummaryAdd);
		routes.put("/dailyPlan", this::dailyPlan);
		// feed and approvals
		routes.put("/RecentArticleList", this::recentArticleList);
		// income, commissions and expenditure
		routes.put("/myIncome", this::myIncome);
		routes.put("/percentageTotalMonth", this::percentageTotalMonth);
		routes.put("/handPercentageList", p -> commissionList(p, true));
		routes.put("/productPercentageList", p -> commissionList(p, false));
		routes.put("/lastTurnover", this::lastTurnover);
		// customer history and reminders
		routes.put("/getRecordsInfoById", this::costRecords);
		routes.put("/getRemainingCardsById", this::remainingCards);
		routes.put("/getReservationRecordById", this::reservationRecords);
		routes.put("/getNursing", this::nursing);
		routes.put("/getConsultantRecordsInfoBirthday", this::birthdaysToday);
		routes.put("/getConsultantMembersToVisit", this::membersToVisit);
		routes.put("/getConsultantAppointmentToday", this::appointmentsToday);
		routes.put("/customerBirthdayList", this::customerBirthdayList);
		routes.put("/birthdayList", this::birthdayList);
		// stock
		routes.put("/brandInventoryByPage", this::brandInventory);
		routes.put("/purchasingStatisticsByPage", this::purchasing);
		routes.put("/stockLackList", this::stockLack);
		// customers
		routes.put("/consultantConsumerListByPage", p -> customerList(p, true));
		routes.put("/queryConsumerListByPage", p -> customerList(p, false));
		routes.put("/getPersonalInfoById", this::customerDetail);
		routes.put("/newCustomerInfo", this::newCustomer);
		routes.put("/updatePersonalInfoById", this::updateCustomer);
		routes.put("/uploadConsumerImage", this::uploadImage);
		// sales targets: the adviser's, the stores', customers' brand targets and deal methods
		routes.put("/consultantSalesTargets", this::consultantSalesTargets);
		routes.put("/consultantSalesTargetsCommit", this::consultantSalesTargetsCommit);
		routes.put("/setConsultantTarget", this::setConsultantTarget);
		routes.put("/consultantConsumerList", this::consultantConsumerList);
		routes.put("/searchConsumerByUserId", this::searchConsumerByUserId);
		routes.put("/getTargetConsumerDetail", this::targetConsumerDetail);
		routes.put("/consultantConsumerTargets", this::consultantConsumerTargets);
		routes.put("/addTransactionMethod", p -> dealMethod(p, false));
		routes.put("/updateTransactionMethod", p -> dealMethod(p, true));
		routes.put("/getTargetInfo", this::targetInfo);
		routes.put("/getTargetList", this::targetList);
		routes.put("/shopTargetDetail", this::shopTargetDetail);
		routes.put("/shopTarget", this::shopTarget);
		routes.put("/setTarget", this::setTarget);
		routes.put("/shopTargetList", this::shopTargetList);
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
		if (path.startsWith("/img/")) {
			image(ex, path.substring(5));
			return;
		}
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
		int visits = 0;
		for (Store.ReturnVisit r : store.returnVisits) {
			if (r.consultantId.equals(userId) && r.createTime.equals(today.toString())) {
				visits++;
			}
		}
		reply.put("birthdayAmount", weekBirthdays(userId, orgId, null).size());
		reply.put("returnVisitAmount", visits);
		reply.put("isNextTarget", store.target(userId, month.plusMonths(1).toString()) != null);
		reply.put("chart", new ArrayList<>());
		return reply;
	}

	// ---- work plans and summaries ----

	/** an adviser's metrics over the days from..to (yyyy-MM-dd), in every store */
	Map<String, Double> adviserDays(String userId, String from, String to) {
		List<Store.Sale> rows = new ArrayList<>();
		for (Store.Sale s : store.sales) {
			if (s.consultantId.equals(userId) && s.time.compareTo(from) >= 0 && s.time.compareTo(to) <= 0) {
				rows.add(s);
			}
		}
		long newGuests = 0;
		for (Store.Customer c : store.customers) {
			if (userId.equals(c.consultantId) && c.registerTime.compareTo(from) >= 0 && c.registerTime.compareTo(to) <= 0) {
				newGuests++;
			}
		}
		return metrics(rows, newGuests);
	}

	private String storeName(String orgId) {
		for (Store.Org o : store.orgs) {
			if (o.orgId.equals(orgId)) {
				return o.orgName;
			}
		}
		return "";
	}

	private Object customerReturnVisit(Map<String, String> p) {
		Store.User user = store.user(p.getOrDefault("consultantId", ""));
		if (user == null) {
			return fail(7, "顾问不存在");
		}
		String day = empty(p.get("createTime")) ? LocalDate.now().toString() : p.get("createTime");
		List<Map<String, String>> rows = new ArrayList<>();
		for (Store.ReturnVisit r : store.returnVisits) {
			if (r.consultantId.equals(user.userId) && r.createTime.equals(day)) {
				Map<String, String> row = new LinkedHashMap<>();
				row.put("id", r.id);
				row.put("consumerId", String.valueOf(r.consumerId));
				for (Store.Customer c : store.customers) {
					if (c.consumerId == r.consumerId) {
						row.put("consumerName", c.name);
					}
				}
				row.put("createTime", r.createTime);
				row.put("productCategoryId", r.productCategoryId);
				row.put("categoryName", r.categoryName);
				row.put("talk_about", r.talk_about);
				row.put("consumer_evaluation", "");
				rows.add(row);
			}
		}
		Map<String, Object> reply = page(rows, p);
		reply.put("consultant", Map.of("name", user.userName, "phone", user.mobile, "picturePath", user.picturePath, "orgName", storeName(user.orgId)));
		return reply;
	}

	private Object consultantTalkAbout(Map<String, String> p) {
		for (Store.ReturnVisit r : store.returnVisits) {
			if (r.id.equals(p.get("id")) && r.consultantId.equals(p.get("consultantId"))) {
				r.talk_about = p.getOrDefault("talk_about", "");
				return ok();
			}
		}
		return fail(9, "回访计划不存在");
	}

	private Object consultantWorkSummary(Map<String, String> p) {
		String userId = p.getOrDefault("consultantId", "");
		LocalDate day;
		try {
			day = LocalDate.parse(p.getOrDefault("date", ""));
		} catch (RuntimeException e) {
			return fail(8, "日期有误");
		}
		if (store.user(userId) == null) {
			return fail(7, "顾问不存在");
		}
		Map<String, Double> today = adviserDays(userId, day.toString(), day.toString());
		Map<String, Double> month = adviserDays(userId, day.withDayOfMonth(1).toString(), day.toString());
		Store.Target target = store.target(userId, YearMonth.from(day).toString());
		Map<String, Object> reply = ok();
		reply.put("date", day.toString());
		reply.put("workSummary", "");
		for (Store.WorkSummary w : store.workSummaries) {
			if (w.consultantId.equals(userId) && w.date.equals(day.toString())) {
				reply.put("workSummary", w.summary);
			}
		}
		for (String metric : METRICS) {
			double t = targetOf(target, metric);
			reply.put(metric + "Today", figure(today.get(metric)));
			reply.put(metric + "Month", figure(month.get(metric)));
			reply.put(metric + "Percent", figure(t > 0 ? month.get(metric) * 100 / t : 0));
		}
		return reply;
	}

	private Object consultantWorkSummaryAdd(Map<String, String> p) {
		String userId = p.getOrDefault("consultantId", "");
		String date = p.getOrDefault("date", "");
		try {
			LocalDate.parse(date);
		} catch (RuntimeException e) {
			return fail(8, "日期有误");
		}
		if (store.user(userId) == null) {
			return fail(7, "顾问不存在");
		}
		for (Store.WorkSummary w : store.workSummaries) {
			if (w.consultantId.equals(userId) && w.date.equals(date)) {
				w.summary = p.getOrDefault("summary", "");
				return ok();
			}
		}
		Store.WorkSummary w = new Store.WorkSummary();
		w.consultantId = userId;
		w.date = date;
		w.summary = p.getOrDefault("summary", "");
		store.workSummaries.add(w);
		return ok();
	}

	/** the staff in scope with today's figures; mark: "1" when they have return visits due today */
	private Object dailyPlan(Map<String, String> p) {
		if (store.user(p.getOrDefault("userId", "")) == null) {
			return fail(7, "用户不存在");
		}
		String today = LocalDate.now().toString();
		List<Map<String, String>> rows = new ArrayList<>();
		for (Store.User u : store.users) {
			if (u.isBoss || !inScope(u.orgId, u.merchantId, p.get("orgId"), p.get("merchantId"))) {
				continue;
			}
			Map<String, String> row = new LinkedHashMap<>();
			row.put("name", u.userName);
			row.put("picturePath", u.picturePath);
			row.put("image", u.picturePath);
			row.put("userId", u.userId);
			row.put("orgName", storeName(u.orgId));
			row.put("roleName", u.position);
			row.put("mark", "0");
			for (Store.ReturnVisit r : store.returnVisits) {
				if (r.consultantId.equals(u.userId) && r.createTime.equals(today)) {
					row.put("mark", "1");
				}
			}
			for (Map.Entry<String, Double> m : adviserDays(u.userId, today, today).entrySet()) {
				row.put(m.getKey(), figure(m.getValue()));
			}
			rows.add(row);
		}
		return page(rows, p);
	}

	// ---- feed and approvals ----

	/**
	 * Four callers share this path, told apart by what they send: the category list (parentId),
	 * the store's leave applications (isShop), else the store's articles, newest first, with the
	 * store's products.
	 */
	private Object recentArticleList(Map<String, String> p) {
		String orgId = p.get("orgId");
		if (p.containsKey("parentId")) {
			List<Store.Category> rows = new ArrayList<>();
			for (Store.Category c : store.categories) {
				if (c.parentId.equals(p.get("parentId"))) {
					rows.add(c);
				}
			}
			return page(rows, p);
		}
		if (p.containsKey("isShop")) {
			List<Map<String, String>> rows = new ArrayList<>();
			for (Store.Leave l : store.leaves) {
				Store.User u = store.user(l.userId);
				if (inScope(u.orgId, u.merchantId, orgId, null)) {
					rows.add(Map.of("userName", u.userName, "type", l.type, "applyTime", l.applyTime, "state", l.state));
				}
			}
			rows.sort((a, b) -> b.get("applyTime").compareTo(a.get("applyTime")));
			Map<String, Object> reply = ok();
			reply.put("applications", rows);
			return reply;
		}
		List<Store.Article> rows = new ArrayList<>();
		for (Store.Article a : store.articles) {
			if (inScope(a.orgId, null, orgId, null)) {
				rows.add(a);
			}
		}
		rows.sort((a, b) -> b.time.compareTo(a.time));
		// orgId alone is also ProductService.getProductListByOrg's request: the reply carries the
		// store's articles (data) beside its products' stock (objList)
		Map<String, Object> reply = productListByOrg(p);
		reply.put("data", page(rows, p).get("objList"));
		return reply;
	}

	// ---- income, commissions and expenditure ----

	/** the product kinds as the commission lines name them */
	static final Map<String, String> KINDS = Map.of("hand", "手工", "product", "产品", "medication", "疗程", "setMeal", "套餐");

	/** a sale's commission by its product kind's rates: {on the cash paid, on the card deduction} */
	private double[] commission(Store.Sale s) {
		String kind = store.product(s.productId).kind;
		for (Store.CommissionRate r : store.commissionRates) {
			if (r.kind.equals(kind)) {
				return new double[] { s.cashAmount * r.cashRate, s.cardDeductAmount * r.cardRate };
			}
		}
		return new double[2];
	}

	/** an adviser's sales of this month, within a store when orgId is given, newest first */
	private List<Store.Sale> monthSales(String userId, String orgId) {
		String month = YearMonth.now().toString();
		List<Store.Sale> rows = new ArrayList<>();
		for (Store.Sale s : store.sales) {
			if (s.consultantId.equals(userId) && s.time.startsWith(month) && inScope(s.orgId, null, orgId, null)) {
				rows.add(s);
			}
		}
		rows.sort(Comparator.comparing((Store.Sale s) -> s.time).reversed());
		return rows;
	}

	/**
	 * Puts this month's commissions into the reply: hand work, and the sales of product, medication
	 * and setMeal, each split into its cash and card parts with their total. Returns their sum.
	 */
	private double commissions(Map<String, Object> reply, String userId, String orgId) {
		Map<String, double[]> parts = new HashMap<>();
		for (Store.Sale s : monthSales(userId, orgId)) {
			double[] c = commission(s), sum = parts.computeIfAbsent(store.product(s.productId).kind, k -> new double[2]);
			sum[0] += c[0];
			sum[1] += c[1];
		}
		double product = 0;
		for (String kind : new String[] { "product", "medication", "setMeal" }) {
			double[] c = parts.getOrDefault(kind, new double[2]);
			reply.put(kind, Map.of("cashAmount", figure(c[0]), "cardDeductAmount", figure(c[1]), "totalSum", figure(c[0] + c[1])));
			product += c[0] + c[1];
		}
		double[] hand = parts.getOrDefault("hand", new double[2]);
		reply.put("handPercentage", figure(hand[0] + hand[1]));
		reply.put("productPercentage", figure(product));
		reply.put("percentages", figure(hand[0] + hand[1] + product));
		return hand[0] + hand[1] + product;
	}

	private Object percentageTotalMonth(Map<String, String> p) {
		String userId = p.get("consultantId");
		if (empty(userId) || store.user(userId) == null) {
			return fail(7, "顾问不存在");
		}
		Map<String, Object> reply = ok();
		commissions(reply, userId, null);
		return reply;
	}

	/** this month's income: the salary items of the month, the commissions, and the net pay they sum to */
	private Object myIncome(Map<String, String> p) {
		String userId = p.get("consultantId");
		if (empty(userId) || store.user(userId) == null) {
			return fail(7, "顾问不存在");
		}
		Store.Salary salary = null;
		for (Store.Salary s : store.salaries) {
			if (s.userId.equals(userId) && s.month.equals(YearMonth.now().toString())) {
				salary = s;
			}
		}
		if (salary == null) {
			return fail(8, "本月工资尚未核算");
		}
		Map<String, Object> reply = ok();
		double percentages = commissions(reply, userId, p.get("orgId"));
		reply.put("baseSalary", figure(salary.baseSalary));
		reply.put("subsidies", figure(salary.subsidies));
		reply.put("bonus", figure(salary.bonus));
		reply.put("deduction", figure(salary.deduction));
		reply.put("Fine", figure(salary.Fine));
		reply.put("realSalary", figure(salary.baseSalary + salary.subsidies + salary.bonus + percentages - salary.deduction - salary.Fine));
		return reply;
	}

	/** this month's commission lines of an adviser, hand work or sales, with their amount and commission totals */
	private Object commissionList(Map<String, String> p, boolean hand) {
		String userId = p.get("consultantId");
		if (empty(userId) || store.user(userId) == null) {
			return fail(7, "顾问不存在");
		}
		List<Map<String, String>> rows = new ArrayList<>();
		double amount = 0, total = 0;
		for (Store.Sale s : monthSales(userId, null)) {
			Store.Product product = store.product(s.productId);
			if (hand != "hand".equals(product.kind)) {
				continue;
			}
			double[] c = commission(s);
			Map<String, String> row = new LinkedHashMap<>();
			row.put("categoryName", product.categoryName);
			row.put("name", product.name);
			row.put("type", KINDS.get(product.kind));
			row.put("settlementPrice", figure(s.cashAmount + s.cardDeductAmount));
			row.put("cashPay", figure(s.cashAmount));
			row.put("cardDeductAmount", figure(s.cardDeductAmount));
			row.put("percentageAmount", figure(c[0] + c[1]));
			row.put("createTime", s.time);
			rows.add(row);
			amount += s.cashAmount + s.cardDeductAmount;
			total += c[0] + c[1];
		}
		Map<String, Object> reply = page(rows, p);
		reply.put("hand", figure(amount));
		reply.put("handPercentage", figure(total));
		return reply;
	}

	/** the scope's spending records, newest first */
	private Object lastTurnover(Map<String, String> p) {
		List<Store.Expense> expenses = new ArrayList<>();
		for (Store.Expense e : store.expenses) {
			if (inScope(e.orgId, e.merchantId, p.get("orgId"), p.get("merchantId"))) {
				expenses.add(e);
			}
		}
		expenses.sort(Comparator.comparing((Store.Expense e) -> e.time).reversed());
		List<Map<String, String>> rows = new ArrayList<>();
		for (Store.Expense e : expenses) {
			rows.add(Map.of("name", e.name, "picturePath", "", "orgName", storeName(e.orgId), "cashAmount", figure(e.cashAmount), "time", e.time));
		}
		return page(rows, p);
	}

	// ---- customer history and reminders ----

	private Store.Customer customer(String consumerId) {
		for (Store.Customer c : store.customers) {
			if (String.valueOf(c.consumerId).equals(consumerId)) {
				return c;
			}
		}
		return null;
	}

	/** a customer as the reminder lists show one: card level, balance of the cards, last visit */
	private Map<String, Object> memberRow(Store.Customer c) {
		double balance = 0;
		for (Store.Card card : store.cards) {
			if (card.consumerId == c.consumerId) {
				balance += card.balance;
			}
		}
		String last = "";
		for (Store.Sale s : store.sales) {
			if (s.consumerId == c.consumerId && s.time.compareTo(last) > 0) {
				last = s.time;
			}
		}
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("consumerId", String.valueOf(c.consumerId));
		row.put("name", c.name);
		row.put("phone", c.phone);
		row.put("picturePath", c.picturePath);
		row.put("orgName", storeName(c.orgId));
		row.put("level", c.level);
		row.put("birthday", c.birthday);
		row.put("balance", figure(balance));
		row.put("lastConsumerTime", last);
		return row;
	}

	/** an adviser's customers (in scope) whose birthday falls in this week, Monday to Sunday, by day */
	List<Store.Customer> weekBirthdays(String userId, String orgId, String merchantId) {
		LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		List<Store.Customer> rows = new ArrayList<>();
		for (int d = 0; d < 7; d++) {
			for (Store.Customer c : store.customers) {
				if (c.consultantId.equals(userId) && inScope(c.orgId, c.merchantId, orgId, merchantId)
						&& MonthDay.from(monday.plusDays(d)).equals(MonthDay.parse("--" + c.birthday.substring(5)))) {
					rows.add(c);
				}
			}
		}
		return rows;
	}

	private Object costRecords(Map<String, String> p) {
		Store.Customer c = customer(p.get("consumerId"));
		if (c == null) {
			return fail(20, "顾客不存在");
		}
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Store.Sale s : store.sales) {
			if (s.consumerId == c.consumerId && inScope(s.orgId, c.merchantId, p.get("orgId"), p.get("merchantId"))) {
				rows.add(new LinkedHashMap<>(Map.of("time", s.time, "orgName", storeName(s.orgId), "cashAmount", figure(s.cashAmount))));
			}
		}
		rows.sort((a, b) -> ((String) b.get("time")).compareTo((String) a.get("time")));
		return page(rows, p);
	}

	private Object remainingCards(Map<String, String> p) {
		Store.Customer c = customer(p.get("consumerId"));
		if (c == null) {
			return fail(20, "顾客不存在");
		}
		Map<String, Object> reply = ok();
		for (String kind : new String[] { "vip", "medication", "bankcard" }) {
			List<Map<String, Object>> cards = new ArrayList<>();
			for (Store.Card card : store.cards) {
				if (card.consumerId == c.consumerId && card.kind.equals(kind)) {
					cards.add(Map.of("categoryName", card.categoryName, "balance", figure(card.balance), "todays", "",
							"consumerId", String.valueOf(c.consumerId), "productCategoryId", card.productCategoryId, "amount", card.amount));
				}
			}
			reply.put(kind, cards);
		}
		return reply;
	}

	/** an appointment with its customer */
	private Map<String, Object> appointmentRow(Store.Appointment a) {
		Map<String, Object> row = memberRow(customer(String.valueOf(a.consumerId)));
		row.put("productName", a.productName);
		row.put("serverName", a.serverName);
		row.put("time", a.time);
		row.put("duration", a.duration);
		row.put("orgName", storeName(a.orgId));
		return row;
	}

	private Object reservationRecords(Map<String, String> p) {
		Store.Customer c = customer(p.get("consumerId"));
		if (c == null) {
			return fail(20, "顾客不存在");
		}
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Store.Appointment a : store.appointments) {
			if (a.consumerId == c.consumerId) {
				rows.add(appointmentRow(a));
			}
		}
		rows.sort((a, b) -> ((String) b.get("time")).compareTo((String) a.get("time")));
		return page(rows, p);
	}

	private Object nursing(Map<String, String> p) {
		Store.Customer c = customer(p.get("consumerId"));
		if (c == null) {
			return fail(20, "顾客不存在");
		}
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Store.Nursing n : store.nursings) {
			if (n.consumerId == c.consumerId) {
				rows.add(new LinkedHashMap<>(Map.of("time", n.time, "consumerName", c.name, "productName", n.productName,
						"serverName", n.serverName, "talkAbout", n.talkAbout, "evaluation", n.evaluation)));
			}
		}
		rows.sort((a, b) -> ((String) b.get("time")).compareTo((String) a.get("time")));
		return page(rows, p);
	}

	private Object birthdaysToday(Map<String, String> p) {
		MonthDay today = MonthDay.now();
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Store.Customer c : store.customers) {
			if (c.consultantId.equals(p.get("consultantId")) && today.equals(MonthDay.parse("--" + c.birthday.substring(5)))) {
				rows.add(memberRow(c));
			}
		}
		return page(rows, p);
	}

	/** the customers of the adviser's return visits planned for today */
	private Object membersToVisit(Map<String, String> p) {
		String today = LocalDate.now().toString();
		Set<Integer> seen = new HashSet<>();
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Store.ReturnVisit r : store.returnVisits) {
			if (r.consultantId.equals(p.get("consultantId")) && r.createTime.equals(today) && seen.add(r.consumerId)) {
				rows.add(memberRow(customer(String.valueOf(r.consumerId))));
			}
		}
		return page(rows, p);
	}

	private Object appointmentsToday(Map<String, String> p) {
		String today = LocalDate.now().toString();
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Store.Appointment a : store.appointments) {
			if (a.consultantId.equals(p.get("consultantId")) && a.time.startsWith(today)) {
				rows.add(appointmentRow(a));
			}
		}
		rows.sort((a, b) -> ((String) a.get("time")).compareTo((String) b.get("time")));
		return page(rows, p);
	}

	private Object customerBirthdayList(Map<String, String> p) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Store.Customer c : weekBirthdays(p.getOrDefault("consultantId", ""), p.get("orgId"), null)) {
			rows.add(memberRow(c));
		}
		return page(rows, p);
	}

	/** the servlet's birthday list (ActionBirthday): the same customers, as BirthdayListData rows */
	private Object birthdayList(Map<String, String> p) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Store.Customer c : weekBirthdays(p.getOrDefault("userId", ""), p.get("orgId"), p.get("merchantId"))) {
			rows.add(new LinkedHashMap<>(Map.of("name", c.name, "picturePath", c.picturePath, "orgName", storeName(c.orgId), "birthday", c.birthday)));
		}
		return page(rows, p);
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
	private Map<String, Object> productListByOrg(Map<String, String> p) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Store.Stock s : store.stock) {
			if (s.orgId.equals(p.get("orgId"))) {
				rows.add(stockRow(s));
			}
		}
		return page(rows, p);
	}

	// ---- customers ----

	/** the customer fields kept in Store.Customer's own fields */
	static final List<String> CUSTOMER_FIELDS = List.of("name", "sex", "birthday", "phone", "email", "inStoreWay", "consumerType", "level", "picturePath", "registerTime");
	/** the profile's texts and codes, stored as they are sent */
	static final List<String> PROFILE_TEXTS = List.of(("constellatory cardId identityNo province city address bornAddress growAddress profession position"
			+ " isMarried marriedDay height weight bust waist hip bloodType personalityElse annualIncome annualExpense assets houseCount houseInfo carBrand"
			+ " isBrand useBrand isValence isTalk isPromoted likeSubject isfm nurseNum hwFeeling spouseProfession spousePosition childrenCount childrenAge"
			+ " childrenHobby childrenEducation eatingHabitElse physicalStatusElse dressBrandElse jewelryBrandElse favoriteCarBrandElse dailyWaterVolume"
			+ " stoolFrenquency exerciseHabit favoriteCosmetic bathTime showerTime dailyWineVolume dailyCoffeeVolume dailyCigaretteAmount snacks fruits"
			+ " healthFood stoolColor stoolShape skinColorMark stainStatusMark stainTypeMark pimpleStatusMark neckStatusMark featuresStatusMark eyeStatusMark"
			+ " plasticPosition plasticMark obesityLevel gainWeightStartTime loseWeightMethodElse loseWeightFrom loseWeightTo maxWeight minWeight fatMass"
			+ " fatPercentage basalMetabolism bloodPressure bloodGlucose bloodLipid dietBreakfast dietLunch dietDinner specialCare").split(" "));
	/** the profile's multiple choices: lists of codes (personality: of names), sent as JSON arrays */
	static final List<String> PROFILE_LISTS = List.of(("figure hobbies personality eatingHabit sleepingHabit physicalStatus menstruation dressBrand"
			+ " jewelryBrand favoriteCarBrand morningCosmetic nightCosmetic skinOilyStatus skinDryStatus skinMixedStatus skinColor stainStatus stainType"
			+ " pimpleStatus neckStatus featuresStatus eyeStatus fatType obesityReason loseWeightMethod").split(" "));

	/** a customer's figures from the sales and cards */
	static class Figures {
		double spent, lastAmount, debt, balance;
		Set<String> visits = new HashSet<>();
		String last = "";
	}

	Figures figures(Store.Customer c) {
		Figures f = new Figures();
		for (Store.Sale s : store.sales) {
			if (s.consumerId == c.consumerId) {
				double amount = s.cashAmount + s.cardDeductAmount;
				f.spent += amount;
				f.debt += s.arrearAmount;
				f.visits.add(s.time);
				if (s.time.compareTo(f.last) > 0) {
					f.last = s.time;
					f.lastAmount = 0;
				}
				if (s.time.equals(f.last)) {
					f.lastAmount += amount;
				}
			}
		}
		for (Store.Card card : store.cards) {
			if (card.consumerId == c.consumerId) {
				f.balance += card.balance;
			}
		}
		return f;
	}

	@SuppressWarnings("unchecked")
	static List<String> personality(Store.Customer c) {
		return (List<String>) c.profile.getOrDefault("personality", List.of());
	}

	/** the customer as the app's ConsumerDetailTo reads it: the whole profile and the figures */
	Map<String, Object> customerRow(Store.Customer c) {
		Map<String, Object> row = ok();
		for (String field : PROFILE_TEXTS) {
			row.put(field, "");
		}
		for (String field : PROFILE_LISTS) {
			row.put(field, List.of());
		}
		row.putAll(c.profile);
		for (String field : CUSTOMER_FIELDS) {
			try {
				row.put(field, Store.Customer.class.getField(field).get(c));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		row.put("consumerId", c.consumerId);
		row.put("userId", String.format("%06d", c.consumerId));
		row.put("orgId", empty(c.orgId) ? 0 : Integer.parseInt(c.orgId));
		row.put("merchantId", Integer.parseInt(c.merchantId));
		row.put("consultantId", c.consultantId);
		row.put("orgName", storeName(c.orgId));
		Figures f = figures(c);
		row.put("lastConsumerTime", f.last);
		row.put("lastConsumerAmount", figure(f.lastAmount));
		row.put("toTheShopFrequency", String.valueOf(f.visits.size()));
		row.put("balance", figure(f.balance));
		row.put("averageCustomerPrice", figure(f.visits.isEmpty() ? 0 : f.spent / f.visits.size()));
		row.put("time", "");
		row.put("cashAmount", "");
		return row;
	}

	/** the value a customer list is sorted by (largest first): the app's sort codes 0 to 6 */
	double sortValue(Store.Customer c, Figures f, String sort) {
		switch (sort) {
		case "1":
			return f.visits.size();
		case "2":
			return f.visits.isEmpty() ? 0 : f.spent / f.visits.size();
		case "3":
			return c.rating;
		case "4":
			return f.debt;
		case "5":
			return f.balance;
		case "6":
			return f.last.isEmpty() ? Double.NEGATIVE_INFINITY : LocalDate.parse(f.last).toEpochDay();
		default:
			return f.spent;
		}
	}

	/**
	 * The customers in scope (mine: the user's own, all for a boss) at the card level vipLevel,
	 * whose name, phone or a personality tag holds key; sorted by searchWord, paged.
	 */
	private Object customerList(Map<String, String> p, boolean mine) {
		Store.User user = store.user(p.getOrDefault("userId", ""));
		if (user == null) {
			return fail(9, "用户不存在");
		}
		String key = p.getOrDefault("key", ""), level = p.getOrDefault("vipLevel", ""), sort = p.getOrDefault("searchWord", "");
		List<Store.Customer> rows = new ArrayList<>();
		Map<Store.Customer, Double> values = new HashMap<>();
		for (Store.Customer c : store.customers) {
			if (inScope(c.orgId, c.merchantId, p.get("orgId"), p.get("merchantId")) && (!mine || user.isBoss || user.userId.equals(c.consultantId))
					&& (empty(level) || level.equals(c.level))
					&& (empty(key) || c.name.contains(key) || c.phone.contains(key) || personality(c).contains(key))) {
				rows.add(c);
				values.put(c, sortValue(c, figures(c), sort));
			}
		}
		rows.sort((a, b) -> Double.compare(values.get(b), values.get(a)));
		List<Map<String, Object>> list = new ArrayList<>();
		for (Store.Customer c : rows) {
			list.add(customerRow(c));
		}
		return page(list, p);
	}

	private Object customerDetail(Map<String, String> p) {
		Store.Customer c = customer(p.get("consumerId"));
		if (c == null) {
			return fail(10, "顾客不存在");
		}
		return page(List.of(customerRow(c)), Map.of());
	}

	/** stores the fields of the app's form on the customer; the ids and the figures are not the form's to change */
	void storeCustomer(Store.Customer c, Map<String, String> p) {
		for (Map.Entry<String, String> e : p.entrySet()) {
			String field = e.getKey(), value = e.getValue();
			if (CUSTOMER_FIELDS.contains(field)) {
				try {
					Store.Customer.class.getField(field).set(c, value);
				} catch (ReflectiveOperationException ex) {
					throw new IllegalStateException(ex);
				}
			} else if (PROFILE_TEXTS.contains(field)) {
				c.profile.put(field, value);
			} else if (PROFILE_LISTS.contains(field)) {
				List<String> list = new ArrayList<>();
				for (String item : value.startsWith("[") ? gson.fromJson(value, String[].class) : value.split(",")) {
					if (!empty(item)) {
						list.add(item);
					}
				}
				c.profile.put(field, list);
			}
		}
	}

	private Object newCustomer(Map<String, String> p) {
		String name = p.getOrDefault("name", ""), phone = p.getOrDefault("phone", "");
		if (empty(name) || empty(phone)) {
			return fail(11, "请填写顾客姓名和电话");
		}
		if (store.user(p.getOrDefault("consultantId", "")) == null) {
			return fail(9, "用户不存在");
		}
		int id = 0;
		for (Store.Customer c : store.customers) {
			if (c.merchantId.equals(p.get("merchantId")) && c.phone.equals(phone)) {
				return fail(12, "该电话的顾客已存在");
			}
			id = Math.max(id, c.consumerId);
		}
		Store.Customer c = new Store.Customer();
		c.consumerId = id + 1;
		c.orgId = p.getOrDefault("orgId", "");
		c.merchantId = p.get("merchantId");
		c.consultantId = p.get("consultantId");
		c.level = "";
		c.registerTime = LocalDate.now().toString();
		storeCustomer(c, p);
		store.customers.add(c);
		return ok();
	}

	private Object updateCustomer(Map<String, String> p) {
		Store.Customer c = customer(p.get("consumerId"));
		if (c == null) {
			return fail(10, "顾客不存在");
		}
		storeCustomer(c, p);
		return ok();
	}

	/** stores a picture (base64) and names the path it is served at */
	private Object uploadImage(Map<String, String> p) {
		byte[] image;
		try {
			image = Base64.getDecoder().decode(p.getOrDefault("image", ""));
		} catch (IllegalArgumentException e) {
			image = new byte[0];
		}
		if (image.length == 0) {
			return fail(13, "图片有误");
		}
		String id = String.valueOf(store.images.size() + 1);
		store.images.put(id, image);
		Map<String, Object> reply = ok();
		reply.put("picturePath", "img/" + id);
		return reply;
	}

	/** a stored picture, GET /img/ID */
	private void image(HttpExchange ex, String id) throws IOException {
		byte[] body = store.images.get(id);
		ex.getResponseHeaders().set("Content-Type", "image/jpeg");
		ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			if (body != null) {
				out.write(body);
			}
		}
	}

	// ---- sales targets ----

	/** a figure the app sent, or null when it is not a number */
	static Double number(String s) {
		try {
			return Double.valueOf(s);
		} catch (NullPointerException | NumberFormatException e) {
			return null;
		}
	}

	/** the eight figures of a target form, or null when one is not a number */
	static Store.Target readTarget(Map<String, String> p, Store.Target t) {
		for (String metric : METRICS) {
			Double x = number(p.get(metric));
			if (x == null) {
				return null;
			}
			try {
				Store.Target.class.getField(metric).setDouble(t, x);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return t;
	}

	private Store.ShopTarget shopTargetOf(String orgId, String merchantId, String month) {
		for (Store.ShopTarget t : store.shopTargets) {
			if (t.month.equals(month) && (empty(orgId) ? t.orgId.isEmpty() && t.merchantId.equals(merchantId) : t.orgId.equals(orgId))) {
				return t;
			}
		}
		return null;
	}

	/** the advisers a user's targets cover: all of the merchant's for a boss, else those of the user's store */
	private List<Store.User> advisers(Store.User user) {
		List<Store.User> rows = new ArrayList<>();
		for (Store.User u : store.users) {
			if (!u.isBoss && u.merchantId.equals(user.merchantId) && (user.orgId.isEmpty() || u.orgId.equals(user.orgId))) {
				rows.add(u);
			}
		}
		return rows;
	}

	/** an adviser with a month's eight targets (DailyPlanListData's row); mark "1" when they are set */
	private Map<String, Object> adviserTargetRow(Store.User u, YearMonth month) {
		Store.Target t = store.target(u.userId, month.toString());
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("userId", u.userId);
		row.put("name", u.userName);
		row.put("picturePath", u.picturePath);
		row.put("image", "");
		row.put("orgName", storeName(u.orgId));
		row.put("roleName", u.position);
		row.put("mark", t == null ? "0" : "1");
		for (String metric : METRICS) {
			row.put(metric, figure(targetOf(t, metric)));
		}
		return row;
	}

	/** a month's eight targets with the real figure of one metric against its target (TargetInfo's row) */
	private Map<String, Object> targetInfoRow(String orgName, Store.Target t, YearMonth month, Map<String, Double> real, String metric) {
		Map<String, Object> row = new LinkedHashMap<>();
		for (String m : METRICS) {
			row.put(m, figure(targetOf(t, m)));
		}
		double r = real.get(metric), target = targetOf(t, metric);
		row.put("type", metric);
		row.put("time", month.toString());
		row.put("targetMongth", month.toString());
		row.put("orgName", orgName);
		row.put("amount", figure(r));
		row.put("targetAmount", figure(target));
		row.put("achieveRate", figure(target > 0 ? r * 100 / target : 0));
		return row;
	}

	/** a store's metrics for a month */
	private Map<String, Double> storeMonth(String orgId, YearMonth month) {
		List<Store.Sale> rows = new ArrayList<>();
		for (Store.Sale s : store.sales) {
			if (s.orgId.equals(orgId) && s.time.startsWith(month.toString())) {
				rows.add(s);
			}
		}
		long newGuests = 0;
		for (Store.Customer c : store.customers) {
			if (orgId.equals(c.orgId) && c.registerTime.startsWith(month.toString())) {
				newGuests++;
			}
		}
		return metrics(rows, newGuests);
	}

	/** an adviser's customers with the brands they have targets for (AdviserSalesTarget's rows) */
	private List<Map<String, Object>> customerTargets(String userId) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Store.Customer c : store.customers) {
			if (!userId.equals(c.consultantId)) {
				continue;
			}
			double sum = 0;
			List<Map<String, String>> brands = new ArrayList<>();
			for (Store.BrandTarget t : store.brandTargets) {
				if (t.userId.equals(userId) && t.consumerId == c.consumerId && t.amount > 0) {
					sum += t.amount;
					for (Store.Brand b : store.brands) {
						if (b.brandId.equals(t.brandId)) {
							brands.add(Map.of("brand", b.brand, "amount", figure(t.amount)));
						}
					}
				}
			}
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("consumerId", String.valueOf(c.consumerId));
			row.put("name", c.name);
			row.put("picturePath", c.picturePath);
			row.put("totalSumConsumer", figure(sum));
			row.put("amount", figure(sum));
			row.put("brandList", brands);
			rows.add(row);
		}
		return rows;
	}

	private static double sumOf(List<Map<String, Object>> rows) {
		double sum = 0;
		for (Map<String, Object> row : rows) {
			sum += Double.parseDouble((String) row.get("totalSumConsumer"));
		}
		return sum;
	}

	private Object consultantSalesTargets(Map<String, String> p) {
		String userId = p.get("consultantId");
		if (empty(userId) || store.user(userId) == null) {
			return fail(7, "顾问不存在");
		}
		Store.Target t = store.target(userId, YearMonth.now().toString());
		Map<String, Object> reply = ok();
		for (String metric : METRICS) {
			reply.put(metric, figure(targetOf(t, metric)));
		}
		return reply;
	}

	/** this month's figures against the targets, with the customers' brand targets */
	@SuppressWarnings("unchecked")
	private Object consultantSalesTargetsCommit(Map<String, String> p) {
		Map<String, Object> reply = (Map<String, Object>) consultantHomePage(p);
		if (!reply.get("errCode").equals(0)) {
			return reply;
		}
		List<Map<String, Object>> rows = customerTargets(p.get("consultantId"));
		reply.put("objList", rows);
		reply.put("totalCount", rows.size());
		reply.put("totalSum", Math.round(sumOf(rows)));
		return reply;
	}

	/** next month's targets of an adviser */
	private Object setConsultantTarget(Map<String, String> p) {
		String userId = p.get("userId");
		if (empty(userId) || store.user(userId) == null) {
			return fail(7, "顾问不存在");
		}
		Store.Target t = readTarget(p, new Store.Target());
		if (t == null) {
			return fail(21, "目标须为数字");
		}
		t.userId = userId;
		t.month = YearMonth.now().plusMonths(1).toString();
		store.targets.removeIf(old -> old.userId.equals(userId) && old.month.equals(t.month));
		store.targets.add(t);
		return ok();
	}

	private Object consultantConsumerList(Map<String, String> p) {
		List<Map<String, Object>> rows = customerTargets(p.getOrDefault("consultantId", ""));
		Map<String, Object> reply = page(rows, p);
		reply.put("totalSum", Math.round(sumOf(rows)));
		return reply;
	}

	private Object searchConsumerByUserId(Map<String, String> p) {
		List<Map<String, Object>> rows = customerTargets(p.getOrDefault("userId", ""));
		Map<String, Object> reply = page(rows, p);
		reply.put("totalSum", Math.round(sumOf(rows)));
		reply.put("method", "");
		return reply;
	}

	/** one customer's target per brand, and the adviser's deal method for them */
	private Object targetConsumerDetail(Map<String, String> p) {
		String userId = p.getOrDefault("userId", "");
		Store.Customer c = customer(p.get("consumerId"));
		if (c == null) {
			return fail(22, "顾客不存在");
		}
		List<Map<String, Object>> rows = new ArrayList<>();
		double sum = 0;
		for (Store.Brand b : store.brands) {
			Store.BrandTarget t = null;
			for (Store.BrandTarget x : store.brandTargets) {
				if (x.userId.equals(userId) && x.consumerId == c.consumerId && x.brandId.equals(b.brandId)) {
					t = x;
				}
			}
			sum += t == null ? 0 : t.amount;
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("id", t == null ? "" : t.id);
			row.put("brandId", b.brandId);
			row.put("brand", b.brand);
			row.put("amount", figure(t == null ? 0 : t.amount));
			row.put("userId", userId);
			row.put("consumerId", String.valueOf(c.consumerId));
			row.put("name", c.name);
			row.put("picturePath", c.picturePath);
			row.put("brandList", new ArrayList<>());
			rows.add(row);
		}
		String method = "";
		for (Store.DealMethod d : store.dealMethods) {
			if (d.userId.equals(userId) && d.consumerId == c.consumerId) {
				method = d.method;
			}
		}
		Map<String, Object> reply = ok();
		reply.put("method", method);
		reply.put("totalCount", Math.round(sum));
		reply.put("totalSum", Math.round(sum));
		reply.put("objList", rows);
		return reply;
	}

	/** sets a customer's target for a brand: the row id when it has one, else by adviser, customer and brand */
	private Object consultantConsumerTargets(Map<String, String> p) {
		String userId = p.getOrDefault("userId", ""), brandId = p.getOrDefault("brandId", ""), id = p.get("id");
		Store.Customer c = customer(p.get("consumerId"));
		Double amount = number(p.get("amount"));
		if (c == null) {
			return fail(22, "顾客不存在");
		}
		if (amount == null) {
			return fail(21, "目标须为数字");
		}
		boolean known = false;
		for (Store.Brand b : store.brands) {
			known |= b.brandId.equals(brandId);
		}
		if (!known) {
			return fail(23, "品牌不存在");
		}
		Store.BrandTarget t = null;
		for (Store.BrandTarget x : store.brandTargets) {
			if (empty(id) ? x.userId.equals(userId) && x.consumerId == c.consumerId && x.brandId.equals(brandId) : x.id.equals(id)) {
				t = x;
			}
		}
		if (t == null) {
			t = new Store.BrandTarget();
			t.id = String.valueOf(store.brandTargets.size() + 1);
			t.userId = userId;
			t.consumerId = c.consumerId;
			t.brandId = brandId;
			store.brandTargets.add(t);
		}
		t.amount = amount;
		return ok();
	}

	/** adds the adviser's deal method for a customer, or changes the one there is */
	private Object dealMethod(Map<String, String> p, boolean update) {
		String userId = p.getOrDefault("userId", "");
		Store.Customer c = customer(p.get("consumerId"));
		if (c == null) {
			return fail(22, "顾客不存在");
		}
		Store.DealMethod d = null;
		for (Store.DealMethod x : store.dealMethods) {
			if (x.userId.equals(userId) && x.consumerId == c.consumerId) {
				d = x;
			}
		}
		// a cleared method counts as none
		if (update != (d != null && !d.method.isEmpty())) {
			return update ? fail(24, "还没有成交方法") : fail(25, "已有成交方法");
		}
		if (d == null) {
			d = new Store.DealMethod();
			d.userId = userId;
			d.consumerId = c.consumerId;
			store.dealMethods.add(d);
		}
		d.method = p.getOrDefault("method", "");
		return ok();
	}

	/** the advisers the user's targets cover, with next month's targets (set or not) */
	private Object targetInfo(Map<String, String> p) {
		Store.User user = store.user(p.getOrDefault("userId", ""));
		if (user == null) {
			return fail(7, "顾问不存在");
		}
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Store.User u : advisers(user)) {
			rows.add(adviserTargetRow(u, YearMonth.now().plusMonths(1)));
		}
		return page(rows, p);
	}

	/** the advisers of the scope with this month's targets */
	private Object targetList(Map<String, String> p) {
		String orgId = p.get("orgId"), merchantId = p.get("merchantId");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Store.User u : store.users) {
			if (!u.isBoss && inScope(u.orgId, u.merchantId, orgId, merchantId)) {
				rows.add(adviserTargetRow(u, YearMonth.now()));
			}
		}
		return page(rows, p);
	}

	/** one adviser's next month targets */
	private Object shopTargetDetail(Map<String, String> p) {
		Store.User u = store.user(p.getOrDefault("userId", ""));
		if (u == null || !inScope(u.orgId, u.merchantId, p.get("orgId"), null)) {
			return fail(7, "顾问不存在");
		}
		YearMonth month = YearMonth.now().plusMonths(1);
		Map<String, Object> reply = ok();
		reply.put("objList", List.of(targetInfoRow(storeName(u.orgId), store.target(u.userId, month.toString()), month,
				adviserMonth(u.userId, null, month), "pointIncome")));
		return reply;
	}

	/** the stores of the scope: a month's targets (date yyyy-MM, this month by default), one metric (param 0-7) against its target */
	private Object shopTarget(Map<String, String> p) {
		String orgId = p.get("orgId"), merchantId = p.get("merchantId");
		YearMonth month;
		int param;
		try {
			month = empty(p.get("date")) ? YearMonth.now() : YearMonth.parse(p.get("date"));
			param = empty(p.get("param")) ? 0 : Integer.parseInt(p.get("param"));
		} catch (RuntimeException e) {
			return fail(26, "查询条件有误");
		}
		// param counts the metrics as the app's pickers do: 点数收入 手工点数 产品点数 实耗 客流量 新客数 客单价 项目数
		String[] byParam = { "pointIncome", "handWork", "product", "spend", "guestFlow", "newGuestAmount", "gusetPrice", "itemAmount" };
		if (param < 0 || param >= byParam.length) {
			return fail(26, "查询条件有误");
		}
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Store.Org o : store.orgs) {
			if (inScope(o.orgId, o.merchantId, orgId, merchantId)) {
				rows.add(targetInfoRow(o.orgName, shopTargetOf(o.orgId, null, month.toString()), month, storeMonth(o.orgId, month), byParam[param]));
			}
		}
		return page(rows, p);
	}

	/** a store's (or, without orgId, the merchant's) targets for targetMongth (yyyy-MM) */
	private Object setTarget(Map<String, String> p) {
		String orgId = p.getOrDefault("orgId", ""), merchantId = p.get("merchantId");
		if (empty(orgId) && empty(merchantId)) {
			return fail(27, "缺少门店");
		}
		Store.ShopTarget t = (Store.ShopTarget) readTarget(p, new Store.ShopTarget());
		if (t == null) {
			return fail(21, "目标须为数字");
		}
		try {
			t.month = YearMonth.parse(p.getOrDefault("targetMongth", "")).toString();
		} catch (RuntimeException e) {
			return fail(28, "目标月份有误");
		}
		t.orgId = orgId;
		t.merchantId = merchantId;
		store.shopTargets.remove(shopTargetOf(orgId, merchantId, t.month));
		store.shopTargets.add(t);
		return ok();
	}

	/** the stores of the scope with this month's point income target and how much of it is done */
	private Object shopTargetList(Map<String, String> p) {
		String orgId = p.get("orgId"), merchantId = p.get("merchantId");
		YearMonth month = YearMonth.now();
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Store.Org o : store.orgs) {
			if (inScope(o.orgId, o.merchantId, orgId, merchantId)) {
				double target = targetOf(shopTargetOf(o.orgId, null, month.toString()), "pointIncome");
				double real = storeMonth(o.orgId, month).get("pointIncome");
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("orgCode", o.orgCode);
				row.put("orgName", o.orgName);
				row.put("targetAmount", figure(target));
				row.put("achieveRate", figure(target > 0 ? real * 100 / target : 0));
				rows.add(row);
			}
		}
		return page(rows, p);
	}
}
