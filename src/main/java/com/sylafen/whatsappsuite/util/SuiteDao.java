/*
 * Reads and writes the suite's two SQLite tables: sticker images, which are filtered and ordered
 * by last use, and sound buttons, which are listed with type-1 buttons after the rest. open must
 * be called before any other method, since it creates the helper and sets the database handle they
 * all use; close releases it. Images come back as Sticker objects built row by row, while buttons
 * come back as a live cursor that the caller reads and closes. Writes match rows by asset or by
 * sound keyword, and the boolean methods report whether at least one row changed.
 */
package com.sylafen.whatsappsuite.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylafen.whatsappsuite.memes.MemeGroup;
import com.sylafen.whatsappsuite.memes.MemeType;
import com.sylafen.whatsappsuite.memes.Sticker;

import java.util.ArrayList;

public class SuiteDao {
	
	/**
	 * Null until open runs; every query and write goes through it.
	 */
	private SQLiteDatabase db;
	private final Context context;
	private SuiteDbHelper helper;

	//Clase que manejará la lectura/escritura de los datos
	public SuiteDao(Context ctx) {
		this.context = ctx;
	}
        public SuiteDao open(){
            helper = new SuiteDbHelper(context);
            // Creating the helper does not open the file; this first access runs its onCreate or
            // onUpgrade when needed.
            db = helper.getReadableDatabase();
            return this;
        }

