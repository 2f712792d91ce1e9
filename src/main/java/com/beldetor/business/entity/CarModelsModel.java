/*
 * Carries the result of a car model search as plain bean state, with every field set through its
 * own setter and nothing linking the fields. The outer class and both static nested classes
 * implement Serializable, so a whole result can be serialized in one pass, as long as the List
 * implementations stored in it are serializable too. None of the three declares a
 * serialVersionUID, so the runtime derives one from each class's structure, and adding or removing
 * a field changes it.
 */
package com.beldetor.business.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 车型款式查询结果：符合条件的车型数、各筛选项的可选值、车型列表
 */
public class CarModelsModel implements Serializable {
    /**
     * This count is set separately from carModelsList, and nothing here keeps it equal to
     * carModelsList.size(); a count of 120 can sit beside a list of 20 entries.
     */
    private int carModelsCount;
    /**
     * All six filter lists use the same Config type, which holds only a name, so the list field,
     * not the element, tells which filter a value belongs to.
     */
    private List<Config> plConfig;
    private List<Config> bsxConfig;
    private List<Config> doorConfig;
    private List<Config> seatConfig;
    private List<Config> structureConfig;
    private List<Config> drivingModeConfig;
    private List<CarModelsList> carModelsList;

    public CarModelsModel() {
    }

    public int getCarModelsCount() {
        return carModelsCount;
    }

    public void setCarModelsCount(int carModelsCount) {
        this.carModelsCount = carModelsCount;
    }

    public List<Config> getPlConfig() {
        return plConfig;
    }

    public void setPlConfig(List<Config> plConfig) {
        this.plConfig = plConfig;
    }

    public List<Config> getBsxConfig() {
        return bsxConfig;
    }

    public void setBsxConfig(List<Config> bsxConfig) {
        this.bsxConfig = bsxConfig;
    }

    public List<Config> getDoorConfig() {
        return doorConfig;
    }

    public void setDoorConfig(List<Config> doorConfig) {
        this.doorConfig = doorConfig;
    }

    public List<Config> getSeatConfig() {
        return seatConfig;
    }

    public void setSeatConfig(List<Config> seatConfig) {
        this.seatConfig = seatConfig;
    }

    public List<Config> getStructureConfig() {
        return structureConfig;
    }

    public void setStructureConfig(List<Config> structureConfig) {
        this.structureConfig = structureConfig;
    }

    public List<Config> getDrivingModeConfig() {
        return drivingModeConfig;
    }

    public void setDrivingModeConfig(List<Config> drivingModeConfig) {
        this.drivingModeConfig = drivingModeConfig;
    }

    public List<CarModelsList> getCarModelsList() {
        return carModelsList;
    }

    /**
     * Keeps the caller's list reference as is, so later edits to that list show up in this model.
     */
    public void setCarModelsList(List<CarModelsList> carModelsList) {
        this.carModelsList = carModelsList;
    }

    /**
     * 筛选项的一个可选值
     */
    public static class Config implements Serializable {
        /**
         * A static nested class needs no outer CarModelsModel instance, so each Config is created
         * and serialized on its own, without pulling the outer object along.
         */
        private String name;

        public Config() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 车型：ID、名称、关键配置
     */
    public static class CarModelsList implements Serializable {
        /**
         * modelID is a primitive int, so an entry that never gets an ID reads 0.
         */
        private int modelID;
        private String modelName;
        private String keyConfiguration;

        public CarModelsList() {
        }

        public int getModelID() {
            return modelID;
        }

        public void setModelID(int modelID) {
            this.modelID = modelID;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getKeyConfiguration() {
            return keyConfiguration;
        }

        public void setKeyConfiguration(String keyConfiguration) {
            this.keyConfiguration = keyConfiguration;
        }
    }
}
