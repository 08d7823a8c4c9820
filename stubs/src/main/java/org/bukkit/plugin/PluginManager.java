// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real Bukkit API.
package org.bukkit.plugin;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Hands each event to every @EventHandler method (static ones too) whose parameter type is the
 * event's class or a superclass of it, of listeners whose plug-in is enabled; a handler with
 * ignoreCancelled is skipped once the event is cancelled.
 */
public class PluginManager {
	private final List<Object[]> handlers = new ArrayList<Object[]>();
	private final PrintStream out;

	public PluginManager(PrintStream out) {
		this.out = out;
	}

	/**
	 * A disabled plug-in may register here; Bukkit throws for one.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				method.setAccessible(true);
				handlers.add(new Object[] { listener, plugin, method });
			}
		}
	}

	public void unregisterEvents(Listener listener) {
		for (Object[] handler : new ArrayList<Object[]>(handlers)) {
			if (handler[0] == listener) {
				handlers.remove(handler);
			}
		}
	}

	public void callEvent(Event event) {
		// Runs handlers in registration order and ignores EventPriority, by which Bukkit orders
		// them.
		for (Object[] handler : new ArrayList<Object[]>(handlers)) {
			Method method = (Method) handler[2];
			Plugin plugin = (Plugin) handler[1];
			if (!plugin.isEnabled() || !method.getParameterTypes()[0].isInstance(event) || !handlers.contains(handler)) {
				continue;
			}
			if (method.getAnnotation(EventHandler.class).ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
				continue;
			}
			try {
				method.invoke(Modifier.isStatic(method.getModifiers()) ? null : handler[0], event);
			} catch (InvocationTargetException e) {
				out.println("Could not pass event " + event.getEventName() + " to " + plugin.getName() + ":");
				e.getCause().printStackTrace(out);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(true);
	}

	public void disablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) {
			((JavaPlugin) plugin).setEnabled(false);
			Bukkit.getScheduler().cancelTasks(plugin);
			for (Object[] handler : new ArrayList<Object[]>(handlers)) {
				if (handler[1] == plugin) {
					handlers.remove(handler);
				}
			}
		}
	}
}
