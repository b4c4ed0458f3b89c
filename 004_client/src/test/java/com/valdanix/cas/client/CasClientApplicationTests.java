/*
 * Integration tests of the gateway client. Login, token refresh, user lookup and logout go through
 * its /cas endpoints, and @FunctionCode checks run on an imported test controller. A further test
 * reaches aps through the gateway route. Every test takes its own token by logging in as the admin
 * account.
 */
package com.valdanix.cas.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valdanix.cas.client.annotation.FunctionCode;
import com.valdanix.cas.client.enums.ResponseType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.annotation.Import;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Needs the CAS on 8081 and aps on 8082.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@Import(CasClientApplicationTests.FunctionCodeController.class)
public class CasClientApplicationTests {

    /**
     * Two endpoints that differ only in the authority they require, so one token can show both a
     * grant and a refusal.
     */
    @RestController
    static class FunctionCodeController {
        @RequestMapping("/test/user")
        @FunctionCode(value = "ROLE_USER", type = ResponseType.Json)
        public String user() {
            return "granted";
        }

        @RequestMapping("/test/admin")
        @FunctionCode(value = "ROLE_ADMIN", type = ResponseType.Json)
        public String admin() {
            return "granted";
        }
    }

    @Autowired
    private TestRestTemplate rest;

    /**
     * With a null password the body is an empty JSON object, which the login endpoint reports as
     * missing login data.
     */
    private ResponseEntity<Map> login(String password) {
        Map<String, String> credentials = new HashMap<String, String>();
        if (password != null) {
            credentials.put("username", "admin");
            credentials.put("password", password);
        }
        return rest.postForEntity("/cas/login", credentials, Map.class);
    }

    /**
     * The token map that the ACCESS-TOKEN header holds.
     */
    private Map<?, ?> accessToken(ResponseEntity<?> response) throws IOException {
        // The header holds a whole serialized Result, and the token map sits under its "ret".
        return (Map<?, ?>) new ObjectMapper().readValue(response.getHeaders().getFirst("ACCESS-TOKEN"), Map.class).get("ret");
    }

    private Object token() throws IOException {
        return accessToken(login("admin123")).get("access_token");
    }

    private ResponseEntity<String> bearer(String path, Object token) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Authorization", "Bearer " + token);
        return rest.exchange(path, HttpMethod.GET, new HttpEntity<Object>(headers), String.class);
    }

    @Test
    public void loginAnswersTheUserAndTheTokenHeader() throws IOException {
        ResponseEntity<Map> response = login("admin123");
        // The body carries the user, e.g. {account=admin}, while the tokens travel in the
        // ACCESS-TOKEN header.
        assertEquals("{account=admin}", response.getBody().get("ret").toString());
        assertEquals("bearer", accessToken(response).get("token_type"));
        // A wrong password and an empty login each answer with their own failure message in msg.
        assertEquals("登录失败。", login("wrong").getBody().get("msg"));
        assertEquals("用户登录信息为空。", login(null).getBody().get("msg"));
    }

    @Test
    public void refreshTokenAnswersANewToken() throws IOException {
        Map<?, ?> token = accessToken(login("admin123"));
        // The refresh token goes as a query parameter, and the reply sets the header again with a
        // new access token.
        ResponseEntity<Map> response = rest.getForEntity("/cas/refreshToken?refresh_token=" + token.get("refresh_token"), Map.class);
        assertEquals("{account=admin}", response.getBody().get("ret").toString());
        assertNotEquals(token.get("access_token"), accessToken(response).get("access_token"));
    }

    @Test
    public void userAnswersTheCheckedTokensDetails() throws IOException {
        // The body includes user_name from the token check; an unknown token gets 401.
        assertTrue(bearer("/cas/user", token()).getBody().contains("\"user_name\":\"admin\""));
        assertEquals(401, bearer("/cas/user", "bad").getStatusCodeValue());
    }

    @Test
    public void logoutRevokesTheTokenAtTheCas() throws IOException {
        Object token = token();
        // Logout by bearer header revokes the token at the CAS, so /cas/user then refuses it.
        assertTrue(bearer("/cas/logout", token).getBody().contains("\"success\":true"));
        assertEquals(401, bearer("/cas/user", token).getStatusCodeValue());
        Object parameterToken = token();
        // The same holds when the token comes as an access_token query parameter.
        assertTrue(rest.getForObject("/cas/logout?access_token=" + parameterToken, String.class).contains("\"success\":true"));
        assertEquals(401, bearer("/cas/user", parameterToken).getStatusCodeValue());
    }

    @Test
    public void functionCodeNeedsItsAuthority() throws IOException {
        Object token = token();
        // The admin token reaches the ROLE_USER endpoint but gets 403 at the ROLE_ADMIN one.
        assertEquals("granted", bearer("/test/user", token).getBody());
        assertEquals(403, bearer("/test/admin", token).getStatusCodeValue());
    }

    @Test
    public void zuulRoutesApsWithTheBearerToken() throws IOException {
        // The gateway forwards the bearer token to aps, which greets the account from the query.
        assertTrue(bearer("/aps/getApsInfo?account=bob", token()).getBody().contains("欢迎，bob,"));
    }
}
