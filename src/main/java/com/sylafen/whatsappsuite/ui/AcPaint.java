/*
 * Runs the drawing screen: it wires the toolbar views to a DrawingPanel, passes tool, color, undo
 * and redo taps to that panel, and refreshes the icon states after each change. Text, color and
 * background choices come from separate activities started for a result, and onActivityResult
 * branches on the result code they return. A back press either finishes at once, asks for
 * confirmation, or goes through saveDrawing. saveDrawing writes a cropped stroke layer and a
 * cropped full image to app storage, then shares the image or hands it back to the caller. The
 * background asset name is kept in a field so it can be written into the saved stroke file name.
 */
package com.sylafen.whatsappsuite.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;

import com.sylafen.whatsappsuite.R;
import com.sylafen.whatsappsuite.extclass.SelectedImageView;
import com.sylafen.whatsappsuite.memes.BrushSize;
import com.sylafen.whatsappsuite.memes.BrushSizer;
import com.sylafen.whatsappsuite.memes.Tool;
import com.sylafen.whatsappsuite.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import popup.menu.action.ActionMenu;
import popup.menu.action.ActionMenuItem;
import yuku.ambilwarna.AmbilWarnaDialog;

public class AcPaint extends Activity {

	/** Custom drawing view */
	DrawingPanel drawingPanel;
	/** Drawer to show more tools */
	SlidingDrawer toolBoxDrawer;
	/** Menu for size selection */
	private ActionMenu sizeMenu;
	/** Gesture Help */
	private ActionMenu helpMenu;
	/** Layout for toolbox tools */
	private RelativeLayout toolBarLayout;
	/** Pick color ImageView */
	private ImageView pickColorView;
	/** Undo ImageView */
	private ImageView undoView;
	/** Redo ImageView */
	private ImageView redoView;
	/** Pencil ImageView */
	private SelectedImageView pencilView;
	/** Erase ImageView */
	private SelectedImageView eraseView;
	/** Fill ImageView */
	private SelectedImageView fillView;
	/** Layout for confirm text tools */
	private RelativeLayout confirmTextLayout;
	/** Current drawing tool and size */
	BrushSizer brush = new BrushSizer(Tool.PENCIL, BrushSize.NORMAL);
	/** Current background asset name */
	private String backgroundName = "backtile-notepad.png";

	/**
	 * Disappears the toolbox if it's opened
	 */
	final void closeToolBox() {
		if (toolBoxDrawer.isOpened())
			toolBoxDrawer.animateClose();
	}

	/**
	 * Manages undo and redo enabled icons
	 */
	final void updateUndoRedoIcons() {
		// An undo size of 1 or less counts as nothing to undo, while the redo icon dims only at
		// zero. A dimmed icon gets a black multiply filter and an alpha of 100 out of 255; an
		// enabled one gets no filter and full alpha.
		if (drawingPanel.getUndoSize() <= 1) {
			undoView.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
			undoView.setAlpha(100);
		} else if (drawingPanel.getUndoSize() > 1) {
			undoView.setColorFilter(null);
			undoView.setAlpha(255);
		}

		if (drawingPanel.getRedoSize() == 0) {
			redoView.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
			redoView.setAlpha(100);
		} else if (drawingPanel.getRedoSize() > 0) {
			redoView.setColorFilter(null);
			redoView.setAlpha(255);
		}
	}

	/** Sets the background using the backgroundName variable */
	public void loadBackground() {
		try {
			// Decodes the asset named by backgroundName and tiles it in both directions behind the
			// panel. If the asset cannot be opened, the IOException is swallowed and the previous
			// background stays.
			InputStream is = getAssets().open(backgroundName);
			Bitmap b = BitmapFactory.decodeStream(is);
			is.close();
			BitmapDrawable bm = new BitmapDrawable(getResources(), b);
			bm.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			drawingPanel.setBackgroundDrawable(bm);
		} catch (IOException e) {
		}
	}

	/**
	 * Helps to to selecting a background to draw over
	 */
	public void background(View v) {
		// Request code 0; onActivityResult reads the chosen name from the "backg" extra when the
		// result code is 0.
		Intent intentBackgDialog = new Intent();
		intentBackgDialog.setClass(this, AcPaintDialogBack.class);
		startActivityForResult(intentBackgDialog, 0);
	}

