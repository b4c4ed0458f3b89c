/*
 * Checks how the gateway's login talks to the CAS. A JDK HttpServer, started before the Spring
 * context, records each request's URI and body and replies with fixed JSON. The test then inspects
 * what the login sent.
 */
package com.valdanix.cas.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.StreamUtils;

/**
 * The gateway's requests to the CAS, recorded by a local server that answers in the CAS's place.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class TokenRequestTests {

    /**
     * Static so that the server's handler thread and the test share it; entries arrive in request
     * order, each as "URI body".
     */
    private static final List<String> requests = new ArrayList<String>();

    @BeforeClass
    public static void startCas() throws IOException {
        // Port 0 lets the OS pick a free port, and a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String body = StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestURI() + " " + body);
            // Paths ending in /oauth/token get a token reply, and every other path gets a plain
            // success Result.
            byte[] answer = (exchange.getRequestURI().getPath().endsWith("/oauth/token")
                    ? "{\"access_token\":\"t\",\"token_type\":\"bearer\"}" : "{\"success\":true}").getBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // @BeforeClass runs before SpringRunner builds the context, so auth.routes.url already
        // points at this server when the gateway starts.
        System.setProperty("auth.routes.url", "http://localhost:" + server.getAddress().getPort());
    }

    @Autowired
    private TestRestTemplate rest;

    @Test
    public void loginSendsThePasswordInTheBodyAndNoSecretInAUrl() {
        Map<String, String> credentials = new HashMap<String, String>();
        credentials.put("username", "admin");
        credentials.put("password", "admin123");
        assertEquals(true, rest.postForEntity("/cas/login", credentials, Map.class).getBody().get("success"));
        // The token request's URI has no query string, and the password arrives in the form body.
        assertEquals("/oauth/token", requests.get(0).split(" ")[0]);
        assertTrue(requests.get(0).contains("password=admin123"));
        // The second request, the user lookup, has no query string and an empty body.
        assertEquals("/user ", requests.get(1));
    }
}
