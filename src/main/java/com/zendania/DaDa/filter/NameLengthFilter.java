package com.zendania.DaDa.filter;

import android.text.InputFilter;
import android.text.Spanned;

import com.zendania.DaDa.utils.StringUtils;

/**
 * Keeps a name within max units, a Chinese character counting two and any other one. Input that
 * does not fit is cut and the listener told.
 */
public class NameLengthFilter implements InputFilter {

	private final int mMax;
	private final NameLengthListener mListener;

	public NameLengthFilter(int max, NameLengthListener listener) {
		mMax = max;
		mListener = listener;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		int used = length(dest, 0, dstart) + length(dest, dend, dest.length());
		int keep = start;
		while (keep < end && used + length(source, keep, keep + 1) <= mMax) {
			used += length(source, keep, keep + 1);
			keep++;
		}
		if (keep == end) {
			return null;
		}
		mListener.onLengthError();
		return source.subSequence(start, keep);
	}

	private static int length(CharSequence s, int from, int to) {
		int n = 0;
		for (int i = from; i < to; i++) {
			n += StringUtils.isChinese(String.valueOf(s.charAt(i))) ? 2 : 1;
		}
		return n;
	}
}
