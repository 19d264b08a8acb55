// Stand-in for the phone's camera (a device, absent off a phone): it hands the scanner preview
// frames in the camera's NV21 form. What is in front of the lens is the "scene": the QR code of
// a text, set by setScene(...) or the system property laidian.scan; with none, a blank frame.
package com.lantavo.zxing.camera;

import android.os.Handler;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public final class CameraManager {

    public static final int WIDTH = 320;
    public static final int HEIGHT = 240;
    /** Time between two preview frames. */
    private static final long FRAME_DELAY_MS = 200;

    private static String scene;

    private boolean open;

    /** Puts the QR code of this text in front of the camera (null: nothing). */
    public static void setScene(String code) {
        scene = code;
    }

    static String scene() {
        return scene != null ? scene : System.getProperty("laidian.scan");
    }

    public void open() {
        open = true;
    }

    public void close() {
        open = false;
    }

    public boolean isOpen() {
        return open;
    }

    /** Sends the next frame to handler as message what (arg1 width, arg2 height, obj NV21 bytes). */
    public void requestPreviewFrame(Handler handler, int what) {
        if (!open) return;
        handler.sendMessageDelayed(handler.obtainMessage(what, WIDTH, HEIGHT, frame(scene())), FRAME_DELAY_MS);
    }

    /** Y plane of light grey with the code in black in the middle, then a neutral UV plane. */
    private static byte[] frame(String code) {
        byte[] yuv = new byte[WIDTH * HEIGHT * 3 / 2];
        java.util.Arrays.fill(yuv, 0, WIDTH * HEIGHT, (byte) 200);
        java.util.Arrays.fill(yuv, WIDTH * HEIGHT, yuv.length, (byte) 128);
        if (code == null || code.isEmpty()) return yuv;
        try {
            int size = 200;
            BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size, size);
            int left = (WIDTH - size) / 2, top = (HEIGHT - size) / 2;
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (m.get(x, y)) yuv[(top + y) * WIDTH + left + x] = 20;
                }
            }
        } catch (Exception e) {
            // a text the code cannot hold: the camera sees nothing readable
        }
        return yuv;
    }
}
