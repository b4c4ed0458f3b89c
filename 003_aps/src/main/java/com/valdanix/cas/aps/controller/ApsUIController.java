/*
 * Answers GET /getApsInfo by resolving the caller from the access_token header through HttpHelper,
 * then fetching aps data via the Feign client for the account in the resolved user, not the
 * request parameter.
 */
package com.valdanix.cas.aps.controller;

import com.valdanix.cas.aps.service.IApsCasFeignClient;
import com.valdanix.cas.client.util.HttpHelper;
import com.valdanix.dto.Result;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ApsUIController {
    @Autowired
    private IApsCasFeignClient client;
    @Autowired
    private HttpHelper helper;
    @RequestMapping(value = "/getApsInfo", method = RequestMethod.GET)
    public Result<?> getApsInfo(@RequestParam("account") String account,HttpServletRequest request){
        String accessToken = request.getHeader("access_token");
        Result<?> result = helper.getUser(accessToken);
        // The user's details arrive as the Result's ret, read here as a string map keyed by
        // "account".
        Map<String,String> resultMap = (Map<String, String>) result.getRet();
        return client.getApsInfo(resultMap.get("account"));
    }
}
