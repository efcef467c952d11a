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
				tagged |= c.personality.contains(tag);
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
