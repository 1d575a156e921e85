package com.sydarix.helper;

/**
 * The one setting behind the server addresses written in the code: the backend
 * (203.0.113.10:9903 and app.service.example), AMap's static map (restapi.amap.com) and the IM
 * server are reached on this host.
 * It is this machine unless the system property "sydarix.server" names another.
 */
public final class ServerSettings {

    public static final String HOST = System.getProperty("sydarix.server", "127.0.0.1");

    private ServerSettings() {
    }

    /** Points a server URL written in the code at HOST. */
    public static String resolve(String url) {
        return url.replace("://203.0.113.10:9903/", "://" + HOST + ":9903/")
                .replace("://app.service.example/", "://" + HOST + ":9903/")
                .replace("://restapi.amap.com/", "://" + HOST + ":9903/");
    }
}
