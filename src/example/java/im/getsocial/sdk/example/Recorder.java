/*
 * Stands in for the views, navigators and listeners a host app hands in: a proxy of any interface
 * that records (and, when asked, prints) each call. Boolean questions answer `answer`; a method
 * returning an interface answers another proxy on this recorder.
 */
package im.getsocial.sdk.example;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Recorder implements InvocationHandler {
	public final List<String> calls = new ArrayList<>();
	public boolean answer = true;
	private final Map<String, Object[]> lastArguments = new HashMap<>();
	private final String name;
	private final boolean print;

	public Recorder(String name, boolean print) {
		this.name = name;
		this.print = print;
	}

	public <T> T make(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
	}

	// The argument at index of the last call of the method.
	public Object argument(String method, int index) {
		return lastArguments.get(method)[index];
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] arguments) {
		if (method.getDeclaringClass() == Object.class) {
			return method.getName().equals("equals") ? proxy == arguments[0] : method.getName().equals("hashCode") ? 0 : name;
		}
		String call = method.getName() + (arguments == null ? "" : Arrays.toString(arguments));
		calls.add(call);
		lastArguments.put(method.getName(), arguments);
		if (print) {
			System.out.println("  " + name + "." + call);
		}
		Class<?> type = method.getReturnType();
		return type == boolean.class ? answer : type.isInterface() ? make(type) : null;
	}
}
