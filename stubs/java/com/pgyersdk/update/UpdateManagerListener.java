// Stand-in for the Pgyer SDK's update listener (com.pgyersdk.update.UpdateManagerListener), a
// vendor SDK that no registry serves.
package com.pgyersdk.update;

public interface UpdateManagerListener {

    void onUpdateAvailable(String result);

    void onNoUpdateAvailable();
}
