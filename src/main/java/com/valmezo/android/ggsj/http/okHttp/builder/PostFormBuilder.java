/*
 * Collects form fields and a list of files, and passes them with the url, tag, headers and id to
 * PostFormRequest, whose build gives the RequestCall.
 */
package com.valmezo.android.ggsj.http.okHttp.builder;

import com.valmezo.android.ggsj.http.okHttp.RequestCall;
import com.valmezo.android.ggsj.http.okHttp.request.PostFormRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a POST form (PostFormRequest sends multipart only when files are given).
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private List<FileInput> files = new ArrayList<>();

    @Override
    public RequestCall build() {
        return new PostFormRequest(url, tag, params, headers, files, id).build();
    }

    /**
     * One file part; the constructor's name argument is stored as key.
     */
    public static class FileInput {
        public String key;
        public String filename;
        public File file;

        public FileInput(String name, String filename, File file) {
            this.key = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
