// Stand-in for the store's review flow token (the store is not rebuilt here).
package com.google.android.play.core.review;

public class ReviewInfo {
}
