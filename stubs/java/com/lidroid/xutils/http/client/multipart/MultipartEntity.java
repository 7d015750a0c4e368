/*
 * Stand-in for xUtils' multipart entity, which no registry serves: Apache httpmime's
 * MultipartEntity (org.apache.httpcomponents:httpmime) does the work; the app adds its parts
 * with addPart(name, body) and sends the entity in an HttpPost.
 */
package com.lidroid.xutils.http.client.multipart;

public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {

    public MultipartEntity() {
        super();
    }
}
