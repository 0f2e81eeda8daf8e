// Stand-in for Easemob's HanziToPinyin (chat SDK): turns Chinese characters into pinyin with pinyin4j.
package com.easemob.util;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

/** Pinyin of Chinese text, one token a character. */
public class HanziToPinyin {

	/** One character of the input: target is its pinyin without the tone, or the character itself. */
	public static class Token {
		public String target;
	}

	private static final HanziToPinyin instance = new HanziToPinyin();

	public static HanziToPinyin getInstance() {
		return instance;
	}

	public List<Token> get(String input) {
		List<Token> tokens = new ArrayList<Token>();
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			Token token = new Token();
			token.target = pinyin != null && pinyin.length > 0 ? pinyin[0].replaceAll("[0-9]", "")
					: String.valueOf(c);
			tokens.add(token);
		}
		return tokens;
	}
}
