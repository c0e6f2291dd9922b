/*
 * Copies values between JavaBeans and maps by reflection, matching public getters and setters by
 * property name. beanToMap reads each public getX or isX method into a map keyed by the
 * decapitalized property name. copyMapProperties walks the target's public one-argument setX
 * methods, looks up the same key, converts the value to the parameter type and invokes the setter.
 * Bean-to-bean copying chains the two, so it passes through an intermediate map and uses the same
 * conversion rules.
 */
package com.fenbetor.android.utils;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 按属性名（getter/setter）在 Map 与 Bean、Bean 与 Bean 之间拷贝值，并做常用类型转换。
 */
public class BeanUtil {

    /**
     * Bean 的可读属性转成 Map（值保持原类型，含 null）。
     */
    public static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (Method getter : bean.getClass().getMethods()) {
            String name = getter.getName();
            // prefix is the length of get or is, and 0 means no getter; getUserName gives prefix 3
            // and key userName. Bare get or is, methods with parameters, and getClass (which every
            // object has) are skipped.
            int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
            if (prefix == 0 || name.length() == prefix || getter.getParameterTypes().length != 0
                    || "getClass".equals(name)) {
                continue;
            }
            try {
                // A getter that throws is skipped, so its key is absent rather than mapped to
                // null.
                map.put(decapitalize(name.substring(prefix)), getter.invoke(bean));
            } catch (Exception e) {
                // 读不出的属性（如未关联会话的 greenDAO 关系）不拷贝
            }
        }
        return map;
    }

    /**
     * Map 中与 Bean 属性同名的值写入 Bean。ignoreNull 为 true 时跳过 null 值。
     */
    public static void copyMapProperties(Map map, Object bean, boolean ignoreNull) {
        for (Method setter : bean.getClass().getMethods()) {
            String name = setter.getName();
            if (!name.startsWith("set") || name.length() == 3 || setter.getParameterTypes().length != 1) {
                continue;
            }
            // setEmail maps to key email. A key present with a null value still counts as present.
            String key = decapitalize(name.substring(3));
            if (!map.containsKey(key)) {
                continue;
            }
            Class<?> type = setter.getParameterTypes()[0];
            Object value = convert(map.get(key), type);
            // null cannot be passed to a primitive setter. For primitives, null or unconvertible
            // values are therefore skipped even when ignoreNull is false.
            if (value == null && (ignoreNull || type.isPrimitive())) {
                continue;
            }
            invoke(setter, bean, value);
        }
    }

    public static void copyMapPropertiesIgnoreNull(Map map, Object bean) {
        copyMapProperties(map, bean, true);
    }

    /**
     * source 的同名属性拷贝到 target。ignoreNull 为 true 时跳过 null 值。
     */
    public static void copyProperties(Object source, Object target, boolean ignoreNull) {
        copyMapProperties(beanToMap(source), target, ignoreNull);
    }

    public static void copyPropertiesIgnoreNull(Object source, Object target) {
        copyProperties(source, target, true);
    }

    private static String decapitalize(String name) {
        // Lowercases only the first character: Name becomes name, and URL becomes uRL.
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * Reflection and setter exceptions become IllegalStateException naming the setter, which stops
     * the rest of the copy.
     */
    private static void invoke(Method setter, Object target, Object value) {
        try {
            setter.invoke(target, value);
        } catch (Exception e) {
            throw new IllegalStateException("属性写入失败: " + setter.getName(), e);
        }
    }

    /**
     * 转为目标类型；无法转换时返回 null。JSON 数字（Double）作日期时按毫秒数处理。
     */
    private static Object convert(Object value, Class<?> type) {
        // isInstance is false for primitive types, so a boxed Integer bound for an int setter also
        // goes through the text conversion below.
        if (value == null || type.isInstance(value)) {
            return value;
        }
        // A whole-number Number becomes text without a fraction: Gson's Double 3.0 becomes "3",
        // which Integer.valueOf can parse. 3.5 keeps its toString form "3.5".
        String text = value instanceof Number && ((Number) value).doubleValue() == ((Number) value).longValue()
                ? String.valueOf(((Number) value).longValue()) : value.toString();
        if (type == String.class) {
            return text;
        }
        if (type == Date.class) {
            return value instanceof Number ? new Date(((Number) value).longValue()) : parseDate(text);
        }
        if (text.trim().length() == 0) {
            return null;
        }
        try {
            if (type == Integer.class || type == int.class) {
                return Integer.valueOf(text.trim());
            } else if (type == Long.class || type == long.class) {
                return Long.valueOf(text.trim());
            } else if (type == Double.class || type == double.class) {
                return Double.valueOf(text.trim());
            } else if (type == Float.class || type == float.class) {
                return Float.valueOf(text.trim());
            } else if (type == Boolean.class || type == boolean.class) {
                // Boolean.valueOf gives true only for "true" in any letter case. Any other
                // non-blank text gives false, not null.
                return Boolean.valueOf(text.trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }

    private static Date parseDate(String text) {
        // All-digit text, optionally negative, is read as milliseconds. Otherwise the date-time
        // pattern is tried before the date-only one, in the default time zone; if both fail, the
        // result is null.
        if (text.matches("-?\\d+")) {
            return new Date(Long.parseLong(text));
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern).parse(text);
            } catch (ParseException e) {
                // 尝试下一种格式
            }
        }
        return null;
    }
}
