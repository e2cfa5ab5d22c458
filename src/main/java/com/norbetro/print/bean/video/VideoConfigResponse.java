/*
 * Holds one DataBean with an access key id, a key secret and a token, all as Strings.
 */
package com.norbetro.print.bean.video;

/**
 * Temporary credentials for playing a course video.
 */
public class VideoConfigResponse {

    /**
     * There is no result flag, so the only sign of an empty reply is data or its fields being
     * null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String accessKeyId;
        private String accessKeySecret;
        /**
         * The three values belong together, so read them from the same instance.
         */
        private String secretToken;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public String getSecretToken() {
            return secretToken;
        }

        public void setSecretToken(String secretToken) {
            this.secretToken = secretToken;
        }
    }
}
