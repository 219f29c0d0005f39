/*
 * Keeps downloaded posts and saved profiles in two SQLite tables. The helper creates both tables
 * on first open. On any version change it drops and recreates them, so stored rows do not survive
 * an upgrade. insertDownload fills defaults for missing fields before inserting. insertProfile
 * first looks for a row with the same name and inserts only when none is found.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Downloads"
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT, profile_name TEXT, profile_pic_link TEXT, image TEXT, type TEXT, image_link TEXT, post_link TEXT, content TEXT)");
        db.execSQL("CREATE TABLE Profiles"
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT, profile_link TEXT, profile_name TEXT, profile TEXT, bio TEXT, image_link TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        // Dropping must come before onCreate: its CREATE TABLE statements have no IF NOT EXISTS
        // and would fail on tables left from the old version.
        db.execSQL("DROP TABLE IF EXISTS Downloads");
        db.execSQL("DROP TABLE IF EXISTS Profiles");
        onCreate(db);
    }

    public void insertDownload(String name, String pic_link, String type, String image_link, String content, String image) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Null arguments become defaults here. A null image falls back to image_link, so the image
        // column holds the link when no local image is given.
        values.put("profile_name", name == null ? "Instagram User" : name);
        values.put("profile_pic_link", pic_link == null ? "" : pic_link);
        values.put("image", image == null ? image_link : image);
        values.put("type", type);
        values.put("image_link", image_link);
        values.put("post_link", "");
        values.put("content", content == null ? "" : content);
        db.insert("Downloads", null, values);
    }

    public void insertProfile(String name, String pic_link) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Profiles WHERE profile_name = ?", new String[]{name});
        // The name is the duplicate key in practice: a second call with the same name inserts
        // nothing, even if the picture link is new.
        if (cursor.getCount() == 0) {
            ContentValues values = new ContentValues();
            // The profile link is built by appending the name to a fixed base URL. The picture
            // link is stored in both the profile and image_link columns.
            values.put("profile_link", "https://www.instagram.com/" + name);
            values.put("profile_name", name);
            values.put("profile", pic_link);
            values.put("bio", "Instagram Profile");
            values.put("image_link", pic_link);
            db.insert("Profiles", null, values);
        }
        cursor.close();
    }
}
