/*
 * Collects base URLs for the test and production instances of two event APIs, plus the web pages
 * for privacy terms and password reset.
 */
package de.torvolin.event.model;

public class Links {

    public static final String testApiUrl = "http://dev.vendor.example:57772/wilma/api/";
    public static final String testDEKTApiUrl = "https://dev-public.vendor.example:81/wilma/api/";
    public static final String productionDEKTApiUrl = "https://api.church-event.example/wilma/api/";

    public static final String productionKATApiUrl = "https://api.catholic-event.example/wilma/api/";
    /**
     * Holds the same value as testApiUrl.
     */
    public static final String testKATApiUrl = "http://dev.vendor.example:57772/wilma/api/";

    public static final String privacyTermsUrl = "http://www.church-event.example/datenschutz";
    public static final String passwordForgottenUrl = "http://www.catholic-event.example/";
}