	/**
	 * Cancels the tex input if the user press back
	 */
	public void cancelText(View v) {
		// Hides the confirm bar after the panel drops the pending text, and refreshes the undo and
		// redo icons so they match the panel's history.
		drawingPanel.cancelTextInput();
		confirmTextLayout.setVisibility(RelativeLayout.GONE);
		updateUndoRedoIcons();
	}

	/**
	 * Clears whole canvas
	 */
	public void clear(View v) {
		drawingPanel.clearCanvas();
		closeToolBox();
	}

	/**
	 * Accepts the text writed in the widget text input
	 */
	public void confirmText(View v) {
		// Stamps the pending text onto the drawing, then hides the confirm bar and refreshes the
		// icons so they match the panel's history afterwards.
		drawingPanel.stampWidget();
		confirmTextLayout.setVisibility(RelativeLayout.GONE);
		updateUndoRedoIcons();
	}

	/**
	 * Eraser drawing tool
	 */
	public void erase(View v) {
		// Changes the tool on the shared brush object before handing it to the panel. The size
		// menu opens under the tapped view, and the three tool icons are set so only the eraser
		// shows as selected.
		brush.tool = Tool.ERASE;
		drawingPanel.setBrush(brush);
		closeToolBox();
		sizeMenu.show(v);
		pencilView.setSelected(false);
		eraseView.setSelected(true);
		fillView.setSelected(false);

	}

	/**
	 * Paint Bucket drawing tool
	 */
	public void fill(View v) {
		// Unlike pencil and erase, the fill tool opens no size menu.
		brush.tool = Tool.FILL;
		drawingPanel.setBrush(brush);
		closeToolBox();
		pencilView.setSelected(false);
		eraseView.setSelected(false);
		fillView.setSelected(true);
	}

	/**
	 * Shows the help dialog explaining drawing gestures
	 */
	public void helpText(View v) {
		helpMenu.show(v);
	}

