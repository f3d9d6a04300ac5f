// Stand-in for TelegramGallery (com.tangxiaolv.telegramgallery): the options of one pick.
package com.tangxiaolv.telegramgallery;

import java.io.Serializable;

public class GalleryConfig implements Serializable {
    final int limitPickPhoto;
    final boolean singlePhoto;
    final String[] filterMimeTypes;

    private GalleryConfig(Build build) {
        this.limitPickPhoto = build.limitPickPhoto;
        this.singlePhoto = build.singlePhoto;
        this.filterMimeTypes = build.filterMimeTypes;
    }

    public static class Build {
        private int limitPickPhoto = 9;
        private boolean singlePhoto;
        private String[] filterMimeTypes = new String[0];

        public Build limitPickPhoto(int limit) {
            this.limitPickPhoto = limit;
            return this;
        }

        public Build singlePhoto(boolean singlePhoto) {
            this.singlePhoto = singlePhoto;
            return this;
        }

        /** Mime types that may not be picked. */
        public Build filterMimeTypes(String[] mimeTypes) {
            this.filterMimeTypes = mimeTypes;
            return this;
        }

        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }
}
