/*
 * Contract of the aps service: one call that answers its info as a Result.
 */
package com.valdanix.cas.aps;

import com.valdanix.dto.Result;

public interface IApsService {

    Result<?> getApsInfo();

}
