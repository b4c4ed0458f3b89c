/*
 * Subclass of DefaultAccessTokenConverter with no overrides, so it behaves exactly like its
 * parent.
 */
package com.valdanix.cas.client.convertor;

import org.springframework.security.oauth2.provider.token.DefaultAccessTokenConverter;

public class CustomAccessTokenConverter extends DefaultAccessTokenConverter {

}
