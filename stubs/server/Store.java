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
		/** the customer's rating, 1 to 5 */
		public int rating;
		/** the other fields of the customer's profile, by their names in the app (texts, lists of codes) */
		public Map<String, Object> profile = new HashMap<>();
		/** when set, the birthday falls this many days after the load day (the year stays the seed's) */
		public Integer birthdayIn;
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
		/** the part of the sale still owed */
		public double arrearAmount;
		public int daysAgo;
		public String time;
		/** how cashAmount was paid: cash, cheque, bankcard or points */
		public String payment = "cash";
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

	/** a customer to call back, due returnVisitInterval days after her last visit */
	public static class ReturnVisit {
		public String id, consultantId, orgId, categoryName, talk_about = "", productCategoryId;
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

	public static class Article {
		public String articleId, orgId, title;
		public int commentCount, visitCount, daysAgo;
		public String time;
	}

	public static class Category {
		public String categoryId, parentId, name;
	}

	/** a leave application of a member of staff */
	public static class Leave {
		public String userId, type, state;
		public int daysAgo;
		public String applyTime;
	}

	public static class AppVersion {
		public int code, isForce;
		public String url;
	}

	public static class SmsCode {
		public String code;
		public long expires;
	}

	/** an adviser's written summary of a day */
	public static class WorkSummary {
		public String consultantId, summary;
		public int daysAgo;
		public String date;
	}

	/** the commission of a product kind: a share of the cash paid and of the card deduction */
	public static class CommissionRate {
		public String kind;
		public double cashRate, cardRate;
	}

	/** an adviser's fixed salary items of a month */
	public static class Salary {
		public String userId;
		public int monthOffset;
		public String month;
		public double baseSalary, subsidies, bonus, deduction, Fine;
	}

	/** a store's spending record; name is the technician who spent */
	public static class Expense {
		public String orgId, merchantId, name;
		public double cashAmount;
		public int daysAgo;
		public String time;
	}

	/** a nursing (treatment) log entry of a customer */
	public static class Nursing {
		public int consumerId, daysAgo;
		public String productName, serverName, talkAbout, evaluation, hour, time;
	}

	/** a store's stock of a product: the count at the stocktake (sales since lower it) and its safety level */
	public static class Stock {
		public String orgId, merchantId, productId;
		public int amount, safety;
	}

	/** goods bought from a supplier: what they cost, what was paid and what was deducted */
	public static class Purchase {
		public String orgId, merchantId, supplier, productId;
		public double amount, paid, deduction;
	}

	/** a store's eight monthly targets; orgId "" and merchantId for the whole merchant's */
	public static class ShopTarget extends Target {
		public String orgId = "", merchantId;
	}

	public static class Brand {
		public String brandId, brand;
	}

	/** an adviser's target amount (元) for one customer and brand */
	public static class BrandTarget {
		public String id, userId, brandId;
		public int consumerId;
		public double amount;
	}

	/** an adviser's way of closing a deal with a customer */
	public static class DealMethod {
		public String userId, method;
		public int consumerId;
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
	public List<Article> articles = new ArrayList<>();
	public List<Category> categories = new ArrayList<>();
	public List<Leave> leaves = new ArrayList<>();
	public AppVersion appVersion = new AppVersion();
	public List<Cost> costs = new ArrayList<>();
	public List<RatingItem> ratingItems = new ArrayList<>();
	public List<Beautician> beauticians = new ArrayList<>();
	/** verification codes sent, by mobile */
	public transient Map<String, SmsCode> smsCodes = new HashMap<>();
	public List<WorkSummary> workSummaries = new ArrayList<>();
	/** days from a visit to the return visit */
	public int returnVisitInterval;
	public List<CommissionRate> commissionRates = new ArrayList<>();
	public List<Salary> salaries = new ArrayList<>();
	public List<Expense> expenses = new ArrayList<>();
	public List<Nursing> nursings = new ArrayList<>();
	public List<Stock> stock = new ArrayList<>();
	public List<Purchase> purchases = new ArrayList<>();
	/** uploaded pictures, by id (served at img/ID) */
	public transient Map<String, byte[]> images = new HashMap<>();
	public List<ShopTarget> shopTargets = new ArrayList<>();
	public List<Brand> brands = new ArrayList<>();
	public List<BrandTarget> brandTargets = new ArrayList<>();
	public List<DealMethod> dealMethods = new ArrayList<>();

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
		for (WorkSummary w : store.workSummaries) {
			w.date = today.minusDays(w.daysAgo).toString();
		}
		for (Customer c : store.customers) {
			if (c.birthdayIn != null) {
				c.birthday = today.plusDays(c.birthdayIn).withYear(Integer.parseInt(c.birthday.substring(0, 4))).toString();
			}
		}
		for (Nursing n : store.nursings) {
			n.time = today.minusDays(n.daysAgo) + " " + n.hour;
		}
		store.planReturnVisits();
		for (Article a : store.articles) {
			a.time = today.minusDays(a.daysAgo).toString();
		}
		for (Leave l : store.leaves) {
			l.applyTime = today.minusDays(l.daysAgo).toString();
		}
		for (Salary s : store.salaries) {
			s.month = YearMonth.from(today).plusMonths(s.monthOffset).toString();
		}
		for (Expense e : store.expenses) {
			e.time = today.minusDays(e.daysAgo).toString();
		}
		for (ShopTarget t : store.shopTargets) {
			t.month = YearMonth.from(today).plusMonths(t.monthOffset).toString();
		}
		for (Cost c : store.costs) {
			c.month = YearMonth.from(today).plusMonths(c.monthOffset).toString();
		}
		return store;
	}

	/** a return visit for each visit that the customer does not follow with another within the interval */
	private void planReturnVisits() {
		for (Sale s : sales) {
			String due = LocalDate.parse(s.time).plusDays(returnVisitInterval).toString();
			boolean skip = false;
			for (Sale again : sales) {
				skip |= again.consumerId == s.consumerId && again.time.compareTo(s.time) > 0 && again.time.compareTo(due) <= 0;
			}
			for (ReturnVisit r : returnVisits) {
				skip |= r.consumerId == s.consumerId && r.createTime.equals(due);
			}
			if (!skip) {
				ReturnVisit r = new ReturnVisit();
				r.id = String.valueOf(returnVisits.size() + 1);
				r.consumerId = s.consumerId;
				r.consultantId = s.consultantId;
				r.orgId = s.orgId;
				r.productCategoryId = s.productId;
				r.categoryName = product(s.productId).categoryName;
				r.createTime = due;
				returnVisits.add(r);
			}
		}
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