	/**
	 * Receives the selection of a color or the text input
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code, not the request code. RESULT_CANCELED is also 0, so a
		// cancelled child activity lands in the background branch.
		switch (resultCode) {
		case 0:
			// background
			if (data != null) {
				// The null check skips the background branch when no data came back, so the
				// current background is kept.
				backgroundName = data.getExtras().getString("backg");
				loadBackground();
			}
			break;
		case 1:
			// Text
			confirmTextLayout.setVisibility(RelativeLayout.VISIBLE);
			String inputText = data.getExtras().getString("text");
			int size = data.getExtras().getInt("size");
			int color = data.getExtras().getInt("color");
			String font = data.getExtras().getString("font");
			drawingPanel.beginTextInput(inputText, size, color, font);
			break;
		// Tints the color button with a multiply filter and gives the panel the same color.
		case 2:
			// Color
			pickColorView.getBackground().setColorFilter(
					data.getExtras().getInt("color"), PorterDuff.Mode.MULTIPLY);
			pickColorView.invalidate();
			drawingPanel.setColor(data.getExtras().getInt("color"));
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Intent i = getIntent();
		// With an untouched canvas (undo size 1, no redo) and no launch extras, back just closes
		// the screen.
		if (drawingPanel.getUndoSize() == 1 && drawingPanel.getRedoSize() == 0
				&& getIntent().getExtras() == null)
			finish();
		else if (i.getAction() != null
				&& !i.getAction().equals(Intent.ACTION_MAIN)) {
			// Any action other than MAIN means another app started this screen, so back saves the
			// picture and returns it instead of asking.
			saveDrawing(false);
		} else {
			// Otherwise a titleless, transparent confirmation dialog is shown, and its two buttons
			// are handled by DialogConfirmListener and DialogCancelListener.
			final Dialog dialog = new Dialog(this);
			RelativeLayout ll = (RelativeLayout) this.getLayoutInflater()
					.inflate(R.layout.dialog_close_paint, null);

			Button confirm = (Button) ll.findViewById(R.id.btOk);
			Button cancel = (Button) ll.findViewById(R.id.btCancel);

			confirm.setOnClickListener(new DialogConfirmListener(this, dialog));
			cancel.setOnClickListener(new DialogCancelListener(this, dialog));

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(ll);

			// The dialog width comes from a dimension resource, and its height wraps the content.
			dialog.getWindow().setLayout(
					getResources().getDimensionPixelSize(R.dimen.dialog_width),
					LayoutParams.WRAP_CONTENT);

			dialog.show();

		}

	}

	/**
	 * Hadles the creation of the activity and all the elements
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		setContentView(R.layout.paint_new);

		// Wire up view variables to corresponding UI elements
		drawingPanel = (DrawingPanel) findViewById(R.id.drawPanel);
		pickColorView = (ImageView) findViewById(R.id.ivPickColor);
		undoView = (ImageView) findViewById(R.id.ivUndo);
		redoView = (ImageView) findViewById(R.id.ivRedo);
		pencilView = (SelectedImageView) findViewById(R.id.ivPencil);
		eraseView = (SelectedImageView) findViewById(R.id.ivErase);
		fillView = (SelectedImageView) findViewById(R.id.ivFill);
		confirmTextLayout = (RelativeLayout) findViewById(R.id.rlConfirmText);
		toolBarLayout = (RelativeLayout) findViewById(R.id.rlToolBar);

		// Enable drawing cache for saving the whole drawing
		drawingPanel.setDrawingCacheEnabled(true);

		drawingPanel.setIvPickColor(pickColorView);
		// Set the initial drawing bitmap if exists
		Bundle bundleObject = getIntent().getExtras();
		// When the "img" extra names a file that decodes, it becomes the panel's starting bitmap.
		if (bundleObject != null) {
			String path = bundleObject.getString("img");
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap != null) {
				drawingPanel.setInitBitmap(bitmap);

				// FileUtils.getSuffix derives the background name from that path. saveDrawing
				// writes the background name between '+' signs in PaintTemp_ names. An empty
				// result falls back to the default notepad tile.
				backgroundName = FileUtils.getSuffix(path);
				if (backgroundName.equals(""))
					backgroundName = "backtile-notepad.png";

				loadBackground();
			}
		}

		// Tints the color button to the panel's current color so it is right before any pick is
		// made.
		pickColorView.getBackground().setColorFilter(drawingPanel.getColor(),
				PorterDuff.Mode.MULTIPLY);
		pickColorView.invalidate();

		confirmTextLayout.setOnTouchListener(new ConsumeTouchListener(this));

		// ToolBox's drawer definition for better use
		toolBoxDrawer = (SlidingDrawer) findViewById(R.id.sdToolBox);
		final ImageView sdHandle = (ImageView) findViewById(R.id.sdHandle);

		toolBoxDrawer
				.setOnDrawerOpenListener(new ToolboxOpenedListener(this,
						sdHandle));

		toolBoxDrawer
				.setOnDrawerCloseListener(new ToolboxClosedListener(this,
						sdHandle));

		toolBoxDrawer.setOnDrawerScrollListener(new ToolboxScrollListener(this,
				sdHandle));

		drawingPanel.setOnTouchListener(new ToolboxTouchListener(this));

		// Size Menu definition
		ActionMenuItem sizeB = new ActionMenuItem(1, getResources().getDrawable(
				R.drawable.size_big));
		ActionMenuItem sizeM = new ActionMenuItem(2, getResources().getDrawable(
				R.drawable.size_medium));
		ActionMenuItem sizeS = new ActionMenuItem(3, getResources().getDrawable(
				R.drawable.size_small));
		ActionMenuItem sizeT = new ActionMenuItem(4, getResources().getDrawable(
				R.drawable.size_tiny));

		// The size items use ids 1 to 4, from big to tiny, and BrushSizeSelectListener receives
		// the taps.
		sizeMenu = new ActionMenu(this, 0, 0);
		sizeMenu.setStyle(1);
		sizeMenu.addItem(sizeB);
		sizeMenu.addItem(sizeM);
		sizeMenu.addItem(sizeS);
		sizeMenu.addItem(sizeT);
		sizeMenu.setOnItemClickListener(new BrushSizeSelectListener(this));

		// Help Menu definition

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Two thirds of the screen width, with integer division first: 1080 gives 360 * 2 = 720,
		// and 1000 gives 333 * 2 = 666.
		int width = dm.widthPixels / 3 * 2;

		String textMove = getString(R.string.helpTextMove);
		String textResize = getString(R.string.helpTextResize);
		String textRotate = getString(R.string.helpTextRotate);
		// All three help items share id 5, and the help menu gets no click listener.
		ActionMenuItem gestMove = new ActionMenuItem(5, textMove,
				getResources().getDrawable(R.drawable.help_gestures_move));
		ActionMenuItem gestPinch = new ActionMenuItem(5, textResize,
				getResources().getDrawable(R.drawable.help_gestures_pinch));
		ActionMenuItem gestRotate = new ActionMenuItem(5, textRotate,
				getResources().getDrawable(R.drawable.help_gestures_rotate));

		helpMenu = new ActionMenu(this, 1, width);
		helpMenu.setStyle(6);
		helpMenu.addItem(gestMove);
		helpMenu.addItem(gestPinch);
		helpMenu.addItem(gestRotate);

		// Load the default background
		loadBackground();
		// Sets the starting icon state: undo and redo follow the panel's history, and pencil is
		// marked selected to match the brush's initial PENCIL tool.
		updateUndoRedoIcons();
		pencilView.setSelected(true);
		eraseView.setSelected(false);
		fillView.setSelected(false);

		findViewById(R.id.vToolCentro).setOnClickListener(
				new ToolboxToggleListener(this));

	}

	/**
	 * Draw exclusively with pencil tool
	 */
	public void pencil(View v) {
		brush.tool = Tool.PENCIL;
		drawingPanel.setBrush(brush);
		closeToolBox();
		sizeMenu.show(v);
		pencilView.setSelected(true);
		eraseView.setSelected(false);
		fillView.setSelected(false);
	}

