/*
 * Stand-in for xUtils' multipart content body, which no registry serves: a part of a
 * MultipartEntity, as Apache httpmime's ContentBody.
 */
package com.lidroid.xutils.http.client.multipart.content;

public interface ContentBody extends org.apache.http.entity.mime.content.ContentBody {
}
