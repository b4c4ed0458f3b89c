/*
 * Exposes one endpoint, /oauth2/ooo, which answers any HTTP method with the plain text "page".
 */
package com.valdanix.cas.controller;

import java.security.Principal;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/oauth2")
public class UserController {

    @RequestMapping("/ooo")
    public String redirectPage(Principal principal){
        return "page";
    }
}
