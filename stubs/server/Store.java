/*
 * Stand-in for the salon backend (not part of the app): the data of the stub server, in memory.
 * Loaded from seed.json; dates in the seed are given relative to the day of loading (daysAgo,
 * monthOffset), so the data stays current whenever the server starts.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

	public static class Org {
		public String orgId, merchantId, orgCode, orgName;
	}

	public static class User {
		public String userId, userCode, password, userName, mobile, picturePath = "", position;
		public boolean isBoss;
		/** "" for a boss, who sees every store of the merchant */
		public String orgId = "", merchantId;
		/** staff file: birthday (yyyy-MM-dd) and the days left on the contract */
		public String birthday = "";
		public int contractDaysLeft = 365;
	}

	public static class Customer {
		public int consumerId;
		public String name, sex, birthday, phone, level, orgId, merchantId, consultantId;
		public String picturePath = "", email = "", inStoreWay = "", consumerType = "1";
		public int registerDaysAgo;
		public String registerTime;
		/** personality tags, by name */
		public List<String> personality = new ArrayList<>();
	}

	public static class Product {
		public String productId, name, brand, categoryName;
		public String series = "", supplier = "", unit = "";
		/** hand (service item), product, medication or setMeal */
		public String kind;
	}

	public static class Sale {
		public int consumerId;
		public String consultantId, orgId, productId;
		public double cashAmount, cardDeductAmount, pointIncome;
		public int daysAgo;
		public String time;
		/** how cashAmount was paid: cash, cheque, bankcard or points */
		public String payment = "cash";
		/** the part still owed by the customer */
		public double arrearAmount;
		/** the beautician who served it */
		public String serverId = "";
	}

	/** an adviser's eight monthly targets */
	public static class Target {
		public String userId;
		public int monthOffset;
		public String month;
		public double pointIncome, handWork, product, spend, guestFlow, newGuestAmount, gusetPrice, itemAmount;
	}

	public static class ReturnVisit {
		public String id, consultantId, categoryName, talk_about = "";
		public int consumerId, daysAgo;
		public String createTime;
	}

	public static class Card {
		public int consumerId;
		public String kind, categoryName, productCategoryId;
		public double balance;
		public int amount;
	}

	public static class Appointment {
		public String id, consultantId, orgId, serverName, productName, duration;
		public int consumerId, daysAgo;
		public String hour, time;
	}

	public static class AppVersion {
		public int code, isForce;
		public String url;
	}

	public static class SmsCode {
		public String code;
		public long expires;
	}

	/** a store's cost of a month: salary, material, rent or depreciation */
	public static class Cost {
		public String orgId, kind;
		public double amount;
		/** false for a salary not yet paid */
		public boolean paid = true;
		public int monthOffset;
		public String month;
	}

	/** a beautician of a store (no account of the app) */
	public static class Beautician {
		public String id, name, orgId, merchantId;
	}

	/** one item of the operating score: the metric's share of the score and its monthly target per store */
	public static class RatingItem {
		public String metric;
		public double weight, target;
	}

	public List<Org> orgs = new ArrayList<>();
	public List<User> users = new ArrayList<>();
	public JsonObject options = new JsonObject();
	public List<Customer> customers = new ArrayList<>();
	public List<Product> products = new ArrayList<>();
	public List<Sale> sales = new ArrayList<>();
	public List<Target> targets = new ArrayList<>();
	public List<ReturnVisit> returnVisits = new ArrayList<>();
	public List<Card> cards = new ArrayList<>();
	public List<Appointment> appointments = new ArrayList<>();
	public AppVersion appVersion = new AppVersion();
	public List<Cost> costs = new ArrayList<>();
	public List<RatingItem> ratingItems = new ArrayList<>();
	public List<Beautician> beauticians = new ArrayList<>();
	/** verification codes sent, by mobile */
	public transient Map<String, SmsCode> smsCodes = new HashMap<>();

	public static Store load(Path seed) throws IOException {
		Store store = new Gson().fromJson(Files.readString(seed, StandardCharsets.UTF_8), Store.class);
		store.smsCodes = new HashMap<>();
		LocalDate today = LocalDate.now();
		for (Customer c : store.customers) {
			c.registerTime = today.minusDays(c.registerDaysAgo).toString();
		}
		for (Sale s : store.sales) {
			s.time = today.minusDays(s.daysAgo).toString();
		}
		for (Target t : store.targets) {
			t.month = YearMonth.from(today).plusMonths(t.monthOffset).toString();
		}
		for (ReturnVisit r : store.returnVisits) {
			r.createTime = today.minusDays(r.daysAgo).toString();
		}
		for (Appointment a : store.appointments) {
			a.time = today.minusDays(a.daysAgo) + " " + a.hour;
		}
		for (Cost c : store.costs) {
			c.month = YearMonth.from(today).plusMonths(c.monthOffset).toString();
		}
		return store;
	}

	public User userByCode(String userCode) {
		for (User u : users) {
			if (u.userCode.equals(userCode)) {
				return u;
			}
		}
		return null;
	}

	public User user(String userId) {
		for (User u : users) {
			if (u.userId.equals(userId)) {
				return u;
			}
		}
		return null;
	}

	public Product product(String productId) {
		for (Product p : products) {
			if (p.productId.equals(productId)) {
				return p;
			}
		}
		return null;
	}

	public Target target(String userId, String month) {
		for (Target t : targets) {
			if (t.userId.equals(userId) && t.month.equals(month)) {
				return t;
			}
		}
		return null;
	}
}
