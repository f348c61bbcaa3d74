/*
 * Turns the seek bar position into a CPM value with two decimals, shows it in cpmView and then
 * asks the activity to recalculate earnings.
 */
package app.ui;

import static android.content.ContentValues.TAG;

import android.util.Log;
import android.widget.SeekBar;

import in.npts.yttools.feature.EarningCalculatorActivity;

import java.text.DecimalFormat;

public class EarningSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EarningCalculatorActivity activity;
    public EarningSeekBarListener(EarningCalculatorActivity activity){
        this.activity = activity;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.d (TAG, "onProgressChanged: "+ progress);
        // The float cast avoids integer division: progress 257 gives 2.57, not 2.
        Float cpmValue = (float)progress/100;
        // "#.##" keeps at most two decimals and drops trailing zeros, so 250 shows "2.5" and 0
        // shows "0".
        DecimalFormat df=new DecimalFormat("#.##");
        activity.cpmView.setText(String.valueOf(df.format(cpmValue)));
        // Runs after cpmView is updated and for every change, since fromUser is ignored.
        EarningCalculatorActivity.recalculate(activity);
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
