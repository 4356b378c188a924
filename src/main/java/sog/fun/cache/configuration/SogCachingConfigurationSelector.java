/*
 * Imports the proxy-based Sog caching setup when `@EnableSogCaching` uses PROXY mode, together
 * with Spring's `AutoProxyRegistrar`, which registers the auto-proxy creator that wraps beans with
 * the caching advice.
 */
package sog.fun.cache.configuration;

import org.springframework.context.annotation.AdviceMode;
import org.springframework.context.annotation.AdviceModeImportSelector;
import org.springframework.context.annotation.AutoProxyRegistrar;

import sog.fun.cache.annotation.EnableSogCaching;

public class SogCachingConfigurationSelector extends AdviceModeImportSelector<EnableSogCaching> {

	/**
	 * Returns {@link SogProxyCachingConfiguration} for {@link AdviceMode#PROXY};
	 * no other mode has a Sog configuration.
	 */
	@Override
	public String[] selectImports(AdviceMode adviceMode) {
		if (adviceMode == AdviceMode.PROXY) {
			return new String[] {AutoProxyRegistrar.class.getName(), SogProxyCachingConfiguration.class.getName()};
		}
		// Spring's `AdviceModeImportSelector` rejects a null result with an exception, so any
		// other mode stops context startup.
		return null;
	}

}
