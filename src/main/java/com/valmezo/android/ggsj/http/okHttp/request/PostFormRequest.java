/*
 * Builds a POST request whose body is a url-encoded form, or a multipart form when files are
 * given. The constructor's params go into either body type. Each file becomes its own part, with a
 * MIME type guessed from its filename. When a callback is present, the body is wrapped so upload
 * progress reaches the callback's inProgress through the OkHttpUtils delivery executor, tagged
 * with the request id.
 */
package com.valmezo.android.ggsj.http.okHttp.request;

import com.valmezo.android.ggsj.http.okHttp.OkHttpUtils;
import com.valmezo.android.ggsj.http.okHttp.builder.PostFormBuilder;
import com.valmezo.android.ggsj.http.okHttp.callback.Callback;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormRequest extends ORequest {
    private static final String TAG = "PostFormRequest";

    /**
     * Files to upload; null or empty selects a url-encoded form body instead of multipart.
     */
    private List<PostFormBuilder.FileInput> files;

    public PostFormRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, List<PostFormBuilder.FileInput> files, int id) {
        super(url, tag, params, headers, id);
        this.files = files;
    }

    @Override
    protected RequestBody buildRequestBody() {
        if (files == null || files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            addParams(builder);
            FormBody formBody = builder.build();
            return formBody;
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            addParams(builder);

            for (int i = 0; i < files.size(); i++) {
                PostFormBuilder.FileInput fileInput = files.get(i);
                // Each file part is named by its key and filename, and its MIME type is looked up
                // from the filename only, not from the file contents.
                RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(fileInput.filename)), fileInput.file);
                builder.addFormDataPart(fileInput.key, fileInput.filename, fileBody);
            }
            return builder.build();
        }
    }

    private String getContent(){
        StringBuffer sb = new StringBuffer();
        boolean isChain = false;
        if (params!=null){
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()){
                String key = iterator.next();
                if (isChain){
                    sb.append("&");
                }
                isChain =true;
                sb.append(key+"="+params.get(key));
            }
        }
        return sb.toString();
    }

    @Override
    protected RequestBody wrapRequestBody(RequestBody requestBody, final Callback callback) {
        // With no callback the original body is returned unchanged, so nothing counts or reports
        // progress.
        if (callback == null) return requestBody;
        CountingRequestBody countingRequestBody = new CountingRequestBody(requestBody, new CountingRequestBody.Listener() {
            @Override
            public void onRequestProgress(final long bytesWritten, final long contentLength) {

                // Progress is posted through the delivery executor rather than called directly;
                // the fraction is bytesWritten / contentLength, e.g. 512 of 2048 bytes gives 0.25.
                OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.inProgress(bytesWritten * 1.0f / contentLength, contentLength, id);
                    }
                });
            }
        });
        return countingRequestBody;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        // Finishes the inherited builder as a POST carrying the given body, which may be the
        // progress-counting wrapper.
        return builder.post(requestBody).build();
    }

    /**
     * Encodes the name as UTF-8 before the platform file-name map lookup; if no type is found or
     * encoding fails, it falls back to application/octet-stream.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = null;
        try {
            contentTypeFor = fileNameMap.getContentTypeFor(URLEncoder.encode(path, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Each param becomes its own form-data part named by its key, with a body that has no media
     * type.
     */
    private void addParams(MultipartBody.Builder builder) {
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""),
                        RequestBody.create(null, params.get(key)));
            }
        }
    }

    /**
     * Keys and values are percent-encoded as GBK and passed to addEncoded so FormBody does not
     * encode them again; a null value is sent as an empty string.
     */
    private void addParams(FormBody.Builder builder) {
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    key = key==null?"":key;
                    builder.addEncoded(URLEncoder.encode(key, "GBK"), URLEncoder.encode(params.get(key)==null?"":params.get(key), "GBK"));
                } catch (Exception e) {
                    LogUtils.e(TAG,"编码出错");
                    e.printStackTrace();
                }
            }
        }
    }
}
