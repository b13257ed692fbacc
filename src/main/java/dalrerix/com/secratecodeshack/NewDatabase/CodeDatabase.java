/*
 * SQLite store of manual codes by brand. The helper opens codes.db at version 1, and onCreate
 * creates the table on first open. createDatabase must run before getCodes finds any rows. Both
 * methods close the helper when they finish, so every call reopens the database.
 */
package dalrerix.com.secratecodeshack.NewDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import dalrerix.com.secratecodeshack.CodeDetails;

/**
 * The manual codes. createDatabase fills the table once from the codes.txt asset, one code a
 * line: brand|code|name|description|extra.
 */
public class CodeDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "codes";

    private final Context context;

    public CodeDatabase(Context context) {
        super(context, "codes.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, brand TEXT, name TEXT, description TEXT, code TEXT, extra TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Fills an empty table from the asset; a table that has rows is kept as it is.
     */
    public void createDatabase() throws IOException {
        SQLiteDatabase db = getWritableDatabase();
        // Existing rows mean an earlier import committed, so a repeated call only closes and
        // returns.
        if (DatabaseUtils.queryNumEntries(db, TABLE) > 0) {
            close();
            return;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("codes.txt"), "UTF-8"));
        // One transaction covers the whole file. An exception on any line skips
        // setTransactionSuccessful, endTransaction then rolls every insert back, and the table
        // stays empty for the next attempt.
        db.beginTransaction();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Limit -1 keeps trailing empty fields, so "A|123|Name|Text|" gives five fields
                // with an empty extra. A line with fewer than five fields throws
                // ArrayIndexOutOfBoundsException, which rolls the import back.
                String[] fields = line.split("\\|", -1);
                ContentValues values = new ContentValues();
                values.put("brand", fields[0]);
                values.put("code", fields[1]);
                values.put("name", fields[2]);
                values.put("description", fields[3]);
                values.put("extra", fields[4]);
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            reader.close();
            close();
        }
    }

    public ArrayList<CodeDetails> getCodes(String brand) {
        ArrayList<CodeDetails> codes = new ArrayList<>();
        // Ordering by the autoincrement _id returns a brand's codes in their line order in the
        // asset. The column indices below follow this projection: name, description, code, extra.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"name", "description", "code", "extra"},
                "brand = ?", new String[]{brand}, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                CodeDetails details = new CodeDetails();
                details.setName(cursor.getString(0));
                details.setDescription(cursor.getString(1));
                details.setCode(cursor.getString(2));
                details.setExtra(cursor.getString(3));
                codes.add(details);
            }
        } finally {
            cursor.close();
            close();
        }
        return codes;
    }
}
