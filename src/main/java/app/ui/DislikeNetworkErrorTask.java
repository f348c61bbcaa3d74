/*
 * When run, shows a long network-error toast and cancels the loading dialog, but only if the
 * activity's fetchCount is not 2.
 */
package app.ui;

import android.widget.Toast;

import in.npts.yttools.feature.DislikeActivity;

public class DislikeNetworkErrorTask implements Runnable{
    public final DislikeActivity activity;

    public DislikeNetworkErrorTask(DislikeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        if(activity.fetchCount != 2){
            Toast.makeText (activity, "Network Error \uD83D\uDE25, Please try again later", Toast.LENGTH_LONG).show();
            activity.loadingDialog.cancel();
        }
    }

}
