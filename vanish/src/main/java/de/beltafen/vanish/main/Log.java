/*
 * Writes timestamped lines to a plugin log file; setupLog must run first to set the path, then
 * each addMessage opens, appends and closes it.
 */
package de.beltafen.vanish.main;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Log {
	static File FILE;


	public static void setupLog() {
		// The folder path gets ".log" appended, so a folder plugins/Vanish gives the file
		// plugins/Vanish.log.
		Log.FILE = new File(Main.getInstance().getDataFolder() + ".log");
	}

	public void addMessage(String message) {
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(
					Log.FILE, true));
			SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy - HH:mm:ss ");
			Date currentTime = new Date();
			bw.append("VanishLOG: [" + formatter.format(currentTime) + "] - "
					+ message);
			bw.newLine();
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
