/*
 * Stand-in for the maker's PDF SDK (not served): writes a PDF with one A4 page per picture, the
 * picture fitted and centred on it (kept as lossless RGB, transparency laid on white), into a new
 * file of the app's cache. The work runs in the background; the listener hears on the main thread.
 */
package com.stark.pdf.lib.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.DeflaterOutputStream;

public class PdfUtil {

    private static final float PAGE_WIDTH = 595f;
    private static final float PAGE_HEIGHT = 842f;

    public static void img2Pdf(List<String> imgPaths, IPdfCreateListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onStart);
        File dir = new File(Utils.getApp().getCacheDir(), "pdf");
        List<String> paths = new ArrayList<>(imgPaths);
        new Thread(() -> {
            String outPath = "";
            File out = new File(dir, System.currentTimeMillis() + ".pdf");
            try {
                dir.mkdirs();
                writePdf(paths, out);
                outPath = out.getPath();
            } catch (IOException e) {
                Log.e("PdfUtil", "cannot write " + out, e);
                out.delete();
            }
            String result = outPath;
            main.post(() -> listener.onEnd(!result.isEmpty(), result));
        }).start();
    }

    private static void writePdf(List<String> imgPaths, File file) throws IOException {
        if (imgPaths.isEmpty()) {
            throw new IOException("no pictures");
        }
        List<Integer> offsets = new ArrayList<>();
        try (CountingStream out = new CountingStream(new FileOutputStream(file))) {
            out.text("%PDF-1.4\n");
            StringBuilder kids = new StringBuilder();
            for (int i = 0; i < imgPaths.size(); i++) {
                kids.append(3 + 3 * i).append(" 0 R ");
            }
            object(out, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
            object(out, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + imgPaths.size() + " >>");
            for (int i = 0; i < imgPaths.size(); i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(imgPaths.get(i));
                if (bitmap == null) {
                    throw new IOException("not a picture: " + imgPaths.get(i));
                }
                int w = bitmap.getWidth(), h = bitmap.getHeight();
                float scale = Math.min(PAGE_WIDTH / w, PAGE_HEIGHT / h);
                int page = 3 + 3 * i;
                object(out, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + PAGE_WIDTH + " " + PAGE_HEIGHT
                        + "] /Resources << /XObject << /Im0 " + (page + 2) + " 0 R >> >> /Contents " + (page + 1) + " 0 R >>");
                String draw = String.format(Locale.US, "q %.3f 0 0 %.3f %.3f %.3f cm /Im0 Do Q",
                        w * scale, h * scale, (PAGE_WIDTH - w * scale) / 2, (PAGE_HEIGHT - h * scale) / 2);
                stream(out, offsets, "", draw.getBytes(StandardCharsets.US_ASCII));
                stream(out, offsets, "/Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                        + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode ", rgb(bitmap));
                bitmap.recycle();
            }
            int xref = out.count;
            out.text("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
            for (int offset : offsets) {
                out.text(String.format(Locale.US, "%010d 00000 n \n", offset));
            }
            out.text("trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        }
    }

    private static byte[] rgb(Bitmap bitmap) throws IOException {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] row = new int[w];
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(bytes)) {
            byte[] line = new byte[w * 3];
            for (int y = 0; y < h; y++) {
                bitmap.getPixels(row, 0, w, 0, y, w, 1);
                for (int x = 0; x < w; x++) {
                    int c = row[x], a = Color.alpha(c);
                    line[3 * x] = (byte) ((Color.red(c) * a + 255 * (255 - a)) / 255);
                    line[3 * x + 1] = (byte) ((Color.green(c) * a + 255 * (255 - a)) / 255);
                    line[3 * x + 2] = (byte) ((Color.blue(c) * a + 255 * (255 - a)) / 255);
                }
                deflate.write(line);
            }
        }
        return bytes.toByteArray();
    }

    private static void object(CountingStream out, List<Integer> offsets, String body) throws IOException {
        offsets.add(out.count);
        out.text(offsets.size() + " 0 obj\n" + body + "\nendobj\n");
    }

    private static void stream(CountingStream out, List<Integer> offsets, String dict, byte[] data) throws IOException {
        offsets.add(out.count);
        out.text(offsets.size() + " 0 obj\n<< " + dict + "/Length " + data.length + " >>\nstream\n");
        out.write(data);
        out.text("\nendstream\nendobj\n");
    }

    private static class CountingStream extends OutputStream {
        private final OutputStream mOut;
        int count;

        CountingStream(OutputStream out) {
            mOut = out;
        }

        void text(String s) throws IOException {
            write(s.getBytes(StandardCharsets.US_ASCII));
        }

        @Override
        public void write(int b) throws IOException {
            mOut.write(b);
            count++;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            mOut.write(b, off, len);
            count += len;
        }

        @Override
        public void close() throws IOException {
            mOut.close();
        }
    }
}
