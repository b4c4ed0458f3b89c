/*
 * Spring Cloud Feign calls these methods in place of the remote ones when a call through
 * ICasServerFeignClient fails, because this class is named as that client's fallback. Each Result
 * method returns a failed Result with a fixed message.
 */
package com.valdanix.cas.server.ui.fallcallback;

import com.google.common.collect.Maps;
import com.valdanix.cas.server.ui.service.ICasServerFeignClient;
import com.valdanix.dto.Result;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class CasServerFallCallback implements ICasServerFeignClient {
    @Override
    public Result<?> getUserByToken(String access_token) {
        return Result.newFaild("根据秘钥获取用户失败");
    }

    @Override
    public Result<?> checkToken(String access_token) {
        return Result.newFaild("校验秘钥失败");
    }

    @Override
    public Map<String, Object> getAccessToken(String access_token, String contentType, String accept,
                                        String acceptEncoding, String cacheControl, String connection, Map<String, String> param) {
        // The return type is a bare map, so failure shows up as a map with no entries.
        return Maps.newHashMap();
    }

    @Override
    public Result<?> logout(String access_token) {
        return Result.newFaild("登出失败");
    }

}
