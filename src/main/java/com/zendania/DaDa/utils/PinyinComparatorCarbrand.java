/*
 * Compares brands only by their sort-letter strings, and brands with the same letter compare as
 * equal.
 */
package com.zendania.DaDa.utils;

import com.zendania.DaDa.bean.CarBrand;

import java.util.Comparator;

/**
 * Orders car brands by their sort letters, with "#" last.
 */
public class PinyinComparatorCarbrand implements Comparator<CarBrand> {

	@Override
	public int compare(CarBrand o1, CarBrand o2) {
		// A null letter counts as "#", so such brands also go last.
		String a = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
		String b = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
		if (a.equals(b)) {
			return 0;
		} else if ("#".equals(a)) {
			return 1;
		} else if ("#".equals(b)) {
			return -1;
		}
		return a.compareTo(b);
	}
}
