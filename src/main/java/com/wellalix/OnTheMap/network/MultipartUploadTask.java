/*
 * Sends a multipart/form-data POST on an AsyncTask background thread using the Apache HttpClient.
 * execute must receive an ArrayList of FormPart first and the URL string second. doInBackground
 * stores both in fields and builds one part per FormPart: a UTF-8 text part, or a file part read
 * from the path in value. It then posts the request and returns the response body as a string, or
 * null on any exception. statusCode and success are set as protected fields during the background
 * run, so code reading them later sees that request's outcome.
 */
package com.wellalix.OnTheMap.network;

import android.os.AsyncTask;

import com.wellalix.OnTheMap.utils.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class MultipartUploadTask extends AsyncTask{
    private static final String TAG = MultipartUploadTask.class.getName();

    protected ArrayList<FormPart> parts;
    protected String url;
    protected int statusCode;
    protected boolean success;

    @Override
    protected Object doInBackground(Object[] params) {

        // Unchecked casts: arguments of the wrong type throw ClassCastException on the background
        // thread.
        parts = (ArrayList<FormPart>) params[0];
        url = (String) params[1];
        return postMultipart(url, parts);
    }

    /**
     * Appends "\n" after every line, so "a\r\nb" comes back as "a\nb\n". Bytes are decoded with
     * the platform default charset.
     */
    private static String readStream(InputStream is) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) {
            sb.append(line + "\n");
        }
        br.close();
        return sb.toString();
    }
    private String postMultipart(String url, ArrayList<FormPart> items) {
        Logger.log(TAG, url);
        HttpParams httpParams = new BasicHttpParams();
        // 15 s to connect and 60 s of allowed inactivity while reading.
        HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
        HttpConnectionParams.setSoTimeout(httpParams, 60000);
        httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
                HttpVersion.HTTP_1_1);

        DefaultHttpClient client = new DefaultHttpClient(httpParams);

        HttpPost post = new HttpPost(url);

        // The boundary is a random non-negative int written in decimal, for example "123456".
        MultipartEntity multipartEntity = new MultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE, Integer.valueOf(new Random().nextInt(Integer.MAX_VALUE)).toString(), Charset.forName("UTF-8"));

        try {
            for (int i=0;i<items.size();i++) {
                Logger.log(TAG, "items.get(i).isFile = "+items.get(i).isFile+" items.get(i).name = "+items.get(i).name+ " items.get(i).value = "+ items.get(i).value +" items.get(i).mimeType = "+items.get(i).mimeType);
                // For text parts, value holds the text; for file parts, it holds the file path.
                if (!items.get(i).isFile) {
                    multipartEntity.addPart(items.get(i).name, new StringBody(items.get(i).value, Charset.forName("UTF-8")));
                } else {
                    FileBody fileBody = null;
                    FormPart part = items.get(i);
                    // Without a MIME type, FileBody sends its default type,
                    // application/octet-stream.
                    if (part.mimeType!=null) {
                        fileBody = new FileBody(new File(part.value), part.mimeType);
                    } else {
                        fileBody = new FileBody(new File(part.value));
                    }
                    multipartEntity.addPart(items.get(i).name, fileBody);
                }
            }

            post.setEntity(multipartEntity);
            HttpResponse response = client.execute(post);
            statusCode = response.getStatusLine().getStatusCode();
            // For example, a 302 status gives true and a 404 gives false.
            success = statusCode < 400;
            return readStream(response.getEntity().getContent());
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            // Runs after readStream has consumed the body, so shutting the connections down does
            // not cut off the returned string.
            client.getConnectionManager().shutdown();
        }

        return null;
    }

    public final static class FormPart {
        boolean isFile;
        String name;
        String value;
        String mimeType;

        /**
         * This constructor always makes a file part with no MIME type. Text parts or an explicit
         * type need the package-private fields set directly.
         */
        public FormPart(String name, String value) {
            this.name = name;
            this.value = value;
            this.isFile = true;
            this.mimeType = null;
        }
    }
}
