/*
 * Wraps the server endpoints for customer records, member search, appointments, follow-up visits,
 * birthdays, spending records, remaining cards, care logs and image upload. Most methods follow
 * one pattern. Each builds a string-to-string form map and posts it to HttpRequest.ip plus an
 * endpoint path through the inherited request object. The reply is stored in the inherited field
 * res, and jsonutl parses its body into the method's result type. Network and parse failures come
 * back as an errCode on the returned object rather than as exceptions, and because res is one
 * shared field, every call overwrites the reply left by the previous one.
 */
package com.lorvovo.ruiyan.service;

import com.lorvovo.ruiyan.consumer.entiy.ConsumerAppoint;
import com.lorvovo.ruiyan.consumer.entiy.ConsumerAppointmentListVO;
import com.lorvovo.ruiyan.consumer.entiy.ConsumerCard;
import com.lorvovo.ruiyan.consumer.entiy.ConsumerDetailTo;
import com.lorvovo.ruiyan.consumer.entiy.ConsumerListVO;
import com.lorvovo.ruiyan.consumer.entiy.ConsumerReport;
import com.lorvovo.ruiyan.entiy.Response;
import com.lorvovo.ruiyan.manage.BaseManage;
import com.lorvovo.ruiyan.net.HttpRequest;
import com.lorvovo.ruiyan.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class CustomerManager extends BaseManage implements ConsumerService
{
	/**
	 * Declares seven sort orders, but the search methods below take sort as a plain String and
	 * copy it into the form unchanged, so nothing in this class maps these constants to request
	 * values.
	 */
	public enum Sorts
	{
		SORT_CONSUME, SORT_ARRIVE_COUNT, SORT_PRICE, SORT_COMMENT, SORT_ARREAR, SORT_BALANCE, SORT_ARRIVE_TIME
	}

	public CustomerManager()
	{
		// Caches the JsonUtil singleton in the inherited jsonutl field, which every parsing step
		// below goes through.
		jsonutl = JsonUtil.getInstance();
	}

	@Override
	public Response addConsumer(ConsumerDetailTo obj)
	{
		// Starts as an empty Response so the failure branches have an object to stamp errCode on;
		// on success it is replaced wholesale by the parsed body, whose errCode is whatever the
		// server JSON carried.
		Response result = new Response();
		// The ConsumerDetailTo itself is handed to the request helper as the form body, unlike the
		// later methods, which build a Map first.
		res = request.httPostRequest(HttpRequest.ip + "/newCustomerInfo", obj,"application/x-www-form-urlencoded");
		if (res != null)
		{
			if (res.getResponseCode() == 200)
			{
				try
				{
					result = jsonutl.fromJson(res.getContent(),Response.class);
				} catch (Exception e)
				{
					e.printStackTrace();
					// A 200 reply whose body cannot be parsed still returns the empty Response,
					// with errCode set to the status, which on this branch is always 200.
					result.setErrCode(res.getResponseCode());
				}
			} else
			{
				// Any non-200 status is copied as the error code, e.g. a 500 reply gives errCode
				// 500 and no parsed data.
				result.setErrCode(res.getResponseCode());
			}
		} else
		{
			// res is null when no response came back at all, which is the only case reported as
			// Error_UNKNOW here.
			result.setErrCode(Error_UNKNOW);
		}

		return result;
	}

	@Override
	public Response editConsumer(ConsumerDetailTo obj)
	{
		Response result = new Response();
		// Same flow and error mapping as addConsumer, posted to the update endpoint instead.
		res = request.httPostRequest(HttpRequest.ip + "/updatePersonalInfoById", obj,"application/x-www-form-urlencoded");
		if (res != null)
		{
			if (res.getResponseCode() == 200)
			{
				try
				{
					result = jsonutl.fromJson(res.getContent(),Response.class);
				} catch (Exception e)
				{
					e.printStackTrace();
					result.setErrCode(res.getResponseCode());
				}
			} else
			{
				result.setErrCode(res.getResponseCode());
			}
		} else
		{
			result.setErrCode(Error_UNKNOW);
		}

		return result;
	}

	@Override
	public ConsumerListVO getConsumer(String Id)
	{
		ConsumerListVO constomer = new ConsumerListVO();
		Map<String, String> map = new HashMap<String, String>();
		// The caller's Id goes out under the form key consumerId, which the server uses to pick
		// the record.
		map.put("consumerId", Id);
		res = request.httPostRequest(HttpRequest.ip + "/getPersonalInfoById", map,"application/x-www-form-urlencoded");
		if (res != null)
		{
			if (res.getResponseCode() == 200)
			{
				try
				{
					constomer = jsonutl.fromJson(res.getContent(),ConsumerListVO.class);
				} catch (Exception e)
				{
					e.printStackTrace();
					constomer.setErrCode(res.getResponseCode());
				}
			} else
			{
				constomer.setErrCode(res.getResponseCode());
			}
		} else
		{
			constomer.setErrCode(Error_UNKNOW);
		}

		return constomer;
	}

	@Override
	public Response delConsumer(String userId)
	{
		return null;
	}

	@Override
	public ConsumerListVO searchConsumerByOrg(String userId, String orgId, String merchantId, String searchword,String cardLevel,String sort,Integer pageIndex,Integer pageSize)
	{
		ConsumerListVO list = new ConsumerListVO();
		Map<String, String> params = new HashMap<>();

		params.put("userId", userId);

		// Scopes the query to exactly one of orgId or merchantId: an empty orgId sends merchantId
		// instead, while a null orgId throws here before any request is made.
		if (orgId.isEmpty())
		{
			params.put("merchantId", merchantId);
		}else {
			params.put("orgId", orgId);
		}
		params.put("key", searchword);//搜索关键字
		params.put("vipLevel", cardLevel);//会员卡等级
		params.put("searchWord", sort);//搜索时的排序(消费/到店次数/会员卡余额/欠款/到店时间/)
		// pageIndex is sent under the key startIndex; Integer concatenation turns 3 into "3" and a
		// null into the text "null".
		params.put("startIndex", pageIndex + "");
		params.put("pageSize", pageSize + "");


		res = request.httPostRequest(HttpRequest.ip + "/queryConsumerListByPage", params,
				"application/x-www-form-urlencoded");

		if (res != null)
		{
			if (res.getResponseCode() == 200)
			{
				try
				{
					list = jsonutl.fromJson(res.getContent(), ConsumerListVO.class);
					// Unlike the appointment methods, success forces errCode to 200, overriding
					// any code the parsed body held.
					list.setErrCode(200);
				} catch (Exception e)
				{
					e.printStackTrace();
					// A parse failure is reported as Error_UNKNOW here, not as the HTTP status, so
					// callers can tell it apart from a 200.
					list.setErrCode(Error_UNKNOW);
				}
			} else
			{
				list.setErrCode(res.getResponseCode());
			}
		} else
		{
			list.setErrCode(Error_UNKNOW);
		}
		return list;
	}
	/*
	 * 查询所有待回访客户信息
	 */
	public ConsumerAppointmentListVO getToBeReturnVisitConsumerList(String orgId, String merchantId, int startIndex,
																	int pageSize)
	{
		ConsumerAppointmentListVO list = new ConsumerAppointmentListVO();
		Map<String, String> params = new HashMap<String, String>();
		// Same orgId-or-merchantId rule as the search methods: empty orgId selects merchant scope,
		// null orgId throws.
		if(orgId.isEmpty()){
			params.put("merchantId", merchantId);
		}
		else {
			params.put("orgId", orgId + "");
		}
		params.put("startIndex", startIndex + "");
		params.put("pageSize", pageSize + "");
		res = request.httPostRequest(HttpRequest.ip + "/getMembersToVisit", params,"application/x-www-form-urlencoded");
		if (res != null)
		{
			if (res.getResponseCode() == 200)
			{
				try
				{
					// On a parse failure the errCode becomes the status, which is always 200 on
					// this branch, so the empty list looks like success by code alone.
					list = jsonutl.fromJson(res.getContent(),ConsumerAppointmentListVO.class);
				} catch (Exception e)
				{
					e.printStackTrace();
					list.setErrCode(res.getResponseCode());
				}
			} else
			{
				list.setErrCode(res.getResponseCode());
			}
		} else
		{
			list.setErrCode(Error_UNKNOW);
		}
		return list;
	}
	/*
	 * 美容咨询师的待回访顾客
	 */
	public ConsumerAppointmentListVO getConsultantMembersToVisit(String consultantId, String merchantId,
																 int startIndex, int pageSize)
	{
		ConsumerAppointmentListVO list = new ConsumerAppointmentListVO();
		Map<String, String> params = new HashMap<String, String>();
		// Scoped by consultant only; no org or merchant key is put into the form.
		params.put("consultantId", consultantId);
		params.put("startIndex", startIndex + "");
		params.put("pageSize", pageSize + "");
		res = request.httPostRequest(HttpRequest.ip + "/getConsultantMembersToVisit", params,"application/x-www-form-urlencoded");

		if (res != null)
		{
			if (res.getResponseCode() == 200)
			{
				try
				{
					list = jsonutl.fromJson(res.getContent(),ConsumerAppointmentListVO.class);
				} catch (Exception e)
				{
					e.printStackTrace();
					list.setErrCode(res.getResponseCode());
				}
			} else
			{
				list.setErrCode(res.getResponseCode());
			}
		} else
		{
			list.setErrCode(Error_UNKNOW);
		}
		return list;
	}

	/**
	 * Builds the same eight form fields as searchConsumerByOrg and maps errors the same way (200
	 * on success, Error_UNKNOW on parse failure), but posts to the consultant endpoint.
	 */
	public ConsumerListVO consultantConsumerListByPage(String userId,String orgId,String merchantId,String searchword,String cardLevel,String sort,Integer pageIndex,Integer pageSize){
		ConsumerListVO list = new ConsumerListVO();
		Map<String, String> params = new HashMap<>();

		params.put("userId", userId);

		if (orgId.isEmpty())
		{
			params.put("merchantId", merchantId);
		}else {
			params.put("orgId", orgId);
		}
		params.put("key", searchword);//搜索关键字
		params.put("vipLevel", cardLevel);//会员卡等级
		params.put("searchWord", sort);//搜索时的排序(消费/到店次数/会员卡余额/欠款/到店时间/)
		params.put("startIndex", pageIndex + "");
		params.put("pageSize", pageSize + "");


		res = request.httPostRequest(HttpRequest.ip + "/consultantConsumerListByPage", params,"application/x-www-form-urlencoded");

		if (res != null)
		{
			if (res.getResponseCode() == 200)
			{
				try
				{
					list = jsonutl.fromJson(res.getContent(), ConsumerListVO.class);
					list.setErrCode(200);
				} catch (Exception e)
				{
					e.printStackTrace();
					list.setErrCode(Error_UNKNOW);
				}
			} else
			{
				list.setErrCode(res.getResponseCode());
			}
		} else
		{
			list.setErrCode(Error_UNKNOW);
		}
		return list;
	}

	/*
	 * 获取客户预约情况
	 */
	public ConsumerAppointmentListVO getConsumerAppointmentList(String orgId, String merchantId, int startIndex,
																int pageSize)
	{
		ConsumerAppointmentListVO list = new ConsumerAppointmentListVO();
		Map<String, String> params = new HashMap<String, String>();
		// An empty orgId switches to merchant scope; appending "" to orgId does not change it.
		if(orgId.isEmpty()){
			params.put("merchantId", merchantId);
		}
		else {
			params.put("orgId", orgId + "");
		}
		params.put("startIndex", startIndex + "");
		params.put("pageSize", pageSize + "");
		res = request.httPostRequest(HttpRequest.ip + "/getAppointmentToday", params,
				"application/x-www-form-urlencoded");
		if (res != null)
		{
			if (res.getResponseCode() == 200)
			{
				try
				{
					list = jsonutl.fromJson(res.getContent(),ConsumerAppointmentListVO.class);
				} catch (Exception e)
				{
					e.printStackTrace();
					list.setErrCode(res.getResponseCode());
				}
			} else
			{
				list.setErrCode(res.getResponseCode());
			}
		} else
		{
			list.setErrCode(Error_UNKNOW);
		}
		return list;
	}

	/*
	 * 美导的今日预约客户
	 */
	public ConsumerAppointmentListVO getConsultantAppointmentToday(String consultantId, String merchantId,
																   int startIndex, int pageSize)
	{

		ConsumerAppointmentListVO list = new ConsumerAppointmentListVO();
		Map<String, String> params = new HashMap<String, String>();
		// Consultant-scoped variant of the appointment query, with the same paging keys and error
		// mapping.
		params.put("consultantId", consultantId);
		params.put("startIndex", startIndex + "");
		params.put("pageSize", pageSize + "");
		res = request.httPostRequest(HttpRequest.ip + "/getConsultantAppointmentToday", params,
				"application/x-www-form-urlencoded");
		if (res != null)
		{
			if (res.getResponseCode() == 200)
			{
				try
				{
					list = jsonutl.fromJson(res.getContent(),ConsumerAppointmentListVO.class);
				} catch (Exception e)
				{
					e.printStackTrace();
					list.setErrCode(res.getResponseCode());
				}
			} else
			{
				list.setErrCode(res.getResponseCode());
			}
		} else
		{
			list.setErrCode(Error_UNKNOW);
		}
		return list;
	}

	/*
	 * 获取生日客户
	 */
	public ConsumerAppointmentListVO getRecordsInfoBirthday(String orgId, String merchantId, int startIndex,
															int pageSize)
	{

		ConsumerAppointmentListVO list = new ConsumerAppointmentListVO();
		Map<String, String> params = new HashMap<String, String>();
		// Same scope selection as the other org-level lists; a null orgId throws before posting.
		if(orgId.isEmpty()){
			params.put("merchantId", merchantId);
		}
		else {
			params.put("orgId", orgId + "");
		}
		params.put("startIndex", startIndex + "");
		params.put("pageSize", pageSize + "");
		res = request.httPostRequest(HttpRequest.ip + "/getRecordsInfoBirthday", params,
				"application/x-www-form-urlencoded");
		if (res != null)
		{
			if (res.getResponseCode() == 200)
			{
				try
				{
					list = jsonutl.fromJson(res.getContent(),ConsumerAppointmentListVO.class);
				} catch (Exception e)
				{
					e.printStackTrace();
					list.setErrCode(res.getResponseCode());
				}
			} else
			{
				list.setErrCode(res.getResponseCode());
			}
		} else
		{
			list.setErrCode(Error_UNKNOW);
		}
		return list;
	}

	/*
	 * 美导的生日客户
	 */

	public ConsumerAppointmentListVO getConsultantRecordsInfoBirthday(String consultantId, String merchantId,
																	  int startIndex, int pageSize)
	{
		ConsumerAppointmentListVO list = new ConsumerAppointmentListVO();
		Map<String, String> params = new HashMap<String, String>();
		// Birthday query scoped to one consultant, reusing the org-level paging and error
		// handling.
		params.put("consultantId", consultantId);
		params.put("startIndex", startIndex + "");
		params.put("pageSize", pageSize + "");
		res = request.httPostRequest(HttpRequest.ip + "/getConsultantRecordsInfoBirthday", params,
				"application/x-www-form-urlencoded");
		if (res != null)
		{
			if (res.getResponseCode() == 200)
			{
				try
				{
					list = jsonutl.fromJson(res.getContent(),ConsumerAppointmentListVO.class);
				} catch (Exception e)
				{
					e.printStackTrace();
					list.setErrCode(res.getResponseCode());
				}
			} else
			{
				list.setErrCode(res.getResponseCode());
			}
		} else
		{
			list.setErrCode(Error_UNKNOW);
		}
		return list;
	}

	public ConsumerListVO getCostRecordList(String orgId, int customId, String merchantId, int startIndex,
											int pageSize)
	{
		ConsumerListVO list = new ConsumerListVO();
		Map<String, String> params = new HashMap<String, String>();
		// customId is an int, so it is always sent as digits, e.g. 42 becomes "42".
		params.put("consumerId", customId + "");
		// String.valueOf turns a null orgId into "null", which is not empty, so a null here is
		// sent as orgId "null" instead of throwing like the other methods.
		if(String.valueOf(orgId).isEmpty()){
			params.put("merchantId", merchantId);
		}
		else {
			params.put("orgId", orgId + "");
		}
		params.put("startIndex", startIndex + "");
		params.put("pageSize", pageSize + "");
		res = request.httPostRequest(HttpRequest.ip + "/getRecordsInfoById", params,
				"application/x-www-form-urlencoded");
		if (res != null)
		{
			if (res.getResponseCode() == 200)
			{
				try
				{
					list = jsonutl.fromJson(res.getContent(),ConsumerListVO.class);
				} catch (Exception e)
				{
					e.printStackTrace();
					list.setErrCode(res.getResponseCode());
				}
			} else
			{
				list.setErrCode(res.getResponseCode());
			}
		} else
		{
			list.setErrCode(Error_UNKNOW);
		}
		return list;
	}

	/*
	 * 获取客户剩余的会员卡
	 */

	public ConsumerCard getLastCard(int customId)
	{
		ConsumerCard list = new ConsumerCard();
		Map<String, String> params = new HashMap<String, String>();
		// Only the consumer id is sent; there is no paging, so the whole remaining-card result
		// comes back in one ConsumerCard.
		params.put("consumerId", customId + "");
		res = request.httPostRequest(HttpRequest.ip + "/getRemainingCardsById", params,
				"application/x-www-form-urlencoded");
		if (res != null)
		{
			if (res.getResponseCode() == 200)
			{
				try
				{
					list = jsonutl.fromJson(res.getContent(),ConsumerCard.class);
				} catch (Exception e)
				{
					e.printStackTrace();
					list.setErrCode(res.getResponseCode());
				}
			} else
			{
				list.setErrCode(res.getResponseCode());
			}
		} else
		{
			list.setErrCode(Error_UNKNOW);
		}
		return list;
	}

	/*
	 * 调理日志接口
	 */
	public ConsumerReport getNursingJournal(int customId, int startIndex, int pageSize)
	{
		ConsumerReport list = new ConsumerReport();
		Map<String, String> params = new HashMap<String, String>();
		// Paging keys mirror the list methods: startIndex and pageSize as decimal text.
		params.put("consumerId", customId + "");
		params.put("startIndex", startIndex + "");
		params.put("pageSize", pageSize + "");
		res = request.httPostRequest(HttpRequest.ip + "/getNursing", params,
				"application/x-www-form-urlencoded");
		if (res != null)
		{
			if (res.getResponseCode() == 200)
			{
				try
				{
					list = jsonutl.fromJson(res.getContent(),ConsumerReport.class);
				} catch (Exception e)
				{
					e.printStackTrace();
					list.setErrCode(res.getResponseCode());
				}
			} else
			{
				list.setErrCode(res.getResponseCode());
			}
		} else
		{
			list.setErrCode(Error_UNKNOW);
		}
		return list;
	}

	/*
	 * 获取预约记录
	 */
	public ConsumerAppoint getReservationRecordById(String consumerId, int startIndex, int pageSize, String userId)
	{

		ConsumerAppoint list = new ConsumerAppoint();
		Map<String, String> params = new HashMap<String, String>();
		// consumerId is passed through as given, so an empty or null string reaches the form
		// unchanged.
		params.put("consumerId", consumerId);
		params.put("startIndex", startIndex + "");
		params.put("pageSize", pageSize + "");
		// Error mapping matches the other appointment lists: a parse failure keeps the empty
		// ConsumerAppoint with errCode 200.
		res = request.httPostRequest(HttpRequest.ip + "/getReservationRecordById", params,
				"application/x-www-form-urlencoded");
		if (res != null)
		{
			if (res.getResponseCode() == 200)
			{
				try
				{
					list = jsonutl.fromJson(res.getContent(),ConsumerAppoint.class);
				} catch (Exception e)
				{
					e.printStackTrace();
					list.setErrCode(res.getResponseCode());
				}
			} else
			{
				list.setErrCode(res.getResponseCode());
			}
		} else
		{
			list.setErrCode(Error_UNKNOW);
		}
		return list;
	}

	/**
	 * 上传顾客信息图片
	 */
	public ConsumerDetailTo uploadConsumerImage(String data)
	{

		ConsumerDetailTo list = new ConsumerDetailTo();
		Map<String, String> params = new HashMap<String, String>();
		// The image data travels as an ordinary form field named image, not as a separate file
		// part.
		params.put("image", data);
		// This is the only call here that asks for multipart/form-data rather than URL-encoded
		// form content.
		res = request.httPostRequest(HttpRequest.ip + "/uploadConsumerImage", params,
				"multipart/form-data");
		if (res != null)
		{
			if (res.getResponseCode() == 200)
			{
				try
				{
					// The upload reply is parsed into a ConsumerDetailTo, so the caller reads the
					// result from the same type it uses for customer details.
					list = jsonutl.fromJson(res.getContent(),ConsumerDetailTo.class);
				} catch (Exception e)
				{
					e.printStackTrace();
					list.setErrCode(res.getResponseCode());
				}
			} else
			{
				list.setErrCode(res.getResponseCode());
			}
		} else
		{
			list.setErrCode(Error_UNKNOW);
		}
		return list;
	}


}
