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
		// store analysis and reports
		routes.put("/getOperatingRatings", this::operatingRatings);
		routes.put("/getDiagnosisReport", this::diagnosisReport);
		routes.put("/incomeSummary", this::incomeSummary);
		routes.put("/incomeSummaryDetail", this::incomeSummaryDetail);
		routes.put("/profitList", this::profitList);
		routes.put("/dataContrast", this::dataContrast);
		routes.put("/getCustomerStatistics", this::customerStatistics);
		routes.put("/getLiabilities", this::liabilities);
		routes.put("/getSourceOfCustomers", this::sourceOfCustomers);
		routes.put("/debtStatisticsByPage", this::debtStatistics);
		// rankings
		routes.put("/itemRank", p -> productRanking(p, "hand", new String[] { "name", "brand", "series" }));
		routes.put("/productRank", p -> productRanking(p, "product", new String[] { "name", "brand", "series", "supplier" }));
		routes.put("/adviserRank", this::adviserRank);
		routes.put("/performanceRanking", this::adviserRank);
		routes.put("/performanceRankingDetail", this::performanceRankingDetail);
		routes.put("/beauticianRank", this::beauticianRank);
		routes.put("/shopRank", this::shopRank);
		routes.put("/consumerRank", this::consumerRank);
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
			if (r.consultantId.equals(user.userId) && r.createTime.equals(day) && inScope(r.orgId, null, p.get("orgId"), null)) {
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

	// ---- store analysis and reports ----

	/** the metrics by paramNum (PageIntentParams.map_perfermence: 点数收入 0 … 项目数 7) */
	static final String[] PARAM_METRICS = { "pointIncome", "handWork", "product", "spend", "guestFlow", "newGuestAmount", "gusetPrice", "itemAmount" };

	/**
	 * The days of a period code (PageIntentParams.map_search_data): 0 this month (also when none is
	 * sent), 1 last month, 2 last quarter, 3 the last six months, 4 this year, 5 last year; [from, to).
	 */
	static LocalDate[] period(String code) {
		LocalDate month = LocalDate.now().withDayOfMonth(1), year = month.withDayOfYear(1);
		LocalDate quarter = month.minusMonths((month.getMonthValue() - 1) % 3);
		switch (empty(code) ? "0" : code) {
		case "1":
			return new LocalDate[] { month.minusMonths(1), month };
		case "2":
			return new LocalDate[] { quarter.minusMonths(3), quarter };
		case "3":
			return new LocalDate[] { month.minusMonths(5), month.plusMonths(1) };
		case "4":
			return new LocalDate[] { year, year.plusYears(1) };
		case "5":
			return new LocalDate[] { year.minusYears(1), year };
		default:
			return new LocalDate[] { month, month.plusMonths(1) };
		}
	}

	static boolean within(String day, LocalDate[] period) {
		LocalDate d = LocalDate.parse(day.substring(0, 10));
		return !d.isBefore(period[0]) && d.isBefore(period[1]);
	}

	String merchantOf(String orgId) {
		for (Store.Org o : store.orgs) {
			if (o.orgId.equals(orgId)) {
				return o.merchantId;
			}
		}
		return null;
	}

	/** the scope's sales of the period (all stored ones when period is null) */
	List<Store.Sale> salesIn(Map<String, String> p, LocalDate[] period) {
		List<Store.Sale> rows = new ArrayList<>();
		for (Store.Sale s : store.sales) {
			if (inScope(s.orgId, merchantOf(s.orgId), p.get("orgId"), p.get("merchantId")) && (period == null || within(s.time, period))) {
				rows.add(s);
			}
		}
		return rows;
	}

	/** the scope's customers; an adviser's own only */
	List<Store.Customer> customersOf(Map<String, String> p) {
		Store.User user = store.user(p.getOrDefault("userId", ""));
		List<Store.Customer> rows = new ArrayList<>();
		for (Store.Customer c : store.customers) {
			if (inScope(c.orgId, c.merchantId, p.get("orgId"), p.get("merchantId")) && (user == null || user.isBoss || user.userId.equals(c.consultantId))) {
				rows.add(c);
			}
		}
		return rows;
	}

	Map<String, Double> metricsIn(Map<String, String> p, LocalDate[] period) {
		long newGuests = 0;
		for (Store.Customer c : store.customers) {
			if (inScope(c.orgId, c.merchantId, p.get("orgId"), p.get("merchantId")) && within(c.registerTime, period)) {
				newGuests++;
			}
		}
		return metrics(salesIn(p, period), newGuests);
	}

	/** the stores a scope holds */
	List<String> storesOf(Map<String, String> p) {
		List<String> ids = new ArrayList<>();
		for (Store.Org o : store.orgs) {
			if (inScope(o.orgId, o.merchantId, p.get("orgId"), p.get("merchantId"))) {
				ids.add(o.orgId);
			}
		}
		return ids;
	}

	static double amount(Store.Sale s) {
		return s.cashAmount + s.cardDeductAmount;
	}

	/** the score (0 to 100) of this month: each rating item gives its weight in the share of its target reached */
	private Object operatingRatings(Map<String, String> p) {
		Map<String, Double> m = metricsIn(p, period("0"));
		int stores = storesOf(p).size();
		double score = 0;
		for (Store.RatingItem item : store.ratingItems) {
			score += item.weight * Math.min(1, m.get(item.metric) / (item.target * stores));
		}
		Map<String, Object> reply = ok();
		reply.put("total", Math.round(score));
		return reply;
	}

	private Object diagnosisReport(Map<String, String> p) {
		String orgId = p.get("orgId"), merchantId = p.get("merchantId");
		LocalDate[] period = period(p.get("type"));
		Map<String, Double> m = metricsIn(p, period);
		double spendTarget = 0, priceTarget = 0;
		int priceTargets = 0;
		for (Store.Target t : store.targets) {
			Store.User u = store.user(t.userId);
			if (u != null && inScope(u.orgId, u.merchantId, orgId, merchantId) && within(t.month + "-01", period)) {
				spendTarget += t.spend;
				priceTarget += t.gusetPrice;
				priceTargets++;
			}
		}
		Map<String, String> operation = new LinkedHashMap<>();
		for (String metric : new String[] { "pointIncome", "handWork", "itemAmount", "newGuestAmount", "product" }) {
			operation.put(metric, figure(m.get(metric)));
		}
		operation.put("visitCount", figure(m.get("guestFlow")));
		operation.put("orgidSpengDestination", figure(m.get("spend")) + "/" + figure(spendTarget));
		operation.put("orgidGusetPriceDestination", figure(m.get("gusetPrice")) + "/" + figure(priceTargets == 0 ? 0 : priceTarget / priceTargets));

		// customers: all, and those sleeping (no visit in 90 days)
		LocalDate[] recent = { LocalDate.now().minusDays(90), LocalDate.now().plusDays(1) };
		int customers = 0, sleeping = 0, cards = 0;
		for (Store.Customer c : store.customers) {
			if (inScope(c.orgId, c.merchantId, orgId, merchantId)) {
				customers++;
				boolean visited = false;
				for (Store.Sale s : store.sales) {
					visited |= s.consumerId == c.consumerId && within(s.time, recent);
				}
				sleeping += visited ? 0 : 1;
				for (Store.Card card : store.cards) {
					cards += card.consumerId == c.consumerId && (card.balance > 0 || card.amount > 0) ? 1 : 0;
				}
			}
		}
		// staff: contracts ending within 30 days, birthdays this month
		int contracts = 0, birthdays = 0;
		for (Store.User u : store.users) {
			if (inScope(u.orgId, u.merchantId, orgId, merchantId)) {
				contracts += u.contractDaysLeft <= 30 ? 1 : 0;
				birthdays += u.birthday.length() == 10 && Integer.parseInt(u.birthday.substring(5, 7)) == LocalDate.now().getMonthValue() ? 1 : 0;
			}
		}
		// costs of the period, and the store's place by point income over the last three months
		double salary = 0, owed = 0, costs = 0, material = 0, depreciation = 0;
		for (Store.Cost c : store.costs) {
			if (inScope(c.orgId, merchantOf(c.orgId), orgId, merchantId) && within(c.month + "-01", period)) {
				costs += c.amount;
				salary += "salary".equals(c.kind) ? c.amount : 0;
				owed += "salary".equals(c.kind) && !c.paid ? c.amount : 0;
				material += "material".equals(c.kind) ? c.amount : 0;
				depreciation += "depreciation".equals(c.kind) ? c.amount : 0;
			}
		}
		String rank = "1/1";
		if (!empty(orgId)) {
			LocalDate[] three = { LocalDate.now().withDayOfMonth(1).minusMonths(2), LocalDate.now().plusDays(1) };
			Map<String, String> scope = new HashMap<>();
			scope.put("orgId", orgId);
			double own = metricsIn(scope, three).get("pointIncome");
			List<String> stores = storesOf(Map.of("merchantId", merchantOf(orgId)));
			int place = 1;
			for (String other : stores) {
				scope.put("orgId", other);
				place += metricsIn(scope, three).get("pointIncome") > own ? 1 : 0;
			}
			rank = place + "/" + stores.size();
		}
		Map<String, Object> reply = ok();
		reply.put("OperationManagement", operation);
		reply.put("CustomerManagement", Map.of("count1", figure(customers), "count2", figure(sleeping)));
		reply.put("PersonnelMatters", Map.of("contract", figure(contracts), "count", figure(birthdays)));
		reply.put("DenominationCard", Map.of("inventoryCount", figure(cards)));
		reply.put("salaryPPoint", Map.of("rate", rank, "salaryPPoint", figure(salary), "owed", figure(owed), "costPPoint", figure(costs),
				"spendPPoint", figure(material), "depreciationPPoint", figure(depreciation)));
		return reply;
	}

	/**
	 * The income report's eight bars, in the order of the reply's fields: takings by payment (cheque,
	 * cash, bank card, points), service and product turnover, all turnover, card consumption.
	 */
	private Object incomeSummary(Map<String, String> p) {
		Map<String, Double> paid = new HashMap<>();
		double hand = 0, product = 0, total = 0, card = 0;
		for (Store.Sale s : salesIn(p, period(p.get("date")))) {
			paid.merge(s.payment, s.cashAmount, Double::sum);
			String kind = store.product(s.productId).kind;
			hand += "hand".equals(kind) ? amount(s) : 0;
			product += "product".equals(kind) ? amount(s) : 0;
			total += amount(s);
			card += s.cardDeductAmount;
		}
		double[] bars = { paid.getOrDefault("cheque", 0.0), paid.getOrDefault("cash", 0.0), paid.getOrDefault("bankcard", 0.0),
				paid.getOrDefault("points", 0.0), hand, product, total, card };
		double max = 0;
		for (double bar : bars) {
			max = Math.max(max, bar);
		}
		Map<String, Object> reply = ok();
		reply.put("isNext", false);
		reply.put("pointIncome", Map.of("branchOne", Math.round(bars[0]), "branchTwo", Math.round(bars[1]), "branchThree", Math.round(bars[2]), "amount", Math.round(bars[3])));
		reply.put("spend", Map.of("branchOne", Math.round(bars[4]), "branchTwo", Math.round(bars[5]), "amount", Math.round(bars[6])));
		reply.put("card", Map.of("amount", Math.round(bars[7])));
		reply.put("maxCount", Math.round(max));
		return reply;
	}

	private Object incomeSummaryDetail(Map<String, String> p) {
		LocalDate[] period = period(p.get("date"));
		Map<String, Double> m = metricsIn(p, period);
		double cash = 0, card = 0;
		Set<Integer> guests = new HashSet<>();
		for (Store.Sale s : salesIn(p, period)) {
			cash += s.cashAmount;
			card += s.cardDeductAmount;
			guests.add(s.consumerId);
		}
		// treatments paid for and not yet done: the times left on the customers' treatment cards
		int prestored = 0;
		for (Store.Customer owner : customersOf(p)) {
			for (Store.Card c : store.cards) {
				prestored += owner.consumerId == c.consumerId && "medication".equals(c.kind) ? c.amount : 0;
			}
		}
		double visits = m.get("guestFlow"), items = m.get("itemAmount");
		Map<String, Object> reply = ok();
		reply.put("guestFlow", Math.round(visits));
		reply.put("handWork", Math.round(m.get("handWork")));
		reply.put("newGuestAmount", Math.round(m.get("newGuestAmount")));
		reply.put("gusetPrice", Math.round(m.get("gusetPrice")));
		reply.put("serviceCount", Math.round(visits == 0 ? 0 : items / visits));
		reply.put("giveServiceCount", Math.round(items + prestored));
		reply.put("serviceGusetPrice", Math.round(items == 0 ? 0 : m.get("handWork") / items));
		reply.put("alreadyService", Math.round(items));
		reply.put("prestoreService", prestored);
		reply.put("avgServiceCount", Math.round(visits == 0 ? 0 : (items + prestored) / visits));
		reply.put("pureGuestAmoun", guests.size());
		reply.put("spend", Math.round(cash + card));
		reply.put("giveCash", Math.round(cash));
		reply.put("cardCount", Math.round(card));
		reply.put("repaymentCount", 0);
		reply.put("cardIncome", Math.round(card));
		return reply;
	}

	/** turnover and profit (turnover less the costs) of the last twelve months, quarters, half years or years (paramNum 0 to 3, PageIntentParams.map_date) */
	private Object profitList(Map<String, String> p) {
		int months = new int[] { 1, 3, 6, 12 }[Math.max(0, Math.min(3, Integer.parseInt(p.getOrDefault("paramNum", "0"))))];
		LocalDate now = LocalDate.now().withDayOfMonth(1);
		LocalDate current = now.minusMonths((now.getMonthValue() - 1) % months);
		List<Map<String, Object>> units = new ArrayList<>();
		long max = 0;
		for (int i = 11; i >= 0; i--) {
			LocalDate[] unit = { current.minusMonths((long) months * i), current.minusMonths((long) months * i - months) };
			double turnover = 0, costs = 0;
			for (Store.Sale s : salesIn(p, unit)) {
				turnover += amount(s);
			}
			for (Store.Cost c : store.costs) {
				costs += inScope(c.orgId, merchantOf(c.orgId), p.get("orgId"), p.get("merchantId")) && within(c.month + "-01", unit) ? c.amount : 0;
			}
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("number", 12 - i);
			row.put("rate", Math.round(turnover == 0 ? 0 : (turnover - costs) * 100 / turnover));
			row.put("turnover", Math.round(turnover));
			row.put("profit", Math.round(turnover - costs));
			units.add(row);
			max = Math.max(max, Math.round(turnover));
		}
		Map<String, Object> reply = ok();
		reply.put("dateTime", units);
		reply.put("maxCount", max);
		reply.put("isNext", false);
		return reply;
	}

	/** a metric (paramNum) by month, this year and last year */
	private Object dataContrast(Map<String, String> p) {
		String metric = PARAM_METRICS[Integer.parseInt(p.getOrDefault("paramNum", "0"))];
		LocalDate year = LocalDate.now().withDayOfYear(1);
		Map<String, Object> reply = ok();
		long max = 0;
		for (int y = 0; y < 2; y++) {
			List<Map<String, Object>> months = new ArrayList<>();
			for (int month = 1; month <= 12; month++) {
				LocalDate start = year.minusYears(y).withMonth(month);
				long value = Math.round(metricsIn(p, new LocalDate[] { start, start.plusMonths(1) }).get(metric));
				months.add(Map.of("month", month, "amount", value));
				max = Math.max(max, value);
			}
			reply.put(y == 0 ? "thisYear" : "lastYear", months);
		}
		reply.put("maxCount", max);
		return reply;
	}

	/** a row of CustomerAnalysis with every field */
	static Map<String, Object> analysisRow() {
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("count", 0);
		for (String key : new String[] { "income", "name", "picturePath", "inStoreWay", "vipBalance", "faceBalance", "treateBalance", "total", "arrearAmount" }) {
			row.put(key, "");
		}
		for (int i = 1; i <= 10; i++) {
			row.put("count" + i, "");
		}
		return row;
	}

	static Map<String, Object> analysis(List<Map<String, Object>> rows, double totalSum, Map<String, String> p) {
		Map<String, Object> reply = page(rows, p);
		reply.put("totalSum", totalSum);
		return reply;
	}

	/**
	 * One row of counts: card holders, new this month, all, active (a visit in 30 days), frequent
	 * (six visits in 90 days), at risk (last visit 60 to 90 days ago), lost (none in 90 days),
	 * turnover per customer this month, loss rate, growth rate.
	 */
	private Object customerStatistics(Map<String, String> p) {
		LocalDate today = LocalDate.now();
		LocalDate[] month = period("0");
		List<Store.Customer> customers = customersOf(p);
		int cards = 0, fresh = 0, active = 0, frequent = 0, risk = 0, lost = 0;
		double turnover = 0;
		for (Store.Customer c : customers) {
			boolean card = false;
			for (Store.Card k : store.cards) {
				card |= k.consumerId == c.consumerId && (k.balance > 0 || k.amount > 0);
			}
			LocalDate last = null;
			int visits = 0;
			for (Store.Sale s : store.sales) {
				if (s.consumerId == c.consumerId) {
					LocalDate day = LocalDate.parse(s.time);
					last = last == null || day.isAfter(last) ? day : last;
					visits += day.isAfter(today.minusDays(90)) ? 1 : 0;
					turnover += within(s.time, month) ? amount(s) : 0;
				}
			}
			cards += card ? 1 : 0;
			fresh += within(c.registerTime, month) ? 1 : 0;
			active += last != null && last.isAfter(today.minusDays(30)) ? 1 : 0;
			frequent += visits >= 6 ? 1 : 0;
			risk += last != null && !last.isAfter(today.minusDays(60)) && last.isAfter(today.minusDays(90)) ? 1 : 0;
			lost += last == null || !last.isAfter(today.minusDays(90)) ? 1 : 0;
		}
		int total = customers.size();
		Map<String, Object> row = analysisRow();
		row.put("count1", figure(cards));
		row.put("count2", figure(fresh));
		row.put("count3", figure(total));
		row.put("count4", figure(active));
		row.put("count5", figure(frequent));
		row.put("count6", figure(risk));
		row.put("count7", figure(lost));
		row.put("count8", figure(total == 0 ? 0 : Math.round(turnover / total)));
		row.put("count9", figure(total == 0 ? 0 : Math.round(lost * 100.0 / total)) + "%");
		row.put("count10", figure(total == fresh ? 0 : Math.round(fresh * 100.0 / (total - fresh))) + "%");
		return analysis(List.of(row), total, p);
	}

	/** what the store owes its customers: their card balances, largest first */
	private Object liabilities(Map<String, String> p) {
		List<Map<String, Object>> rows = new ArrayList<>();
		double sum = 0;
		for (Store.Customer c : customersOf(p)) {
			Map<String, Double> balance = new HashMap<>();
			double total = 0;
			for (Store.Card k : store.cards) {
				if (k.consumerId == c.consumerId) {
					balance.merge(k.kind, k.balance, Double::sum);
					total += k.balance;
				}
			}
			if (total > 0) {
				Map<String, Object> row = analysisRow();
				row.put("name", c.name);
				row.put("picturePath", c.picturePath);
				row.put("vipBalance", figure(balance.getOrDefault("vip", 0.0)));
				row.put("faceBalance", figure(balance.getOrDefault("bankcard", 0.0)));
				row.put("treateBalance", figure(balance.getOrDefault("medication", 0.0)));
				row.put("total", figure(total));
				rows.add(row);
				sum += total;
			}
		}
		rows.sort((a, b) -> Double.compare(Double.parseDouble((String) b.get("total")), Double.parseDouble((String) a.get("total"))));
		return analysis(rows, sum, p);
	}

	/** customers and their turnover by the way they came to the store (the login's inStoreWay list) */
	private Object sourceOfCustomers(Map<String, String> p) {
		List<Store.Customer> customers = customersOf(p);
		List<Map<String, Object>> rows = new ArrayList<>();
		for (JsonElement way : store.options.getAsJsonArray("inStoreWay")) {
			String code = way.getAsJsonObject().get("code").getAsString();
			int count = 0;
			double income = 0;
			for (Store.Customer c : customers) {
				if (code.equals(c.inStoreWay)) {
					count++;
					for (Store.Sale s : store.sales) {
						income += s.consumerId == c.consumerId ? amount(s) : 0;
					}
				}
			}
			Map<String, Object> row = analysisRow();
			row.put("inStoreWay", code);
			row.put("name", way.getAsJsonObject().get("name").getAsString());
			row.put("count", count);
			row.put("income", figure(income));
			rows.add(row);
		}
		return analysis(rows, customers.size(), p);
	}

	/** customers who owe, largest arrears first; count is the number of sales they owe on */
	private Object debtStatistics(Map<String, String> p) {
		List<Map<String, Object>> rows = new ArrayList<>();
		double sum = 0;
		for (Store.Customer c : customersOf(p)) {
			double owed = 0;
			int count = 0;
			for (Store.Sale s : store.sales) {
				if (s.consumerId == c.consumerId && s.arrearAmount > 0) {
					owed += s.arrearAmount;
					count++;
				}
			}
			if (owed > 0) {
				Map<String, Object> row = analysisRow();
				row.put("name", c.name);
				row.put("picturePath", c.picturePath);
				row.put("arrearAmount", figure(owed));
				row.put("count", count);
				rows.add(row);
				sum += owed;
			}
		}
		rows.sort((a, b) -> Double.compare(Double.parseDouble((String) b.get("arrearAmount")), Double.parseDouble((String) a.get("arrearAmount"))));
		return analysis(rows, sum, p);
	}

	// ---- rankings ----

	/** the rows by their figure under key, largest first: the figure as text, its share of the total in rate; paged */
	static Map<String, Object> ranking(List<Map<String, Object>> rows, String key, Map<String, String> p) {
		double total = 0;
		for (Map<String, Object> row : rows) {
			total += (Double) row.get(key);
		}
		rows.sort((a, b) -> Double.compare((Double) b.get(key), (Double) a.get(key)));
		for (Map<String, Object> row : rows) {
			double value = (Double) row.get(key);
			row.put(key, figure(value));
			row.put("rate", figure(total == 0 ? 0 : Math.round(value * 1000 / total) / 10.0) + "%");
		}
		return page(rows, p);
	}

	static String metricOf(Map<String, String> p) {
		return PARAM_METRICS[Integer.parseInt(p.getOrDefault("paramNum", "0"))];
	}

	/**
	 * The scope's services (hand) or products sold in the period, grouped by productProperty (the
	 * index into properties), by turnover (productNum 0) or by the number sold (1).
	 */
	private Object productRanking(Map<String, String> p, String kind, String[] properties) {
		String property = properties[Integer.parseInt(p.getOrDefault("productProperty", "0"))];
		boolean byCount = "1".equals(p.get("productNum"));
		Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
		for (Store.Sale s : salesIn(p, period(p.get("date")))) {
			Store.Product product = store.product(s.productId);
			if (kind.equals(product.kind)) {
				Map<String, String> fields = Map.of("name", product.name, "brand", product.brand, "series", product.series,
						"supplier", product.supplier, "point", product.unit);
				Map<String, Object> row = groups.computeIfAbsent(fields.get(property), key -> {
					// a product's own fields, or a group's key alone
					Map<String, Object> r = new LinkedHashMap<>();
					for (Map.Entry<String, String> field : fields.entrySet()) {
						r.put(field.getKey(), "name".equals(property) || field.getKey().equals(property) ? field.getValue() : "");
					}
					r.put("name", key);
					r.put("amount", 0.0);
					return r;
				});
				row.put("amount", (Double) row.get("amount") + (byCount ? 1 : amount(s)));
			}
		}
		return ranking(new ArrayList<>(groups.values()), "amount", p);
	}

	/** an adviser's metrics over the period, within the scope */
	Map<String, Double> adviserIn(Store.User u, Map<String, String> p, LocalDate[] period) {
		List<Store.Sale> rows = new ArrayList<>();
		for (Store.Sale s : salesIn(p, period)) {
			if (s.consultantId.equals(u.userId)) {
				rows.add(s);
			}
		}
		long newGuests = 0;
		for (Store.Customer c : store.customers) {
			newGuests += u.userId.equals(c.consultantId) && within(c.registerTime, period) ? 1 : 0;
		}
		return metrics(rows, newGuests);
	}

	/** the scope's advisers by the metric of paramNum over the period */
	private Object adviserRank(Map<String, String> p) {
		LocalDate[] period = period(p.get("date"));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Store.User u : store.users) {
			if (!u.isBoss && inScope(u.orgId, u.merchantId, p.get("orgId"), p.get("merchantId"))) {
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("userId", u.userId);
				row.put("name", u.userName);
				row.put("count", adviserIn(u, p, period).get(metricOf(p)));
				rows.add(row);
			}
		}
		return ranking(rows, "count", p);
	}

	/** an adviser's eight figures over the period, with her place in her store and in the merchant's stores */
	private Object performanceRankingDetail(Map<String, String> p) {
		Store.User user = store.user(p.getOrDefault("userId", ""));
		if (user == null || user.isBoss) {
			return fail(12, "没有该顾问的绩效");
		}
		LocalDate[] period = period(p.get("date"));
		Map<String, String> merchant = Map.of("merchantId", user.merchantId);
		Map<String, Double> own = adviserIn(user, merchant, period);
		Map<String, Object> reply = ok();
		for (String metric : PARAM_METRICS) {
			int orgRank = 1, merchantRank = 1;
			for (Store.User other : store.users) {
				if (!other.isBoss && other.merchantId.equals(user.merchantId) && adviserIn(other, merchant, period).get(metric) > own.get(metric)) {
					merchantRank++;
					orgRank += other.orgId.equals(user.orgId) ? 1 : 0;
				}
			}
			reply.put(metric, Map.of("orgRank", orgRank, "merchantRank", merchantRank, "amount", Math.round(own.get(metric))));
		}
		String orgName = "";
		for (Store.Org o : store.orgs) {
			orgName = o.orgId.equals(user.orgId) ? o.orgName : orgName;
		}
		reply.put("picturePath", user.picturePath);
		reply.put("name", user.userName);
		reply.put("orgName", orgName);
		reply.put("position", user.position);
		return reply;
	}

	/** the scope's beauticians by the metric of the sales they served */
	private Object beauticianRank(Map<String, String> p) {
		LocalDate[] period = period(p.get("date"));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Store.Beautician b : store.beauticians) {
			if (inScope(b.orgId, b.merchantId, p.get("orgId"), p.get("merchantId"))) {
				List<Store.Sale> served = new ArrayList<>();
				for (Store.Sale s : salesIn(p, period)) {
					if (s.serverId.equals(b.id)) {
						served.add(s);
					}
				}
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("name", b.name);
				row.put("count", metrics(served, 0).get(metricOf(p)));
				rows.add(row);
			}
		}
		return ranking(rows, "count", p);
	}

	/** the merchant's stores */
	private Object shopRank(Map<String, String> p) {
		LocalDate[] period = period(p.get("date"));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Store.Org o : store.orgs) {
			if (o.merchantId.equals(p.get("merchantId"))) {
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("name", o.orgName);
				row.put("count", metricsIn(Map.of("orgId", o.orgId), period).get(metricOf(p)));
				rows.add(row);
			}
		}
		return ranking(rows, "count", p);
	}

	/** the scope's (an adviser's own) customers of a level ("" all) with any of the tags (comma separated), by the metric */
	private Object consumerRank(Map<String, String> p) {
		LocalDate[] period = period(p.get("date"));
		String level = p.getOrDefault("level", "");
		List<String> tags = empty(p.get("tag")) ? List.of() : List.of(p.get("tag").split(","));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Store.Customer c : customersOf(p)) {
			boolean tagged = tags.isEmpty();
			for (String tag : tags) {
				tagged |= personality(c).contains(tag);
			}
			if ((level.isEmpty() || level.equals(c.level)) && tagged) {
				List<Store.Sale> bought = new ArrayList<>();
				for (Store.Sale s : salesIn(p, period)) {
					if (s.consumerId == c.consumerId) {
						bought.add(s);
					}
				}
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("level", c.level);
				row.put("name", c.name);
				row.put("count", metrics(bought, within(c.registerTime, period) ? 1 : 0).get(metricOf(p)));
				rows.add(row);
			}
		}
		return ranking(rows, "count", p);
	}
}
