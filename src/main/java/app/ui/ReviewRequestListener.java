/*
 * Ties the asynchronous review-info request to showing the review: registered on the request task,
 * it launches the review flow over the held activity with the task's result once that task
 * completes successfully.
 */
package app.ui;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Completes the store's in-app review request: when it succeeds, the review flow is launched over
 * the activity.
 */
public class ReviewRequestListener implements OnCompleteListener<ReviewInfo> {
    public final Activity activity;

    public ReviewRequestListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        // A failed request is dropped without any message to the user.
        if (task.isSuccessful()) {
            ReviewManagerFactory.create(activity).launchReviewFlow(activity, task.getResult());
        }
    }
}
