/*
 * Wraps Spring's cache interceptor so that a failure in the caching layer does not fail the call.
 * Errors thrown by the cached method itself are passed through unchanged. Any other runtime error
 * is logged, and the target method is then called directly without caching.
 */
package sog.fun.cache.configuration;

import lombok.extern.slf4j.Slf4j;

import org.aopalliance.intercept.MethodInvocation;
import org.springframework.cache.interceptor.CacheInterceptor;
import org.springframework.cache.interceptor.CacheOperationInvoker;
import org.springframework.util.ReflectionUtils;

import sog.base.commons.util.ExceptionUtils;

@Slf4j
public class SogCacheInterceptor extends CacheInterceptor {

	@Override
	public Object invoke(final MethodInvocation invocation) throws Throwable {
		// ThrowableWrapper is itself a RuntimeException, so it must be caught before the
		// RuntimeException branch. Otherwise the method's own errors would be logged and the
		// method run a second time.
		try {
			return execute(() -> {
				try {
					return invocation.proceed();
				} catch (Throwable ex) {
					// Wrapping marks this error as the method's own, so it can be told apart from
					// caching errors.
					throw new CacheOperationInvoker.ThrowableWrapper(ex);
				}
			}, invocation.getThis(), invocation.getMethod(), invocation.getArguments());
		} catch (CacheOperationInvoker.ThrowableWrapper th) {
			throw th.getOriginal();
		} catch (RuntimeException e) {
			// Errors reaching here come from the cache operations, for example a failing Redis
			// call.
			log.error(">>>>>>执行缓存异常:{}\n\r原始异常信息:{}", e.getMessage(), ExceptionUtils.getOriginalExMsg(e));
			// The target is called reflectively, so the result comes straight from the method and
			// no cache is read or written.
			return ReflectionUtils.invokeMethod(invocation.getMethod(), invocation.getThis(), invocation.getArguments());
		}
	}

}
