package sog.fun.cache.configuration;

import static org.springframework.beans.factory.config.BeanDefinition.ROLE_INFRASTRUCTURE;

import org.springframework.cache.annotation.ProxyCachingConfiguration;
import org.springframework.cache.interceptor.CacheInterceptor;
import org.springframework.cache.interceptor.CacheOperationSource;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Role;
import org.springframework.core.annotation.AnnotationAttributes;
import org.springframework.core.type.AnnotationMetadata;

import sog.fun.cache.annotation.EnableSogCaching;

@Configuration
@Role(ROLE_INFRASTRUCTURE)
public class SogProxyCachingConfiguration extends ProxyCachingConfiguration{

	/**
	 * Extract the attributes of the {@code @EnableSogCaching} annotation and
	 * assign them to this implementation class.
	 */
	@Override
	public void setImportMetadata(AnnotationMetadata importMetadata) {
		// The parent class expects @EnableCaching. Reading @EnableSogCaching here makes
		// proxyTargetClass, mode and order come from this annotation instead.
		this.enableCaching = AnnotationAttributes.fromMap(
				importMetadata.getAnnotationAttributes(EnableSogCaching.class.getName(), false));
		// Fails startup if the importing class does not carry @EnableSogCaching.
		if (this.enableCaching == null) {
			throw new IllegalArgumentException(
					"@EnableCaching is not present on importing class " + importMetadata.getClassName());
		}
	}

	/**
	 * Define a {@link SogCacheInterceptor} that uses this configuration's cache
	 * operation source and takes over the cache resolver, key generator and
	 * error handler of the default {@link CacheInterceptor}.
	 */
	@Override
	@Bean
	@Role(ROLE_INFRASTRUCTURE)
	public SogCacheInterceptor cacheInterceptor() {
		// The default interceptor is built only to copy over whatever cache resolver, key
		// generator and error handler have been configured.
		CacheInterceptor cacheInterceptor = super.cacheInterceptor();
		SogCacheInterceptor interceptor = new SogCacheInterceptor();
		interceptor.setCacheOperationSources(new CacheOperationSource[] {cacheOperationSource()});
		// Null values are skipped, so SogCacheInterceptor keeps its own defaults for anything left
		// unconfigured.
		if (cacheInterceptor.getCacheResolver() != null) {
			interceptor.setCacheResolver(cacheInterceptor.getCacheResolver());
		}
		if (cacheInterceptor.getKeyGenerator() != null) {
			interceptor.setKeyGenerator(cacheInterceptor.getKeyGenerator());
		}
		if (cacheInterceptor.getErrorHandler() != null) {
			interceptor.setErrorHandler(cacheInterceptor.getErrorHandler());
		}
		return interceptor;
	}

}
