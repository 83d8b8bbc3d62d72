/*
 * Opens a response body that an earlier download left on disk under a folder. The body is found
 * from the URL alone, and it is gunzipped on the fly when its metadata says so. It returns null
 * when the URL is empty, when either file is missing or when any read fails.
 */
package com.melderen.lib.cachewebview.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;

import okio.ByteString;
import okio.GzipSource;
import okio.Okio;
import okio.Source;

public class OKHttpFile {
    private static final int ENTRY_METADATA = 0;
    private static final int ENTRY_BODY = 1;

    public static InputStream getCacheFile(File httpFolder, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The key is the MD5 of the URL's UTF-8 bytes as 32 lowercase hex digits. The entry is the
        // pair key.0 for metadata and key.1 for the body.
        String key = ByteString.encodeUtf8(url).md5().hex();
        File metaDataFile = new File(httpFolder.getAbsolutePath(), key + "." + ENTRY_METADATA);
        File bodyFile = new File(httpFolder.getAbsolutePath(), key + "." + ENTRY_BODY);

        // Both halves must exist, so a metadata file without its body, or a body without its
        // metadata, counts as a miss.
        if (!metaDataFile.exists() || !bodyFile.exists()) {
            return null;
        }

        boolean isGZip = false;
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(metaDataFile), 1024);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // The header name is matched without regard to case over its 16 characters, but
                // "gzip" must appear in lower case. For example, "content-encoding: gzip" matches,
                // while "Content-Encoding: GZIP" does not.
                if (line.regionMatches(true, 0, "Content-Encoding", 0, 16) && line.contains("gzip")) {
                    isGZip = true;
                    break;
                }
            }
            bufferedReader.close();
            // The returned stream is open, and the caller owns it and must close it.
            FileInputStream fileInputStream = new FileInputStream(bodyFile);
            if (isGZip) {
                Source source = Okio.source(fileInputStream);
                return Okio.buffer(new GzipSource(source)).inputStream();
            }
            return fileInputStream;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
