/*
 * With the cas-server Ribbon server list pointed at localhost:1, where nothing listens, every
 * HttpHelper call fails to connect. Each call then answers a failed Result with its own message
 * instead of throwing.
 */
package com.valdanix.cas.client.util;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;

import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * The CAS down: nothing listens on port 1.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(properties = "cas-server.ribbon.listOfServers=localhost:1")
public class HttpHelperCasDownTests {

    @Autowired
    private HttpHelper helper;

    @Test
    public void eachCallAnswersItsFallback() {
        // Login, user lookup, token check and logout each have a distinct fallback message, and
        // the response objects are throwaway mocks.
        assertEquals("登录失败", helper.getAccessToken(new MockHttpServletResponse(), HttpHelperTests.password("admin123")).getMsg());
        assertEquals("根据秘钥获取用户失败", helper.getUser("token").getMsg());
        assertEquals("校验秘钥失败", helper.checkToken("token").getMsg());
        assertEquals("登出失败", helper.logout("token", mock(HttpServletResponse.class)).getMsg());
    }
}
