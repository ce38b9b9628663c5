/*
 * Plain JUnit tests of AppConfig. The saved online-account list keeps one account per dongle
 * number and moves a re-added dongle to the end. The local server URL is built from the address
 * and the port.
 */
package com.telvebex.zhushou.model.appconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvebex.zhushou.model.chart.LoginCredentials;

import org.junit.Test;

public class AppConfigTest {

    private static LoginCredentials account(String dogNo, String userId) {
        LoginCredentials c = new LoginCredentials();
        c.setDogNo(dogNo);
        c.setUserId(userId);
        return c;
    }

    @Test
    public void keepsOneSavedAccountPerDongle() {
        AppConfig config = new AppConfig();
        config.removeArrOnlineAccount("D8001");
        // Removing from a config that never held an account leaves the list null rather than
        // creating an empty one.
        assertNull(config.getArrOnlineAccount());
        config.addArrOnlineAccount(account("D8001", "admin"));
        config.addArrOnlineAccount(account("D8002", "li"));
        // Re-adding D8001 drops its old entry and appends the new one after D8002, so the list
        // reads D8002, then D8001 with user boss.
        config.addArrOnlineAccount(account("D8001", "boss"));
        assertEquals(2, config.getArrOnlineAccount().size());
        assertEquals("D8002", config.getArrOnlineAccount().get(0).getDogNo());
        assertEquals("boss", config.getArrOnlineAccount().get(1).getUserId());
        // Removing a dongle that is not in the list changes nothing.
        config.removeArrOnlineAccount("D9999");
        assertEquals(2, config.getArrOnlineAccount().size());
        config.removeArrOnlineAccount("D8001");
        assertEquals(1, config.getArrOnlineAccount().size());
        assertEquals("D8002", config.getArrOnlineAccount().get(0).getDogNo());
    }

    @Test
    public void buildsTheLocalServerUrl() {
        AppConfig config = new AppConfig();
        config.setLocalServerPort("8080");
        // With no address, or an address of only spaces, the URL is empty even though a port is
        // set.
        assertEquals("", config.getLocalServerUrl());
        config.setLocalServerAddress(" ");
        assertEquals("", config.getLocalServerUrl());
        config.setLocalServerAddress("192.168.1.5");
        assertEquals("http://192.168.1.5:8080", config.getLocalServerUrl());
        config.setLocalServerPort("");
        assertEquals("http://192.168.1.5", config.getLocalServerUrl());
        config.setLocalServerAddress("https://reports.example");
        config.setLocalServerPort("8443");
        assertEquals("https://reports.example:8443", config.getLocalServerUrl());
    }
}
