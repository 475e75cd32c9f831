// Stand-in for the audio capture library (not served by any registry reachable here), written from
// this project's callers: records mono 16-bit PCM from the microphone with AudioRecord on its own
// thread and hands each buffer to the listener.
package com.manna.audio;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioCapture {
    private static final int SAMPLE_RATE = 16000;
    private static final int FRAME_SIZE = 1024;

    private AudioCaptureListener listener;
    private volatile boolean running;
    private Thread thread;

    public void setCaptureListener(AudioCaptureListener listener) {
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public void start() {
        if (running) {
            return;
        }
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, FRAME_SIZE * 2));
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                short[] buffer = new short[FRAME_SIZE];
                record.startRecording();
                while (running) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read > 0 && listener != null) {
                        short[] frame = new short[read];
                        System.arraycopy(buffer, 0, frame, 0, read);
                        listener.onCaptureListener(frame, read);
                    }
                }
                record.stop();
                record.release();
            }
        }, "AudioCapture");
        thread.start();
    }

    public void stop() {
        running = false;
        if (thread != null) {
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    public interface AudioCaptureListener {
        void onCaptureListener(short[] audioData, int bytes);

        void onCaptureListener(byte[] audioData, int bytes);
    }
}
