package com.valdanix.cas.aps.service;

import com.valdanix.cas.client.util.HttpHelper;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Configuration of IApsCasFeignClient only: aps is a resource server, so the caller's token (the
 * "access_token" header) goes on as a bearer token.
 */
public class ApsCasFeignInterceptor implements RequestInterceptor {
    @Override
    public void apply(RequestTemplate template) {
        String accessToken = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest().getHeader(HttpHelper.ACCESSTOKEN_PARAM_KEY);
        template.header(HttpHelper.ACCESSTOKEN_HEAD_KEY, "Bearer " + accessToken);
    }
}
