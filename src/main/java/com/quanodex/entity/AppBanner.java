/*
 * Carries a list of advertisement banners, each with image URLs in several sizes, PC and H5 link
 * targets, a validity window held as both timestamps and strings, and audit fields.
 */
package com.quanodex.entity;

import java.util.List;

public class AppBanner {

    public List<Advertise> bannerList;


    public class Advertise {

        public String bannerUrl;
        public String bannerUrl750_1334;
        public String bannerUrl1242_2688;
        public String bannerUrl1440_2560;
        public int bannerType;
        public String pcLinkUrl;
        public String h5LinkUrl;
        public int id;
        public String description;
        public int status;
        public long startValidTimeStamp;
        public int total;
        public String startValidTime;
        public String createTime;
        public String modifyTime;
        public String createUser;
        public String modifyUser;
        public long endValidTimeStamp;
        public String endValidTime;

    }
}
