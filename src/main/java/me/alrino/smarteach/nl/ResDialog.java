package me.alrino.smarteach.nl;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Result of a quiz, opened by zTest.finishing: state says whether the quiz ended ("end") or was
 * stopped ("stop"). It shows the answered count, the errors, the score after this run (newScore)
 * and the one before it (oldScore). zTest makes it not cancelable, so its own button closes it
 * together with the quiz screen.
 */
public class ResDialog extends Dialog {
    final Activity activity;
    final String state;
    final int quan, errorCount, newScore, oldScore;

    public ResDialog(Activity activity, String state, int quan, int errorCount, int newScore, int oldScore, int group) {
        super(activity);
        this.activity = activity;
        this.state = state;
        this.quan = quan;
        this.errorCount = errorCount;
        this.newScore = newScore;
        this.oldScore = oldScore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_result);
        ((TextView) findViewById(R.id.res_state)).setText(state);
        ((TextView) findViewById(R.id.res_all)).setText(quan + "");
        ((TextView) findViewById(R.id.res_err)).setText(errorCount + "");
        ((TextView) findViewById(R.id.res_new)).setText(newScore + "%");
        ((TextView) findViewById(R.id.res_old)).setText(oldScore + "%");
        findViewById(R.id.res_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                activity.finish();
            }
        });
    }
}
