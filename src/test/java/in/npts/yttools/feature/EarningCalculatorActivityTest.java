/*
 * Checks the earnings arithmetic through the views box and the CPM seek bar, with each change
 * recalculating at once.
 */
package in.npts.yttools.feature;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EarningCalculatorActivityTest {

    @Test
    public void viewsAndCpmGiveDailyMonthlyAndYearlyEarnings() {
        EarningCalculatorActivity activity = Robolectric.buildActivity(EarningCalculatorActivity.class).setup().get();
        activity.viewsInput.setText("10000");
        // 10000 views at the default CPM give 10000 / 1000 × 2.0 = 20 a day, 30 × 20 = 600 a month
        // and 365 × 20 = 7300 a year.
        assertEquals("$ 20.0 $ 600.0 $ 7300.0", earnings(activity));

        activity.cpmSeekBar.setProgress(250);
        // Progress 250 shows as 2.5, a hundredth of the progress, so the daily figure becomes 10 ×
        // 2.5 = 25.
        assertEquals("2.5", activity.cpmView.getText().toString());
        assertEquals("$ 25.0 $ 750.0 $ 9125.0", earnings(activity));

        activity.viewsInput.setText("");
        assertEquals("Please enter Views \uD83D\uDC40", ShadowToast.getTextOfLatestToast());
    }

    private static String earnings(EarningCalculatorActivity activity) {
        return activity.dailyView.getText() + " " + activity.monthlyView.getText() + " " + activity.yearlyView.getText();
    }
}
