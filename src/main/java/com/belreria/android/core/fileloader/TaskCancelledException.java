/*
 * Checked exception naming the LoadFileTask found interrupted by checkTaskInterrupted.
 */
package com.belreria.android.core.fileloader;

class TaskCancelledException extends Exception {

    final LoadFileTask task;

    TaskCancelledException(LoadFileTask task) {
        super();
        this.task = task;
    }
}
