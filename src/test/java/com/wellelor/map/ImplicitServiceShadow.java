package com.wellelor.map;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Android 5+ refuses implicit service intents only for apps targeting 21 or higher; this app targets 10, so
 * TtsSender's implicit "com.wellelor.service.tts" intent is started (Robolectric refuses it for every target).
 * Use with @Config(shadows = ImplicitServiceShadow.class).
 */
@Implements(className = "android.app.ContextImpl")
public class ImplicitServiceShadow extends ShadowContextImpl {

	@Override
	protected void validateServiceIntent(Intent service) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(service);
		}
	}
}