	/**
	 * Shows the dialog to change the color
	 */
	public void pickColor(View v) {
		closeToolBox();
		Intent intentColorDialog = new Intent();
		intentColorDialog.setClass(this, AmbilWarnaDialog.class);
		intentColorDialog.putExtra("color", drawingPanel.getColor());
		startActivityForResult(intentColorDialog, 2);
	}

	/**
	 * Redoes the last undone stroke
	 */
	public void redo(View v) {
		drawingPanel.redo();
		closeToolBox();
		updateUndoRedoIcons();
	}

	/**
	 * Calls saveDrawing(false)
	 */
	public void save(View v) {
		saveDrawing(false);
	}

	// Saves the drawing and its stroke layer, then shares or returns the drawing
	final void saveDrawing(boolean saveOnly) {
		// Clears the panel's history first. It then turns the drawing cache back on to capture the
		// whole view, background included, while getBitmap supplies the stroke layer.
		drawingPanel.clearHistory();
		drawingPanel.setDrawingCacheEnabled(true);
		Bitmap bitmap = drawingPanel.getDrawingCache();
		Bitmap stroke = drawingPanel.getBitmap();

		DisplayMetrics metrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;

		// Both copies are cropped to the screen width and to the panel height minus the toolbar
		// height. For example, a 1200 px panel with a 150 px toolbar gives 1050 rows.
		Bitmap bitmap_nt = Bitmap.createBitmap(bitmap, 0, 0, width,
				drawingPanel.getHeight() - toolBarLayout.getHeight());
		Bitmap stroke_nt = Bitmap.createBitmap(stroke, 0, 0, width,
				drawingPanel.getHeight() - toolBarLayout.getHeight());
		// The uncropped bitmaps are recycled once the cropped copies exist, and the cache is
		// turned off again.
		bitmap.recycle();
		stroke.recycle();
		drawingPanel.setDrawingCacheEnabled(false);
		// Image generation

		try {
			// The app's folder under external storage, used both for the deletion checks and for
			// the new files.
			String IMAGE_DIR = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ "Android"
					+ File.separator
					+ "data"
					+ File.separator
					+ "com.sylafen.whatsappsuite"
					+ File.separator
					+ "files"
					+ File.separator;
			File fd = new File(IMAGE_DIR);

			// Delete the edited image and its stroke layer
			Bundle extras = this.getIntent().getExtras();
			// When editing an existing file, that file and its stroke layer are deleted, but only
			// if their canonical paths lie inside this folder.
			if (extras != null && extras.getString("img") != null) {

				String path = extras.getString("img");
				File fileToDelete = new File(path);
				if (isInDirectory(fd, fileToDelete))
					fileToDelete.delete();

				String fileToDelete2 = FileUtils.buildPaintName(path);
				fileToDelete = new File(fileToDelete2);
				if (isInDirectory(fd, fileToDelete))
					fileToDelete.delete();

			}

			if (!fd.exists())
				fd.mkdirs();

			// Both lists are filtered by prefix, so PaintTemp_ files are not counted among the
			// Paint_ files.
			File[] finalFiles = FileUtils.listFilesWithPrefix(fd, "Paint_");
			File[] tempFiles = FileUtils
					.listFilesWithPrefix(fd, "PaintTemp_");

			if (finalFiles != null) {
				Arrays.sort(finalFiles);
				Arrays.sort(tempFiles);

				int lastElement = finalFiles.length;

				// With 8 or more Paint_ files, the oldest Paint_ and oldest PaintTemp_ are
				// deleted. The names carry a yyyyMMddHHmmss stamp, so sorting by name also sorts
				// by time and index 0 is the oldest.
				if (lastElement >= 8) {
					File lastDelete = finalFiles[0];

					lastDelete.delete();
					lastDelete = tempFiles[0];
					lastDelete.delete();
				}
			}

			// One Date is formatted for both names, so the two files share the same stamp.
			Date date = Calendar.getInstance().getTime();
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");

			// Save PaintTemp for further edition
			String strDate2 = "PaintTemp_" + df.format(date) + "+"
					+ backgroundName + "+.png";

			// The stroke layer is named like PaintTemp_<stamp>+backtile-notepad.png+.png, keeping
			// the background asset name between the plus signs.
			fd = new File(IMAGE_DIR, strDate2);
			// Each stream is closed in a finally block even if compress or flush throws; PNG is
			// lossless, so the quality of 100 has no effect.
			FileOutputStream f2 = new FileOutputStream(fd);
			try {
				stroke_nt.compress(Bitmap.CompressFormat.PNG, 100, f2);
				f2.flush();
			} finally {
				f2.close();
			}

			// Save Paint for loading and later sharing
			String strDate = "Paint_" + df.format(date) + ".png";

			// fd now points at the Paint_ file, which is the one whose file Uri is shared or
			// returned below.
			fd = new File(IMAGE_DIR, strDate);
			FileOutputStream f = new FileOutputStream(fd);
			try {
				bitmap_nt.compress(Bitmap.CompressFormat.PNG, 100, f);
				f.flush();
			} finally {
				f.close();
			}

			// Use intent to send data between activities
			if (!saveOnly) {
				// When launched with no action or with MAIN, the image is offered through a share
				// chooser. Otherwise the launching intent itself carries the Uri back as the
				// result.
				Intent data = getIntent();
				if (data.getAction() == null
						|| data.getAction().equals(Intent.ACTION_MAIN)) {
					data = new Intent(Intent.ACTION_SEND);
					data.setType("image/png");
					data.putExtra(Intent.EXTRA_STREAM,
							Uri.parse("file://" + fd));
					startActivity(Intent.createChooser(data, getResources()
							.getString(R.string.send)));
				} else {

					data.setDataAndType(Uri.parse("file://" + fd), "image/png");
					setResult(RESULT_OK, data);
				}
				setResult(RESULT_OK, data);
			}
			// The screen finishes in every case that reaches this point, including saveOnly.
			finish();

		} catch (Exception e) {
			// Any failure while deleting, listing or writing sets a cancelled result and closes
			// the screen.
			setResult(RESULT_CANCELED);
			finish();
		}

	}

	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved before the prefix
	 * check. The appended separator stops a sibling such as "files2" from matching "files". An
	 * IOException from getCanonicalPath reaches saveDrawing's catch block.
	 */
	private static boolean isInDirectory(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Opens textPick dialog
	 */
	public void text(View v) {
		// Request code 1; AcTextPick returns result code 1, which starts text input in
		// onActivityResult.
		Intent intentTextDialog = new Intent();
		intentTextDialog.setClass(this, AcTextPick.class);
		startActivityForResult(intentTextDialog, 1);
		closeToolBox();
	}

	/**
	 * Undos last draw and add it to history for possible redo
	 */
	public void undo(View v) {
		// Refreshes the icons afterwards, because the undo and redo stack sizes have changed.
		drawingPanel.undo();
		closeToolBox();
		updateUndoRedoIcons();
	}
}
