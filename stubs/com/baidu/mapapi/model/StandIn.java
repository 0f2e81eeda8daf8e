// Shared helper of the Baidu map, location and search stand-ins (not a class of the SDK): the
// stand-ins' home point, places derived from text, names derived from coordinates, and delivery
// on the main thread.
package com.baidu.mapapi.model;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/** What the location and search stand-ins answer from. */
public final class StandIn {
	private StandIn() {
	}

	/** The device's position: system property baidu.location = "lat,lng", default Beijing. */
	public static LatLng home() {
		String[] p = System.getProperty("baidu.location", "39.9150,116.4040").split(",");
		return new LatLng(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()));
	}

	/** A point within 0.05 degrees of home, fixed by the text. */
	public static LatLng near(String text) {
		LatLng h = home();
		int c = text.hashCode();
		return new LatLng(h.latitude + ((c & 0xffff) / 65535.0 - 0.5) * 0.1,
				h.longitude + (((c >>> 16) & 0xffff) / 65535.0 - 0.5) * 0.1);
	}

	/** The name of a point, built from its coordinates. */
	public static String describe(LatLng p) {
		return String.format(Locale.US, "纬度%.5f,经度%.5f", p.latitude, p.longitude);
	}

	/** Runs r later on the main thread. */
	public static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
