/*
 * Finds the permission a request needs by asking Spring MVC's handler mapping which controller
 * method will serve the request, then reading that method's @FunctionCode value.
 */
package com.valdanix.cas.client.permission;

import com.valdanix.cas.client.annotation.FunctionCode;

import java.util.Collection;

import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.access.SecurityConfig;
import org.springframework.security.web.FilterInvocation;
import org.springframework.security.web.access.intercept.FilterInvocationSecurityMetadataSource;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerExecutionChain;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/**
 * 请求所需的权限：处理该请求的控制器方法上 @FunctionCode 的值；没有则不需要权限
 */
public class CustomFilterInvocationSecurityMetadataSource implements FilterInvocationSecurityMetadataSource {

    @Override
    public Collection<ConfigAttribute> getAttributes(Object object) {
        FilterInvocation fi = (FilterInvocation) object;
        // The mapping is fetched on every call from the web application context of the request's
        // servlet context, because this runs in the filter chain, before the DispatcherServlet.
        RequestMappingHandlerMapping mapping = WebApplicationContextUtils
                .getRequiredWebApplicationContext(fi.getRequest().getServletContext())
                .getBean("requestMappingHandlerMapping", RequestMappingHandlerMapping.class);
        try {
            HandlerExecutionChain chain = mapping.getHandler(fi.getRequest());
            // A null result marks the request as public, and AbstractSecurityInterceptor then
            // skips the access decision; this covers unmapped paths and handlers that aren't
            // controller methods.
            if (chain == null || !(chain.getHandler() instanceof HandlerMethod)) {
                return null;
            }
            FunctionCode functionCode = ((HandlerMethod) chain.getHandler()).getMethodAnnotation(FunctionCode.class);
            // For example, a method marked @FunctionCode(value = "ROLE_ADMIN") yields one
            // SecurityConfig holding ROLE_ADMIN.
            return functionCode == null ? null : SecurityConfig.createList(functionCode.value());
        } catch (Exception e) {
            // Any failure in the lookup is rethrown unchecked, with its cause kept.
            throw new IllegalStateException("查找请求处理方法失败。", e);
        }
    }

    @Override
    public Collection<ConfigAttribute> getAllConfigAttributes() {
        // No attribute catalogue exists up front, so the interceptor skips its start-up validation
        // of attributes.
        return null;
    }

    @Override
    public boolean supports(Class<?> clazz) {
        return FilterInvocation.class.isAssignableFrom(clazz);
    }
}
