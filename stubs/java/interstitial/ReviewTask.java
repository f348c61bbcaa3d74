// Stand-in for the store's review task (the store is not rebuilt here): already complete and
// successful, so a listener is called as it is added.
package interstitial;

public class ReviewTask {
    private final Object result;

    ReviewTask(Object result) {
        this.result = result;
    }

    public ReviewTask addListener(OnCompleteListener listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean isSuccessful() {
        return true;
    }

    public Object getResult() {
        return result;
    }

    public interface OnCompleteListener {
        void onComplete(ReviewTask task);
    }
}