	public ArrayList queryImages(MemeType category, MemeGroup subcategory ) {
		// Initialize the image list
		ArrayList images = new ArrayList();
        // Perform a query on the images table
        String sql = "SELECT " + SuiteDbHelper.WS_IMAGENES_TABLE + "." + SuiteDbHelper.C_NOMBRE + ", " + SuiteDbHelper.WS_IMAGENES_TABLE + "." + SuiteDbHelper.C_ASSET + ", " 
   				 +SuiteDbHelper.WS_IMAGENES_TABLE + "." + SuiteDbHelper.C_CATEGORIA + ", " + SuiteDbHelper.WS_IMAGENES_TABLE + "." + SuiteDbHelper.C_SUBCATEGORIA + ", " 
        		+ SuiteDbHelper.WS_IMAGENES_TABLE + "." + SuiteDbHelper.C_EDITABLE + ", " + SuiteDbHelper.WS_IMAGENES_TABLE + "." + SuiteDbHelper.C_TOP_TEXT + ", " 
        		+ SuiteDbHelper.WS_IMAGENES_TABLE + "." +SuiteDbHelper.C_BOTTOM_TEXT + ", " + SuiteDbHelper.WS_IMAGENES_TABLE + "." + SuiteDbHelper.C_LAST_USE  + ", " 
        		+ SuiteDbHelper.WS_IMAGENES_TABLE + "." + SuiteDbHelper.C_TIPO +
        " FROM " + SuiteDbHelper.WS_IMAGENES_TABLE +
        " WHERE 1=1";

        
        // The fixed 1=1 condition lets each filter be appended with AND; a null category or
        // subcategory simply adds no condition.
        if(category!=null){
            sql += " AND " + SuiteDbHelper.WS_IMAGENES_TABLE + "." + SuiteDbHelper.C_CATEGORIA+ " = '"+category.toString()+"'";
        }
        if(subcategory!=null){
            sql += " AND " + SuiteDbHelper.WS_IMAGENES_TABLE + "." + SuiteDbHelper.C_SUBCATEGORIA + " = '"+subcategory.toString()+"'";
        }
        
        // Last-use values are text, so they order as strings. Seeded dates and datetime('now')
        // share the yyyy-MM-dd HH:mm:ss shape, and the empty value from insertImage sorts after
        // every date.
        sql += " ORDER BY " + SuiteDbHelper.WS_IMAGENES_TABLE + "." + SuiteDbHelper.C_LAST_USE + " DESC";
        
        Cursor cursor = db.rawQuery(sql,null);
		// Read each row into a Sticker
		if(cursor!=null){
			// On an empty result getCount is 0, so the loop does not run.
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				// Columns are looked up by bare name, which works because the result columns carry
				// no table prefix.
				String nombre = cursor.getString(cursor
					.getColumnIndexOrThrow(SuiteDbHelper.C_NOMBRE));
				String asset = cursor.getString(cursor
						.getColumnIndexOrThrow(SuiteDbHelper.C_ASSET));
				String categoria = cursor.getString(cursor
						.getColumnIndexOrThrow(SuiteDbHelper.C_CATEGORIA));
				String subcategoria = cursor.getString(cursor
						.getColumnIndexOrThrow(SuiteDbHelper.C_SUBCATEGORIA));
				int editable = cursor.getInt(cursor
						.getColumnIndexOrThrow(SuiteDbHelper.C_EDITABLE));
				int textoUp = cursor.getInt(cursor
						.getColumnIndexOrThrow(SuiteDbHelper.C_TOP_TEXT));
				int textoDown = cursor.getInt(cursor
						.getColumnIndexOrThrow(SuiteDbHelper.C_BOTTOM_TEXT));
				String ultimouso = cursor.getString(cursor
						.getColumnIndexOrThrow(SuiteDbHelper.C_LAST_USE));
				int tipo = cursor.getInt(cursor
						.getColumnIndexOrThrow(SuiteDbHelper.C_TIPO));
				
				images.add(new Sticker (nombre, asset, categoria, subcategoria, editable, textoUp, 
						textoDown, ultimouso, tipo));
				
				cursor.moveToNext();
			}
			cursor.close();
		}
		return images;
	}

	public void markImageUsed(MemeType category, String asset)
	{
        // Stamps every image in the category that has this asset with the current time from
        // datetime('now'). The category is compared by its toString text.
        String sql = "UPDATE " + SuiteDbHelper.WS_IMAGENES_TABLE + " SET " +  SuiteDbHelper.C_LAST_USE + " = datetime('now')" +
			" WHERE " + SuiteDbHelper.C_CATEGORIA + " = '"+category.toString() + "'" + " AND " +  SuiteDbHelper.C_ASSET + " = "+DatabaseUtils.sqlEscapeString(asset.toString());        
        db.execSQL(sql);
	}

	/**
	 * Always files the image as an editable MEME in ADVICE_ANIMALS, with type 1 and an empty last
	 * use, so it lists last until it is marked used.
	 */
	public void insertImage(String nombre, String asset)
	{
		ContentValues values = new ContentValues();
		values.put(SuiteDbHelper.C_NOMBRE, nombre);
		values.put(SuiteDbHelper.C_ASSET, asset);
		values.put(SuiteDbHelper.C_CATEGORIA,  MemeType.MEME.toString());
		values.put(SuiteDbHelper.C_SUBCATEGORIA,  MemeGroup.ADVICE_ANIMALS.toString());
		values.put(SuiteDbHelper.C_EDITABLE, true);
		values.put(SuiteDbHelper.C_TOP_TEXT, 0);
		values.put(SuiteDbHelper.C_BOTTOM_TEXT, 0);
		values.put(SuiteDbHelper.C_LAST_USE, "");
		values.put(SuiteDbHelper.C_TIPO, 1);
		
		db.insert(
			SuiteDbHelper.WS_IMAGENES_TABLE, 
			null,
			values
		);
	}

	/**
	 * New buttons are stored with the new flag set and type 2.
	 */
	public void insertButton(String nombre, String keyword, int color)
        {
		ContentValues values = new ContentValues();
		values.put(SuiteDbHelper.C_NOMBRE, nombre);
		values.put(SuiteDbHelper.C_SONIDO, keyword);
		values.put(SuiteDbHelper.C_COLOR, color);
		values.put(SuiteDbHelper.C_NUEVO, 1);
		values.put(SuiteDbHelper.C_TIPO, 2);
		db.insert(
			SuiteDbHelper.WS_BUTTONS_TABLE, 
			null,
			values
		);
	}

	
	/**
	 * Removes every image row with this asset; returns true when at least one was removed.
	 */
	public boolean deleteImage(String asset) {
		return db.delete(SuiteDbHelper.WS_IMAGENES_TABLE, SuiteDbHelper.C_ASSET + " = " 
            + DatabaseUtils.sqlEscapeString(asset),null) > 0;
	}

	/**
	 * Closes the database through the helper; open must run again before further use.
	 */
	public void close(){
            helper.close();
        }

	/**
	 * Clears the new flag on every button with this keyword; returns false when no button matched.
	 */
	public boolean clearNewFlag(String keyword) {
		ContentValues values = new ContentValues();
		values.put(SuiteDbHelper.C_NUEVO,0);
		
		return db.update(SuiteDbHelper.WS_BUTTONS_TABLE, values, SuiteDbHelper.C_SONIDO + " = " 
            + DatabaseUtils.sqlEscapeString(keyword), null) > 0;
	}
	
	/**
	 * Renames every button with this keyword; returns false when none matched.
	 */
	public boolean renameButton(String keyword, String newname) {
		ContentValues values = new ContentValues();
		values.put(SuiteDbHelper.C_NOMBRE, newname);
		
		return db.update(SuiteDbHelper.WS_BUTTONS_TABLE, values, SuiteDbHelper.C_SONIDO + " = " 
            + DatabaseUtils.sqlEscapeString(keyword), null) > 0;
	}
	
   
    /**
     * Type-1 buttons are queried separately and appended after the rest, which are sorted by name.
     * A row whose type is NULL passes neither condition and is left out.
     */
    public Cursor queryButtons() {
        // perform query on buttons table
        String sql1 = "SELECT " + SuiteDbHelper.WS_BUTTONS_TABLE + "." + SuiteDbHelper.C_NOMBRE + ", " + SuiteDbHelper.WS_BUTTONS_TABLE + "." + SuiteDbHelper.C_SONIDO + ", " 
        					 +SuiteDbHelper.WS_BUTTONS_TABLE + "." + SuiteDbHelper.C_COLOR + ", " + SuiteDbHelper.WS_BUTTONS_TABLE + "." + SuiteDbHelper.C_NUEVO + ", " 
        					 +SuiteDbHelper.WS_BUTTONS_TABLE + "." + SuiteDbHelper.C_TIPO +
            " FROM " + SuiteDbHelper.WS_BUTTONS_TABLE +
            " WHERE " + SuiteDbHelper.WS_BUTTONS_TABLE + "." + SuiteDbHelper.C_TIPO + " <> 1" +
            " ORDER BY " + SuiteDbHelper.WS_BUTTONS_TABLE + "." + SuiteDbHelper.C_NOMBRE + " ASC";

        // Buttons of type 1, appended after the others
        String sql2 = "SELECT " + SuiteDbHelper.WS_BUTTONS_TABLE + "." + SuiteDbHelper.C_NOMBRE + ", " + SuiteDbHelper.WS_BUTTONS_TABLE + "." + SuiteDbHelper.C_SONIDO + ", " 
				 +SuiteDbHelper.WS_BUTTONS_TABLE + "." + SuiteDbHelper.C_COLOR + ", " + SuiteDbHelper.WS_BUTTONS_TABLE + "." + SuiteDbHelper.C_NUEVO + ", " 
				 +SuiteDbHelper.WS_BUTTONS_TABLE + "." + SuiteDbHelper.C_TIPO +
				" FROM " + SuiteDbHelper.WS_BUTTONS_TABLE +
				" WHERE " + SuiteDbHelper.WS_BUTTONS_TABLE + "." + SuiteDbHelper.C_TIPO + " = 1";

    Cursor c1 = db.rawQuery(sql1,null);
    Cursor c2 = db.rawQuery(sql2,null);
    
    Cursor[] cursors = {c1,c2};
    
    // The merged cursor walks c1 and then c2; closing it closes both, and the caller must do so.
    MergeCursor mc = new MergeCursor(cursors);
    
    if (mc != null) {
        mc.moveToFirst();
    }
    return mc;
    }
	
    /**
     * Removes every button with this keyword; returns true when at least one was removed.
     */
    public boolean deleteButton(String keyword) {
		return db.delete(SuiteDbHelper.WS_BUTTONS_TABLE, SuiteDbHelper.C_SONIDO + " = " 
            + DatabaseUtils.sqlEscapeString(keyword),null) > 0;
	}
    
  }
