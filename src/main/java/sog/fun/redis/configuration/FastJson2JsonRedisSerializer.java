/*
 * Turns values into UTF-8 fastjson text that carries the class name and parses them back with
 * auto-typing, so the stored class is restored. A null value is written as an empty array, and a
 * null or empty array reads back as null.
 */
package sog.fun.redis.configuration;

import java.nio.charset.StandardCharsets;

import org.springframework.data.redis.serializer.RedisSerializer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * 以fastjson把值存为JSON文本(写入类名), 读回时仍是存入时的类型
 */
public class FastJson2JsonRedisSerializer<T> implements RedisSerializer<T> {

	/**
	 * Target type for parsing; when it is broad, such as `Object`, the written class name decides
	 * the result.
	 */
	private final Class<T> clazz;

	public FastJson2JsonRedisSerializer(Class<T> clazz) {
		this.clazz = clazz;
	}

	@Override
	public byte[] serialize(T t) {
		if (t == null) {
			return new byte[0];
		}
		return JSON.toJSONString(t, SerializerFeature.WriteClassName).getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public T deserialize(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		// `SupportAutoType` lets the class name written by `WriteClassName` choose the concrete
		// type.
		return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8), clazz, Feature.SupportAutoType);
	}

}
