/*
 * Holds the remote service name and two timeouts given in milliseconds.
 */
package com.valdanix.cas.server.ui.support;

public class CasServerFeignConstants {

    public static final String SERVICE_NAME = "cas-server";

    public static final int connectTimeoutMillis = 5000;

    public static final int readTimeoutMillis = 60000;
}
