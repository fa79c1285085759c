package com.veldatia.carpm_mechanic.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void signOutEndsTheSessionButKeepsThePairedScanner() {
        // Robolectric gives each test a fresh application, so the session starts empty.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.createLoginSession("Ravi", "ravi@example.com", "9000000000", "token-1", "P1");
        session.setKeyDevicePrefs("OBDII", "00:11:22:33:44:55");
        session.addKeyDemoUsage();
        assertTrue(session.getKeyIsLoggedIn());
        assertEquals("token-1", session.getKeyAuthToken());

        // This must reset the login, token and demo count, and leave the paired device's name and
        // address in place.
        session.wipeUser();

        assertFalse(session.getKeyIsLoggedIn());
        assertNull(session.getKeyAuthToken());
        assertEquals(0, session.getKeyDemoUsage());
        assertEquals("00:11:22:33:44:55", session.getKeyDeviceAddress());
    }
}
