package org.calsaro.conferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * HTTP transport for the backend and the image and file downloads. Every request blocks, so
 * callers run it off the UI thread. A failed request gives null.
 */
public class CCWDownloadHelper {
    static final String TAG = "[SPIE_CCWDownloadHelper]";
    private static final int TIMEOUT = 30000;

    /**
     * Set by MainSplashScreen after it tried to fetch the symposia list.
     */
    static boolean serverAvailable = false;

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * GET; returns the body as text, or null on any failure or a non-2xx reply.
     */
    public static String getHttpReturn(String url) {
        byte[] body = request(url, null, null);
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }

    /**
     * POST of a JSON body; returns the reply as text, or null on any failure or a non-2xx reply.
     */
    public static String getHttpReturnPost(String url, String jsonBody) {
        byte[] body = request(url, jsonBody, null);
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }

    public static Bitmap getBitmapFromURL(String url) {
        byte[] body = request(url, null, null);
        if (body == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(body, 0, body.length);
    }

    /**
     * GETs a file into the cache directory, under fileName or a new temporary name when it is
     * empty. "file" is the File, or null when no content came back; "responseCode" is the HTTP
     * code, or null when no reply was received.
     */
    public static HashMap<String, Object> getPDF(Context context, String url, String fileName) {
        HashMap<String, Object> result = new HashMap<>();
        int[] code = new int[1];
        byte[] body = request(url, null, code);
        result.put("responseCode", code[0] == 0 ? null : Integer.valueOf(code[0]));
        File file = null;
        if (body != null && body.length > 0 && code[0] == HttpURLConnection.HTTP_OK) {
            try {
                if (fileName == null || fileName.length() == 0) {
                    file = File.createTempFile("download", ".pdf", context.getCacheDir());
                } else {
                    file = new File(context.getCacheDir(), fileName);
                }
                writeFile(file, body);
            } catch (Exception e) {
                Log.e(TAG, "getPDF: " + e);
                file = null;
            }
        }
        result.put("file", file);
        return result;
    }

    public static SPIEImage loadImage(Context context, String path, boolean force) {
        return loadImage(context, path, force, null);
    }

    /**
     * Fetches a backend file (path such as "locations/<code>/sponsor.png") and keeps it under the
     * files directory: as name when given, else as the path without "locations/" and "internal/"
     * (so "<code>/<image>", where the floor plans are looked up). Without force an image already
     * stored is returned without a download. Returns null when there is no file.
     */
    public static SPIEImage loadImage(Context context, String path, boolean force, String name) {
        String localPath = name;
        if (localPath == null || localPath.length() == 0) {
            localPath = path.startsWith("locations/") ? path.substring("locations/".length()) : path;
            localPath = localPath.replace("internal/", "");
        }
        SPIEImage image = new SPIEImage(context, localPath, name == null ? "" : name);
        if (!force && image.exists()) {
            return image;
        }
        byte[] body = null;
        try {
            JSONObject json = new JSONObject();
            json.put("date", "");
            json.put("path", path);
            json.put("file", "");
            body = request(LoadingActivity.newSpieLoadUrl + "loadfile", json.toString(), null);
        } catch (Exception e) {
            Log.e(TAG, "loadImage: " + e);
        }
        if (body != null && body.length > 0) {
            try {
                writeFile(image.file(), body);
            } catch (Exception e) {
                Log.e(TAG, "loadImage: " + e);
            }
        }
        return image.exists() ? image : null;
    }

    /**
     * name is relative to the app's files directory.
     */
    public static boolean fileExists(Context context, String name) {
        return new File(context.getFilesDir(), name).exists();
    }

    private static void writeFile(File file, byte[] data) throws Exception {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Log.d(TAG, "Couldn't create " + dir);
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data);
        }
    }

    /**
     * GET when jsonBody is null, else POST with Content-Type application/json. The HTTP code goes
     * to code[0] when code is given. Returns the body of a 2xx reply, else null.
     */
    private static byte[] request(String url, String jsonBody, int[] code) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (jsonBody != null) {
                byte[] out = jsonBody.getBytes(StandardCharsets.UTF_8);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setFixedLengthStreamingMode(out.length);
                try (OutputStream os = connection.getOutputStream()) {
                    os.write(out);
                }
            }
            int responseCode = connection.getResponseCode();
            if (code != null) {
                code[0] = responseCode;
            }
            if (responseCode < 200 || responseCode > 299) {
                Log.d(TAG, url + " returned " + responseCode);
                return null;
            }
            try (InputStream is = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = is.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toByteArray();
            }
        } catch (Exception e) {
            Log.e(TAG, url + ": " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
