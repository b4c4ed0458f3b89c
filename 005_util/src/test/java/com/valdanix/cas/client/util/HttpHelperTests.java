/*
 * Integration tests of HttpHelper against the CAS. They cover the token grant, refresh, user
 * lookup, token check, logout and reading the token from a request. password() is static so that
 * HttpHelperCasDownTests reuses the same grant map.
 */
package com.valdanix.cas.client.util;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valdanix.cas.client.config.CasServerConfig;
import com.valdanix.dto.Result;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Needs the CAS on 8081.
 */
@RunWith(SpringRunner.class)
@SpringBootTest
public class HttpHelperTests {

    @Autowired
    private HttpHelper helper;

    @Autowired
    private CasServerConfig cfg;

    static Map<String, String> password(String password) {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("grant_type", "password");
        parameters.put("username", "admin");
        parameters.put("password", password);
        return parameters;
    }

    /**
     * The third-party variant returns the raw token map in ret instead of the user, so the access
     * token can be read directly.
     */
    private String token() {
        return (String) ((Map<?, ?>) helper.getAccessTokenFromThirdPartyApp(password("admin123")).getRet()).get("access_token");
    }

    @Test
    public void getAccessTokenAnswersTheUserAndSetsTheHeader() {
        MockHttpServletResponse response = new MockHttpServletResponse();
        // getAccessToken answers the user and writes the token map, as JSON, into the ACCESS-TOKEN
        // header. That token equals the one from a second grant, so the CAS hands back the
        // still-valid token instead of a new one.
        assertEquals("{account=admin}", helper.getAccessToken(response, password("admin123")).getRet().toString());
        assertTrue(response.getHeader("ACCESS-TOKEN").contains("\"access_token\":\"" + token() + "\""));
        assertEquals("登录失败", helper.getAccessToken(response, password("wrong")).getMsg());
        Map<String, String> refresh = new HashMap<String, String>();
        refresh.put("grant_type", "refresh_token");
        refresh.put("refresh_token", "bad");
        // An invalid refresh token gets the refresh-failure message from both methods, not the
        // login one.
        assertEquals("刷新token失败", helper.getAccessToken(response, refresh).getMsg());
        assertEquals("刷新token失败", helper.getAccessTokenFromThirdPartyApp(refresh).getMsg());
    }

    @Test
    public void getAccessTokenNeedsTheClientId() {
        // cfg is a shared singleton in the cached context, so the client id is restored in
        // finally; the restored literal must match the configured id or later tests fail.
        ReflectionTestUtils.setField(cfg, "clientId", null);
        try {
            // Without a client id the grant fails with the login-failure message.
            assertEquals("登录失败", helper.getAccessToken(new MockHttpServletResponse(), password("admin123")).getMsg());
        } finally {
            ReflectionTestUtils.setField(cfg, "clientId", "vortex");
        }
    }

    @Test
    public void getUserAndCheckTokenUntilLogout() {
        String token = token();
        assertEquals("{account=admin}", helper.getUser(token).getRet().toString());
        assertTrue(helper.checkToken(token).isSuccess());
        // Logout succeeds, after which both getUser and checkToken fail on the revoked token.
        assertTrue(helper.logout(token, mock(HttpServletResponse.class)).isSuccess());
        assertEquals("根据秘钥获取用户失败", helper.getUser(token).getMsg());
        assertEquals("校验秘钥失败", helper.checkToken(token).getMsg());
        // An empty token makes logout fail.
        assertEquals("登出失败", helper.logout("", mock(HttpServletResponse.class)).getMsg());
    }

    @Test
    public void getAuthorizationFromHead() {
        // Lookup order: with no header and no parameter the result is null, and the access_token
        // parameter is used when no Authorization header exists. The header wins over the
        // parameter, a "Bearer " prefix is stripped, and a header without the prefix is returned
        // whole.
        MockHttpServletRequest request = new MockHttpServletRequest();
        assertNull(helper.getAuthorizationFromHead(request));
        request.setParameter("access_token", "param");
        assertEquals("param", helper.getAuthorizationFromHead(request));
        request.addHeader("Authorization", "abc");
        assertEquals("abc", helper.getAuthorizationFromHead(request));
        request = new MockHttpServletRequest();
        request.addHeader("Authorization", "Bearer abc");
        assertEquals("abc", helper.getAuthorizationFromHead(request));
    }
}
