/*
 * REST endpoints for a token holder on the CAS: one answers the account behind the bearer token,
 * the other revokes that token.
 */
package com.valdanix.cas.controller;

import com.valdanix.dto.Result;

import java.security.Principal;
import java.util.Collections;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.authentication.OAuth2AuthenticationDetails;
import org.springframework.security.oauth2.provider.token.ConsumerTokenServices;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AuthController {

    @Autowired
    private ConsumerTokenServices consumerTokenServices;

    /**
     * Both paths give the same reply, a success Result whose ret maps "account" to the principal
     * name, e.g. {account=admin}.
     */
    @RequestMapping({"/user", "/checkToken"})
    public Result<?> user(Principal principal){
        return Result.newSuccess(Collections.singletonMap("account", principal.getName()));
    }

    @RequestMapping("/logout")
    public Result<?> logout(OAuth2Authentication authentication){
        // The token value comes from the OAuth2AuthenticationDetails that the resource-server
        // filter attaches to the authentication.
        consumerTokenServices.revokeToken(((OAuth2AuthenticationDetails) authentication.getDetails()).getTokenValue());
        return Result.newSuccess();
    }
}
