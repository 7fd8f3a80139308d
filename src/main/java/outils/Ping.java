/*
 * Starts the temp-directory ping8888.bat through cmd.exe and appends its output to ping8888.txt,
 * deleting any earlier copy first so results start fresh.
 */
package outils;

import java.io.File;
import java.io.IOException;

public class Ping {

	public static void ping8888() throws IOException {
		Runtime runtime = Runtime.getRuntime();
		try {
			File f = new File(System.getProperty("java.io.tmpdir"), "ping8888.txt");
			if (f.exists()) {
				f.delete();
			}
			runtime.exec(new String[] { "cmd.exe", "/c",
					new File(System.getProperty("java.io.tmpdir"), "ping8888.bat") + " >> " + f });
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
