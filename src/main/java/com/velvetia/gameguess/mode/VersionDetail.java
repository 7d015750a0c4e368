package com.velvetia.gameguess.mode;

/**
 * Answer of /version/detail: the newest version of the app for the channel, read by Gson.
 */
public class VersionDetail {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version_num;
        private String version_address;
        private String version_desc;
        /**
         * "1" when the update must be installed: UpdatePointActivity reads it as its "type".
         */
        private String is_stress;

        public String getVersion_num() {
            return version_num;
        }

        public String getVersion_address() {
            return version_address;
        }

        public String getVersion_desc() {
            return version_desc;
        }

        public String getIs_stress() {
            return is_stress;
        }
    }
}
