/*
 * Downloads a URL with one blocking OkHttp call. The body is wrapped so that each read reports the
 * running byte count to listener.update, then handed to onResponse. The response is closed when
 * run returns, so the listener must read the body inside onResponse. HTTP failures reach onFailed
 * with their status code and I/O errors with -1. cancel works from another thread through the
 * volatile mCall and mCanceled fields.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Downloads a file on the calling thread and reports how much of it has been read.
 * {@link #cancel()} stops it from another thread, also before it has started; run then reports onFailed.
 */
public class DownloadProgress {

    private volatile Call mCall;
    private volatile boolean mCanceled;

    public interface ProgressListener {
        void update(long bytesRead, long contentLength, boolean done);

        void onFailed(int statusCode, String message);

        /**
         * The body while it is still open; reading it reports progress through update.
         */
        void onResponse(ResponseBody body);
    }

    public void run(String url, ProgressListener listener) {
        Request request = new Request.Builder().url(url).build();
        mCall = new OkHttpClient().newCall(request);
        // Covers a cancel that came before mCall was set. The cancelled call then throws in
        // execute, and run reports onFailed(-1).
        if (mCanceled) {
            mCall.cancel();
        }
        try (Response response = mCall.execute()) {
            if (!response.isSuccessful()) {
                listener.onFailed(response.code(), response.message());
                return;
            }
            listener.onResponse(new ProgressResponseBody(response.body(), listener));
        } catch (IOException e) {
            listener.onFailed(-1, e.getMessage());
        }
    }

    public void cancel() {
        mCanceled = true;
        // Reads the volatile field once, so the null check and the cancel act on the same call.
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }

    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody mBody;
        private final ProgressListener mListener;
        private BufferedSource mSource;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.mBody = body;
            this.mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // A single source is created and kept, so the byte total carries across every read of
            // the body.
            if (mSource == null) {
                mSource = Okio.buffer(new ForwardingSource(mBody.source()) {
                    private long mTotalBytesRead = 0L;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long bytesRead = super.read(sink, byteCount);
                        // End of stream returns -1, which adds nothing. Reads of 8192 bytes, then
                        // 8192, then -1 report 8192, then 16384, then 16384 with done set to true.
                        mTotalBytesRead += bytesRead != -1 ? bytesRead : 0;
                        mListener.update(mTotalBytesRead, mBody.contentLength(), bytesRead == -1);
                        return bytesRead;
                    }
                });
            }
            return mSource;
        }
    }
}
