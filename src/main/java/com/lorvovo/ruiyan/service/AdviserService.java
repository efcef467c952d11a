/*
 * Wraps a set of form-encoded POST endpoints on the server at HttpRequest.ip, one method per
 * endpoint, each named after the path it calls. Every method follows one sequence: create a blank
 * result object, fill a HashMap of string parameters, post it through the inherited request
 * helper, and on HTTP 200 replace the blank object with the JSON body parsed by the inherited
 * jsonutl. The raw reply is stored in the inherited field res rather than a local, so each call
 * overwrites what the previous call on the same instance left there. No method returns null; a
 * failure comes back as a blank object with errCode set.
 */
package com.lorvovo.ruiyan.service;

import com.lorvovo.ruiyan.consumer.entiy.ConsumerAppointmentListVO;
import com.lorvovo.ruiyan.entiy.Response;
import com.lorvovo.ruiyan.json.entiy.AdviserInvest;
import com.lorvovo.ruiyan.json.entiy.AdviserMySalary;
import com.lorvovo.ruiyan.json.entiy.AdviserPerformce;
import com.lorvovo.ruiyan.json.entiy.AdviserSalaryDetail;
import com.lorvovo.ruiyan.json.entiy.AdviserSalesTarget;
import com.lorvovo.ruiyan.json.entiy.AdviserWorkSummary;
import com.lorvovo.ruiyan.json.entiy.TargetCustomer;
import com.lorvovo.ruiyan.manage.BaseManage;
import com.lorvovo.ruiyan.net.HttpRequest;
import com.lorvovo.ruiyan.performance.entiy.PerformanceData;

import java.util.HashMap;
import java.util.Map;

public class AdviserService extends BaseManage {

    /**
     * Evaluated once when the class initialises; each endpoint URL is this prefix plus the method
     * name, for example HttpRequest.ip followed by "/consultantHomePage".
     */
    private static final String SERVER_URL = HttpRequest.ip + "/";

