/*
 * Exposes the signed-in user's details at /cas/user for both GET and POST.
 */
package com.valdanix.cas.client.controller;

import com.valdanix.dto.Result;

import java.security.Principal;

import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/cas")
public class UserController {

    /**
     * 获取登录用户信息
     * @param principal 用户信息
     * @return 用户详细信息
     */
    @RequestMapping(value = "/user", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    private Result<?> getUser(Principal principal) {
        // The cast holds when the principal is the OAuth2Authentication the resource server builds
        // from a bearer token. The returned data is the details object stored on the user
        // authentication inside it.
        OAuth2Authentication auth2Authentication = (OAuth2Authentication) principal;
        return Result.newSuccess(auth2Authentication.getUserAuthentication().getDetails());
    }

}
