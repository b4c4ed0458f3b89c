package com.valdanix.cas.client.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * The OAuth2 client that HttpHelper presents to the CAS; null when unset.
 */
@Component
public class CasServerConfig {

    @Value("${security.oauth2.client.client-id:#{null}}")
    private String clientId;

    @Value("${security.oauth2.client.client-secret:#{null}}")
    private String clientSecret;

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }
}
