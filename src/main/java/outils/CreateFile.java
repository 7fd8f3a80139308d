package outils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

public class CreateFile {

	public static void createFile () {
		try {

			// The script lands in the temp directory; the address pinged is the ping.cible property.
			PrintWriter writer = new PrintWriter(new File(System.getProperty("java.io.tmpdir"), "ping8888.bat"), "UTF-8");
			writer.println("ping " + System.getProperty("ping.cible", "8.8.8.8") + " -t");
			writer.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
