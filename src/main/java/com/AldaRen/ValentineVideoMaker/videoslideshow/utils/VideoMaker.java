/*
 * makeVideo opens the optional effect and music grabbers and an MP4 recorder, then draws every
 * frame onto one reused canvas. For each photo it draws framesPerImage frames, layering photo,
 * effect and border, and records each frame. After every frame the music is topped up to match the
 * video time written so far. grabLooped rewinds a grabber to its start when it runs dry, which is
 * what makes the effect and the music loop. Everything opened is released in the finally block,
 * even on failure.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.AldaRen.ValentineVideoMaker.videoslideshow.AppConst;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.javacv.AndroidFrameConverter;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;

import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.List;

// Makes the slideshow video: every photo for secondsPerImage seconds, with the effect video looped over it
// at effectOpacity, the theme border on top, and the music (looped or cut) as the sound.
public class VideoMaker {

    /**
     * Output frames per second, and the base for every frame and sample count below.
     */
    private static final int FRAME_RATE = 10;

    public static void makeVideo(List<String> imagePaths, float secondsPerImage, String borderPath, String effectPath,
                                 float effectOpacity, String audioPath, String outPath) throws Exception {
        int width = AppConst.WIDTH_VIDEO;
        int height = AppConst.HEIGHT_VIDEO;
        // For example, 2.5 seconds gives round(25.0) = 25 frames per photo. A value under 0.05
        // seconds rounds to 0, and the photo gets no frames.
        int framesPerImage = Math.round(secondsPerImage * FRAME_RATE);
        Rect frameRect = new Rect(0, 0, width, height);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Paint effectPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Maps opacity 0..1 to alpha 0..255; for example, 0.5 gives round(127.5) = 128.
        effectPaint.setAlpha(Math.round(effectOpacity * 255));
        // One bitmap is reused for every frame. Each frame first draws the photo stretched over
        // the whole rect, which covers the previous frame's content.
        Bitmap frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frameBitmap);
        // The border is decoded once and drawn on every frame; a null path means no border.
        Bitmap border = borderPath == null ? null : decode(borderPath);
        AndroidFrameConverter frameConverter = new AndroidFrameConverter();
        AndroidFrameConverter effectConverter = new AndroidFrameConverter();
        FFmpegFrameGrabber effect = null;
        FFmpegFrameGrabber audio = null;
        FFmpegFrameRecorder recorder = null;
        // Probed once, and used both as the recorder's input format and to pick the effect
        // grabber's pixel format.
        int pixelFormat = bitmapPixelFormat();
        try {
            if (effectPath != null) {
                effect = new FFmpegFrameGrabber(effectPath);
                // AndroidFrameConverter swaps the first and third byte of 3-channel frames into the bitmap
                effect.setPixelFormat(pixelFormat == avutil.AV_PIX_FMT_RGBA ? avutil.AV_PIX_FMT_BGR24 : avutil.AV_PIX_FMT_RGB24);
                effect.start();
            }
            if (audioPath != null) {
                audio = new FFmpegFrameGrabber(audioPath);
                audio.start();
            }
            // Zero audio channels makes the recorder write video only.
            recorder = new FFmpegFrameRecorder(outPath, width, height, audio == null ? 0 : audio.getAudioChannels());
            recorder.setFormat("mp4");
            recorder.setVideoCodec(avcodec.AV_CODEC_ID_MPEG4);
            recorder.setVideoQuality(3);
            recorder.setFrameRate(FRAME_RATE);
            if (audio != null) {
                recorder.setAudioCodec(avcodec.AV_CODEC_ID_AAC);
                // The output sample rate equals the music's, so samples pass from grabber to
                // recorder unchanged.
                recorder.setSampleRate(audio.getSampleRate());
            }
            recorder.start();

            // The video's whole length in audio samples. For example, 3 photos × 25 frames × 44100
            // Hz / 10 = 330750 samples (7.5 s). Longer music is cut at that point, and shorter
            // music loops.
            long totalSamples = audio == null ? 0 : (long) imagePaths.size() * framesPerImage * audio.getSampleRate() / FRAME_RATE;
            long samplesWritten = 0;
            // Effect frames per output frame. A 25 fps effect gives 2.5, and a 5 fps effect gives
            // 0.5.
            double effectStep = effect == null ? 0 : effect.getFrameRate() / FRAME_RATE;
            double effectDue = 0;
            long effectGrabbed = 0;
            Bitmap effectBitmap = null;
            long frameNumber = 0;
            for (String path : imagePaths) {
                Bitmap photo = decode(path);
                for (int i = 0; i < framesPerImage; i++) {
                    canvas.drawBitmap(photo, null, frameRect, paint);
                    if (effect != null) {
                        // effect frames follow the effect's own frame rate
                        while (effectGrabbed <= effectDue) {
                            effectBitmap = effectConverter.convert(grabLooped(effect, true));
                            effectGrabbed++;
                        }
                        effectDue += effectStep;
                        canvas.drawBitmap(effectBitmap, null, frameRect, effectPaint);
                    }
                    if (border != null) {
                        canvas.drawBitmap(border, null, frameRect, paint);
                    }
                    // The composed bitmap is tagged with the probed byte order so the encoder
                    // reads the channels correctly.
                    recorder.record(frameConverter.convert(frameBitmap), pixelFormat);
                    frameNumber++;
                    if (audio != null) {
                        // The audio due after this many frames. For example, frame 10 at 44100 Hz
                        // gives 10 × 44100 / 10 = 44100 samples. The cap keeps it from exceeding
                        // totalSamples.
                        long due = Math.min(totalSamples, frameNumber * audio.getSampleRate() / FRAME_RATE);
                        samplesWritten = writeAudio(audio, recorder, samplesWritten, due, totalSamples);
                    }
                }
                // Each photo is freed once its frames are recorded, so only one decoded photo is
                // held at a time.
                photo.recycle();
            }
            // stop runs only when recording finishes; on an exception only the release below runs.
            recorder.stop();
        } finally {
            // The null checks cover failures that happen before a grabber or the recorder was
            // opened.
            if (recorder != null) {
                recorder.release();
            }
            if (effect != null) {
                effect.release();
            }
            if (audio != null) {
                audio.release();
            }
            frameBitmap.recycle();
            if (border != null) {
                border.recycle();
            }
        }
    }

    // ARGB_8888 bitmaps hold RGBA bytes on devices, BGRA on some hosts
    private static int bitmapPixelFormat() {
        Bitmap probe = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // Color.RED is opaque red. If the first byte copied out is 0xFF, red comes first in memory
        // (RGBA); otherwise blue leads (BGRA).
        probe.eraseColor(Color.RED);
        ByteBuffer buffer = ByteBuffer.allocate(4);
        probe.copyPixelsToBuffer(buffer);
        probe.recycle();
        return buffer.get(0) == (byte) 0xFF ? avutil.AV_PIX_FMT_RGBA : avutil.AV_PIX_FMT_BGRA;
    }

    private static Bitmap decode(String path) throws FileNotFoundException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // decodeFile returns null for a missing or undecodable file. Throwing here stops makeVideo
        // instead of drawing a null bitmap.
        if (bitmap == null) {
            throw new FileNotFoundException(path);
        }
        return bitmap;
    }

    // Records the music until "due" samples, never past "total"; the music starts again when it ends
    private static long writeAudio(FFmpegFrameGrabber audio, FFmpegFrameRecorder recorder, long written,
                                   long due, long total) throws Exception {
        int channels = audio.getAudioChannels();
        // Whole buffers are written, so written can pass due by up to one buffer. The next call
        // then writes nothing until due catches up.
        while (written < due) {
            // The cast requires samples to arrive as a ShortBuffer in the first buffer; any other
            // sample type throws ClassCastException.
            ShortBuffer samples = (ShortBuffer) grabLooped(audio, false).samples[0];
            // count is in samples per channel. With stereo, 2048 shorts give up to 1024. Near the
            // end it is cut to total − written; for example, 330750 − 330000 = 750, which keeps
            // 1500 shorts.
            int count = (int) Math.min(samples.remaining() / channels, total - written);
            samples.limit(samples.position() + count * channels);
            recorder.recordSamples(audio.getSampleRate(), channels, samples);
            written += count;
        }
        return written;
    }

    private static Frame grabLooped(FFmpegFrameGrabber grabber, boolean image) throws Exception {
        Frame frame = image ? grabber.grabImage() : grabber.grabSamples();
        // A null frame means end of stream, so the grabber rewinds to 0 and tries once more; this
        // loops the effect and the music.
        if (frame == null) {
            grabber.setTimestamp(0);
            frame = image ? grabber.grabImage() : grabber.grabSamples();
            // A second null means the source has no frames of that kind at all, and looping could
            // never make progress.
            if (frame == null) {
                throw new Exception("Nothing to read in " + grabber.getFormat());
            }
        }
        return frame;
    }
}
