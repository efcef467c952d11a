/*
 * Fetches report and list data for the app by posting string form parameters to server endpoints
 * and mapping each JSON reply onto an entity class. Every public method follows one path: build a
 * fresh HashMap, post it through the HttpRequest singleton to PREFIX plus an endpoint path, and,
 * when the status code is 200, read the body as UTF-8 and parse it with the JsonUtil singleton.
 * Any other status or any thrown exception yields null instead of an exception. Most methods send
 * either orgId or merchantId, never both, while getShopRank always sends merchantId. The class
 * keeps no mutable state, so calls are independent and need no particular order.
 */
package com.lorvovo.ruiyan.service;

import android.text.TextUtils;

import com.lorvovo.ruiyan.json.entiy.AdviserRankListData;
import com.lorvovo.ruiyan.json.entiy.BeauticianRankListData;
import com.lorvovo.ruiyan.json.entiy.BirthdayListData;
import com.lorvovo.ruiyan.json.entiy.ConsumerRankListData;
import com.lorvovo.ruiyan.json.entiy.DailyPlanDetailsListData;
import com.lorvovo.ruiyan.json.entiy.DailyPlanListData;
import com.lorvovo.ruiyan.json.entiy.DataContrastData;
import com.lorvovo.ruiyan.json.entiy.DiagnosisReportData;
import com.lorvovo.ruiyan.json.entiy.IncomeSummaryDetailData;
import com.lorvovo.ruiyan.json.entiy.IncomeSummaryListData;
import com.lorvovo.ruiyan.json.entiy.ItemRankListData;
import com.lorvovo.ruiyan.json.entiy.LastTurnoverData;
import com.lorvovo.ruiyan.json.entiy.OperatingRatingsListData;
import com.lorvovo.ruiyan.json.entiy.PerformanceRankingDetailData;
import com.lorvovo.ruiyan.json.entiy.PerformanceRankingListData;
import com.lorvovo.ruiyan.json.entiy.ProductRankListData;
import com.lorvovo.ruiyan.json.entiy.ProfitListData;
import com.lorvovo.ruiyan.json.entiy.ShopRankListData;
import com.lorvovo.ruiyan.json.entiy.ShopTargetListData;
import com.lorvovo.ruiyan.json.entiy.StockLackListData;
import com.lorvovo.ruiyan.net.HttpRequest;
import com.lorvovo.ruiyan.net.HttpResponse;
import com.lorvovo.ruiyan.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class ServiceCore {
    /**
     * Read from HttpRequest.ip once, when the class is initialised, so a later reassignment of
     * that field does not reach this constant; each endpoint path below starts with a slash and is
     * appended to it directly.
     */
    private final static String PREFIX = HttpRequest.ip;

    /**
     * Posts the identity, userId and the two paging values to /lastTurnover and returns the parsed
     * LastTurnoverData. The result is null on a non-200 status or any failure, so callers must
     * null-check it before reading it.
     */
    public LastTurnoverData getLastTurnover(String orgId, String merchantId, String userId, String startIndex, String pageSize) {

        try {
            // A new map is built on every call, so parameters from one request can never leak into
            // another.
            Map<String, String> map = new HashMap<String, String>();
            // TextUtils.isEmpty treats both null and "" as empty, so orgId wins whenever it has at
            // least one character. For example orgId "" with merchantId "m7" sends merchantId=m7,
            // while orgId "o3" sends orgId=o3 and leaves merchantId out entirely.
            if(TextUtils.isEmpty(orgId)) {
                map.put("merchantId", merchantId);
            }else {
                map.put("orgId", orgId);
            }

            // Values go in exactly as given, including null; nothing here validates, trims or
            // defaults them, so the paging strings must already be in the form the server expects.
            map.put("userId", userId);
            map.put("startIndex", startIndex);
            map.put("pageSize", pageSize);

            // The method waits until the post returns a response. Every call in this class passes
            // an empty string as the third argument.
            HttpResponse response = HttpRequest.getInstance().httPostRequest(PREFIX + "/lastTurnover", map, "");

            // Only an exact 200 leads to parsing; any other code, such as 404 or 500, skips the
            // body and falls through to the null return.
            if (response.getResponseCode() == 200) {
                // The body is decoded with the UTF-8 charset before it reaches the JSON parser.
                String content = response.getContent("UTF-8");
                return JsonUtil.getInstance().fromJson(content, LastTurnoverData.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        // Reached both after a non-200 status and after a caught exception, so a null result does
        // not tell the caller which of the two happened.
        return null;
    }


    /**
     * Posts the same five parameters as getLastTurnover, but to /stockLackList, and returns the
     * reply parsed as StockLackListData; the failure handling is the same.
     */
    public StockLackListData getProductList(String orgId, String merchantId, String userId, String startIndex, String pageSize) {

        try {
            Map<String, String> map = new HashMap<String, String>();
            if(TextUtils.isEmpty(orgId)) {
                map.put("merchantId", merchantId);
            }else {
                map.put("orgId", orgId);
            }
            map.put("userId", userId);
            map.put("startIndex", startIndex);
            map.put("pageSize", pageSize);

            HttpResponse response = HttpRequest.getInstance().httPostRequest(PREFIX + "/stockLackList", map, "");

            if (response.getResponseCode() == 200) {
                String content = response.getContent("UTF-8");
                return JsonUtil.getInstance().fromJson(content, StockLackListData.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sends the identity, userId and paging values to /birthdayList and parses the reply as
     * BirthdayListData; it returns null on a non-200 status or any exception.
     */
    public BirthdayListData getBirthdayList(String orgId, String merchantId, String userId, String startIndex, String pageSize) {

        try {
            Map<String, String> map = new HashMap<String, String>();
            if(TextUtils.isEmpty(orgId)) {
                map.put("merchantId", merchantId);
            }else {
                map.put("orgId", orgId);
            }
            map.put("userId", userId);
            map.put("startIndex", startIndex);
            map.put("pageSize", pageSize);

            HttpResponse response = HttpRequest.getInstance().httPostRequest(PREFIX + "/birthdayList", map, "");

            if (response.getResponseCode() == 200) {
                String content = response.getContent("UTF-8");
                return JsonUtil.getInstance().fromJson(content, BirthdayListData.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Adds three caller-supplied filters, productProperty, productNum and date, to the identity
     * and paging fields and posts them to /itemRank. The map ends up with seven entries.
     */
    public ItemRankListData getItemRank(String orgId, String merchantId, String userId, String startIndex, String pageSize, String productProperty,
                                        String productNum, String date) {

        try {
            Map<String, String> map = new HashMap<String, String>();
            if(TextUtils.isEmpty(orgId)) {
                map.put("merchantId", merchantId);
            }else {
                map.put("orgId", orgId);
            }
            map.put("userId", userId);
            map.put("startIndex", startIndex);
            map.put("pageSize", pageSize);
            // The filters are passed through unchanged, so their format, for example how date is
            // written, is whatever the caller supplies.
            map.put("productProperty", productProperty);
            map.put("productNum", productNum);
            map.put("date", date);

            HttpResponse response = HttpRequest.getInstance().httPostRequest(PREFIX + "/itemRank", map, "");

            if (response.getResponseCode() == 200) {
                String content = response.getContent("UTF-8");
                return JsonUtil.getInstance().fromJson(content, ItemRankListData.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Takes exactly the same parameters as getItemRank and builds an identical seven-entry map,
     * differing only in the /productRank endpoint and the ProductRankListData result type.
     */
    public ProductRankListData getProductRank(String orgId, String merchantId, String userId, String startIndex, String pageSize, String productProperty,
                                              String productNum, String date) {

        try {
            Map<String, String> map = new HashMap<String, String>();
            if(TextUtils.isEmpty(orgId)) {
                map.put("merchantId", merchantId);
            }else {
                map.put("orgId", orgId);
            }
            map.put("userId", userId);
            map.put("startIndex", startIndex);
            map.put("pageSize", pageSize);
            map.put("productProperty", productProperty);
            map.put("productNum", productNum);
            map.put("date", date);

            HttpResponse response = HttpRequest.getInstance().httPostRequest(PREFIX + "/productRank", map, "");

            if (response.getResponseCode() == 200) {
                String content = response.getContent("UTF-8");
                return JsonUtil.getInstance().fromJson(content, ProductRankListData.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sends the largest map in the class, eight entries: the identity, userId, startIndex and
     * pageSize plus paramNum, level, tag and date, posted to /consumerRank.
     */
    public ConsumerRankListData getConsumerRank(String orgId, String merchantId, String userId, String startIndex,
                                                String pageSize, String paramNum, String level, String tag, String date) {

        try {
            Map<String, String> map = new HashMap<String, String>();
            if(TextUtils.isEmpty(orgId)) {
                map.put("merchantId", merchantId);
            }else {
                map.put("orgId", orgId);
            }
            map.put("userId", userId);
            map.put("startIndex", startIndex);
            map.put("pageSize", pageSize);
            // These four filters are forwarded as raw strings; a null level or tag is still put
            // into the map as a key with a null value.
            map.put("paramNum", paramNum);
            map.put("level", level);
            map.put("tag", tag);
            map.put("date", date);

            HttpResponse response = HttpRequest.getInstance().httPostRequest(PREFIX + "/consumerRank", map, "");

            if (response.getResponseCode() == 200) {
                String content = response.getContent("UTF-8");
                return JsonUtil.getInstance().fromJson(content, ConsumerRankListData.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sends the identity and paging fields plus paramNum and date to /adviserRank.
     * getBeauticianRank builds the same map for a different endpoint.
     */
    public AdviserRankListData getAdviserRank(String orgId, String merchantId, String userId, String startIndex,
                                              String pageSize, String paramNum, String date) {

        try {
            Map<String, String> map = new HashMap<String, String>();
            if(TextUtils.isEmpty(orgId)) {
                map.put("merchantId", merchantId);
            }else {
                map.put("orgId", orgId);
            }
            map.put("userId", userId);
            map.put("startIndex", startIndex);
            map.put("pageSize", pageSize);
            map.put("paramNum", paramNum);
            map.put("date", date);

            HttpResponse response = HttpRequest.getInstance().httPostRequest(PREFIX + "/adviserRank", map, "");

            if (response.getResponseCode() == 200) {
                String content = response.getContent("UTF-8");
                return JsonUtil.getInstance().fromJson(content, AdviserRankListData.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds the same six-entry map as getAdviserRank, posts it to /beauticianRank and parses the
     * reply as BeauticianRankListData.
     */
    public BeauticianRankListData getBeauticianRank(String orgId, String merchantId, String userId, String startIndex,
                                                    String pageSize, String paramNum, String date) {

        try {
            Map<String, String> map = new HashMap<String, String>();
            if(TextUtils.isEmpty(orgId)) {
                map.put("merchantId", merchantId);
            }else {
                map.put("orgId", orgId);
            }
            map.put("userId", userId);
            map.put("startIndex", startIndex);
            map.put("pageSize", pageSize);
            map.put("paramNum", paramNum);
            map.put("date", date);

            HttpResponse response = HttpRequest.getInstance().httPostRequest(PREFIX + "/beauticianRank", map, "");

            if (response.getResponseCode() == 200) {
                String content = response.getContent("UTF-8");
                return JsonUtil.getInstance().fromJson(content, BeauticianRankListData.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Requests the shop ranking with paging, paramNum and date, posted to /shopRank and parsed as
     * ShopRankListData.
     */
    public ShopRankListData getShopRank(String orgId, String merchantId, String userId, String startIndex,
                                                        String pageSize, String paramNum, String date) {

        try {
            Map<String, String> map = new HashMap<String, String>();
            // Unlike the other methods, the identity sent here is always merchantId, whatever
            // orgId holds, so the request is the same for an empty and a non-empty orgId.
            map.put("merchantId", merchantId);
            map.put("userId", userId);
            map.put("startIndex", startIndex);
            map.put("pageSize", pageSize);
            map.put("paramNum", paramNum);
            map.put("date", date);

            HttpResponse response = HttpRequest.getInstance().httPostRequest(PREFIX + "/shopRank", map, "");

            if (response.getResponseCode() == 200) {
                String content = response.getContent("UTF-8");
                return JsonUtil.getInstance().fromJson(content, ShopRankListData.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * No paging is sent: the map holds only the identity, userId and date, posted to
     * /incomeSummary and parsed as IncomeSummaryListData.
     */
    public IncomeSummaryListData getIncomeSummary(String orgId, String merchantId, String userId, String date) {

        try {
            Map<String, String> map = new HashMap<String, String>();
            if(TextUtils.isEmpty(orgId)) {
                map.put("merchantId", merchantId);
            }else {
                map.put("orgId", orgId);
            }
            map.put("userId", userId);
            map.put("date", date);

            HttpResponse response = HttpRequest.getInstance().httPostRequest(PREFIX + "/incomeSummary", map, "");

            if (response.getResponseCode() == 200) {
                String content = response.getContent("UTF-8");
                return JsonUtil.getInstance().fromJson(content, IncomeSummaryListData.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sends the identity, userId and paramNum to /profitList, with no date and no paging, and
     * parses the reply as ProfitListData.
     */
    public ProfitListData getProfitList(String orgId, String merchantId, String userId, String paramNum) {

        try {
            Map<String, String> map = new HashMap<String, String>();
            if(TextUtils.isEmpty(orgId)) {
                map.put("merchantId", merchantId);
            }else {
                map.put("orgId", orgId);
            }

            map.put("userId", userId);
            map.put("paramNum", paramNum);

            HttpResponse response = HttpRequest.getInstance().httPostRequest(PREFIX + "/profitList", map, "");

            if (response.getResponseCode() == 200) {
                String content = response.getContent("UTF-8");
                return JsonUtil.getInstance().fromJson(content, ProfitListData.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds the same three-entry map as getProfitList but posts it to /dataContrast and parses
     * the reply as DataContrastData.
     */
    public DataContrastData getDataContrast(String orgId, String merchantId, String userId, String paramNum) {

        try {
            Map<String, String> map = new HashMap<String, String>();
            if(TextUtils.isEmpty(orgId)) {
                map.put("merchantId", merchantId);
            }else {
                map.put("orgId", orgId);
            }

            map.put("userId", userId);
            map.put("paramNum", paramNum);

            HttpResponse response = HttpRequest.getInstance().httPostRequest(PREFIX + "/dataContrast", map, "");

            if (response.getResponseCode() == 200) {
                String content = response.getContent("UTF-8");
                return JsonUtil.getInstance().fromJson(content, DataContrastData.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Posts the identity, userId, paramNum and date to /performanceRanking together with paging
     * values that this method sets itself rather than taking from the caller.
     */
    public PerformanceRankingListData getPerformanceRanking(String orgId, String merchantId, String userId, String paramNum, String date) {

        try {
            Map<String, String> map = new HashMap<String, String>();
            if(TextUtils.isEmpty(orgId)) {
                map.put("merchantId", merchantId);
            }else {
                map.put("orgId", orgId);
            }

            map.put("userId", userId);
            map.put("paramNum", paramNum);
            // Every call sends startIndex "0" and pageSize "100", so two calls with the same
            // arguments produce identical requests.
            map.put("startIndex", "0");
            map.put("pageSize", "100");
            map.put("date", date);

            HttpResponse response = HttpRequest.getInstance().httPostRequest(PREFIX + "/performanceRanking", map, "");

            if (response.getResponseCode() == 200) {
                String content = response.getContent("UTF-8");
                return JsonUtil.getInstance().fromJson(content, PerformanceRankingListData.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sends the identity, userId and paging values to /dailyPlan and parses the reply as
     * DailyPlanListData.
     */
    public DailyPlanListData getDailyPlan(String orgId, String merchantId, String userId, String startIndex, String pageSize) {

        try {


            Map<String, String> map = new HashMap<String, String>();
            if(TextUtils.isEmpty(orgId)) {
                map.put("merchantId", merchantId);
            }else {
                map.put("orgId", orgId);
            }
            map.put("userId", userId);
            map.put("startIndex", startIndex);
            map.put("pageSize", pageSize);

            HttpResponse response = HttpRequest.getInstance().httPostRequest(PREFIX + "/dailyPlan", map, "");

            if (response.getResponseCode() == 200) {
                String content = response.getContent("UTF-8");
                return JsonUtil.getInstance().fromJson(content, DailyPlanListData.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds the same map as getDailyPlan; the endpoint path is the singular /dailyPlanDetail, and
     * the reply is parsed into DailyPlanDetailsListData.
     */
    public DailyPlanDetailsListData getDailyPlanDetails(String orgId, String merchantId, String userId, String startIndex, String pageSize) {

        try {
            Map<String, String> map = new HashMap<String, String>();
            if(TextUtils.isEmpty(orgId)) {
                map.put("merchantId", merchantId);
            }else {
                map.put("orgId", orgId);
            }
            map.put("userId", userId);
            map.put("startIndex", startIndex);
            map.put("pageSize", pageSize);

            HttpResponse response = HttpRequest.getInstance().httPostRequest(PREFIX + "/dailyPlanDetail", map, "");

            if (response.getResponseCode() == 200) {
                String content = response.getContent("UTF-8");
                return JsonUtil.getInstance().fromJson(content, DailyPlanDetailsListData.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sends the same identity, userId and date map as getIncomeSummary, posted to
     * /incomeSummaryDetail and parsed as IncomeSummaryDetailData.
     */
    public IncomeSummaryDetailData getIncomeSummaryDetail(String orgId, String merchantId, String userId, String date) {

        try {
            Map<String, String> map = new HashMap<String, String>();
            if(TextUtils.isEmpty(orgId)) {
                map.put("merchantId", merchantId);
            }else {
                map.put("orgId", orgId);
            }
            map.put("userId", userId);
            map.put("date", date);

            HttpResponse response = HttpRequest.getInstance().httPostRequest(PREFIX + "/incomeSummaryDetail", map, "");

            if (response.getResponseCode() == 200) {
                String content = response.getContent("UTF-8");
                return JsonUtil.getInstance().fromJson(content, IncomeSummaryDetailData.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * One of two methods whose map has no userId. Alongside the identity it sends only the
     * caller's type string, posted to /getDiagnosisReport.
     */
    public DiagnosisReportData getDiagnosisReport(String orgId, String merchantId, String type) {

        try {
            Map<String, String> map = new HashMap<String, String>();
            if(TextUtils.isEmpty(orgId)) {
                map.put("merchantId", merchantId);
            }else {
                map.put("orgId", orgId);
            }
            map.put("type", type);

            HttpResponse response = HttpRequest.getInstance().httPostRequest(PREFIX + "/getDiagnosisReport", map, "");

            if (response.getResponseCode() == 200) {
                String content = response.getContent("UTF-8");
                return JsonUtil.getInstance().fromJson(content, DiagnosisReportData.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sends the smallest request in the class: a map with exactly one entry, orgId or merchantId,
     * posted to /getOperatingRatings. If orgId is empty and merchantId is null, that single entry
     * is merchantId with a null value.
     */
    public OperatingRatingsListData getOperatingRatings(String orgId, String merchantId) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            if(TextUtils.isEmpty(orgId)) {
                map.put("merchantId", merchantId);
            }else {
                map.put("orgId", orgId);
            }

            HttpResponse response = HttpRequest.getInstance().httPostRequest(PREFIX + "/getOperatingRatings", map, "");

            if (response.getResponseCode() == 200) {
                String content = response.getContent("UTF-8");
                return JsonUtil.getInstance().fromJson(content, OperatingRatingsListData.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sends the identity, userId and paging values to /shopTargetList and parses the reply as
     * ShopTargetListData.
     */
    public ShopTargetListData getStoresTheTarget(String orgId, String merchantId, String userId, String startIndex, String pageSize) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            if(TextUtils.isEmpty(orgId)) {
                map.put("merchantId", merchantId);
            }else {
                map.put("orgId", orgId);
            }
            map.put("userId", userId);
            map.put("startIndex", startIndex);
            map.put("pageSize", pageSize);

            HttpResponse response = HttpRequest.getInstance().httPostRequest(PREFIX + "/shopTargetList", map, "");

            if (response.getResponseCode() == 200) {
                String content = response.getContent("UTF-8");
                return JsonUtil.getInstance().fromJson(content, ShopTargetListData.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Unlike getPerformanceRanking, it sends no paramNum and no paging, only the identity, userId
     * and date, to /performanceRankingDetail.
     */
    public PerformanceRankingDetailData getPerformanceRankingDetail(String orgId, String merchantId, String userId, String date) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            if(TextUtils.isEmpty(orgId)) {
                map.put("merchantId", merchantId);
            }else {
                map.put("orgId", orgId);
            }
            map.put("userId", userId);
            map.put("date", date);

            HttpResponse response = HttpRequest.getInstance().httPostRequest(PREFIX + "/performanceRankingDetail", map, "");

            if (response.getResponseCode() == 200) {
                String content = response.getContent("UTF-8");
                return JsonUtil.getInstance().fromJson(content, PerformanceRankingDetailData.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
