package com.alvinix.pimsecure_lib.ui.view;

// Used to scroll to the current day in the scroll view
final class ScrollRunnable implements Runnable {
    final TrafficUsageView owner;
    
    ScrollRunnable(TrafficUsageView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Scroll to the current day
        int index = owner.todayIndex;
        // The index is capped at 28, then today is placed four columns in. Example: index 10 with
        // 64 px columns gives (10-4)*64-20 = 364 px. Indices 0..4 stay at 0.
        int column = index >= 28 ? 28 : index;
        int scrollX = 0;
        if(column > 4) {
           column = column - 4;
           scrollX = column * owner.columnWidth - 20;
        }
        
        owner.barScroll.scrollTo(scrollX, 0);
    }
    
}
