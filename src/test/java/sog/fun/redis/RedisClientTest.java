/*
 * Exercises `RedisClient` and `JedisClient` against a live Redis. Values round-trip with their own
 * types through plain keys and hashes, `set` sets a seven-day expiry by default, 0 leaves the key
 * without expiry, and the stored text is fastjson JSON with a type field that a plain string
 * client can read.
 */
package sog.fun.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import sog.fun.example.ExampleApplication;

@SpringBootTest(classes = ExampleApplication.class)
class RedisClientTest {

	@Data
	@NoArgsConstructor
	@AllArgsConstructor
	public static class User {
		private String name;
		private int age;
	}

	@Autowired
	private RedisClient redisClient;

	@Autowired
	private JedisClient client;

	@Autowired
	private StringRedisTemplate stringRedisTemplate;

	@Test
	void storesReadsAndDeletesValuesOfTheirOwnType() {
		User ann = new User("ann", 30);
		redisClient.set("test:user", ann);
		User read = redisClient.get("test:user");
		assertEquals(ann, read);
		List<User> users = Arrays.asList(ann, new User("bob", 40));
		redisClient.set("test:users", users);
		assertEquals(users, redisClient.getList("test:users"));
		redisClient.del("test:user");
		assertNull(redisClient.get("test:user"));
		redisClient.hashSet("test:hash", "a", "ann");
		redisClient.hashSet("test:hash", "b", 2);
		assertEquals("ann", redisClient.hashGet("test:hash", "a"));
		// 2 was stored as an `Integer`, so it reads back boxed and is unboxed for comparison.
		assertEquals(2, (int) redisClient.hashGet("test:hash", "b"));
		redisClient.hashDel("test:hash", "a", "b");
		assertNull(redisClient.hashGet("test:hash", "a"));
		assertNull(redisClient.hashGet("test:hash", "b"));
	}

	@Test
	void setAppliesTheExpiryRule() {
		client.set("test:ttl", 1);
		// Seven days is 7 × 24 × 60 × 60 = 604800 seconds.
		assertExpiry(7 * 24 * 60 * 60);
		redisClient.set("test:ttl", 1, 100);
		assertExpiry(100);
		redisClient.set("test:ttl", 1, 0);
		// An expiry of 0 leaves the key persistent, which Redis reports as -1.
		assertEquals(-1L, (long) redisClient.getExpire("test:ttl"));
		// Null is handled like the two-argument call and gets the seven-day default.
		redisClient.set("test:ttl", 1, null);
		assertExpiry(7 * 24 * 60 * 60);
	}

	private void assertExpiry(long seconds) {
		long left = redisClient.getExpire("test:ttl");
		// Allows one second to pass between the write and the check, so 100 accepts 99 or 100.
		assertTrue(left <= seconds && left >= seconds - 1, "expiry " + left + ", expected " + seconds);
	}

	@Test
	void storesJsonTextThatOtherClientsRead() {
		redisClient.set("test:json", new User("ann", 30));
		String raw = stringRedisTemplate.opsForValue().get("test:json");
		// The exact text has `@type` first and the fields in name order, `age` before `name`.
		assertEquals("{\"@type\":\"" + User.class.getName() + "\",\"age\":30,\"name\":\"ann\"}", raw);
	}

}
