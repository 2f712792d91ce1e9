/*
 * Nests a recognition result two levels deep: the outer object holds a Data, which holds an Item
 * carrying the VIN string.
 */
package com.beldetor.business.entity.models;

public class AssessDrivingLicense {
    /**
     * Null until setData runs, so reading the VIN as getData().getItem().getVin() needs a null
     * check at each step.
     */
    private Data data;

    public AssessDrivingLicense() {
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 行驶证识别结果
     */
    public static class Data {
        private Item item;

        public Data() {
        }

        public Item getItem() {
            return item;
        }

        public void setItem(Item item) {
            this.item = item;
        }
    }

    /**
     * 行驶证上的字段
     */
    public static class Item {
        private String vin;

        public Item() {
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }
    }
}
