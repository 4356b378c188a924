/*
 * Starts the example Spring Boot app with Sog caching enabled and walks through `RedisClient`
 * writes and reads, then calls the cached `greet` twice. `greet` counts how often its body runs;
 * the cache tests compare that count before and after calls.
 */
package sog.fun.example;

import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.stereotype.Service;

import sog.fun.cache.annotation.EnableSogCaching;
import sog.fun.redis.RedisClient;

/**
 * Example: stores and reads back values through the {@link RedisClient} bean and calls a cached method twice.
 */
@SpringBootApplication
@EnableSogCaching
public class ExampleApplication {

	public static void main(String[] args) {
		// Try-with-resources closes the context, so the program ends after the demo.
		try (ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args)) {
			RedisClient redisClient = context.getBean(RedisClient.class);
			redisClient.set("example:greeting", "hello");
			redisClient.hashSet("example:hash", "answer", 42);
			System.out.println("get: " + redisClient.get("example:greeting"));
			System.out.println("hashGet: " + redisClient.hashGet("example:hash", "answer"));
			// Clearing first means the first `greet` misses even if Redis holds entries from an
			// earlier run, so the printed count is 1.
			context.getBean(CacheManager.class).getCache("greetings").clear();
			GreetingService service = context.getBean(GreetingService.class);
			System.out.println("cached: " + service.greet("world") + ", " + service.greet("world")
					+ " (method ran " + service.getCalls() + " time)");
		}
	}

	@Service
	public static class GreetingService {

		/**
		 * Counts body runs per bean instance; atomic so concurrent callers are all counted.
		 */
		private final AtomicInteger calls = new AtomicInteger();

		@Cacheable("greetings")
		public String greet(String name) {
			// Runs only on a cache miss.
			calls.incrementAndGet();
			return "Hello, " + name;
		}

		public int getCalls() {
			return calls.get();
		}

	}

}
