/*
 * Normalizes a Type through Gson's TypeToken before JsonUtility parses with it.
 */
package com.eltator.mobile.net.utilss.reflection;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ReflectionUtils {
	/**
	 * 得到type的规范形式, 供JsonUtility解析用
	 */
	public static Type discoverType(Type type) {
		return TypeToken.get(type).getType();
	}
}
