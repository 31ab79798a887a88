/*
 * Gson fills this nested structure from the radar server's reply. RadarDataLoader reads
 * satellite.images and loads the first frame's url, while each frame's date is kept as the string
 * that was sent.
 */
package com.brivanix.weather.weatherproject.bean.accu;

import java.util.List;

/**
 * The radar server's answer: {"satellite": {"images": [{"date": ..., "url": ...}, ...]}}.
 */
public class RadarImgBean {
    private SatelliteBean satellite;

    public SatelliteBean getSatellite() {
        return satellite;
    }

    public static class SatelliteBean {
        /**
         * Null when the reply has no images array, which is not the same as an empty list.
         */
        private List<ImagesBean> images;

        public List<ImagesBean> getImages() {
            return images;
        }

        /** One radar frame: its time, such as "2026-12-15T14:30:00+08:00", and image address. */
        public static class ImagesBean {
            private String date;
            private String url;

            public String getDate() {
                return date;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
