/*
 * Plain data class that Gson fills from the weather server's JSON and that is written back into
 * preferences. refreshTime travels with the stored copy, so each copy carries its own age.
 */
package com.brivanix.weather.weatherproject.bean;

/**
 * A city's current weather as the weather server sends it; refreshTime is when the app stored it.
 */
public class WeatherNewCurrently {
    private double temperature;
    /** A fraction, such as "0.659" for 65.9 %. */
    private String humidity;
    private double apparentTemperature;
    private String icon;
    /**
     * Milliseconds since the epoch; it is 0 when the JSON leaves it out, until WeatherDataManager
     * stamps it.
     */
    private long refreshTime;

    public double getTemperature() {
        return temperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public double getApparentTemperature() {
        return apparentTemperature;
    }

    public String getIcon() {
        return icon;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }
}
