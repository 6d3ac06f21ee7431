/*
 * Creates and fills the suite's SQLite database, whose version is 5. A new database gets both
 * tables and then every version's seed data, by running the upgrade path from version 0. An older
 * database runs only the steps above its version, in rising order. Each step inserts the button
 * and image rows listed for that version. On an existing database, the step into version 3 first
 * adds the type column to the images table.
 */
package com.sylafen.whatsappsuite.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sylafen.whatsappsuite.memes.SoundItem;
import com.sylafen.whatsappsuite.memes.Sticker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

class SuiteDbHelper extends SQLiteOpenHelper {

	/**
	 * Column names shared with SuiteDao; those for the buttons table repeat the literals used in
	 * onCreate.
	 */
	public static final String C_ASSET="asset";
	public static final String C_SUBCATEGORIA="subcategoria";
	public static final String C_CATEGORIA="categoria";
	public static final String C_NOMBRE="nombre";
	public static final String C_SONIDO="sonido";
	public static final String C_COLOR="color";
	public static final String C_NUEVO="nuevo";
	public static final String C_EDITABLE="editable";
	public static final String C_TOP_TEXT="textoup";
	public static final String C_BOTTOM_TEXT="textodown";
	public static final String C_LAST_USE="ultimouso";
	public static final String C_TIPO ="tipo";
	
	
	public static final String WS_BUTTONS_TABLE="ws_botones";
	public static final String WS_IMAGENES_TABLE="ws_imagenes";
	/* Versión actual de la base de datos */
	private static final int DB_VERSION = 5;
	
	SuiteDbHelper(Context context) {
		// Stored in a database named SUITE, with the default cursor factory.
		super(context,"SUITE",null,DB_VERSION);
		
	}

	public void seedAll(SQLiteDatabase db)
	{
		// Passing version 0 makes every seeding step in onUpgrade run.
		onUpgrade(db,0,DB_VERSION);
	}
	
	public void seedVersion(SQLiteDatabase db, int version)
	{	
		ArrayList sounds = new ArrayList();
		
		// Versions 2 and 3 have no sound list, so they add images only; a version without a case
		// inserts nothing.
		switch(version)
		{
		case 1:
			sounds = SoundItem.loadMemes();
			break;
		case 4:
			sounds = SoundItem.loadSmileys();
			break;
		case 5:
			sounds = SoundItem.loadStickers();
			break;
		}
		
		for(int i=0;i<sounds.size();i++)
		{
			ContentValues values = new ContentValues();
			values.put(SuiteDbHelper.C_NOMBRE,((SoundItem)sounds.get(i)).getName());
			values.put(SuiteDbHelper.C_SONIDO,((SoundItem)sounds.get(i)).getKeyword());
			values.put(SuiteDbHelper.C_COLOR,((SoundItem)sounds.get(i)).getColor());
			values.put(SuiteDbHelper.C_NUEVO,((SoundItem)sounds.get(i)).getNewFlag());
			values.put(SuiteDbHelper.C_TIPO,((SoundItem)sounds.get(i)).getType());
			db.insert(
				SuiteDbHelper.WS_BUTTONS_TABLE, null,values	);
		}
		ArrayList images = new ArrayList();
		
		switch(version)
		{
		case 1:
			images = Sticker.getAllStickers();
			break;
		case 2:
			images = Sticker.getMiscStickers();
			break;
		case 3:
			images = Sticker.getPopularStickers();
			break;
		case 4:
			images = Sticker.getTextStickers();
			break;
		case 5:
			images = Sticker.getExtraStickers();
			break;
		}
		
		// Same text shape as SQLite's datetime('now'), so seeded and later last-use values sort
		// together in string order.
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
        
        for(int i=0;i<images.size();i++)
        {
			ContentValues values = new ContentValues();
			values.put(SuiteDbHelper.C_NOMBRE,((Sticker)images.get(i)).getName());
			values.put(SuiteDbHelper.C_ASSET,((Sticker)images.get(i)).getFileName());
			values.put(SuiteDbHelper.C_CATEGORIA,((Sticker)images.get(i)).getCategory().toString());
			values.put(SuiteDbHelper.C_SUBCATEGORIA,((Sticker)images.get(i)).getStyle().toString());
			values.put(SuiteDbHelper.C_EDITABLE,((Sticker)images.get(i)).getHasText());
			values.put(SuiteDbHelper.C_TOP_TEXT,((Sticker)images.get(i)).getTopTextRes());
			values.put(SuiteDbHelper.C_BOTTOM_TEXT,((Sticker)images.get(i)).getBottomTextRes());
			
			if(((Sticker)images.get(i)).getDate()!= null)
			{
				values.put(SuiteDbHelper.C_LAST_USE,format1.format(((Sticker)images.get(i)).getDate()));
			}else
			{
				values.put(SuiteDbHelper.C_LAST_USE, "");
			}
			// The images type column takes the sticker's order value.
			values.put(SuiteDbHelper.C_TIPO,((Sticker)images.get(i)).getOrder());
			
			db.insert(
				SuiteDbHelper.WS_IMAGENES_TABLE, null,values	);
		}
					
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + WS_BUTTONS_TABLE +" (_id INTEGER PRIMARY KEY AUTOINCREMENT, nombre TEXT NOT NULL, sonido TEXT NOT NULL, color INTEGER NOT NULL, nuevo INTEGER NOT NULL, tipo INTEGER);");
		db.execSQL("CREATE TABLE " + WS_IMAGENES_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + 
         C_NOMBRE + " TEXT NOT NULL, " +
         C_ASSET + " TEXT NOT NULL, " +
         C_CATEGORIA + " TEXT NOT NULL, " +
         C_SUBCATEGORIA + " TEXT, " +
         C_EDITABLE + " INTEGER NOT NULL, " +
         C_TOP_TEXT + " TEXT, " +
         C_BOTTOM_TEXT + " TEXT, " +
         C_LAST_USE + " TEXT, " + 
         C_TIPO + " INTEGER);");
		seedAll(db);
	}

	/* Inserta los datos de cada versión posterior a oldVersion */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// For example, upgrading from version 3 skips these steps and the version 3 steps, and
		// seeds versions 4 and 5 only.
		if(oldVersion<1)
		{
			seedVersion(db, 1);
		}
		if(oldVersion<2)
		{
			seedVersion(db, 2);
		}
		// Skipped on a fresh database, where onCreate already made the tipo column and adding it
		// again would fail.
		if(oldVersion<3 && oldVersion!=0)	// Upgrade desde una base de datos existente
		{
			db.execSQL("alter table "+WS_IMAGENES_TABLE+" add tipo INTEGER");
			ContentValues values = new ContentValues();
			values.put(SuiteDbHelper.C_TIPO,0);
			// Rows that predate the column get type 0 before the version 3 rows are seeded with
			// their own values.
			db.update(WS_IMAGENES_TABLE, values, "", null);
		}
		if(oldVersion<3)
		{
			seedVersion(db, 3);
		}
		if(oldVersion<4)
		{
			seedVersion(db, 4);
		}
		if(oldVersion<5)
		{
			seedVersion(db, 5);
		}
	}

}
