package com.valdanix.cas.aps.service;

import com.valdanix.dto.Result;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * "aps" is a service ID resolved through discovery. The fallback bean is used when calls fail.
 */
@FeignClient(name = "aps",fallback = ApsCasFallcallback.class)
public interface IApsCasFeignClient {
    @RequestMapping(method = RequestMethod.GET,value = "/getApsInfo", produces = {MediaType.APPLICATION_JSON_VALUE},consumes = {MediaType.APPLICATION_JSON_VALUE})
    public Result<?> getApsInfo(@RequestParam("account") String account);
}
