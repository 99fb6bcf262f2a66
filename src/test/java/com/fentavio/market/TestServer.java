package com.fentavio.market;

import com.fentavio.market.server.MarketServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Starts the replacement market server once for the whole test run, on the address that the
 * market.url system property (set in the pom) gives the app.
 */
public class TestServer {
    private static MarketServer server;

    public static synchronized MarketServer get() {
        if (server == null) {
            try {
                server = MarketServer.start(URI.create(System.getProperty("market.url")).getPort());
            } catch (Exception e) {
                throw new IllegalStateException("cannot start the market server", e);
            }
        }
        return server;
    }

    /** Posts one JSON body straight to the server (test set-up, not the app's transport). */
    public static String post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("market.url") + "app-market-api/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** An account as the app's registration makes it; gives its personId. */
    public static String register(String phone, String password) throws Exception {
        get();
        post("v1/getvalidator", "{\"phone\":\"" + phone + "\",\"type\":0}");
        post("v1/buyer/register", "{\"phone\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"code\":\"" + server.lastSmsCode(phone) + "\"}");
        return server.personIdOf(phone);
    }
}
