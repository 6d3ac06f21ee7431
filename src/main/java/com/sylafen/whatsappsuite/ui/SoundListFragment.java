/*
 * Shows the sound board and handles playing, sending, adding, renaming and deleting its sounds.
 * populateButtons reads every button row through SuiteDao into sounds and lays out one Button per
 * row in a grid, ending with an add-sound cell. Each button's tag is its index in sounds, and the
 * listener classes use that index to call playSound. playSound keeps a single MediaPlayer and
 * records selectedSound, and the send dialog, the rename activity and the delete item all act on
 * that field. Every database change ends in reloadSounds, which rebuilds the grid.
 */
package com.sylafen.whatsappsuite.ui;

import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnCreateContextMenuListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylafen.whatsappsuite.R;
import com.sylafen.whatsappsuite.memes.SoundItem;
import com.sylafen.whatsappsuite.util.SuiteDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class SoundListFragment extends Fragment {

    /**
     * The single player the fragment holds; playSound and onPause stop it, release it and set it
     * to null, so at most one sound plays at a time.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Sound from the last playSound call or the last context menu. sendSound, deleteSelected,
     * openRenameDialog and the rename result all use it, and playSound compares against it to spot
     * a repeat tap.
     */
    SoundItem selectedSound = null;
    /**
     * Raw resource id resolved for the last type-0 sound played; sendSound copies this one unless
     * the selection is the random button.
     */
    private int selectedResId = 0;
    /**
     * Raw resource id looked up for the random button's last pick; it stays 0 until a pick
     * happens.
     */
    private int randomResId = 0;
    /**
     * Sound that the random button picked last. sendSound sends it after the random button.
     */
    private SoundItem randomSound = null;
    /**
     * SaveCustomSoundTask draws a new button's colour index from this generator.
     */
    Random random = new Random();
    /**
     * SoundItem entries in cursor order. A button's tag is its index here, so the list and the
     * grid must come from the same populateButtons call.
     */
    ArrayList sounds = new ArrayList();

    /**
     * Builds the whole grid and replaces sounds with a new list. It only appends to llBotones, so
     * callers clear the container first, as RebuildButtonsTask does. It creates views, so it
     * belongs on the UI thread.
     */
    final void populateButtons() {
        int mfLayoutSize;
        // screenLayout is read by reflection. Any failure counts as a small screen, which gives 3
        // buttons per row in portrait.
        try {
            Configuration mfConfig = getResources().getConfiguration();
            Field mfField = Configuration.class.getField("screenLayout");
            int mfValue = (Integer) mfField.get(mfConfig);
            mfLayoutSize = mfValue & Configuration.SCREENLAYOUT_SIZE_MASK;
        } catch (Exception e) {
            mfLayoutSize = Configuration.SCREENLAYOUT_SIZE_SMALL;
        }
        // Buttons per row depend on screen size and orientation
        int cBotones;
        if (mfLayoutSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            cBotones = 5;
        } else {
            cBotones = 3;
        }

        // Landscape replaces the size-based choice, so small and normal screens get 4 per row.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            cBotones = 4;
        }

        // This check comes last so it overrides the landscape value of 4: large or bigger screens
        // show 8 per row in landscape and 5 in portrait.
        if (mfLayoutSize >= Configuration.SCREENLAYOUT_SIZE_LARGE && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            cBotones = 8;
        }
        SuiteDao bbdd = new SuiteDao(getActivity());
        bbdd.open();
        // The loop reads a row before its first moveToNext, so it relies on the cursor already
        // sitting on the first row.
        Cursor botones = bbdd.queryButtons();
        // A new list, so indices restart at 0 and line up with the tags set below.
        sounds = new ArrayList();
        LinearLayout LL = (LinearLayout) getActivity().findViewById(R.id.llBotones);
        LinearLayout LLIn = null;

        for (int i = 0; i < botones.getCount(); i++) {
            String nombre = botones.getString(botones.getColumnIndexOrThrow("nombre"));
            String path = botones.getString(botones.getColumnIndexOrThrow("sonido"));
            int color = botones.getInt(botones.getColumnIndexOrThrow("color"));
            int nuevo = botones.getInt(botones.getColumnIndexOrThrow("nuevo"));
            int tipo = botones.getInt(botones.getColumnIndexOrThrow("tipo"));
            SoundItem item = new SoundItem(nombre, path, color, nuevo, tipo);
            sounds.add(item);
            // A row opens at every multiple of cBotones. With 3 per row, i = 0, 3 and 6 each start
            // a row, so 7 sounds fill rows of 3, 3 and 1.
            if (i % cBotones == 0) {
                LLIn = new LinearLayout(getActivity());
                LLIn.setOrientation(LinearLayout.HORIZONTAL);
                LLIn.setGravity(Gravity.CENTER_HORIZONTAL);
                LL.addView(LLIn, new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT,
                        LayoutParams.WRAP_CONTENT, 1));
            }
            LinearLayout LLIn2 = new LinearLayout(getActivity());
            LLIn2.setOrientation(LinearLayout.VERTICAL);
            LLIn2.setGravity(Gravity.CENTER_HORIZONTAL);
            FrameLayout botonDin = new FrameLayout(getActivity());
            botonDin.setLayoutParams(new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            botonDin.setFocusable(true);
            botonDin.setFocusableInTouchMode(true);
            Button boton = new Button(getActivity());
            // The tag is the index into sounds that the click, long-click and context-menu
            // listeners parse back.
            boton.setTag(i);
            boton.setOnClickListener(clickListener);
            // Custom sounds (type 2) get a rename/delete context menu
            if (tipo == 2) {
                boton.setOnCreateContextMenuListener(menuListener);
            } else {
                // Other types play on long press, without offering the send dialog.
                boton.setOnLongClickListener(longListener);
            }
            boton.setLayoutParams(new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));

            // The colour index picks the background. Values outside 0–5 keep the default button background.
            switch (item.getColor()) {
                case 0:
                    boton.setBackgroundResource(R.drawable.red);
                    break;
                case 1:
                    boton.setBackgroundResource(R.drawable.blue);
                    break;
                case 2:
                    boton.setBackgroundResource(R.drawable.green);
                    break;
                case 3:
                    boton.setBackgroundResource(R.drawable.purple);
                    break;
                case 4:
                    boton.setBackgroundResource(R.drawable.orange);
                    break;
                case 5:
                    boton.setBackgroundResource(R.drawable.yellow);
                    break;
            }
            // Type 1 replaces whatever colour was set.
            if (item.getType() == 1) {
                boton.setBackgroundResource(R.drawable.rainbow);
            }
            botonDin.addView(boton);

            // The new badge wins over the custom badge, so a custom sound shows the personal badge
            // only after its new flag is cleared.
            if (nuevo == 1) {
                ImageView imagen = new ImageView(getActivity());
                imagen.setLayoutParams(new FrameLayout.LayoutParams(
                        (int) getResources().getDimension(
                                R.dimen.sound_new_size),
                        (int) getResources().getDimension(
                                R.dimen.sound_new_size)));
                imagen.setImageResource(R.drawable.nuevo);
                botonDin.addView(imagen, new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT, Gravity.TOP
                        | Gravity.LEFT));
            } else if (tipo == 2) {
                ImageView imagen = new ImageView(getActivity());
                imagen.setLayoutParams(new FrameLayout.LayoutParams(
                        (int) getResources().getDimension(
                                R.dimen.sound_new_size),
                        (int) getResources().getDimension(
                                R.dimen.sound_new_size)));
                imagen.setImageResource(R.drawable.personal);
                botonDin.addView(imagen, new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT, Gravity.TOP
                        | Gravity.LEFT));
            }

            TextView label = new TextView(getActivity());
            label.setText(item.getName());
            label.setShadowLayer(Float.parseFloat("0.2"), Float.parseFloat("0"),
                    Float.parseFloat("-1"), Color.BLACK);
            label.setTextSize(12);
            label.setTypeface(null, Typeface.BOLD);
            label.setTextColor(Color.WHITE);
            label.setGravity(Gravity.CENTER_HORIZONTAL);

            LLIn2.addView(botonDin, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
            LLIn2.addView(label, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0));

            // Weight 1 on every cell lets the cells of a row share its spare width.
            LLIn.addView(LLIn2, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, 1));

            // Advances the cursor in step with i; without it every button would repeat the first
            // row.
            botones.moveToNext();
        }
        // A count that is a multiple of cBotones means the last row is full, so the add-sound cell
        // opens a new row. For example, 6 sounds at 3 per row give it a third row, while 7 sounds
        // put it beside the seventh. An empty table also lands here because 0 % n is 0, which
        // creates the first row.
        if (botones.getCount() % cBotones == 0) {
            LLIn = new LinearLayout(getActivity());
            LLIn.setOrientation(LinearLayout.HORIZONTAL);
            LLIn.setGravity(Gravity.CENTER_HORIZONTAL);
            LL.addView(LLIn, new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
        }
        LinearLayout LLIn2 = new LinearLayout(getActivity());
        LLIn2.setOrientation(LinearLayout.VERTICAL);
        LLIn2.setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout botonDin = new FrameLayout(getActivity());
        botonDin.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The add-sound button gets no tag, so it never maps to an entry in sounds; a tap opens
        // the audio chooser instead.
        Button boton = new Button(getActivity());
        boton.setOnClickListener(new AddSoundClickListener(this));
        boton.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        boton.setBackgroundResource(R.drawable.white);
        botonDin.addView(boton);

        ImageView add = new ImageView(getActivity());
        add.setImageResource(R.drawable.add);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // A negative top margin raises the plus icon by margin_top_addsound.
        params.setMargins(0, (int) -getActivity().getResources().getDimension(R.dimen.margin_top_addsound), 0, 0);
        botonDin.addView(add, params);

        LinearLayout txtAdd = new LinearLayout(getActivity());
        txtAdd.setOrientation(LinearLayout.HORIZONTAL);
        txtAdd.setGravity(Gravity.CENTER);
        TextView label = new TextView(getActivity());
        label.setText(getActivity().getResources().getString(R.string.addSound));
        label.setShadowLayer(Float.parseFloat("0.2"), Float.parseFloat("0"), Float.parseFloat("-1"), Color.BLACK);
        label.setTextSize(12);
        label.setTypeface(null, Typeface.BOLD);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        txtAdd.addView(label, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));

        LLIn2.addView(botonDin, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
        LLIn2.addView(txtAdd, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0));

        LLIn.addView(LLIn2, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 1));

        // The cursor and the database close only after every row and the add-sound cell are built.
        botones.close();
        bbdd.close();
    }

    /**
     * One instance of each listener serves every button, and each tells the buttons apart by the
     * view's tag.
     */
    private View.OnClickListener clickListener = new SoundClickListener(this);

    private OnLongClickListener longListener = new SoundLongClickListener(this);

    private OnCreateContextMenuListener menuListener = new SoundContextMenuListener(this);

    /**
     * Removes the selected sound's database row, then the file at its keyword, which for custom
     * sounds is a file path; the grid is rebuilt afterwards. It is reached only through the delete
     * item, which the context menu adds for type 2.
     */
    private void deleteSelected() {
        SuiteDao bbdd = new SuiteDao(getActivity());
        bbdd.open();
        bbdd.deleteButton(selectedSound.getKeyword());
        bbdd.close();
        File afile = new File(selectedSound.getKeyword());
        afile.delete();
        reloadSounds();
    }

    /**
     * Builds a title-less dialog from dialog_send_sound with a transparent window. Its confirm
     * button closes it and sends, and its cancel button only closes it.
     */
    final void showSendDialog() {
        final Dialog dialog = new Dialog(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        RelativeLayout dialogSend = (RelativeLayout) inflater.inflate(
                R.layout.dialog_send_sound, null);
        Button yesButton = (Button) dialogSend.findViewById(R.id.btOk);
        Button noButton = (Button) dialogSend.findViewById(R.id.btCancel);
        yesButton.setOnClickListener(new SendConfirmListener(this, dialog));
        noButton.setOnClickListener(new SendCancelListener(this, dialog));
        // Must precede setContentView, because Android refuses window features requested after
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(dialogSend);
        int dialogWidth = getResources().getDimensionPixelSize(
                R.dimen.dialog_width);
        // Called after setContentView: the width becomes dialog_width pixels while the height
        // wraps the content.
        dialog.getWindow().setLayout(dialogWidth,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Posted to the UI thread because SaveCustomSoundTask and ClearNewFlagTask call this from
     * worker threads.
     */
    final void reloadSounds() {
        getActivity().runOnUiThread(new RebuildButtonsTask(this));
    }

    /**
     * The chosen file comes back to onActivityResult under request code 0.
     */
    final void pickAudioFile() {
        Intent intent = new Intent();
        intent.setType("audio/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getResources().getString(
                R.string.selectAudio)), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nowhere to show the view, so none is made; false leaves
        // attaching the view to the fragment framework.
        return container == null ? null : inflater.inflate(R.layout.main_sounds, container, false);
    }


    private SoundItem findSoundByName(String name) {
        SoundItem item = null;
        for (int i = 0; i < sounds.size(); i++) {
            item = ((SoundItem) sounds.get(i)).getKeyword().equals(name) ? (SoundItem) sounds.get(i) : item;
        }
        return item;
    }

    /**
     * Queries the DATA column for the picked URI to get a file path. Any failure, such as a null
     * cursor or a URI without that column, falls back to the URI's own path; for example, a file
     * URI yields its path part.
     */
    private String getFilePath(Uri uri) {
        String path = "";
        try {
            String[] projection = {MediaStore.Audio.Media.DATA};
            Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        } catch (Exception e) {
            path = uri.getPath();
        }
        return path;
    }

    /**
     * Tapping the sound that is already playing stops it and does not restart it. Returns true
     * only when a new player was created. Type 0 plays a raw resource named by the keyword, 1
     * plays a random entry, and 2 parses the keyword as a URI.
     */
    boolean playSound(SoundItem sound) {
        boolean ret = false;
        if (sound != null) {
            // Same keyword as the last one played: a rebuild of the buttons makes new list entries.
            boolean igual = selectedSound != null && sound.getKeyword().equals(selectedSound.getKeyword());
            // Set before any player is made, so even a failed or stopped play still becomes the
            // sound that send, rename and delete act on.
            this.selectedSound = sound;
            // Read before stop, so a repeat tap can tell a still-playing sound from one that has
            // already ended.
            boolean tocando = false;
            if (mediaPlayer != null) {
                tocando = mediaPlayer.isPlaying();
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (sound.getType() == 0) {
                // A repeat tap on a finished sound has tocando false and replays; only a repeat
                // during playback stops without creating a new player.
                if ((!igual || !tocando)) {
                    // The keyword names a raw resource; getIdentifier gives 0 if none matches.
                    selectedResId = getResources().getIdentifier(sound.getKeyword(), "raw", getActivity().getPackageName());
                    mediaPlayer = MediaPlayer.create(getActivity(), selectedResId);
                    mediaPlayer.setLooping(false);
                    mediaPlayer.setOnPreparedListener(preparedListener);
                    ret = true;
                }
            } else if (sound.getType() == 1) {
                // Random button: plays one of the other sounds
                if ((!igual || !tocando) && sounds.size() > 1) {
                    // The sounds.size() > 1 guard keeps the bound positive, since nextInt(0)
                    // throws. The bound size - 1 yields 0 to size - 2, so with 5 sounds only
                    // indices 0 to 3 are drawn and the last entry never is.
                    int rand = new Random().nextInt(sounds.size() - 1);
                    SoundItem randomItem = (SoundItem) sounds.get(rand);
                    randomSound = randomItem;
                    randomResId = getResources().getIdentifier(randomItem.getKeyword(), "raw", getActivity().getPackageName());
                    try {
                        // Own sounds have no raw resource: they play from their path, as their button
                        // does, and a file that is gone shows the same toast.
                        mediaPlayer = randomItem.getType() == 2 ? MediaPlayer.create(getActivity(), Uri.parse(randomItem.getKeyword()))
                                : MediaPlayer.create(getActivity(), randomResId);
                        // MediaPlayer.create returns null when the source cannot be opened, so
                        // this call then throws into the catch below.
                        mediaPlayer.setOnPreparedListener(preparedListener);
                        ret = true;
                    } catch (NullPointerException e) {
                        Toast.makeText(getActivity(),
                                R.string.errorSoundNoExist,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (sound.getType() == 2) {
                if ((!igual || !tocando)) {
                    try {
                        // A null player from create makes the next line throw; the catch shows the
                        // error toast and ret stays false.
                        mediaPlayer = MediaPlayer.create(getActivity(), Uri.parse(sound.getKeyword()));
                        mediaPlayer.setLooping(false);
                        mediaPlayer.setOnPreparedListener(preparedListener);
                        ret = true;
                    } catch (NullPointerException e) {
                        Toast.makeText(getActivity(),
                                R.string.errorSoundNoExist,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Starts on every call, even when nothing new plays. The task does nothing for a sound
            // whose flag is already clear; otherwise it rebuilds the grid, which replaces every
            // entry in sounds.
            new Thread(new ClearNewFlagTask(this, sound)).start();
        }
        return ret;
    }

    /**
     * Attached to every player that playSound creates.
     */
    private OnPreparedListener preparedListener = new PlaybackStartListener(this);

    /**
     * Sounds that are not type 2 are copied from raw resources to send.mp4 first. Custom sounds
     * are sent from their own path. Any exception sets RESULT_CANCELED before finish.
     */
    public void sendSound() {
        try {
            File soundFile = null;
            // If the last sound played is the random button, send the randomly picked one instead.
            int resSel = selectedSound.getType() == 1 ? randomResId : selectedResId;
            // A null randomSound, as before any random pick, throws at the type check below and
            // ends as RESULT_CANCELED.
            SoundItem sendItem = selectedSound.getType() == 1 ? randomSound : selectedSound;
            Intent returnIntent = null;
            if (sendItem.getType() != 2) {
                // An unknown id makes openRawResource throw, and the outer catch turns that into a
                // cancelled result.
                InputStream myInput = getActivity().getResources().openRawResource(
                        resSel);
                if (myInput == null) {
                    return;
                }
                // Non-custom sounds are written to one fixed send.mp4, so each send overwrites the
                // previous copy.
                File carpetaAudio = new File(
                        Environment.getExternalStorageDirectory()
                                .getAbsolutePath()
                                + "/Android/data/com.sylafen.instant/files/");
                if (!carpetaAudio.exists()) {
                    carpetaAudio.mkdirs();
                }
                File outFile = new File(carpetaAudio, "send.mp4");
                OutputStream myOutput = null;
                try {
                    myOutput = new FileOutputStream(outFile);
                    // Copies 1 KB at a time until read reports the end; the finally closes both
                    // streams even when a write throws.
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = myInput.read(buffer)) > 0) {
                        myOutput.write(buffer, 0, length);
                    }
                } finally {
                    if (myOutput != null) {
                        myOutput.close();
                    }
                    myInput.close();
                }
                soundFile = outFile;
            } else if (sendItem.getType() == 2) {
                // Custom keywords are already file paths, so the file is sent in place.
                soundFile = new File(sendItem.getKeyword());
            }
            // The launching intent picks the mode. No action or MAIN means the app was opened
            // directly, so it shares through a chooser. Any other action means another app asked
            // for a sound, and the file goes back in the result.
            returnIntent = getActivity().getIntent();
            if (returnIntent.getAction() == null
                    || returnIntent.getAction().equals(
                    "android.intent.action.MAIN")) {
                returnIntent = new Intent(Intent.ACTION_SEND);
                returnIntent.setType("video/mp4");
                returnIntent.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse("file://" + soundFile));
                startActivity(Intent.createChooser(returnIntent,
                        getResources().getString(R.string.send)));
            } else {
                returnIntent.setDataAndType(Uri.parse("file://" + soundFile), "video/mp4");
                getActivity().setResult(Activity.RESULT_OK, returnIntent);
            }
            // Covers both branches; in the chooser case the ACTION_SEND intent becomes the result.
            getActivity().setResult(Activity.RESULT_OK, returnIntent);
        } catch (Exception e) {
            getActivity().setResult(Activity.RESULT_CANCELED);
        }
        // Reached on success and on failure alike; only a null raw stream returns early without
        // finishing.
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled chooser or rename leaves everything unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    String path = getFilePath(data.getData());
                    // With instRec true the file is used where it is and the name box starts
                    // empty. Otherwise the file is copied and its name is prefilled.
                    boolean instRec = data.getBooleanExtra("instRec", false);
                    File originFile = null;
                    // The file is copied into the custom folder under its own file name, so
                    // picking another file with the same name overwrites the earlier copy.
                    if (!instRec) {
                        try {
                            InputStream myInput = new FileInputStream(path);
                            File carpetaAudio = new File(
                                    Environment
                                            .getExternalStorageDirectory()
                                            .getAbsolutePath()
                                            + "/Android/data/com.sylafen.whatsappsuite/custom/");
                            if (!carpetaAudio.exists()) {
                                carpetaAudio.mkdirs();
                            }
                            // getName keeps the extension, so /music/Laugh.mp3 is copied as
                            // Laugh.mp3.
                            File outFile = new File(carpetaAudio, new File(path).getName());
                            OutputStream myOutput = null;
                            try {
                                myOutput = new FileOutputStream(outFile);
                                byte[] buffer = new byte[1024];
                                int length;
                                while ((length = myInput.read(buffer)) > 0) {
                                    myOutput.write(buffer, 0, length);
                                }
                            } finally {
                                if (myOutput != null) {
                                    myOutput.close();
                                }
                                myInput.close();
                            }
                            originFile = outFile;
                        } catch (Exception e) {
                            Toast.makeText(getActivity(),
                                    R.string.errorCopiarSonido,
                                    Toast.LENGTH_SHORT).show();
                            // Leaves the switch, so a failed copy opens no name dialog.
                            break;
                        }
                    } else {
                        originFile = new File(path);
                    }
                    // The copy's path, or the original path for instRec; it is final so the OK
                    // listener can take it.
                    final String filePath = originFile.getPath();
                    Builder alertDialog = new Builder(getActivity());
                    final EditText input = new EditText(getActivity());
                    input.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                    // AllCaps upper-cases letters as they are typed, and LengthFilter caps the
                    // name at 20 characters.
                    input.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(20)});
                    input.setSingleLine();
                    // Drops only the last extension: 'Laugh.Track.mp3' becomes 'Laugh.Track', and
                    // a name with no dot stays as it is.
                    String name = originFile.getName().replaceFirst("[.][^.]+$",
                            "");
                    // Only copied picks are prefilled; an instRec file starts with an empty box,
                    // which the OK listener rejects until a name is typed.
                    if (!instRec) {
                        input.setText(name.toUpperCase(Locale.getDefault()));
                    }
                    alertDialog.setMessage(R.string.customSoundTitle)
                            .setView(input)
                            .setNegativeButton(android.R.string.cancel,
                                    new DialogDismissListener(this))
                            .setPositiveButton(android.R.string.ok,
                                    new CustomSoundNameListener(this, input, filePath));
                    alertDialog.create().show();
                    break;
                // Rename result: the new name arrives in the nombre extra and is passed with
                // selectedSound's keyword to renameButton.
                case 1:
                    if (data != null) {
                        Bundle myBundle = data.getExtras();
                        String newName = myBundle.getString("nombre");
                        SuiteDao bbdd = new SuiteDao(getActivity());
                        bbdd.open();
                        bbdd.renameButton(selectedSound.getKeyword(), newName);
                        bbdd.close();
                        reloadSounds();
                    }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                openRenameDialog();
                break;
            case 2:
                deleteSelected();
                break;
        }
        // Returns true for every id, so the selection counts as handled here.
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Volume keys then change the music stream, the one a MediaPlayer uses by default.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // populateButtons finds llBotones through the activity, so the fragment's view must
        // already be in the activity's hierarchy, as it is by this callback.
        populateButtons();
    }

    @Override
    public void onPause() {
        // Releasing here drops the player while paused. selectedSound stays, so the next tap on
        // the same sound sees nothing playing and replays it.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onPause();
    }

    /**
     * Sends the current colour and name. The result returns under request code 1.
     */
    public void openRenameDialog() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AcRenameCustom.class);
        intent.putExtra("color", selectedSound.getColor());
        intent.putExtra("nombre", selectedSound.getName());
        this.startActivityForResult(intent, 1);
    }
}
