/*
 * Runtime-retained method annotation that pairs a string code with a ResponseType, so both can be
 * read from the method by reflection.
 */
package com.valdanix.cas.client.annotation;

import com.valdanix.cas.client.enums.ResponseType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FunctionCode {

    String value();

    ResponseType type();

}
