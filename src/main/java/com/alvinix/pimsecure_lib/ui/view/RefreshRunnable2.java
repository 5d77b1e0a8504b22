package com.alvinix.pimsecure_lib.ui.view;

/**
 * Routine to run the button update on the owner's activity
 */
final class RefreshRunnable2 implements Runnable{
    final DeleteFilesTask owner;
    
    RefreshRunnable2(DeleteFilesTask owner){
        this.owner = owner;
    }

    @Override
    public final void run(){
        // Rebuilds the shown list without the deleted files; applyFilter ends with updateButtons.
        owner.host.owner.applyFilter();
    }
    
}
