/*
 * Integration test of the aps service as a resource server. It takes a password-grant token
 * straight from the CAS at /casServer/oauth/token and calls /aps/getApsInfo with it as a bearer
 * token. getApsInfo() appends the given query string to each call.
 */
package com.valdanix.cas.aps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * Needs the CAS on 8081.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class ApsApplicationTests {

    @Autowired
    private TestRestTemplate rest;

    private ResponseEntity<Map> getApsInfo(String query, String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Authorization", "Bearer " + token);
        return rest.exchange("/aps/getApsInfo" + query, HttpMethod.GET, new HttpEntity<Object>(headers), Map.class);
    }

    @Test
    public void greetsTheAccountWithANewUuidEachCall() {
        // The client's basic credentials authenticate the token request.
        String token = (String) rest.withBasicAuth("vortex", "vortex-secret").postForObject(
                "http://localhost:8081/casServer/oauth/token?grant_type=password&username=admin&password=admin123", null, Map.class).get("access_token");
        String first = (String) getApsInfo("?account=bob", token).getBody().get("ret");
        // The reply greets the account from the query, then embeds a nested Result's toString
        // whose ret is a UUID of 36 characters, hex digits and dashes.
        assertTrue(first, first.matches("欢迎，bob,返回一个结果：Result\\{success=true, msg=null, ret=[0-9a-f-]{36}\\}"));
        // Each call draws a fresh UUID, so two calls with the same account differ.
        assertNotEquals(first, getApsInfo("?account=bob", token).getBody().get("ret"));
        // Omitting the account parameter gets 400, and omitting the token gets 401.
        assertEquals(400, getApsInfo("", token).getStatusCodeValue());
        assertEquals(401, rest.getForEntity("/aps/getApsInfo?account=bob", Map.class).getStatusCodeValue());
    }
}
