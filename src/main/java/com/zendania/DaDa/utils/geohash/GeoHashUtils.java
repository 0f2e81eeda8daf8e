package com.zendania.DaDa.utils.geohash;

/**
 * Geohash of a position: alternate longitude and latitude bisections, five bits per base-32
 * character.
 */
public class GeoHashUtils {

	private static final char[] BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz".toCharArray();
	private static final int PRECISION = 12;

	/** The 12-character geohash of lat, lng. */
	public static String encode(double lat, double lng) {
		double[] latRange = { -90, 90 };
		double[] lngRange = { -180, 180 };
		StringBuilder hash = new StringBuilder();
		boolean even = true;
		int bit = 0;
		int ch = 0;
		while (hash.length() < PRECISION) {
			double[] range = even ? lngRange : latRange;
			double value = even ? lng : lat;
			double mid = (range[0] + range[1]) / 2;
			ch <<= 1;
			if (value >= mid) {
				ch |= 1;
				range[0] = mid;
			} else {
				range[1] = mid;
			}
			even = !even;
			if (++bit == 5) {
				hash.append(BASE32[ch]);
				bit = 0;
				ch = 0;
			}
		}
		return hash.toString();
	}
}
