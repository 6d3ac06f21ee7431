package yuku.ambilwarna;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Stand-in for the outside colour picker library, started as an activity: the "color" extra
 * comes in, and OK returns result code 2 with the chosen "color". One slider per red, green and
 * blue channel, with a swatch of the colour; back returns nothing.
 */
public class AmbilWarnaDialog extends Activity implements SeekBar.OnSeekBarChangeListener {
	private final SeekBar[] channels = new SeekBar[3];
	private View swatch;
	private int color;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		color = getIntent().getIntExtra("color", Color.BLACK);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		swatch = new View(this);
		swatch.setBackgroundColor(color);
		layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 96));
		for (int i = 0; i < 3; i++) {
			channels[i] = new SeekBar(this);
			channels[i].setMax(255);
			channels[i].setProgress((color >> (16 - 8 * i)) & 0xFF);
			channels[i].setOnSeekBarChangeListener(this);
			layout.addView(channels[i]);
		}
		Button ok = new Button(this);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(2, new Intent().putExtra("color", color));
				finish();
			}
		});
		layout.addView(ok);
		setContentView(layout);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		color = Color.rgb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress());
		swatch.setBackgroundColor(color);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
