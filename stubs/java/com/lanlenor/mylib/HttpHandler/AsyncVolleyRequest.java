package com.lanlenor.mylib.HttpHandler;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the maker's library (com.lanlenor.mylib), which is not to be had: an HTTP GET
 * (method 0, the only one the app uses) on a background thread while a progress dialog shows the
 * message. The pairs go out as request headers; the body, or null on any failure, reaches
 * listener.completeTask(body, requestCode) on the main thread.
 */
public class AsyncVolleyRequest extends AsyncTask<String, Void, String> {

    private final ProgressDialog progressDialog;
    private final List<Pair<String, String>> headers;
    private final CompleteTaskListner listener;
    private final int requestCode;

    public AsyncVolleyRequest(String message, Context context, List<Pair<String, String>> headers,
                              CompleteTaskListner listener, int requestCode, int method, boolean cancelable) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        this.headers = new ArrayList<>(headers);
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            for (Pair<String, String> header : headers) {
                connection.setRequestProperty(header.first, header.second);
            }
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return new String(body.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        listener.completeTask(result, requestCode);
    }
}
