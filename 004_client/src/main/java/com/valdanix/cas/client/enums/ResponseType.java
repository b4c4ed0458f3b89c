/*
 * The three response kinds that a FunctionCode annotation pairs with its code.
 */
package com.valdanix.cas.client.enums;

public enum ResponseType {
    Page,
    Json,
    RestJson
}
