/*
 * Declares a factory that wraps a CaptureListener in a Runnable task.
 */
package com.norratia.app.service;

interface CallbackTaskFactory {
    Runnable createTask(CaptureListener listener);
}
