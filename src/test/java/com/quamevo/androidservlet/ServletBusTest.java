/*
 * Checks the request bus that carries named requests to in-process actions. Before each test,
 * ServletService is created by hand, as the host would create it, and ActionRequestHandler sends a
 * named request whose reply comes back through a callback. A mapped name answers with the JSON of
 * the matching server call. An unknown name gets no reply within two seconds.
 */
package com.quamevo.androidservlet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorvovo.ruiyan.TestApp;
import com.lorvovo.ruiyan.json.entiy.BirthdayListData;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.service.ServletService;
import com.quamevo.androidservlet.upload.ActionRequestHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServletBusTest {

	private ActionRequestHandler handler;
	/**
	 * Holds the reply that the callback sets; the polling lambdas read it.
	 */
	private AtomicReference<String> reply = new AtomicReference<String>();

	@Before
	public void startService() throws Exception {
		TestApp.server();
		// the host starts the service the app asks for
		Robolectric.buildService(ServletService.class).create();
		// The handler is built after the service exists.
		handler = new ActionRequestHandler(RuntimeEnvironment.getApplication());
	}

	@Test
	public void mappedActionAnswersTheRequester() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orgId", "101");
		params.put("userId", "2");
		// The action reads orgId and userId from the parameter map.
		handler.doRequest("servlet:ActionBirthday", params, reply::set);
		assertTrue(TestApp.waitFor(() -> reply.get() != null));
		// the action answers with the stub server's /birthdayList: this week's birthdays of the adviser's customers
		BirthdayListData data = JsonUtil.getInstance().fromJson(reply.get(), BirthdayListData.class);
		assertTrue(data.isSuccess());
		// The reply must hold a birthday of the adviser's store.
		assertTrue(data.objList.stream().anyMatch(b -> "刘芳".equals(b.name) && "东湖店".equals(b.orgName)));
	}

	@Test
	public void unmappedNameGetsNoAction() {
		// An unmapped name, sent here with a String body rather than a map.
		handler.doRequest("servlet:NoSuchAction", "111", reply::set);
		// A false result means no reply came within 2000 ms.
		assertFalse(TestApp.waitFor(2000, () -> reply.get() != null));
	}
}
