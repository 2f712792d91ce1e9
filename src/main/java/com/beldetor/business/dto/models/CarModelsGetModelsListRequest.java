/*
 * Builds a model list query from a year, a car series ID and an optional nested ModelsQuery of six
 * string filters. The outer object owns the filter: ModelsQuery is a non-static inner class, so
 * each instance is bound to an enclosing request and is created as outer.new ModelsQuery().
 */
package com.beldetor.business.dto.models;

public class CarModelsGetModelsListRequest {
    /**
     * Plain int, so a year that is never set reads as 0.
     */
    private int year;
    private int carSeries;
    /**
     * Null until set; no ModelsQuery is created by default.
     */
    private ModelsQuery modelsQuery;

    public CarModelsGetModelsListRequest() {
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getCarSeries() {
        return carSeries;
    }

    public void setCarSeries(int carSeries) {
        this.carSeries = carSeries;
    }

    public ModelsQuery getModelsQuery() {
        return modelsQuery;
    }

    public void setModelsQuery(ModelsQuery modelsQuery) {
        this.modelsQuery = modelsQuery;
    }

    /**
     * 款式筛选：排量、变速箱、车门数、座位数、车身结构、驱动方式，空串为不限
     */
    public class ModelsQuery {
        /**
         * Each filter field stays null until set, which is a different value from the empty string
         * the class comment uses for no limit.
         */
        private String pl;
        private String bsx;
        private String door;
        private String seat;
        private String structure;
        private String drivingMode;

        public ModelsQuery() {
        }

        public String getPl() {
            return pl;
        }

        public void setPl(String pl) {
            this.pl = pl;
        }

        public String getBsx() {
            return bsx;
        }

        public void setBsx(String bsx) {
            this.bsx = bsx;
        }

        public String getDoor() {
            return door;
        }

        public void setDoor(String door) {
            this.door = door;
        }

        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        public String getStructure() {
            return structure;
        }

        public void setStructure(String structure) {
            this.structure = structure;
        }

        public String getDrivingMode() {
            return drivingMode;
        }

        public void setDrivingMode(String drivingMode) {
            this.drivingMode = drivingMode;
        }
    }
}
