/*
 * Builds one Redis template that stores keys as plain strings and values through the serializer
 * bean. It then exposes that template as both RedisClient and JedisClient.
 */
package sog.fun.redis.configuration;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

import sog.fun.redis.JedisClient;
import sog.fun.redis.RedisClient;
import sog.fun.redis.impl.JedisClientImpl;

@Configuration
public class RedisAutoConfiguration {

	@Bean
	public RedisSerializer fastJson2JsonRedisSerializer() {
		return new FastJson2JsonRedisSerializer(Object.class);
	}

	/**
	 * The bean returns the same instance as redisClient. It is excluded from autowiring by type,
	 * so injecting JedisClient or RedisClient resolves to only the redisClient bean.
	 */
	@Bean(autowireCandidate = false)
	public JedisClient jedisClient(RedisClient redisClient) {
		return redisClient;
	}

	@Bean
	public RedisClient redisClient(final RedisConnectionFactory connectionFactory, final RedisSerializer redisSerializer) {
		// The template is created here and not by the container, so its connection and serializers
		// are set by hand.
		final JedisClientImpl template =  new JedisClientImpl();
		template.setConnectionFactory(connectionFactory);
		template.setValueSerializer(redisSerializer);
		// Keys are written as strings, so key arguments must be strings for the string serializer.
		template.setKeySerializer(new StringRedisSerializer());
		// Initializes the template before it is returned.
		template.afterPropertiesSet();
		return template;
	}

}
