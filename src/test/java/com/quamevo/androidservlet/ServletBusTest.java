package com.quamevo.androidservlet;

import static org.junit.Assert.assertEquals;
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
	private AtomicReference<String> reply = new AtomicReference<String>();

	@Before
	public void startService() throws Exception {
		TestApp.server();
		// the host starts the service the app asks for
		Robolectric.buildService(ServletService.class).create();
		handler = new ActionRequestHandler(RuntimeEnvironment.getApplication());
	}

	@Test
	public void mappedActionAnswersTheRequester() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orgId", "101");
		params.put("userId", "2");
		handler.doRequest("servlet:ActionBirthday", params, reply::set);
		assertTrue(TestApp.waitFor(() -> reply.get() != null));
		// the stub server has no /birthdayList, so the action answers with its error reply
		BirthdayListData data = JsonUtil.getInstance().fromJson(reply.get(), BirthdayListData.class);
		assertFalse(data.isSuccess());
		assertEquals("网络错误!", data.getErrMsg());
	}

	@Test
	public void unmappedNameGetsNoAction() {
		handler.doRequest("servlet:NoSuchAction", "111", reply::set);
		assertFalse(TestApp.waitFor(2000, () -> reply.get() != null));
	}
}