    /**
     * 获取顾问和机构数据统计
     *
     * @param userId
     * @param orgId
     * @return
     */
    public PerformanceData consultantHomePage(String userId, String orgId) {
        // The blank object is created first so that every failure branch below has something to
        // put an error code on, and the method never returns null.
        PerformanceData br = new PerformanceData();
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("consultantId", userId);
        properties.put("orgId", orgId);
        // The map keys are the field names the server receives in the form body, so renaming a key
        // changes the request even though the Java parameter names stay the same.
        res = request.httPostRequest(SERVER_URL+"consultantHomePage", properties, "application/x-www-form-urlencoded");
        // There are three outcomes: no reply object gives Error_UNKNOW, a non-200 status is copied
        // into errCode (a 500 reply yields errCode 500), and a 200 reply is parsed.
        if (res != null) {
            if (res.getResponseCode() == 200) {
                try {
                    // If parsing throws, br still points at the blank object from above, because
                    // the assignment never completed.
                    br = jsonutl.fromJson(res.getContent(), PerformanceData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    // This branch is reached only with status 200, so the caller gets a blank
                    // PerformanceData whose errCode is 200.
                    br.setErrCode(res.getResponseCode());
                }
            } else {
                br.setErrCode(res.getResponseCode());
            }
        } else {
            // Error_UNKNOW is inherited from BaseManage and marks the case where the request
            // helper returned no reply object at all.
            br.setErrCode(Error_UNKNOW);
        }

        // On success this is the object parsed from JSON, not the blank one made at the start, so
        // fields set on the blank object before the request would be lost.
        return br;
    }

    /**
     * 获取顾问业绩列表
     *
     * @param userId
     * @param orgId
     * @return
     */
    public AdviserPerformce consultantSalesTargets(String userId, String orgId) {
        // Sends the same two keys as consultantHomePage and follows the same error handling; only
        // the endpoint path and the parse target AdviserPerformce differ.
        AdviserPerformce br = new AdviserPerformce();
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("consultantId", userId);
        properties.put("orgId", orgId);
        res = request.httPostRequest(SERVER_URL+"consultantSalesTargets", properties, "application/x-www-form-urlencoded");
        if (res != null) {
            if (res.getResponseCode() == 200) {
                try {
                    br = jsonutl.fromJson(res.getContent(), AdviserPerformce.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    br.setErrCode(res.getResponseCode());
                }
            } else {
                br.setErrCode(res.getResponseCode());
            }
        } else {
            br.setErrCode(Error_UNKNOW);
        }
        return br;
    }

    /**
     * 添加销售目标
     * @param userId
     * @param orgId
     * @return
     */
    public AdviserSalesTarget consultantSalesTargetsCommit(String userId, String orgId) {
        // Only consultantId and orgId go with this commit request; no target amount or other field
        // is put in the map.
        AdviserSalesTarget br = new AdviserSalesTarget();
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("consultantId", userId);
        properties.put("orgId", orgId);
        res = request.httPostRequest(SERVER_URL+"consultantSalesTargetsCommit", properties, "application/x-www-form-urlencoded");
        if (res != null) {
            if (res.getResponseCode() == 200) {
                try {
                    // The reply is parsed into AdviserSalesTarget, the same type that
                    // consultantConsumerList returns.
                    br = jsonutl.fromJson(res.getContent(), AdviserSalesTarget.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    br.setErrCode(res.getResponseCode());
                }
            } else {
                br.setErrCode(res.getResponseCode());
            }
        } else {
            br.setErrCode(Error_UNKNOW);
        }
        return br;
    }

    /**
     * 顾问工作总结详情
     * @param userId
     * @param date
     * @return
     */
    public AdviserWorkSummary consultantWorkSummary(String userId, String date) {
        AdviserWorkSummary br = new AdviserWorkSummary();
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("consultantId", userId);
        // The date string is sent exactly as the caller passes it; nothing here checks or formats
        // it, so the caller must supply the form the endpoint reads.
        properties.put("date", date);
        res = request.httPostRequest(SERVER_URL+"consultantWorkSummary", properties, "application/x-www-form-urlencoded");
        if (res != null) {
            if (res.getResponseCode() == 200) {
                try {
                    br = jsonutl.fromJson(res.getContent(), AdviserWorkSummary.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    br.setErrCode(res.getResponseCode());
                }
            } else {
                br.setErrCode(res.getResponseCode());
            }
        } else {
            br.setErrCode(Error_UNKNOW);
        }
        return br;
    }

    /**
     * 添加工作汇总
     * @param userId
     * @param date
     * @param summary
     * @return
     */
    public Response consultantWorkSummaryAdd(String userId, String date, String summary) {
        // Response serves as both the blank default and the parse target, so success and failure
        // come back as the same type and callers distinguish them through errCode.
        Response br = new Response();
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("consultantId", userId);
        properties.put("date", date);
        // The summary text is put in the map unchanged; no trimming, length check or escaping
        // happens in this method.
        properties.put("summary", summary);
        res = request.httPostRequest(SERVER_URL+"consultantWorkSummaryAdd", properties, "application/x-www-form-urlencoded");
        if (res != null) {
            if (res.getResponseCode() == 200) {
                try {
                    br = jsonutl.fromJson(res.getContent(), Response.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    br.setErrCode(res.getResponseCode());
                }
            } else {
                br.setErrCode(res.getResponseCode());
            }
        } else {
            br.setErrCode(Error_UNKNOW);
        }
        return br;
    }

    /**
     * 我的收入
     * @param userId
     * @param orgId
     * @return
     */
    public AdviserMySalary myIncome(String userId, String orgId) {
        // Parses into AdviserMySalary, the same type percentageTotalMonth returns, so one piece of
        // display code can take either result.
        AdviserMySalary br = new AdviserMySalary();
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("consultantId", userId);
        properties.put("orgId", orgId);
        res = request.httPostRequest(SERVER_URL+"myIncome", properties, "application/x-www-form-urlencoded");
        if (res != null) {
            if (res.getResponseCode() == 200) {
                try {
                    br = jsonutl.fromJson(res.getContent(), AdviserMySalary.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    br.setErrCode(res.getResponseCode());
                }
            } else {
                br.setErrCode(res.getResponseCode());
            }
        } else {
            br.setErrCode(Error_UNKNOW);
        }
        return br;
    }

    /**
     * 累计收入
     * @param userId
     * @return
     */
    public AdviserMySalary percentageTotalMonth(String userId) {
        AdviserMySalary br = new AdviserMySalary();
        Map<String, String> properties = new HashMap<String, String>();
        // Only consultantId is sent; unlike myIncome, no orgId goes with this request.
        properties.put("consultantId", userId);
        res = request.httPostRequest(SERVER_URL+"percentageTotalMonth", properties, "application/x-www-form-urlencoded");
        if (res != null) {
            if (res.getResponseCode() == 200) {
                try {
                    br = jsonutl.fromJson(res.getContent(), AdviserMySalary.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    br.setErrCode(res.getResponseCode());
                }
            } else {
                br.setErrCode(res.getResponseCode());
            }
        } else {
            br.setErrCode(Error_UNKNOW);
        }
        return br;
    }

    /**
     * 手工提成列表
     * @param userId
     * @param startIndex
     * @param pageSize
     * @return
     */
    public AdviserSalaryDetail handPercentageList(String userId, int startIndex, int pageSize) {
        // handPercentageList and productPercentageList build identical parameter maps and both
        // parse into AdviserSalaryDetail; only the endpoint path differs.
        AdviserSalaryDetail br = new AdviserSalaryDetail();
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("consultantId", userId);
        // Concatenating with an empty string turns the int into decimal text: startIndex 20
        // becomes "20" and pageSize 10 becomes "10"; a negative value such as -1 is sent as "-1"
        // unchecked.
        properties.put("startIndex", startIndex + "");
        properties.put("pageSize", pageSize + "");
        res = request.httPostRequest(SERVER_URL+"handPercentageList", properties, "application/x-www-form-urlencoded");
        if (res != null) {
            if (res.getResponseCode() == 200) {
                try {
                    br = jsonutl.fromJson(res.getContent(), AdviserSalaryDetail.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    br.setErrCode(res.getResponseCode());
                }
            } else {
                br.setErrCode(res.getResponseCode());
            }
        } else {
            br.setErrCode(Error_UNKNOW);
        }
        return br;
    }

    /**
     * 产品提成列表
     * @param userId
     * @param startIndex
     * @param pageSize
     * @return
     */
    public AdviserSalaryDetail productPercentageList(String userId, int startIndex, int pageSize) {
        // Same sequence as handPercentageList with the path "productPercentageList"; a change to
        // the paging keys has to be made in both methods to keep them sending the same fields.
        AdviserSalaryDetail br = new AdviserSalaryDetail();
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("consultantId", userId);
        properties.put("startIndex", startIndex + "");
        properties.put("pageSize", pageSize + "");
        res = request.httPostRequest(SERVER_URL+"productPercentageList", properties, "application/x-www-form-urlencoded");
        if (res != null) {
            if (res.getResponseCode() == 200) {
                try {
                    br = jsonutl.fromJson(res.getContent(), AdviserSalaryDetail.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    br.setErrCode(res.getResponseCode());
                }
            } else {
                br.setErrCode(res.getResponseCode());
            }
        } else {
            br.setErrCode(Error_UNKNOW);
        }
        return br;
    }

    /**
     * 顾客生日列表
     * @param consultantId
     * @param orgId
     * @param startIndex
     * @param pageSize
     * @return
     */
    public ConsumerAppointmentListVO customerBirthdayList(String consultantId, String orgId, int startIndex, int pageSize) {
        // Sends orgId together with the two paging values, as customerReturnVisit does, and parses
        // into ConsumerAppointmentListVO.
        ConsumerAppointmentListVO br = new ConsumerAppointmentListVO();
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("consultantId", consultantId);
        properties.put("orgId", orgId);
        properties.put("startIndex", startIndex + "");
        properties.put("pageSize", pageSize + "");
        res = request.httPostRequest(SERVER_URL+"customerBirthdayList", properties, "application/x-www-form-urlencoded");
        if (res != null) {
            if (res.getResponseCode() == 200) {
                try {
                    br = jsonutl.fromJson(res.getContent(), ConsumerAppointmentListVO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    br.setErrCode(res.getResponseCode());
                }
            } else {
                br.setErrCode(res.getResponseCode());
            }
        } else {
            br.setErrCode(Error_UNKNOW);
        }
        return br;
    }

    /**
     * 返回顾客回访列表
     * @param consultantId
     * @param orgId
     * @param createTime
     * @param startIndex
     * @param pageSize
     * @return
     */
    public AdviserInvest customerReturnVisit(String consultantId, String orgId, String createTime, int startIndex, int pageSize) {
        AdviserInvest br = new AdviserInvest();
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("consultantId", consultantId);
        properties.put("orgId", orgId);
        // createTime is passed through as the caller's string without parsing; besides the ids it
        // is the only filter this request carries.
        properties.put("createTime", createTime);
        properties.put("startIndex", startIndex + "");
        properties.put("pageSize", pageSize + "");
        res = request.httPostRequest(SERVER_URL+"customerReturnVisit", properties, "application/x-www-form-urlencoded");
        if (res != null) {
            if (res.getResponseCode() == 200) {
                try {
                    br = jsonutl.fromJson(res.getContent(), AdviserInvest.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    br.setErrCode(res.getResponseCode());
                }
            } else {
                br.setErrCode(res.getResponseCode());
            }
        } else {
            br.setErrCode(Error_UNKNOW);
        }
        return br;
    }

    /**
     * 目标顾客详情
     * @param userId
     * @param consumerId
     * @return
     */
    public TargetCustomer getTargetConsumerDetail(String userId, String consumerId) {
        // This method and the transaction-method and consumer-target calls below send the caller's
        // id under the key "userId", not "consultantId" as the methods above do.
        TargetCustomer br = new TargetCustomer();
        Map<String, String> properties = new HashMap<String, String>();
        // The key must match what this endpoint reads; passing the same id under "consultantId"
        // here would send a different field.
        properties.put("userId", userId);
        properties.put("consumerId", consumerId);
        res = request.httPostRequest(SERVER_URL+"getTargetConsumerDetail", properties, "application/x-www-form-urlencoded");
        if (res != null) {
            if (res.getResponseCode() == 200) {
                try {
                    br = jsonutl.fromJson(res.getContent(), TargetCustomer.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    br.setErrCode(res.getResponseCode());
                }
            } else {
                br.setErrCode(res.getResponseCode());
            }
        } else {
            br.setErrCode(Error_UNKNOW);
        }
        return br;
    }

    /**
     * 更新交易方式
     * @param userId
     * @param consumerId
     * @param method
     * @return
     */
    public Response updateTransactionMethod(String userId, String consumerId, String method) {
        // updateTransactionMethod and addTransactionMethod send the same three keys and share all
        // handling; only the endpoint path tells them apart.
        Response br = new Response();
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("userId", userId);
        properties.put("consumerId", consumerId);
        properties.put("method", method);
        res = request.httPostRequest(SERVER_URL+"updateTransactionMethod", properties, "application/x-www-form-urlencoded");
        if (res != null) {
            if (res.getResponseCode() == 200) {
                try {
                    br = jsonutl.fromJson(res.getContent(), Response.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    br.setErrCode(res.getResponseCode());
                }
            } else {
                br.setErrCode(res.getResponseCode());
            }
        } else {
            br.setErrCode(Error_UNKNOW);
        }
        return br;
    }

    /**
     * 添加交易方式
     * @param userId
     * @param consumerId
     * @param method
     * @return
     */
    public Response addTransactionMethod(String userId, String consumerId, String method) {
        // Same three keys as updateTransactionMethod; the reply is parsed into a Response whose
        // errCode the caller checks.
        Response br = new Response();
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("userId", userId);
        properties.put("consumerId", consumerId);
        properties.put("method", method);
        res = request.httPostRequest(SERVER_URL+"addTransactionMethod", properties, "application/x-www-form-urlencoded");
        if (res != null) {
            if (res.getResponseCode() == 200) {
                try {
                    br = jsonutl.fromJson(res.getContent(), Response.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    br.setErrCode(res.getResponseCode());
                }
            } else {
                br.setErrCode(res.getResponseCode());
            }
        } else {
            br.setErrCode(Error_UNKNOW);
        }
        return br;
    }

    /**
     * 设定顾客定额
     * @param id
     * @param amount
     * @param userId
     * @param consumerId
     * @param brandId
     * @return
     */
    public Response consultantConsumerTargets(String id, String amount, String userId, String consumerId, String brandId) {
        // amount travels as a string, so no numeric check or formatting happens here; a value like
        // "1000.50" is sent exactly as given, as are id, userId, consumerId and brandId.
        Response br = new Response();
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("amount", amount);
        properties.put("consumerId", consumerId);
        properties.put("brandId", brandId);
        properties.put("id", id);
        properties.put("userId", userId);
        // Only the endpoint path and the parameter set differ from the other Response-returning
        // methods; the error handling below is identical.
        res = request.httPostRequest(SERVER_URL+"consultantConsumerTargets", properties, "application/x-www-form-urlencoded");
        if (res != null) {
            if (res.getResponseCode() == 200) {
                try {
                    br = jsonutl.fromJson(res.getContent(), Response.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    br.setErrCode(res.getResponseCode());
                }
            } else {
                br.setErrCode(res.getResponseCode());
            }
        } else {
            br.setErrCode(Error_UNKNOW);
        }
        return br;
    }

    /**
     * 获取定额消费列表
     * @param consultantId
     * @param startIndex
     * @param pageSize
     * @return
     */
    public AdviserSalesTarget consultantConsumerList(String consultantId, int startIndex, int pageSize) {
        // Paging values are converted to text the same way as in the percentage lists; there is no
        // orgId in this request.
        AdviserSalesTarget br = new AdviserSalesTarget();
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("consultantId", consultantId);
        properties.put("startIndex", startIndex + "");
        properties.put("pageSize", pageSize + "");
        res = request.httPostRequest(SERVER_URL+"consultantConsumerList", properties, "application/x-www-form-urlencoded");
        if (res != null) {
            if (res.getResponseCode() == 200) {
                try {
                    br = jsonutl.fromJson(res.getContent(), AdviserSalesTarget.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    br.setErrCode(res.getResponseCode());
                }
            } else {
                br.setErrCode(res.getResponseCode());
            }
        } else {
            br.setErrCode(Error_UNKNOW);
        }
        return br;
    }

    /**
     * 添加顾问洽谈记录
     * @param id
     * @param talk_about
     * @param userId
     * @param consumerId
     * @param productCategoryId
     * @return
     */
    public Response consultantTalkAbout(String id, String talk_about, String userId, String consumerId, String productCategoryId) {
        Response br = new Response();
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("productCategoryId", productCategoryId);
        // The userId argument goes out under the key "consultantId", unlike
        // consultantConsumerTargets, which sends its userId argument as "userId".
        properties.put("consultantId", userId);
        properties.put("consumerId", consumerId);
        properties.put("id", id);
        // The key keeps the underscore form "talk_about"; changing it to camel case would change
        // the field name the server receives.
        properties.put("talk_about", talk_about);
        res = request.httPostRequest(SERVER_URL+"consultantTalkAbout", properties, "application/x-www-form-urlencoded");
        if (res != null) {
            if (res.getResponseCode() == 200) {
                try {
                    br = jsonutl.fromJson(res.getContent(), Response.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    br.setErrCode(res.getResponseCode());
                }
            } else {
                br.setErrCode(res.getResponseCode());
            }
        } else {
            br.setErrCode(Error_UNKNOW);
        }
        // Either the parsed Response on status 200 or the blank one with errCode set; callers
        // check errCode, never null.
        return br;
    }
}
