// Stand-in for androidx's ActionBar: hands on to the platform's action bar.
package androidx.appcompat.app;

import android.view.ViewGroup;

/**
 * Concrete here, while androidx declares ActionBar abstract.
 */
public class ActionBar {
    public static final int DISPLAY_SHOW_CUSTOM = android.app.ActionBar.DISPLAY_SHOW_CUSTOM;

    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayOptions(int options) {
        bar.setDisplayOptions(options);
    }

    public void setCustomView(int resId) {
        bar.setCustomView(resId);
    }

    public static class LayoutParams {
        public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
