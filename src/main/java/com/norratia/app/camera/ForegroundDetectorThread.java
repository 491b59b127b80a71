/*
 * HandlerThread callback that polls the foreground packages. Message 1 calls
 * ForegroundDetector.refreshForegroundPackages with the detection type and the time since
 * construction, then queues itself again 100 ms later, repeating until the messages are removed or
 * the thread quits. setHandler must be called before the first message 1.
 */
package com.norratia.app.camera;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.norratia.app.utils.ForegroundDetector;

public class ForegroundDetectorThread extends HandlerThread implements Handler.Callback {

    private int detectionType;
    private long startTime;
    private Handler handler;

    public ForegroundDetectorThread(int detectionType) {
        super("NorratiaForegroundThread");

        this.detectionType = detectionType;

        startTime = System.nanoTime();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returning false lets the Handler's own handleMessage run too.
        boolean returnValue = false;

        switch (message.what) {
            case 1:
                // Nanoseconds since construction to milliseconds; 5 s after construction gives
                // 5000.
                long intervalMs = (System.nanoTime() - startTime) / 1000000L;

                // Fall back to a one-minute window when no time has elapsed
                if (intervalMs <= 0) {
                    intervalMs = 60000;
                }

                ForegroundDetector.refreshForegroundPackages(detectionType, intervalMs);

                // Schedule the next poll
                handler.removeMessages(1);
                // With the removal above, at most one poll stays queued, so repeated message 1
                // sends don't speed up polling.
                handler.sendEmptyMessageDelayed(1, 100L);
                break;

            default:
                // Do nothing
                break;
        }

        return returnValue;
    }

}
