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
		// customers
		routes.put("/consultantConsumerListByPage", p -> customerList(p, true));
		routes.put("/queryConsumerListByPage", p -> customerList(p, false));
		routes.put("/getPersonalInfoById", this::customerDetail);
		routes.put("/newCustomerInfo", this::newCustomer);
		routes.put("/updatePersonalInfoById", this::updateCustomer);
		routes.put("/uploadConsumerImage", this::uploadImage);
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

	Store.Customer customer(String consumerId) {
		for (Store.Customer c : store.customers) {
			if (String.valueOf(c.consumerId).equals(consumerId)) {
				return c;
			}
		}
		return null;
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
		String orgName = "";
		for (Store.Org o : store.orgs) {
			orgName = o.orgId.equals(c.orgId) ? o.orgName : orgName;
		}
		row.put("orgName", orgName);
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
}
