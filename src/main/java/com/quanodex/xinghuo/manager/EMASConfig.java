/*
 * Holds one key and two secret strings for the service, each with a separate debug variant named
 * with the _DEBUG suffix.
 */
package com.quanodex.xinghuo.manager;

public class EMASConfig {
    public static final String HOTFIX_RSA_SECRET = "YOUR_HOTFIX_RSA_SECRET";
    public static final String HOTFIX_RSA_SECRET_DEBUG = "YOUR_HOTFIX_RSA_SECRET_DEBUG";
    public static final String EMAS_APP_SECRET = "YOUR_EMAS_APP_SECRET";
    public static final String EMAS_APP_SECRET_DEBUG = "YOUR_EMAS_APP_SECRET_DEBUG";
    public static final String EMAS_APP_KEY = "YOUR_EMAS_APP_KEY";
    public static final String EMAS_APP_KEY_DEBUG = "YOUR_EMAS_APP_KEY_DEBUG";
}
