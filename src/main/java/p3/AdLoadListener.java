package p3;

import android.app.Activity;

import factory.InterstitialAdFactory;

import interstitial.ReviewTask;

/**
 * Completes the store's in-app review request: when it succeeds, the review flow is launched over
 * the activity.
 */
public class AdLoadListener implements ReviewTask.OnCompleteListener {
    public final Activity activity;

    public AdLoadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(ReviewTask task) {
        if (task.isSuccessful()) {
            InterstitialAdFactory.create(activity).launch(activity, task.getResult());
        }
    }
}
