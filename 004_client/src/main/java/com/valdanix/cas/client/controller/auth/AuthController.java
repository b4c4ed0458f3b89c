/*
 * Relays login, token refresh and logout to the authorization server at the configured url. Login
 * and refresh each set a grant_type and share getAccessToken. That method posts the parameters as
 * a form with HTTP Basic client credentials to the token path and writes the token JSON into an
 * ACCESS-TOKEN response header. It then uses the new access token to fetch the user from the user
 * path and returns that as the body. Logout forwards the caller's headers and parameters to the
 * logout path, and every remote call builds its own RestTemplate.
 */
package com.valdanix.cas.client.controller.auth;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.valdanix.dto.Result;

import java.util.Enumeration;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.oauth2.common.DefaultOAuth2AccessToken;
import org.springframework.security.oauth2.common.OAuth2AccessToken;
import org.springframework.util.Base64Utils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/cas")
public class AuthController {

    @Value("${security.oauth2.client.client-id:vortex}")
    private String clientID;

    @Value("${security.oauth2.client.client-secret:CLIENT_SECRET_PLACEHOLDER}")
    private String clientSecret;

    @Value("${auth.routes.token.path:/oauth/token}")
    private String accessTokenPath;

    /**
     * Base address of the authorization server. Each path is appended by plain string
     * concatenation, so with the defaults the token request goes to the base ending in /cas
     * followed by /oauth/token.
     */
    @Value("${auth.routes.url:http://localhost:7777/cas}")
    private String url;

    @Value("${auth.routes.logout.path:/logout}")
    private String logoutPath;

    @Value("${auth.routes.user.path:/user}")
    private String userPath;

    private static final Logger logger = LoggerFactory.getLogger(AuthController.class);


    /**
     * The body is optional, so a missing or empty JSON body reaches the empty check instead of
     * failing in binding. Any exception from the remote calls is logged and turned into the
     * generic failure result.
     */
    @RequestMapping(value = "/login", method = {RequestMethod.GET, RequestMethod.POST})
    public Result<?> postAccessToken(@RequestBody(required = false) Map<String, String> parameters, HttpServletResponse response) throws JsonProcessingException {
        try {
            if (MapUtils.isEmpty(parameters)) {
                logger.warn("用户登录信息为空。");
                return Result.newFaild("用户登录信息为空。");
            }
            // 设置获取Token的默认参数
            parameters.put("grant_type", "password");
            return getAccessToken(parameters, response);
        } catch (Exception ee) {
            logger.error("获取token异常。", ee);
        }
        return Result.newFaild("登录失败。");
    }

    @RequestMapping(value = "/refreshToken", method = {RequestMethod.GET, RequestMethod.POST})
    public Result<?> refreshAccessToken(@RequestParam Map<String, String> parameters, HttpServletResponse response) throws JsonProcessingException {
        parameters.put("grant_type", "refresh_token");
        return getAccessToken(parameters, response);
    }

    @RequestMapping(value = "/logout", method = {RequestMethod.GET, RequestMethod.POST})
    public Result<?> logout(@RequestParam Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response) throws JsonProcessingException {
        RestTemplate restTemplate = new RestTemplate();
        HttpHeaders httpHeaders = new HttpHeaders();
        // 转发请求的全部头信息
        Enumeration<String> headerNames = request.getHeaderNames();
        // Every incoming header is copied, so the caller's own Authorization header, if present,
        // reaches the logout endpoint.
        while (headerNames.hasMoreElements()) {
            String headerName = headerNames.nextElement();
            httpHeaders.set(headerName, request.getHeader(headerName));
        }
        // 请求参数放在表单体中转发
        httpHeaders.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        // The content type is set after the copy loop, so it replaces whatever Content-Type the
        // caller sent.
        MultiValueMap<String, String> form = new LinkedMultiValueMap<String, String>();
        form.setAll(parameters);
        restTemplate.exchange(url.concat(logoutPath),
                HttpMethod.POST, new HttpEntity<Object>(form, httpHeaders), String.class);
        // Success is returned whatever the reply body says. A 4xx or 5xx reply makes the default
        // RestTemplate throw, and that exception is not caught here.
        return Result.newSuccess();
    }

    private Result<?> getAccessToken(Map<String, String> parameters, HttpServletResponse response)
            throws JsonProcessingException {
        HttpHeaders headers = new HttpHeaders();
        headers.add("Content-Type", "application/x-www-form-urlencoded");
        headers.add("Accept", "text/html,application/xhtml+xml,application/xml,application/json;q=0.9,image/webp,*/*;q=0.8");
        headers.add("Accept-Encoding", "gzip, deflate, sdch");
        headers.add("Cache-Control", "max-age=0");
        headers.add("Connection", "keep-alive");
        // The Basic credentials are Base64 of clientID, a colon and clientSecret. getBytes uses
        // the platform default charset.
        headers.add("Authorization", "Basic ".concat(Base64Utils.encodeToString(clientID.concat(":").concat(clientSecret).getBytes())));
        RestTemplate restTemplate = new RestTemplate();
        // 请求参数放在表单体中，不进URL
        MultiValueMap<String, String> form = new LinkedMultiValueMap<String, String>();
        // setAll stores exactly one value per key, so each parameter becomes a single form field.
        form.setAll(parameters);
        ResponseEntity<DefaultOAuth2AccessToken> responseEntity = restTemplate.exchange(url.concat(accessTokenPath),
                HttpMethod.POST, new HttpEntity<Object>(form, headers), DefaultOAuth2AccessToken.class);
        // The header carries the whole token response, wrapped in a success Result and serialized
        // as JSON. Callers read the access and refresh tokens from the header, while the body
        // holds the user.
        response.addHeader("ACCESS-TOKEN", new ObjectMapper().writeValueAsString(Result.newSuccess(responseEntity.getBody())));
        OAuth2AccessToken auth2AccessToken = responseEntity.getBody();
        // The fresh access token is used at once as a bearer token. An empty response body fails
        // here, and that failure is caught only on the login path.
        return getUser(auth2AccessToken.getValue());
    }

    /**
     * Returns the remote Result as it arrives, with a raw type, so whatever data the user endpoint
     * sends passes through unchanged.
     */
    private Result<?> getUser(String accessToken) {
        RestTemplate restTemplate = new RestTemplate();
        HttpHeaders headers = new HttpHeaders();
        headers.set("Authorization", "Bearer " + accessToken);
        Result userInfo = restTemplate.exchange(url.concat(userPath), HttpMethod.GET, new HttpEntity<Object>(headers), Result.class).getBody();
        return userInfo;
    }
}
