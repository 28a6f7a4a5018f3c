/*
 * Robolectric builds this configurer with its shadow providers. configure keeps every default
 * Android rule from the superclass and only adds the org.apache.http exclusion afterwards.
 */
package com.evvetia.miramobile;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/** Keeps the sandbox from taking org.apache.http from android-all, whose old copies break httpclient 4.5. */
public class HttpClientConfigurer extends AndroidConfigurer {

	public HttpClientConfigurer(ShadowProviders shadowProviders) {
		super(shadowProviders);
	}

	@Override
	public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
		super.configure(builder, interceptors);
		builder.doNotAcquirePackage("org.apache.http.");
	}
}
