/*
 * setRecordData copies a buffer on the recording thread and requests a redraw, and onDraw reads
 * that volatile copy on the UI thread to draw one bar per magnitude.
 */
package com.ixriren.appexam.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixriren.appexam.util.AppConstant;

/**
 * 麦克风频谱：每个FFT幅值画一根竖条
 */
public class RecordView extends View {

    private final Paint paint = new Paint();
    private volatile byte[] data;

    public RecordView(Context context) {
        super(context);
        paint.setColor(AppConstant.COLOR);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(AppConstant.COLOR);
    }

    /**
     * 在录音线程调用
     */
    public void setRecordData(byte[] bytes) {
        // The copy lets the caller reuse its buffer while the view still draws the previous data.
        data = bytes.clone();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        byte[] bytes = data;
        if (bytes == null) {
            return;
        }
        // 去掉前LAGER_OFFSET个低频噪声点，最多画LUMP_COUNT根
        int count = Math.min(AppConstant.LUMP_COUNT, bytes.length - AppConstant.LAGER_OFFSET);
        // A buffer no longer than the offset gives zero or a negative count and draws nothing.
        if (count <= 0) {
            return;
        }
        float lumpWidth = (float) getWidth() / count;
        int height = getHeight();
        for (int i = 0; i < count; i++) {
            // The mask keeps the low seven bits: 127 or -1 fills the full height, 64 fills about
            // half, and 0 or -128 draws nothing.
            int value = bytes[i + AppConstant.LAGER_OFFSET] & 0x7f;
            float top = height - height * value / 127f;
            // With a width of 600 and 30 bars, each slot is 20 px wide and each bar stops 1 px
            // short, leaving a gap between bars.
            canvas.drawRect(i * lumpWidth, top, (i + 1) * lumpWidth - 1, height, paint);
        }
    }
}
