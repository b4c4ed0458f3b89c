/*
 * Builds the authentication from a token-check map the way DefaultUserAuthenticationConverter
 * does, then stores the whole map as its details, so later code in the request can read every
 * entry the check returned.
 */
package com.valdanix.cas.client.convertor;

import java.util.Map;

import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.oauth2.provider.token.DefaultUserAuthenticationConverter;

/**
 * 用户认证信息带上校验令牌返回的全部信息（details）
 */
public class CustomUserAuthenticationConverter extends DefaultUserAuthenticationConverter {

    @Override
    public Authentication extractAuthentication(Map<String, ?> map) {
        AbstractAuthenticationToken authentication = (AbstractAuthenticationToken) super.extractAuthentication(map);
        authentication.setDetails(map);
        return authentication;
    }
}
