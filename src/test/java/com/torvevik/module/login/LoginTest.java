package com.torvevik.module.login;

import static org.junit.Assert.assertEquals;

import com.torvevik.TestBackend;
import com.torvevik.common.base.YananApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@Test
	public void seededAccountLogsIn() {
		TestBackend.login("13800000001", "123456");
		String token = YananApplication.getInstance().getToken();
		synchronized (TestBackend.server().store()) {
			assertEquals(token, TestBackend.server().store().account("13800000001").token);
		}
	}
}
