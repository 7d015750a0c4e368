/*
 * Stand-in for xUtils' multipart text part, which no registry serves: Apache httpmime's
 * StringBody, sent as UTF-8 text.
 */
package com.lidroid.xutils.http.client.multipart.content;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class StringBody extends org.apache.http.entity.mime.content.StringBody
        implements ContentBody {

    public StringBody(String text) throws UnsupportedEncodingException {
        super(text, Charset.forName("UTF-8"));
    }
}
