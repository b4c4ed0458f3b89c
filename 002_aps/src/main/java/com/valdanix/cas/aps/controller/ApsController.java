/*
 * Handles GET /aps/getApsInfo, which needs an account query parameter and replies with a success
 * Result whose text greets that account, then adds the injected service's Result.
 */
package com.valdanix.cas.aps.controller;

import com.valdanix.cas.aps.IApsService;
import com.valdanix.dto.Result;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/aps")
public class ApsController {

    @Autowired
    private IApsService apsService;

    @RequestMapping(value = "/getApsInfo", method = RequestMethod.GET)
    public Result<?> getApsInfo(@RequestParam(value = "account") String account)
    {
        // The service Result is joined into the string through its toString, so the reply carries
        // its text form rather than a nested object.
        return Result.newSuccess("欢迎，"+account+",返回一个结果：" +apsService.getApsInfo());
    }

}
