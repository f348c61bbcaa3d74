/*
 * Estimates YouTube earnings from a daily view count and the CPM shown in cpmView. recalculate
 * turns those into daily, 30-day and 365-day totals. The seek bar listener and the views text
 * watcher are each given this activity.
 */
package in.npts.yttools.feature;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import androidx.appcompat.app.AppCompatActivity;

import in.npts.yttools.R;

import java.util.ArrayList;

import app.ui.EarningCalculatorAdLoader;
import app.ui.EarningSeekBarListener;
import ui.EarningViewsWatcher;

public class EarningCalculatorActivity extends AppCompatActivity {


    public EditText viewsInput;
    public SeekBar cpmSeekBar;
    public TextView
            dailyView,
            monthlyView,
            yearlyView,
            cpmView;


    /**
     * Daily earnings are views × CPM / 1000, then ×30 and ×365; e.g. 5000 views at CPM 2 give $
     * 10.0, $ 300.0 and $ 3650.0. Text that Float.valueOf cannot parse throws
     * NumberFormatException out of this method.
     */
    public static void recalculate(EarningCalculatorActivity activity) {

        // An empty views box shows a toast instead; the CPM text is not checked.
        if (activity.viewsInput.getText().toString().length() != 0) {
            String views = activity.viewsInput.getText().toString(), cpm = activity.cpmView.getText().toString();
            float dailyEarnings = Float.valueOf(views) * Float.valueOf(cpm);
            dailyEarnings = dailyEarnings / 1000;

            activity.dailyView.setText("$ " + Float.toString(dailyEarnings));
            activity.monthlyView.setText("$ " + Float.toString(dailyEarnings * 30));
            activity.yearlyView.setText("$ " + Float.toString(dailyEarnings * 365));
        } else
            Toast.makeText(activity, "Please enter Views \uD83D\uDC40", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning_calculator);

        viewsInput = findViewById(R.id.ec_view);
        dailyView = findViewById(R.id.ec_daily);
        monthlyView = findViewById(R.id.ec_monthly);
        yearlyView = findViewById(R.id.ec_yearly);
        cpmSeekBar = findViewById(R.id.ec_cpm);

        cpmView = findViewById(R.id.ec_cpm_view);

        cpmSeekBar.setOnSeekBarChangeListener(new EarningSeekBarListener(this));

        viewsInput.addTextChangedListener(new EarningViewsWatcher(this));

        // The listed devices receive test ads. The configuration is set before initialize, so it
        // applies from the first ad request.
        ArrayList<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("97E935D14EF4A2A67745E554C720EA54");
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
        MobileAds.initialize(this, new EarningCalculatorAdLoader(this));
    }
}
