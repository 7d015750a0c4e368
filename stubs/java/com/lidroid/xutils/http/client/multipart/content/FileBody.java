/*
 * Stand-in for xUtils' multipart file part, which no registry serves: Apache httpmime's
 * FileBody, which sends the file's bytes under its file name.
 */
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;

public class FileBody extends org.apache.http.entity.mime.content.FileBody
        implements ContentBody {

    public FileBody(File file) {
        super(file);
    }
}
