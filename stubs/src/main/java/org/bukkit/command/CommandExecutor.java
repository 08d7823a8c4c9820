// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real Bukkit API.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
