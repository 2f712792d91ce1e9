package com.beldetor.business.entity.models;

public class RecordData {

    public RecordData() {
    }
}
