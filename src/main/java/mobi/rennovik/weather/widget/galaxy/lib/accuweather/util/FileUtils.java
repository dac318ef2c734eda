/*
 * Reads a whole file into a byte array or writes a byte array to a file, swallowing every
 * exception and signalling failure through a null array or a false result.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FileUtils {
	public static byte[] readBytes(File file) {
		byte[] data = null;
		FileChannel fc = null;
		FileInputStream fs = null;
		try {
			fs = new FileInputStream(file);
			fc = fs.getChannel();
			// The array is sized from the channel and filled by one read; if the read throws, the
			// allocated array is still returned.
			data = new byte[(int) fc.size()];
			ByteBuffer bb = ByteBuffer.wrap(data);
			fc.read(bb);
			if (fc != null) {
				try {
					fc.close();
				} catch (IOException e) {

				}
			}
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {

				}
			}
			// Clearing both references after the explicit close stops the finally block from
			// closing them a second time.
			fc = null;
			fs = null;
		} catch (Exception e) {

		} finally {
			if (fc != null) {
				try {
					fc.close();
				} catch (IOException e) {
				}
			}
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
				}
			}
		}
		return data;
	}

	public static boolean writeBytes(byte[] data, File file) {
		boolean result = false;
		if (data != null) {
			FileOutputStream fs = null;
			try {
				// Opening the stream truncates any existing file, and true is set once write
				// completes, even if the later flush or close fails.
				fs = new FileOutputStream(file);
				fs.write(data);
				result = true;
			} catch (FileNotFoundException e) {

			} catch (Exception e) {

			} finally {
				if (fs != null) {
					try {
						fs.flush();
					} catch (Exception e) {
					}
					try {
						fs.close();
					} catch (IOException e) {
					}
					fs = null;
				}
			}
		}
		return result;
	}
}
