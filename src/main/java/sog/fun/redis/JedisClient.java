/*
 * Declares typed value and hash helpers over Spring's RedisOperations, with a default time-to-live
 * for plain sets.
 */
package sog.fun.redis;

import java.util.List;

import org.springframework.data.redis.core.RedisOperations;
import org.springframework.data.redis.core.RedisTemplate;

@SuppressWarnings("ALL")
public interface JedisClient extends RedisOperations {

	/**
	 * 60*60*24*7 = 604800 seconds, which is seven days.
	 */
	public static final Integer EXPIRED = 60 * 60 * 24 * 7;

	RedisTemplate getRedisTemplate();

	<T> T get(final Object key);

	<T>List<T> getList(final Object key);

	void set(final Object key, final Object value);

	/**
	 * Null uses the default expiry, a value of zero or less sets no expiry, and any other value is
	 * the expiry in seconds.
	 */
	void set(final Object key, final Object value, final Integer expired);

	void del(final Object key);

	<T> T hashGet(final Object key, final Object hashKey);

	void hashSet(final Object key, final Object hashKey, final Object value);

	void hashDel(final Object key, final Object... hashKeys);


}
