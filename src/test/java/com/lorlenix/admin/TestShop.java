package com.lorlenix.admin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.ShopServer;

/** The shop stand-in on 127.0.0.1 for the tests, started once; Common.BASE_URL is pointed at it. */
final class TestShop {
    private static ShopServer shop;

    static ShopServer start() throws IOException {
        if (shop == null) {
            shop = new ShopServer(0, new File("stubs/shop"));
            shop.start();
            System.setProperty("shop.baseUrl", "http://127.0.0.1:" + shop.port());
        }
        return shop;
    }

    /** Runs the main looper's due tasks until the work of a background thread has arrived. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
