package cn.bravenex.cb.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Json Utils.
 **/
public final class JsonUtils {

    private JsonUtils() {
        //No default constructor for utils.
    }

    /**
     * Convert the object to a json string.
     *
     * @param src src
     * @return String
     */
    public static String toJson(Object src) {
        // Uses fastjson defaults with no serializer features.
        return JSON.toJSONString(src);
    }

    /**
     * Convert the object to a json string.
     *
     * @param src src
     * @param features features
     * @return json string
     */
    public static String toJson(Object src, SerializerFeature... features) {
        return JSON.toJSONString(src, features);
    }

    /**
     * Convert the string to the specified type.
     *
     * @param json json string
     * @param typeOfT target type
     * @param <T> generic method parameters
     * @return result
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        // Any parse failure is swallowed and returns null.
        try {
            return JSON.parseObject(json, typeOfT);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * fromListString.
     *
     * @param json json string
     * @return List
     */
    public static List<String> fromListString(String json) {
        try {
            // Returns null on malformed input instead of throwing.
            return JSON.parseObject(json, TypeReference.LIST_STRING);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * fromMapString.
     *
     * @param json json string
     * @return Map
     */
    public static Map<String, String> fromMapString(String json) {
        try {
            // The anonymous subclass keeps the generic Map<String, String> type at runtime so
            // values are read as strings.
            return JSON.parseObject(json, new TypeReference<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * bytes2Object.
     *
     * @param bytes bytes
     * @param classType target class
     * @return Object
     */
    public static Object bytes2Object(byte[] bytes, Class<?> classType) {
        // Unlike the other parse methods, exceptions propagate here.
        return JSON.parseObject(bytes, classType);
    }

    /**
     * object2Bytes.
     *
     * @param object object
     * @return byte[]
     */
    public static byte[] object2Bytes(Object object) {
        return JSON.toJSONBytes(object);
    }

}
