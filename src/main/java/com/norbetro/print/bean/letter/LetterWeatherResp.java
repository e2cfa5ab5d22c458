/*
 * Describes a weather answer nested four levels deep: data, then result, then realtime, whose
 * weather carries the info text and temperature beside city_name. Each level is a separate bean
 * and stays null until it is set. Reading the temperature therefore means checking data, result,
 * realtime and weather in that order.
 */
package com.norbetro.print.bean.letter;

/**
 * Current weather of a city, shown on the letter being read.
 */
public class LetterWeatherResp {

    /**
     * There is no result flag here, unlike the other answers, so a missing level is the only sign
     * that no weather came back.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public static class ResultBean {

            private RealtimeBean realtime;

            public RealtimeBean getRealtime() {
                return realtime;
            }

            public void setRealtime(RealtimeBean realtime) {
                this.realtime = realtime;
            }

            public static class RealtimeBean {

                /**
                 * The underscore in the field name carries into the accessor names getCity_name
                 * and setCity_name.
                 */
                private String city_name;
                private WeatherBean weather;

                public String getCity_name() {
                    return city_name;
                }

                public void setCity_name(String city_name) {
                    this.city_name = city_name;
                }

                public WeatherBean getWeather() {
                    return weather;
                }

                public void setWeather(WeatherBean weather) {
                    this.weather = weather;
                }

                public static class WeatherBean {

                    private String info;
                    /**
                     * A String, not a number, so any arithmetic on it needs parsing first.
                     */
                    private String temperature;

                    public String getInfo() {
                        return info;
                    }

                    public void setInfo(String info) {
                        this.info = info;
                    }

                    public String getTemperature() {
                        return temperature;
                    }

                    public void setTemperature(String temperature) {
                        this.temperature = temperature;
                    }
                }
            }
        }
    }
}
