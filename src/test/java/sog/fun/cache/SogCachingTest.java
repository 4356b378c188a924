/*
 * Checks the Sog caching setup against a running Redis and against an unreachable one. With Redis,
 * repeated calls with one argument run the method once, and a method that throws is run once and
 * its failure is not stored. Without Redis, every call runs the method and the log shows the
 * innermost cause.
 */
package sog.fun.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

import sog.fun.example.ExampleApplication;
import sog.fun.example.ExampleApplication.GreetingService;

class SogCachingTest {

	@Service
	public static class FailingService {

		/**
		 * Static, so the count is shared by every instance and the test reads it without the bean.
		 */
		static final AtomicInteger calls = new AtomicInteger();

		@Cacheable("failing")
		public String fail(String name) {
			calls.incrementAndGet();
			throw new IllegalStateException(name);
		}

	}

	@Nested
	@SpringBootTest(classes = {ExampleApplication.class, FailingService.class})
	class WithRedis {

		@Autowired
		private GreetingService service;

		@Autowired
		private FailingService failing;

		@Test
		void cachesTheResultPerArgument() {
			// A random name keeps entries left in Redis by earlier runs from being hits.
			String name = UUID.randomUUID().toString();
			int calls = service.getCalls();
			assertEquals("Hello, " + name, service.greet(name));
			assertEquals("Hello, " + name, service.greet(name));
			// Only the first call ran the body; the second came from the cache.
			assertEquals(calls + 1, service.getCalls());
			assertEquals("Hello, other" + name, service.greet("other" + name));
			assertEquals(calls + 2, service.getCalls());
		}

		@Test
		void runsAFailingMethodOnce() {
			assertThrows(IllegalStateException.class, () -> failing.fail(UUID.randomUUID().toString()));
			// Holds only while no other test in the JVM calls `fail`, since the counter is never
			// reset.
			assertEquals(1, FailingService.calls.get());
		}

	}

	@Nested
	@ExtendWith(OutputCaptureExtension.class)
	@SpringBootTest(classes = ExampleApplication.class, properties = "spring.redis.port=1")
	class WithoutRedis {

		@Autowired
		private GreetingService service;

		@Test
		void fallsBackToTheMethodAndLogsTheOriginalCause(CapturedOutput output) {
			int calls = service.getCalls();
			assertEquals("Hello, world", service.greet("world"));
			assertEquals("Hello, world", service.greet("world"));
			// No value can be cached, so both calls run the method.
			assertEquals(calls + 2, service.getCalls());
			// The output must hold the innermost cause's message after the label `原始异常信息:`, not
			// only the outer exception's message.
			assertTrue(output.getOut().contains("原始异常信息:Connection refused"), output.getOut());
		}

	}

}
