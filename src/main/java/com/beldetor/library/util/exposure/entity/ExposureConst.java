/*
 * Shared, mutable exposure-tracking thresholds; changing either field affects every reader.
 */
package com.beldetor.library.util.exposure.entity;

public class ExposureConst {
    /*** 设置时间阈值，用于判断是否产生了一次新的浏览记录 */
    public static int timeLimit = 2000;
    /*** 设置曝光时展示的最小比例，用于判断是否产生了一次新的曝光 */
    public static float showRatio = 0.5f;

}
