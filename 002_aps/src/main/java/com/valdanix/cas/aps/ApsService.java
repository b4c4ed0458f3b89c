/*
 * Implements the aps service: every call returns a success Result holding a newly generated random
 * UUID.
 */
package com.valdanix.cas.aps;

import com.valdanix.dto.Result;

import java.util.UUID;

import org.springframework.stereotype.Service;

@Service
public class ApsService implements IApsService
{
    @Override
    public Result<?> getApsInfo() {
        return Result.newSuccess(UUID.randomUUID());
    }
}
