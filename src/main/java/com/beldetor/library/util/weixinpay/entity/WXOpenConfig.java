/*
 * Configuration of WeChat pay switches, one entry per group, each with an id, a type and two int
 * flags. It is read through plain getters and setters. The fields hold whatever values were set,
 * and no check happens here, so an unset flag reads as 0.
 */
package com.beldetor.library.util.weixinpay.entity;

import java.util.List;

/**
 * 各集团的微信支付开关 (groupsofconf.json).
 */
public class WXOpenConfig {
    /**
     * Null until setGroups is called, so readers of getGroups must allow for null.
     */
    private List<Group> groups;

    public List<Group> getGroups() {
        return groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public static class Group {
        private String id;
        private String type;
        /** 1 = WeChat pay offered for 微报 */
        private int openOfWeiBao;
        /** 1 = WeChat pay offered for platform services */
        private int openOfService;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getOpenOfWeiBao() {
            return openOfWeiBao;
        }

        public void setOpenOfWeiBao(int openOfWeiBao) {
            this.openOfWeiBao = openOfWeiBao;
        }

        public int getOpenOfService() {
            return openOfService;
        }

        public void setOpenOfService(int openOfService) {
            this.openOfService = openOfService;
        }
    }
}
