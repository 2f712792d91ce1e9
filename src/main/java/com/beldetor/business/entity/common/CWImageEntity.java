/*
 * Plain bean carrying a single image path string, with a getter and setter and no other behaviour.
 */
package com.beldetor.business.entity.common;

public class CWImageEntity {
    private String imagePath;

    public CWImageEntity() {
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
