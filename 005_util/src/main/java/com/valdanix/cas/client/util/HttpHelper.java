/*
 * Wraps calls to the CAS server's Feign client for an OAuth2-style flow: reading a token from a
 * request, exchanging grant parameters for a token map, looking up the user, checking a token and
 * logging out. Token exchange goes through getAuth2Token, which builds a Basic credential from the
 * configured client id and secret. getAccessToken then puts the token map in an ACCESS-TOKEN
 * response header and fetches the user with its access_token. The token and logout methods log
 * failures and return a failed Result instead of throwing.
 */
package com.valdanix.cas.client.util;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Preconditions;
import com.valdanix.cas.client.config.CasServerConfig;
import com.valdanix.cas.server.ui.service.ICasServerFeignClient;
import com.valdanix.dto.Result;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.Base64Utils;
import org.springframework.util.StringUtils;

@Component
public class HttpHelper {
    @Autowired
    private CasServerConfig cfg;
    @Autowired
    private ICasServerFeignClient casServerFeignClient;
    
    public final static String ACCESSTOKEN_HEAD_KEY="Authorization";
    
    public final static String ACCESSTOKEN_PARAM_KEY="access_token";
    
    private static final Logger logger = LoggerFactory.getLogger(HttpHelper.class);
    
    
    /**
     * 从Head中获取authorization信息
     * @param request
     * @return
     */
    public String getAuthorizationFromHead(HttpServletRequest request) {
	// A non-empty Authorization header wins; otherwise the access_token request parameter is used.
	String access_token = StringUtils.isEmpty(request.getHeader(ACCESSTOKEN_HEAD_KEY)) ? request.getParameter(ACCESSTOKEN_PARAM_KEY) : request.getHeader(ACCESSTOKEN_HEAD_KEY);
	if (StringUtils.isEmpty(access_token)) {
	    return null;
	}
	// With exactly two space-separated parts, e.g. "Bearer abc", the second part "abc" is
	// returned; otherwise the first part is returned, so "abc" stays "abc" and "a b c" yields "a".
	access_token = access_token.split(" ").length == 2 ? 
		access_token.split(" ")[1] : access_token.split(" ")[0];
	return access_token;
    }
    
    /**
     * 获取token
     * @return
     */
    public Result<?> getAccessToken(HttpServletResponse response, Map<String, String> parameters){
	 try {
	     Map<String, Object> token_map = getAuth2Token(parameters);
	     // A null or empty map from the server counts as a failure, so it falls into the catch
	     // below.
	     if (MapUtils.isEmpty(token_map)) {
		 throw new RuntimeException("获取token失败");
	     }
	     // The header value is the whole token map serialized as JSON, not just the access token.
	     response.addHeader("ACCESS-TOKEN", JSON.toJSONString(token_map));
	     // The caller receives the user lookup result, not the token itself.
	     return getUser((String)token_map.get("access_token"));
	} catch (Exception e) {
	     logger.error("access_token转换异常", e);
	     // The message depends on grant_type: "password" is reported as a failed login, and any
	     // other value as a failed refresh.
	     if("password".equals(parameters.get("grant_type"))){
		 return Result.newFaild("登录失败");
	     }else{
		 return Result.newFaild("刷新token失败");
	     }
	}
    }
    /**
     * 获取token（用于第三方系统场景）
     * @param parameters
     * @return
     */
    public Result<?> getAccessTokenFromThirdPartyApp(Map<String, String> parameters){
	 try {
	     Map<String, Object> token_map = getAuth2Token(parameters);
	     if (MapUtils.isEmpty(token_map)) {
		 throw new RuntimeException("获取token失败");
	     }
	     // Third-party callers get the raw token map in the Result body, with no header and no
	     // user lookup.
	     return Result.newSuccess(token_map);
	} catch (Exception e) {
	     logger.error("access_token转换异常", e);
	     if("password".equals(parameters.get("grant_type"))){
		 return Result.newFaild("登录失败");
	     }else{
		 return Result.newFaild("刷新token失败");
	     }
	}
    }
    /**
     * 获取用户信息
     * @param access_token
     * @return
     */
    public Result<?> getUser(String access_token){
	// Callers pass the bare token, as returned by getAuthorizationFromHead, and the Bearer scheme
	// is added here.
	return  casServerFeignClient.getUserByToken("Bearer " + access_token);
    }
    
    public Result<?> checkToken(String access_token){
   	return  casServerFeignClient.checkToken("Bearer " + access_token);
       }
    
    /**
     * 获取auth2 token
     * @param parameters
     * @return
     */
    private Map<String, Object> getAuth2Token(Map<String, String> parameters) {
		String clientId = cfg.getClientId();
		String clientSecret = cfg.getClientSecret();
		// Missing client credentials fail fast with a NullPointerException, which the public
		// callers catch and turn into a failed Result.
		Preconditions.checkNotNull(clientId,"请配置security.oauth2.client.client-id");
		Preconditions.checkNotNull(clientSecret,"请配置security.oauth2.client.client-secret");
		// Builds the HTTP Basic credential as the Base64 of "id:secret", using the platform
		// default charset for getBytes.
		String access_token = "Basic ".concat(Base64Utils.encodeToString(clientId.concat(":").concat(clientSecret).getBytes()));
		return casServerFeignClient.getAccessToken(access_token, "text/html", "text/html,application/xhtml+xml,application/xml,application/json;q=0.9,image/webp,*/*;q=0.8", null, "max-age=0", "keep-alive", parameters);
    }
    
    /**
     * 登出
     * @param access_token
     */
    public Result<?> logout(String access_token, HttpServletResponse response){
	try {
	    if (StringUtils.isEmpty(access_token)) {
		throw new RuntimeException("无token信息");
	    }
	    // Overwrites the ACCESS-TOKEN header set by getAccessToken before asking the server to log
	    // out.
	    response.setHeader("ACCESS-TOKEN", null);
	    return casServerFeignClient.logout("Bearer " + access_token);
        } catch (Exception e) {
            logger.error("登出失败", e);
            return Result.newFaild("登出失败");
        }
    }
}
