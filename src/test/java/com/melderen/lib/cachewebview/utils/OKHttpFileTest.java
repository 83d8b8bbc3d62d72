/*
 * Serves one page from a local HTTP server, once plain and once gzip-encoded, and lets OkHttp
 * store each response in a disk cache folder. It then checks that OKHttpFile.getCacheFile reads
 * the decoded page back from that folder ten times per URL without leaving file descriptors open.
 * It also checks that an empty URL and a URL never fetched give null. The open-file count comes
 * from /proc/self/fd, so the check needs a Linux host.
 */
package com.melderen.lib.cachewebview.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;
import java.util.zip.GZIPOutputStream;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OKHttpFileTest {

    @Test
    public void readsPlainAndGzipBodiesThatOkHttpCached() throws Exception {
        byte[] page = "<html>缓存的H5页面</html>".repeat(50).getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort() when the base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = page;
            // Paths ending in .gz get a gzip body with Content-Encoding gzip. The assertion below
            // still expects the plain page bytes, so getCacheFile must give the decoded content
            // for this entry too.
            if (exchange.getRequestURI().getPath().endsWith(".gz")) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                    gzip.write(page);
                }
                body = zipped.toByteArray();
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            // Without a freshness header such as max-age, OkHttp would have no reason to keep the
            // response in the Cache folder.
            exchange.getResponseHeaders().set("Cache-Control", "max-age=600");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        File folder = Files.createTempDirectory("h5cache").toFile();
        // 1 << 20 is 1,048,576 bytes, the most the cache may hold on disk.
        OkHttpClient client = new OkHttpClient.Builder().cache(new Cache(folder, 1 << 20)).build();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            for (String url : new String[]{base + "index.html", base + "app.js.gz"}) {
                // The body is read to its end because OkHttp commits a cache entry only once the
                // whole body has been consumed.
                client.newCall(new Request.Builder().url(url).build()).execute().body().string();
                // The baseline is taken after the fetch, so only descriptors opened by the ten
                // reads count.
                long open = openFiles();
                for (int i = 0; i < 10; i++) {
                    try (InputStream in = OKHttpFile.getCacheFile(folder, url)) {
                        assertArrayEquals(url, page, in.readAllBytes());
                    }
                }
                // If each read leaked even one descriptor, the count would reach open + 10 and
                // fail this check.
                assertTrue(url + " leaves files open", openFiles() < open + 10);
            }
        } finally {
            server.stop(0);
        }
        assertNull(OKHttpFile.getCacheFile(folder, ""));
        assertNull(OKHttpFile.getCacheFile(folder, base + "never.html"));
    }

    /**
     * Each entry under /proc/self/fd is one descriptor this process holds open.
     */
    private static long openFiles() throws IOException {
        try (Stream<Path> files = Files.list(Paths.get("/proc/self/fd"))) {
            return files.count();
        }
    }
}
