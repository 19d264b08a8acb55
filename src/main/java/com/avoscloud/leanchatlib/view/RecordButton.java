/*
 * Turns a press on this text view into a voice recording. Pressing down starts an AMR narrow-band
 * recording from the microphone into the path given by setSavePath and tells the listener. Moving
 * changes the hint depending on whether the finger is above the top edge. Lifting, or a cancelled
 * gesture, stops and releases the recorder. The recorder field and startTime are the state shared
 * between the two halves, so setSavePath has to be called before a press.
 */
package com.avoscloud.leanchatlib.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.avoscloud.leanchatlib.R;
import com.avoscloud.leanchatlib.utils.ChatLogger;

/**
 * Hold to record a voice message into the save path, release to send it; releasing above the
 * button, or after less than a second, drops the recording.
 */
public class RecordButton extends TextView {
    /**
     * Shortest kept recording in whole seconds, compared after the elapsed time is truncated.
     */
    private static final int MIN_SECONDS = 1;
    private String savePath;
    private RecordEventListener listener;
    private MediaRecorder recorder;
    /**
     * Taken from elapsedRealtime, which is monotonic, so a wall-clock change during a recording
     * doesn't skew its length.
     */
    private long startTime;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.chat_bottom_record_layout_pressToRecord);
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setRecordEventListener(RecordEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every handled action returns true so the view keeps getting the rest of the gesture
        // after ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A negative y means the finger is above the button's top edge, the zone where
                // releasing drops the recording.
                setText(event.getY() < 0 ? R.string.chat_record_button_releaseToCancel
                        : R.string.chat_record_button_slideUpToCancel);
                return true;
            case MotionEvent.ACTION_UP:
                // Sends only when released at or below the top edge; above it the recording is
                // stopped and discarded.
                finishRecording(event.getY() >= 0);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // The system took the gesture away, so the recording is always discarded.
                finishRecording(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startRecording() {
        setPressed(true);
        setText(R.string.chat_record_button_slideUpToCancel);
        startTime = SystemClock.elapsedRealtime();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(savePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            ChatLogger.logException(e);
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
        }
        if (listener != null) {
            listener.onRecordStart();
        }
    }

    private void finishRecording(boolean send) {
        setPressed(false);
        setText(R.string.chat_bottom_record_layout_pressToRecord);
        // Captured before the recorder is nulled below; a null recorder means setup failed and
        // nothing is sent.
        boolean recorded = recorder != null;
        if (recorder != null) {
            try {
                // A throwing stop is only logged, so the release below still runs and the recorder
                // is not left held.
                recorder.stop();
            } catch (Exception e) {
                ChatLogger.logException(e);
            }
            recorder.release();
            recorder = null;
        }
        // Truncated to whole seconds: 1999 ms gives 1 and is kept, while 999 ms gives 0 and
        // reaches the too-short toast.
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        if (!send || !recorded) {
            return;
        }
        if (seconds < MIN_SECONDS) {
            Toast.makeText(getContext(), R.string.chat_record_button_pleaseSayMore, Toast.LENGTH_SHORT).show();
        } else if (listener != null) {
            listener.onRecordFinished(savePath, seconds);
        }
    }
}
