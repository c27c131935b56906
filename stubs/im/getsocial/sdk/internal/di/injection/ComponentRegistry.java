// Stand-in for the SDK's component registry: one component a type, filling @Injected fields by type.
package im.getsocial.sdk.internal.di.injection;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class ComponentRegistry {
	private static final Map<Class<?>, Object> COMPONENTS = new HashMap<>();

	public static void register(Object component) {
		COMPONENTS.put(component.getClass(), component);
		inject(component);
	}

	public static void inject(Object target) {
		for (Field field : target.getClass().getDeclaredFields()) {
			if (field.isAnnotationPresent(Injected.class)) {
				try {
					field.setAccessible(true);
					field.set(target, COMPONENTS.computeIfAbsent(field.getType(), ComponentRegistry::create));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	private static Object create(Class<?> type) {
		try {
			return type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
