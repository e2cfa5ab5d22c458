/*
 * Wraps an app-private SQLite database "EMPLOYMENT" whose searchHistory table has an autoincrement
 * id and a content text column. The table is created if absent when the single instance is built.
 * getInstance creates that instance once under a class lock, and the opened database handle sits
 * in a static field that insert, query, update and deleteAll all use.
 */
package com.norbetro.print.utils.employment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Random;

/**
 * 数据库
 */

public class EmDbHelper {

    private static final String TABLE_NAME = "searchHistory";
    private static SQLiteDatabase database;
    private static EmDbHelper dbHelper;

    private EmDbHelper(Context context) {
        //创建数据库
        database = context.openOrCreateDatabase("EMPLOYMENT", Context.MODE_PRIVATE, null);
        //执行建表语句
        String sql = "create table if not exists "+TABLE_NAME+" (id integer primary key autoincrement, "+
                "content text)";
        database.execSQL(sql);
    }


     /**
      * Only the first call uses the context; later calls return the existing instance and ignore
      * it.
      */
     public static EmDbHelper getInstance(Context context) {
        if (dbHelper == null) {
            synchronized (EmDbHelper.class) {
                if (dbHelper == null) {
                    dbHelper = new EmDbHelper(context);
                }
            }
        }
        return dbHelper;
    }

    public void insert(ContentValues contentValues){
        database.insert(TABLE_NAME,null,contentValues);
    }
    public void initData(){
        Random random = new Random();
        for (int i = 0; i < 20; i++){
            ContentValues contentValues = new ContentValues();
            contentValues.put("content","哈哈哈哈我是内容：" + i);
            contentValues.put("type",1 + random.nextInt(2));
            insert(contentValues);
        }
    }

    public Cursor query(){
        // Returns every column of every row, with no filter or ordering; the caller owns the
        // cursor and must close it.
        return database.query(TABLE_NAME,null,null,null,null,null,null);
    }
    public void update(ContentValues contentValues, int id){
        // The id is bound as a string argument to the placeholder.
        database.update(TABLE_NAME,contentValues,"id=?", new String[]{String.valueOf(id)});
    }
    public void deleteAll(){
        // Removes all rows but keeps the table; SQLite keeps its autoincrement counter, so new ids
        // continue after the highest ever used.
        String sql = "delete from "+ TABLE_NAME;
        database.execSQL(sql);
    }


}
