/*
 * Implements the client helpers by extending RedisTemplate itself, so each helper delegates to the
 * template's value or hash operations on the same connection. Plain sets expire after seven days
 * unless a different time-to-live is given.
 */
package sog.fun.redis.impl;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.RedisTemplate;

import sog.fun.redis.RedisClient;

@SuppressWarnings("ALL")
public class JedisClientImpl extends RedisTemplate implements RedisClient {

	@Override
	public RedisTemplate getRedisTemplate() {
		return this;
	}

	@Override
	public <T> T get(Object key) {
		// The stored value is cast to the caller's type without any check, so a wrong type fails
		// only where the result is used.
		return (T) super.opsForValue().get(key);
	}

	@Override
	public <T> List<T> getList(Object key) {
		return (List<T>) super.opsForValue().get(key);
	}

	@Override
	public void set(Object key, Object value) {
		// The EXPIRED value is in seconds, so a plain set lasts seven days.
		super.opsForValue().set(key, value, EXPIRED, TimeUnit.SECONDS);
	}

	@Override
	public void set(Object key, Object value, Integer expired) {
		if(expired !=null) {
			// For example, passing 0 or -1 stores the value with no expiry, passing 30 keeps it
			// for 30 seconds, and passing null uses the seven-day default.
			if(expired <= 0) {
				super.opsForValue().set(key, value);
			}else {
				super.opsForValue().set(key, value, expired, TimeUnit.SECONDS);
			}
		}else {
			this.set(key, value);
		}
	}

	@Override
	public void del(Object key) {
		// getOperations returns this template, so the whole key is deleted whatever type of value
		// it holds.
		super.opsForValue().getOperations().delete(key);
	}

	@Override
	public <T> T hashGet(Object key, Object hashKey) {
		return (T)super.opsForHash().get(key,hashKey);
	}

	@Override
	public void hashSet(Object key, Object hashKey, Object value) {
		super.opsForHash().put(key,hashKey,value);
	}

	@Override
	public void hashDel(Object key, Object... hashKeys) {
		// Removes only the listed fields from the hash, not the hash key itself.
		super.opsForHash().delete(key,hashKeys);
	}
}
