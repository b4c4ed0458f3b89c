/*
 * With the aps Ribbon server list pointed at localhost:1, where nothing listens, the UI's call to
 * aps fails and /getApsInfo answers the fallback Result: success false, a fixed message, null ret.
 * The CAS must still run, because the shared get() helper fetches a token there.
 */
package com.valdanix.cas.aps;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * aps down: nothing listens on port 1.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "aps.ribbon.listOfServers=localhost:1")
public class ApsUIFallbackTests {

    @Autowired
    private TestRestTemplate rest;

    @Test
    public void apsDownAnswersTheFallback() {
        assertEquals("{\"success\":false,\"msg\":\"阿西吧\",\"ret\":null}", ApsUIApplicationTests.get(rest, "/getApsInfo?account=x", "access_token"));
    }
}
