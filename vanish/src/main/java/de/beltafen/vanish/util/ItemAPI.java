/*
 * Builds a Bukkit ItemStack carrying a display name and lore; the constructor only stores the
 * settings, and each build() call makes a new stack from them.
 */
package de.beltafen.vanish.util;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemAPI {
	
	
	String name;
	Material mat;
	ArrayList<String> lore;
	ItemStack it;
	int amount, subid;
	ItemMeta itmeta;
	
	public ItemAPI(Material mat, int amount, int subid, ArrayList<String> lore, String name)
	{
		this.mat = mat;
		this.amount = amount;
		this.subid  = subid;
		this.lore = lore;
		this.name = name;
	}
	
	public ItemStack build()
	{
		// subid is cast to short and passed as the stack's data value.
		it = new ItemStack(mat, amount, (short)subid);
		itmeta = it.getItemMeta();
		itmeta.setDisplayName(name);
		itmeta.setLore(lore);
		it.setItemMeta(itmeta);
		return it;
	}
}
