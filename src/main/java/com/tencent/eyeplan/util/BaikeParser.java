/*
 * Turns a JSON reply whose baikelist value holds an array of title/url objects into a list of
 * StringPair, with key set to the title and value set to the url. Entries with an empty title are
 * dropped. Any JSON error leaves unchanged through sneakyThrow.
 */
package com.tencent.eyeplan.util;

import java.util.ArrayList;

import com.tencent.eyeplan.b.StringPair;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析百科列表数据
 *
 */
public class BaikeParser {

	public static ArrayList parseBaikeList(String input) {
		try {
			ArrayList lists = new ArrayList();
			int i = 0;
			JSONObject root = new JSONObject(input);
			// The value is read as text and then parsed again as an array.
			String result = root.getString("baikelist");
			JSONArray baikelist = new JSONArray(result);
			while (i < baikelist.length()) {
				JSONObject baikeItem = baikelist.getJSONObject(i);
				StringPair pair = new StringPair();
				pair.key = baikeItem.getString("title");
				pair.value = baikeItem.getString("url");
				
				if (!pair.key.equals("")) {
					lists.add(pair);
				}
				i++;
			}
			return lists;
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	// 原样抛出异常（包括受检的JSONException），不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so it checks nothing and the original exception propagates
		// unchanged. The RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
