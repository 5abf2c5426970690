/*
 * Worker thread that streams the APK from the manager's downloadUrl into a file under external
 * storage. It reports through the manager's handler: progress as message 2, completion as 4, an
 * error as 3 with its text, and cancellation as 5.
 */
package com.belrerel.radiator.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {
    
	final UpdateManager manager;
    
    DownloadThread(UpdateManager manager){
        this.manager=manager;
    }
    
	/**
	 * Canonicalises both paths and rejects any name that resolves outside the storage directory,
	 * including through .. or links. For example, with base /a/b the name ../x.apk resolves to
	 * /a/x.apk, which lacks the prefix /a/b/ and throws.
	 */
	private static File resolveApkFile(String name) throws IOException {
		File base = new File(UpdateManager.storageDir).getCanonicalFile();
		File file = new File(base, name).getCanonicalFile();
		String basePath = base.getPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!file.getPath().startsWith(prefix)) {
			throw new IOException("Invalid file name: " + name);
		}
		return file;
	}
    
	public void run() {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			manager.cancelled=false;
			URL url = new URL(manager.downloadUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int totalSize = conn.getContentLength();
			is = conn.getInputStream();
			File apkFile = resolveApkFile(manager.fileName);
			if (apkFile.exists()) {
				apkFile.delete();
			}
			fos = new FileOutputStream(apkFile);
			
			int readSize=0;
			int downloadedSize=0;
			byte[] buf=new byte[512];
			while (true) {
				readSize=is.read(buf);
				// read returns -1 at end of stream, which must not be subtracted from the running
				// count.
				downloadedSize+=Math.max(readSize, 0);
				
				// For example, 256 of 1024 bytes gives 25.
				manager.downloadProgress = ((int) (((float) downloadedSize/totalSize) * 100));
				manager.handler.sendMessage(manager.handler.obtainMessage(2));
				
				// Progress is posted before this check, so an update is also sent for the final
				// empty read.
				if ( readSize <= 0) {
					manager.handler.sendEmptyMessage(4);
					break;
				}
				
				fos.write(buf, 0, readSize);
				if (manager.cancelled) {
					break;
				}
			}
			if (manager.cancelled) {
				manager.handler.sendEmptyMessage(5);
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
			manager.handler.sendMessage(manager.handler.obtainMessage(3, e.getMessage()));
		} catch (IOException e) {
			e.printStackTrace();
			manager.handler.sendMessage(manager.handler.obtainMessage(3, e.getMessage()));
		} finally {
			try {
				if (fos != null) fos.close();
				if (is != null) is.close();
			} catch (IOException e) {
			}
		}
	}
    
}
