/*
 * Supplies the failed Result returned for getApsInfo when calls to the aps service fail.
 */
package com.valdanix.cas.aps.service;

import com.valdanix.dto.Result;

import org.springframework.stereotype.Component;

@Component
public class ApsCasFallcallback implements IApsCasFeignClient {
    @Override
    public Result<?> getApsInfo(String account) {
        return Result.newFaild("阿西吧");
    }
}
