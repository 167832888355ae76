/*
 * Supplies the server API key, event id and base URL, switching between two fixed event setups by
 * the Katholikentag flag in EventAppSettingStore and, for URLs, between test and live hosts.
 */
package de.torvolin.event.model;

public class ApiSetting {

    public static String apiKey(boolean isTest){
        return "YOUR_API_KEY";
    }

    public static String eventId() {
        return EventAppSettingStore.getInstance().isKatholikentag() ? "100" : "36";
    }

    public static String apiLink(boolean isTest) {
        if (EventAppSettingStore.getInstance().isKatholikentag()) {
            return isTest ? "http://dev-one.example:57772/wilma/api/" : "https://api-one.example/wilma/api/";
        } else {
            return isTest ? "https://dev-two.example:81/wilma/api/" : "https://api-two.example/wilma/api/";
        }
    }

}
