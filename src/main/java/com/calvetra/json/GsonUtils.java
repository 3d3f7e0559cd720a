package com.calvetra.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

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

	/**
	 * 将 Json 数组字符串解析为指定元素类型的列表
	 */
	public static <T> List<T> fromJsonList(String json, Class<T> classOfT) {
		return gson.fromJson(json, TypeToken.getParameterized(List.class, classOfT).getType());
	}

	/**
	 * 将对象转为 Json 字符串
	 */
	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	/**
	 * Reads a JSON null into a String field as "", so the beans' getters never give null.
	 */
	public static class NullStringAdapterFactory<T> implements TypeAdapterFactory {
		@SuppressWarnings("unchecked")
		@Override
		public <E> TypeAdapter<E> create(Gson gson, TypeToken<E> type) {
			if (type.getRawType() != String.class) {
				return null;
			}
			return (TypeAdapter<E>) new TypeAdapter<String>() {
				@Override
				public void write(JsonWriter out, String value) throws IOException {
					out.value(value);
				}

				@Override
				public String read(JsonReader in) throws IOException {
					if (in.peek() == JsonToken.NULL) {
						in.nextNull();
						return "";
					}
					return in.nextString();
				}
			};
		}
	}

}
