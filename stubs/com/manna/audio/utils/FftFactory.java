// Stand-in for the audio capture library's FFT helper (not served by any registry reachable
// here): the FFT magnitudes of 16-bit PCM, scaled to 0..127 bytes.
package com.manna.audio.utils;

public class FftFactory {

    public enum Level {
        Original
    }

    /**
     * Only the original (unsmoothed) level exists here.
     */
    public FftFactory(Level level) {
    }

    /**
     * The largest power-of-two prefix of pcm is transformed; the result has one byte per
     * frequency bin up to half the sample rate (the DC bin first).
     */
    public byte[] makeFftData(short[] pcm) {
        int n = Integer.highestOneBit(Math.max(pcm.length, 2));
        double[] re = new double[n];
        double[] im = new double[n];
        for (int i = 0; i < n && i < pcm.length; i++) {
            re[i] = pcm[i] / 32768.0;
        }
        fft(re, im);
        byte[] out = new byte[n / 2];
        for (int k = 0; k < out.length; k++) {
            double magnitude = Math.hypot(re[k], im[k]) * 2 / n;
            out[k] = (byte) Math.min(127, Math.round(magnitude * 127));
        }
        return out;
    }

    /**
     * In-place iterative radix-2 Cooley-Tukey transform; the length must be a power of two.
     */
    private static void fft(double[] re, double[] im) {
        int n = re.length;
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            if (i < j) {
                double t = re[i]; re[i] = re[j]; re[j] = t;
                t = im[i]; im[i] = im[j]; im[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double angle = -2 * Math.PI / len;
            for (int i = 0; i < n; i += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(angle * k), wi = Math.sin(angle * k);
                    int a = i + k, b = i + k + len / 2;
                    double xr = re[b] * wr - im[b] * wi;
                    double xi = re[b] * wi + im[b] * wr;
                    re[b] = re[a] - xr; im[b] = im[a] - xi;
                    re[a] += xr; im[a] += xi;
                }
            }
        }
    }
}
