package com.calvetra.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calvetra.utils.GsonUtils.NullStringAdapterFactory;

/**
 * Gson 工具类
 */
public class GsonUtils {

	/**
	 * Gson 解析类
	 */
	private static Gson gson = null;

	/**
	 * 静态代码块儿，进行预初始化
	 */
	static {
		// The block runs once at class load, so every caller shares this one instance. Date fields
		// must match the pattern exactly: four-digit year, 24-hour clock, seconds included.
		if (gson == null) {
			gson = new GsonBuilder()
					.registerTypeAdapterFactory(new NullStringAdapterFactory<>())
					.setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		}
	}

	/**
	 * 将 Json 字符串解析为指定类型的对象
	 * 
	 * @param json Json 字符串
	 * @param classOfT 目标类型
	 * @return 解析得到的对象
	 */
	public static <T> T fromJson(String json, Class<T> classOfT) {
		// Gson returns null for null or empty input and throws JsonSyntaxException on malformed
		// text.
		return gson.fromJson(json, classOfT);
	}

}
