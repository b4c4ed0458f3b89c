package com.valdanix.cas.aps.service;

import com.valdanix.dto.Result;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * "aps" is a service ID resolved through discovery. The fallback bean is used when calls fail.
 * ApsCasFeignInterceptor hands the caller's token on to aps.
 */
@FeignClient(name = "aps",fallback = ApsCasFallcallback.class, configuration = ApsCasFeignInterceptor.class)
public interface IApsCasFeignClient {
    @RequestMapping(method = RequestMethod.GET,value = "/aps/getApsInfo", produces = {MediaType.APPLICATION_JSON_VALUE},consumes = {MediaType.APPLICATION_JSON_VALUE})
    public Result<?> getApsInfo(@RequestParam("account") String account);
}
