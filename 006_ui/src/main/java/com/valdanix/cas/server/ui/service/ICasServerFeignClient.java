package com.valdanix.cas.server.ui.service;

import com.valdanix.cas.server.ui.config.CasServerFeignConfig;
import com.valdanix.cas.server.ui.fallcallback.CasServerFallCallback;
import com.valdanix.cas.server.ui.support.CasServerFeignConstants;
import com.valdanix.dto.Result;

import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Every method sends the token unchanged in the Authorization header, so callers supply any scheme
 * prefix. Only getAccessToken is fixed to POST; the other mappings name no HTTP method.
 */
@FeignClient(name = CasServerFeignConstants.SERVICE_NAME, fallback = CasServerFallCallback.class, configuration = CasServerFeignConfig.class)
public interface ICasServerFeignClient {

    //获取token
    @PostMapping(value = "casServer/oauth/token")
    Map<String, Object> getAccessToken(
            @RequestHeader(value = "Authorization") String access_token,
            @RequestHeader(value = "Content-Type") String contentType,
            @RequestHeader(value = "Accept") String accept,
            @RequestHeader(value = "Accept-Encoding") String acceptEncoding,
            @RequestHeader(value = "Cache-Control") String cacheControl,
            @RequestHeader(value = "Connection") String connection,
            @RequestParam Map<String, String> param);

    //通过token获取用户
    @RequestMapping(value = "casServer/user")
    public Result<?> getUserByToken(
            @RequestHeader(value = "Authorization") String access_token);

    //验证token
    @RequestMapping(value = "casServer/checkToken")
    public Result<?> checkToken(
            @RequestHeader(value = "Authorization") String access_token);

    //登出
    @RequestMapping(value = "casServer/logout")
    public Result<?> logout(
            @RequestHeader(value = "Authorization") String access_token);

}
