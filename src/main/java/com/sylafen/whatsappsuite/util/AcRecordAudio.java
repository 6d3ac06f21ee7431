/*
 * Records microphone audio to a timestamped 3GP file in the app's custom folder on external
 * storage, plays it back, and returns the file to the caller as the activity result. The record
 * and play handlers share filePath, the recorder, the player and two flags that are true when the
 * next press would start rather than stop. Each handler toggles first, then swaps its icon, locks
 * the other control while active and flips its flag. A failed start leaves all of these as they
 * were. Play and save stay disabled until a recording has been stopped, and onPause releases
 * whatever is active.
 */
package com.sylafen.whatsappsuite.util;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.sylafen.whatsappsuite.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AcRecordAudio extends Activity {
	   /**
	    * Static, so every instance shares it; onCreate sets it to the new file, which the
	    * recorder, the player and save all use.
	    */
	   private static String filePath = null;

	   private MediaRecorder recorder = null;
	   private MediaPlayer player = null;
	   
	   ImageView playButton;
	   private ImageView recordButton;
	   private ImageView saveButton;
	   
	   /**
	    * True means the next record press starts recording; it is flipped only after a toggle that
	    * took effect.
	    */
	   boolean recording = true;
	   boolean playing = true;
	
	   private void startPlayback() {
	      player = new MediaPlayer();
	      try {
	         player.setDataSource(filePath);
	         player.prepare();
	         player.start();
	         // The listener calls play with the play button, so reaching the end stops and
	         // releases the player as a second press would.
	         player.setOnCompletionListener(new PlaybackCompletionListener(this));
	      } catch (IOException e) {
	         // Nothing plays, so play leaves its button as it was.
	         player.release();
	         player = null;
	      }
	   }

	   public void play(View v) {
		   
		   togglePlayback(playing);
		   // A failed start nulls player, so this return leaves the icon, the record button and
		   // the flag untouched.
		   if (playing && player == null) {
			   return;
		   }
		   if (playing)
		   {
			   ((ImageView) v).setImageResource(R.drawable.rec_stop);
			   recordButton.setEnabled(false);
		   }
		   else
		   {
			   ((ImageView) v).setImageResource(R.drawable.rec_play_sel);
			   recordButton.setEnabled(true);
		   }
		   playing = !playing;
	   }
	   
	   private void stopPlayback() {
	      // Expects a live player: play only stops after a start that succeeded, and onPause
	      // resets the flag when it releases the player.
	      player.release();
	      player = null;
	   }
	   
	   private void togglePlayback(boolean start) {
		   if (start) {
		       startPlayback();
		   } else {
		       stopPlayback();
		   }
	   }
	   
	   private void startRecording() {
	      recorder = new MediaRecorder();
	      // MediaRecorder needs this order: the source, then the format, then the output file and
	      // encoder, all before prepare.
	      recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
	      recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
	      recorder.setOutputFile(filePath);
	      recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
	      try {
	         recorder.prepare();
	      } catch (IOException e) {
	         // The output file cannot be opened: nothing is recorded, and record leaves its button
	         // as it was.
	         recorder.release();
	         recorder = null;
	         Toast.makeText(getBaseContext(), R.string.errorNoSD, Toast.LENGTH_SHORT).show();
	         return;
	      }

	      recorder.start();
	   }
	   
	   private void stopRecording() {
	          // Expects a started recorder; record only calls this after a start that succeeded.
	          recorder.stop();
	          recorder.release();
	          recorder = null;
	   }
	   
	   private void toggleRecording(boolean start) {
	       if (start) {
	            startRecording();
	       } else {
	            stopRecording();
	       }
	   }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		this.setContentView(R.layout.recorder);
		
		// Asegurarse de que los controles de volumen son del stream de música
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
	    Calendar rightNow = Calendar.getInstance();
	    SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHH24mmss");    
	    String timestamp = format1.format(rightNow.getTime());
		
	    filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/com.sylafen.whatsappsuite/custom/";
		File mf = new File(filePath);
		// Creates the folder before the file name is appended, so mkdirs only makes directories.
		if (!mf.exists()){mf.mkdirs();} 
	    filePath += "record_" + timestamp + ".3gp";
	    
		// Deshabilitar los botones de forma inicial
		playButton = ((ImageView) findViewById(R.id.ivPlay));
		recordButton = ((ImageView) findViewById(R.id.ivRecord));
		saveButton = ((ImageView) findViewById(R.id.ivSave));
		// Nothing has been recorded yet, so there is nothing to play or save.
		playButton.setEnabled(false);
		saveButton.setEnabled(false);
		// Si no podemos almacenar allí el fichero, no se puede utilizar la aplicación
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			Toast.makeText(getBaseContext(), R.string.errorNoSD, Toast.LENGTH_SHORT).show();
			playButton.setEnabled(false);
			recordButton.setEnabled(false);
			saveButton.setEnabled(false);   
			finish();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Frees the microphone and player when leaving; nulling makes a second pause skip them.
		// The buttons and flags then show the clip stopped, as record and play do.
		if (recorder != null) {
			recorder.release();
			recorder = null;
			recording = true;
			recordButton.setImageResource(R.drawable.rec_record);
			playButton.setEnabled(true);
			saveButton.setEnabled(true);
		}

		if (player != null) {
			player.release();
			player = null;
			playing = true;
			playButton.setImageResource(R.drawable.rec_play_sel);
			recordButton.setEnabled(true);
		}
	}
	
	public void record(View v) {

		   toggleRecording(recording);
		   // startRecording nulls recorder on failure, so the button and flag stay in their idle
		   // state.
		   if (recording && recorder == null) {
			   return;
		   }
		   if (recording)
		   {
			   ((ImageView) v).setImageResource(R.drawable.rec_stop);
			   playButton.setEnabled(false);
		   }
		   else
		   {
			   ((ImageView) v).setImageResource(R.drawable.rec_record);
			   playButton.setEnabled(true);
			   saveButton.setEnabled(true);		   
		   }
		   recording = !recording;
	}
	
	 /**
	  * Save is enabled only after a recording stops, either in record or in onPause. The caller
	  * gets the file URI and an instRec extra set to true.
	  */
	 public void save(View v) {
		// Devolver el fichero
	 	Uri uri =  Uri.fromFile(new File(filePath));
	   	Intent begging = new Intent();
	   	begging.setData(uri);
	   	begging.putExtra("instRec", true);
	   	setResult(RESULT_OK, begging);
	   	this.finish();
	 }	
}
