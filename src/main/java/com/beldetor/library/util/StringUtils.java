/*
 * Converts strings to numbers and builds URLs. getParameterNames collects the names inside braces,
 * the setParameters overloads fill each named placeholder from a matching getter or a map entry,
 * and addQueryString appends key=value pairs. getResultCode reads an integer "code" field from a
 * JSON reply.
 */
package com.beldetor.library.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {

	public static Integer stringToInt(String val) {
		// A null input gives null; surrounding spaces are trimmed, and any other non-numeric text
		// throws NumberFormatException.
		if (val != null) {
			return Integer.parseInt(val.trim());
		}
		return null;
	}
	
	
	/**
	 * 获取返回码
	 * @param jsonStr
	 * @return
	 */
	public static int getResultCode(String jsonStr) {
        // A null string, invalid JSON, a missing "code" key or a non-integer value all give -1,
        // because code is only reassigned after a successful getInt.
        int code = -1;
		if (jsonStr == null) {
			return code;
		}
		try {
            JSONObject json = new JSONObject(jsonStr);
			//获取返回码
			if (json.has("code")) {
				code = json.getInt("code");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return code;
	}
	/**
	 * 获取字符串值
	 * @param str
	 * @return
	 */
	public static String getValidString(String str){
		// Null and any non-empty input come back as given; only an empty string takes the else
		// branch.
		if(!"".equals(str)){
			return str;
		}else {
			return "";
		}
	}
	
	/**
	 * 获取URL中上的参数名，包含在{}中的参数
	 * 
	 * @param template URL template
	 * @return 参数名
	 */
	public static List<String> getParameterNames(String template) {
		List<String> parameterNames = new ArrayList<String>();

		int paramStart = 0;
		int paramEnd = 0;

		// 每次从上一个'}'的位置继续查找下一个参数
		while (paramStart >= 0 && paramEnd >= 0) {

			// Example: "/u/{id}/p/{pid}" yields [id, pid]; a '{' with no later '}' ends the scan,
			// and a repeated name is listed again.
			paramStart = template.indexOf('{', paramEnd);
			if (paramStart < 0) {
				break;
			}
			paramEnd = template.indexOf('}', paramStart);
			if (paramEnd < 0) {
				break;
			}
			parameterNames.add(template.substring(paramStart + 1, paramEnd));

		}

		return parameterNames;
	}

	/**
	 * 替换掉URL中的{}参数占位符
	 * 
	 * @param URLFormat URL模板
	 * @param t 用来替换占位符的对像
	 * @return 替换好参数的URL
	 */
	public static String setParameters(String URLFormat, Object t) {
		String url = URLFormat;
		if (t == null) {
			return url;
		}
		List<String> parames = getParameterNames(url);
		if (parames.isEmpty()) {
			return url;
		}
		Class<? extends Object> c = t.getClass();

		for (String s : parames) {
			char[] cs = s.toCharArray();
			cs[0] = Character.toUpperCase(cs[0]);;
			// A name "userId" is looked up as the public no-argument method getUserId.
			String methodName = "get".concat(new String(cs));
			try {
				Method m = c.getMethod(methodName);
				Object o = m.invoke(t);
				if (o == null) {
					// String.replace swaps every occurrence, so a repeated name is already filled
					// when the loop reaches it again.
					url = url.replace("{" + s + "}", "");
				} else {
					url = url.replace("{" + s + "}", o.toString());
				}
			} catch (NoSuchMethodException e) {
				// 没有对应的getter时忽略该参数
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return url;
	}

	/**
	 * 替换掉URL中的{}参数占位符
	 * 
	 * @param URLFormat URL模板
	 * @param m 用来替换占位符的键值对
	 * @return 替换好参数的URL
	 */
	public static String setParameters(String URLFormat, Map<String, Object> m) {
		String url = URLFormat;
		if (m == null || m.isEmpty()) {
			return url;
		}
		List<String> parames = getParameterNames(url);
		if (parames.isEmpty()) {
			return url;
		}

		for (String s : parames) {
			// Names missing from the map leave their placeholder in the URL; a null value removes
			// it.
			if (m.containsKey(s)) {
				Object o = m.get(s);
				if (o == null) {
					url = url.replace("{" + s + "}", "");
				} else {
					url = url.replace("{" + s + "}", o.toString());
				}
			}
		}
		return url;
	}

	/**
	 * 追加参数到URL中(要注意URL本身是否有参数的情况)
	 * 
	 * @param URL Request URL
	 * @param m 参数的键值对
	 * @return 追加好参数的URL
	 */
	public static String addQueryString(String URL, Map<String, Object> m) {
		String url = URL;
		if (m == null || m.isEmpty()) {
			return url;
		}

		for (Map.Entry<String, Object> e : m.entrySet()) {
			String key = e.getKey();
			String val = e.getValue() == null ? "" : e.getValue().toString();
			// The first pair uses '?' only if the URL has none yet, so {x=1, y=2} on "a.com" gives
			// "a.com?x=1&y=2", in the map's iteration order, with keys and values appended as
			// given.
			if (url.indexOf('?') < 0) {
				url += "?" + key + "=" + val;
			} else {
				url += "&" + key + "=" + val;
			}

		}
		return url;
	}
}
