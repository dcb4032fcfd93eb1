/*
 * Holds the backend base address and the URLs built from it.
 */
package com.jalrotro.xiaohuangyu.app;

public class AppConfig {
    /**
     * The backend's address: the system property "baseUrl", else the backend stand-in on this
     * machine.
     */
    public static String baseUrl = System.getProperty("baseUrl", "http://localhost:8080/");
    /**
     * These constants are computed once, when the class initializes, so a later change to baseUrl
     * does not reach them.
     */
    public static final String CAPTCHA_URL = baseUrl + "captcha?phone=";
    public static final String CREDIT_PROTOCOL_URL = baseUrl + "protocol/credit";
    public static final String REGISTER_PROTOCOL_URL = baseUrl + "protocol/register";
    public static final String DISCOVER_URL = baseUrl + "discover";
}
