/*
 * Saves an OkHttp response body to a file for the callback library: parseNetworkResponse passes
 * the response to saveFile, which creates the target folder if needed and copies the body in
 * 2048-byte chunks to destFileName inside destFileDir. After each chunk it posts a progress update
 * through OkHttpUtils' delivery, and the subclass receives it in inProgress. Subclasses only
 * supply inProgress.
 */
package com.obvelio.netarrangecar.base;

import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件下载回调类
 *
 */

public abstract class FileCallBack2 extends Callback<File> {
    // 下载文件存放的文件夹
    private String destFileDir;
    // 下载文件的文件名
    private String destFileName;

    public FileCallBack2(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws IOException {
        return saveFile(response);
    }

    public File saveFile(Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];

        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            // When the server gives no length, contentLength is -1 and the fraction reported to
            // inProgress comes out negative.
            final long total = response.body().contentLength();
            long sum = 0;

            L.e(total + "");
            File dir = new File(destFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            // If the folder could not be made, this open throws, and the finally below still
            // closes the input stream.
            fos = new FileOutputStream(file);
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                sum += len;
                // The Runnable runs later while sum keeps growing, so each chunk's count is frozen
                // here; after chunks of 2048 and 1000 bytes of a 4096-byte body the posts report
                // 0.5 and about 0.744.
                final long finalSum = sum;
                fos.write(buf, 0, len);
                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(finalSum * 1.0f / total, total);
                    }
                });
            }
            fos.flush();
            return file;
        } finally {
            // Each stream is closed in its own try, and close errors are swallowed, so a failed
            // close changes neither the returned file nor an exception thrown above.
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }

        }

    }

    /**
     * Receives the fraction done (sum divided by total) and the total length, through the
     * library's delivery rather than on the thread doing the copy.
     */
    public abstract void inProgress(float progress, long total);

}
