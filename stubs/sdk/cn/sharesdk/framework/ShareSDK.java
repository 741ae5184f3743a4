package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ShareSDK entry point (no registry serves the SDK): keeps one instance of each
 * registered service.
 */
public class ShareSDK {
	private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

	public static void initSDK(Context context) {
	}

	public static synchronized void registerService(Class<?> service) {
		if (!services.containsKey(service)) {
			try {
				services.put(service, service.newInstance());
			} catch (Exception e) {
				throw new IllegalArgumentException(e);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public static synchronized <T> T getService(Class<T> service) {
		return (T) services.get(service);
	}
}
