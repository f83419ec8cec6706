/*
 * Reads text files into strings, either synchronously or on a background pool. readTxt decodes as
 * UTF-8 and indents each line, returning whatever it read before any failure. loadTxt checks that
 * the file exists, then tries UTF-8, GBK and GB2312 in turn on an executor thread. It posts the
 * outcome to the main thread, where the listener gets onSuccess with the text or onError with a
 * message. An empty error string is how the worker tells the posted callback that the read
 * succeeded.
 */
package com.soldavan.readbook.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileUtils {
    /**
     * Messages handed to onError: no charset could decode the file, a read failed, or the file was
     * missing.
     */
    public static final String ENCODING_ERROR = "编码不支持";
    public static final String IO_ERROR = "读取文件失败";
    public static final String NOT_FOUND_FROM_LOCAL = "文件不存在";
    /**
     * External storage root with a trailing slash; public, static and assignable by any caller.
     */
    public static String PATH = Environment.getExternalStorageDirectory() + "/";
    /**
     * Cached pool: each loadTxt call is its own task, idle threads are reused and new ones are
     * created as needed, so several loads can run at the same time.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper so listener callbacks run on the UI thread, whichever worker thread
     * finished the read.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnLoadTxtListener {
        void onError(String error);

        void onSuccess(String text);
    }

    /**
     * Reads the whole file as UTF-8 on the calling thread. Any failure, including a missing file,
     * is logged and swallowed, and the text gathered so far is returned, so an empty result can
     * mean an empty file or an error.
     */
    public static String readTxt(String path) {
        StringBuilder sb = new StringBuilder();
        try {
            File file = new File(path);
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // Each line gets a four-space indent and a trailing newline character, so a
                    // line "ab" becomes four spaces, then "ab", then the newline.
                    sb.append("    ").append(readLine).append("\n");
                }
            } finally {
                inputStreamReader.close();
                bufferedReader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "readTxt: " + e.getMessage());
        }
        return sb.toString();
    }

    public static void loadTxt(final String filePath, final OnLoadTxtListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(filePath);
                StringBuilder sb = null;
                String error;
                try {
                    // A missing file is reported without trying any charset.
                    if (!file.exists()) {
                        error = NOT_FOUND_FROM_LOCAL;
                    } else {
                        // Empty means no error so far; both the retry loop and the posted callback
                        // test for exactly this value.
                        error = "";
                        boolean success = false;
                        String[] encodings = {"UTF-8", "GBK", "GB2312"};
                        int i = 0;
                        // Try each encoding in turn until one reads the file or a read error occurs
                        while (i < 3) {
                            String encoding = encodings[i];
                            BufferedReader bufferedReader = null;
                            try {
                                // newDecoder reports malformed input by throwing instead of
                                // substituting characters, which is what lets a wrong charset fail
                                // and hand over to the next one.
                                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), Charset.forName(encoding).newDecoder()));
                                // A fresh builder for each attempt, so lines decoded under a
                                // rejected charset are thrown away.
                                sb = new StringBuilder();
                                while (true) {
                                    String readLine = bufferedReader.readLine();
                                    if (readLine == null) {
                                        break;
                                    }
                                    sb.append(readLine);
                                    sb.append("\n");
                                }
                                // An empty file reaches here at once and counts as success with
                                // empty text.
                                success = true;
                            } catch (UnsupportedEncodingException | CharacterCodingException unused) {
                                // fall through to the next encoding
                            } catch (IOException unused) {
                                // A read error ends the loop; any partial text in sb is not
                                // delivered, because the error is now non-empty.
                                error = IO_ERROR;
                            } finally {
                                if (bufferedReader != null) {
                                    try {
                                        bufferedReader.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Stops on the first success or the first read failure. Only an
                            // unsupported charset, or text it cannot decode, moves on to the next one.
                            if (success || !error.isEmpty()) {
                                break;
                            }
                            i++;
                        }
                        // No charset could decode the text.
                        if (!success && error.isEmpty()) {
                            error = ENCODING_ERROR;
                        }
                    }
                } catch (Exception e) {
                    // Any other exception's message becomes the error passed to onError.
                    error = e.getMessage();
                    Log.e("TAG", "loadTxt error: " + e.getMessage());
                }
                final String finalError = error;
                // sb stays null only when no read was attempted, as for a missing file.
                final String text = sb != null ? sb.toString() : "";
                FileUtils.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With a null listener the result is dropped.
                        if (listener != null) {
                            if (finalError.equals("")) {
                                listener.onSuccess(text);
                            } else {
                                listener.onError(finalError);
                            }
                        }
                    }
                });
            }
        });
    }
}
