/*
 * Shows the rating prompt as a title-less activity over a transparent window, and gives each of
 * its three buttons a click listener built around this activity. The remind-me button's listener
 * only finishes the activity.
 */
package com.sylafen.whatsappsuite.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.sylafen.whatsappsuite.R;

public class AcDialogRater extends Activity {
	@SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// hack to transparent
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// A transparent window background, so only the layout itself is drawn.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must follow requestWindowFeature, which throws once content has been set.
        this.setContentView(R.layout.dialog_rater);
        Button btGood = (Button) findViewById(R.id.btVote);
        Button btRemind = (Button) findViewById(R.id.btRemindMe);
        Button btNo = (Button) findViewById(R.id.btNo);

        btGood.setOnClickListener(voteListener);
        btRemind.setOnClickListener(remindListener);
        btNo.setOnClickListener(noListener);
    }

    /**
     * These listeners are created when the activity is constructed, before onCreate, so each
     * already holds this activity when the buttons are wired.
     */
    private View.OnClickListener voteListener = new VoteListener(this);
	private View.OnClickListener remindListener = new DialogCloseListener(this);
	private View.OnClickListener noListener = new NoListener(this);
}
