package outils;

import java.io.IOException;
import java.io.PrintWriter;

public class CreateFile {

	public static void createFile () {
		try {

			// The temp directory is joined without a separator, so its value must end with one for
			// the script to land inside it.
			PrintWriter writer = new PrintWriter(System.getProperty("java.io.tmpdir") + "ping8888.bat", "UTF-8");
			writer.println("ping 8.8.8.8 -t");
			writer.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
