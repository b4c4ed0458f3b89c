/*
 * Integration tests of the aps UI service. get() takes a fresh token from the CAS for every call
 * and sends it either bare in an access_token header or as a bearer Authorization header.
 */
package com.valdanix.cas.aps;

import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * Needs the CAS on 8081 and aps on 8082.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class ApsUIApplicationTests {

    @Autowired
    private TestRestTemplate rest;

    static String get(TestRestTemplate rest, String path, String header) {
        HttpHeaders headers = new HttpHeaders();
        String token = (String) rest.withBasicAuth("vortex", "vortex-secret").postForObject(
                "http://localhost:8081/casServer/oauth/token?grant_type=password&username=admin&password=admin123", null, Map.class).get("access_token");
        // Only the header named access_token takes the bare token; any other header name gets the
        // "Bearer " prefix.
        headers.set(header, header.equals("access_token") ? token : "Bearer " + token);
        return rest.exchange(path, HttpMethod.GET, new HttpEntity<Object>(headers), String.class).getBody();
    }

    @Test
    public void getApsInfoGreetsTheTokensUser() {
        // The greeting names admin, the token's user, and not the account=x passed in the query.
        String body = get(rest, "/getApsInfo?account=x", "access_token");
        assertTrue(body, body.contains("\"success\":true,\"msg\":null,\"ret\":\"欢迎，admin,返回一个结果：Result{success=true"));
    }

    @Test
    public void zuulRoutesApsWithTheBearerToken() {
        // The doubled /aps path goes through the gateway route to aps, whose greeting uses the
        // account from the query.
        String body = get(rest, "/aps/aps/getApsInfo?account=bob", "Authorization");
        assertTrue(body, body.contains("欢迎，bob,"));
    }
}
