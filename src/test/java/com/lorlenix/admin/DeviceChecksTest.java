/*
 * Robolectric tests for the device checks: network reachability, which location providers are on,
 * whether a location has been seen, and memory figures. Connectivity and location are driven
 * through the system-service shadows, memory through a faked MemoryInfo and the host's
 * /proc/meminfo.
 */
package com.lorlenix.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorlenix.admin.printUtils.MemInfo;

import java.io.BufferedReader;
import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceChecksTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void onlineAndLocationProvidersFollowTheDevice() {
        // The same object answers differently after each shadow change, so its answers follow the
        // services at call time.
        CheckDevic check = new CheckDevic(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

        // Robolectric's default active network is connected, so the first check is online.
        assertTrue(check.isOnline());
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // wifi-only tablet
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(check.CheckWiFiMobile());
        // With no active network the device counts as offline even though the Wi-Fi info above
        // says connected.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(check.isOnline());

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Each provider check follows only its own provider: GPS on and network off gives true and
        // false, and the swap below gives the reverse.
        assertTrue(check.CheckGPS());
        assertFalse(check.CheckGpsNetwork());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertFalse(check.CheckGPS());
        assertTrue(check.CheckGpsNetwork());

        // No fix has been delivered yet, so the state check stays false until a network-provider
        // location is simulated.
        assertFalse(check.CheckStateGPS());
        shadowOf(lm).simulateLocation(new Location(LocationManager.NETWORK_PROVIDER));
        assertTrue(check.CheckStateGPS());
    }

    @Test
    public void memoryInMegabytesAndTotalFromProcMeminfo() throws Exception {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 300 MiB plus 5 bytes must come back as 300, so the figure is whole megabytes with the
        // remainder dropped.
        info.availMem = 300L * 1048576L + 5;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        assertEquals(300, MemInfo.getmem_UNUSED(app));

        try (BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String first = meminfo.readLine(); // "MemTotal:       16384256 kB"
            // The total is the number on the first /proc/meminfo line, in the kB unit it is
            // written in.
            assertEquals(Long.parseLong(first.replaceAll("[^0-9]", "")), MemInfo.getmem_TOTAL());
        }
    }
}
