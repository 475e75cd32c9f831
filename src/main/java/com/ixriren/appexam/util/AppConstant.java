/*
 * Shared constants for the FFT display: how many cells the spectrum is grouped into, how many
 * low-frequency bins to skip, and the colour components used for drawing.
 */
package com.ixriren.appexam.util;

import android.graphics.Color;

/**
 * app中每处都会需要用到的常量定义，并且是较为固定的部分
 */
public class AppConstant {

    public static boolean imageValue = true;
    /**
     * LAGER_OFFSET reads isFFT once during class initialisation. If isFFT is changed later, the
     * offset stays at the value computed then (3 when isFFT was true).
     */
    public static boolean isFFT = true;

    // LUMP_COUNT表示分组的最大组数，即小格子的数量
    public static final int LUMP_COUNT = 256;
    // LAGER_OFFSET表示从FFT的第几个位置开始算起，即要除去多少个低频噪声点
    public static final int LAGER_OFFSET = isFFT ? 3:0;

    // COLOR、ALPHA、RED、GREEN、BLUE为FFTView绘制颜色的参数
    public static final int COLOR = Color.argb(255, 200, 200, 200);
    /**
     * Each component is 0xff, i.e. 255, the full value on the 0–255 ARGB scale.
     */
    public static final int ALPHA = 0xff;
    public static final int RED = 0xff;
    public static final int GREEN = 0xff;
    public static final int BLUE = 0xff;

}
