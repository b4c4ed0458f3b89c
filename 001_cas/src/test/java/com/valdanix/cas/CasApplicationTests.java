/*
 * Integration tests of the CAS on a random port. They drive the OAuth2 endpoints as the registered
 * client and the resource endpoints with the tokens those endpoints issue. client() adds the
 * client's HTTP basic credentials, token() posts a grant to /oauth/token, accessToken() takes a
 * password-grant token for the admin account, and bearer() sends a GET with an Authorization
 * header. Each test fetches its own token, so revoking one in a test leaves the others untouched.
 */
package com.valdanix.cas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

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

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class CasApplicationTests {

    @Autowired
    private TestRestTemplate rest;

    private TestRestTemplate client() {
        return rest.withBasicAuth("vortex", "vortex-secret");
    }

    /**
     * Grant parameters travel in the query string with an empty body, and the reply map holds
     * either the token fields or an "error" entry.
     */
    private Map<?, ?> token(String params) {
        return client().postForObject("/oauth/token?" + params, null, Map.class);
    }

    private String accessToken() {
        return (String) token("grant_type=password&username=admin&password=admin123").get("access_token");
    }

    private ResponseEntity<Map> bearer(String path, String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Authorization", "Bearer " + token);
        return rest.exchange(path, HttpMethod.GET, new HttpEntity<Object>(headers), Map.class);
    }

    @Test
    public void passwordGrantThenRefresh() {
        Map<?, ?> token = token("grant_type=password&username=admin&password=admin123");
        assertEquals("bearer", token.get("token_type"));
        // A wrong password gets the OAuth2 error code invalid_grant instead of a token.
        assertEquals("invalid_grant", token("grant_type=password&username=admin&password=wrong").get("error"));
        Map<?, ?> refreshed = token("grant_type=refresh_token&refresh_token=" + token.get("refresh_token"));
        // Redeeming the refresh token yields a different access token string.
        assertNotEquals(token.get("access_token"), refreshed.get("access_token"));
    }

    @Test
    public void checkTokenEndpointAnswersTheTokensMap() {
        assertEquals("admin", client().getForObject("/oauth/check_token?token=" + accessToken(), Map.class).get("user_name"));
    }

    @Test
    public void userByBearerOrParameter() {
        String token = accessToken();
        // Replies wrap the payload under "ret", so the principal name shows as {account=admin}.
        assertEquals("{account=admin}", bearer("/user", token).getBody().get("ret").toString());
        // The token may also arrive as an access_token query parameter instead of a header.
        assertEquals("{account=admin}", rest.postForObject("/user?access_token=" + token, null, Map.class).get("ret").toString());
        assertEquals(401, rest.getForEntity("/user", Map.class).getStatusCodeValue());
    }

    @Test
    public void checkTokenRefusesABadToken() {
        assertEquals(true, bearer("/checkToken", accessToken()).getBody().get("success"));
        // A token the CAS never issued is rejected with HTTP 401, not with a failed Result.
        assertEquals(401, bearer("/checkToken", "bad").getStatusCodeValue());
    }

    @Test
    public void logoutRevokesTheToken() {
        String token = accessToken();
        assertEquals(true, bearer("/logout", token).getBody().get("success"));
        // After logout the same token no longer authenticates, and check_token reports it as
        // invalid_token.
        assertEquals(401, bearer("/user", token).getStatusCodeValue());
        assertEquals("invalid_token", client().getForObject("/oauth/check_token?token=" + token, Map.class).get("error"));
    }

    @Test
    public void userPageNeedsHttpBasic() {
        assertEquals("page", rest.withBasicAuth("admin", "admin123").getForObject("/oauth2/ooo", String.class));
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        // Without credentials, a JSON request for the page gets 401.
        assertEquals(401, rest.exchange("/oauth2/ooo", HttpMethod.GET, new HttpEntity<Object>(headers), Map.class).getStatusCodeValue());
    }
}
