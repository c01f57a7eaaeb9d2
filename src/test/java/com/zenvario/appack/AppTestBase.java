package com.zenvario.appack;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zenvario.appack.mobile.android.system.AppPackApplication;
import com.zenvario.appack.server.ApiServer;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app against the API server replacement, which each test class starts before the
 * application is created.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static ApiServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ApiServer.start();
		System.setProperty("appk.api.url", server.getBaseUrl());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		System.clearProperty("appk.api.url");
	}

	protected static AppPackApplication app() {
		return (AppPackApplication) RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds, as background requests come back. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static Intent nextStartedActivity() {
		return shadowOf(app()).getNextStartedActivity();
	}
}
