package sog.fun.redis;

/**
 * redis客户端基础接口：
 * 默认jedis
 *
 */
public interface RedisClient extends JedisClient {
}
