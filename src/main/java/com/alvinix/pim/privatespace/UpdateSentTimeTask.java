/*
 * Runnable that the SmsContentObserver constructor starts on a new thread to set the initial
 * sent-date watermark.
 */
package com.alvinix.pim.privatespace;

final class UpdateSentTimeTask implements Runnable {
    final SmsContentObserver observer;
    
    UpdateSentTimeTask(SmsContentObserver observer){
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.updateLastSentTime();
    }

}
