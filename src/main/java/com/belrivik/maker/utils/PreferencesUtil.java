/*
 * Keeps a list of locked item paths in the static arrEmojiLock, mirrored as Gson JSON under
 * LIST_LOCK in the EMOJI_LOCK preferences. addSharePreEmojiLock seeds or loads the list,
 * reGetSharePreEmojiLock only reloads it, and setUnlockSharePre removes one entry and writes the
 * list back. setUnlockSharePre does nothing until one of the loaders has filled the list. Separate
 * preference files store the last app-open time and a one-way flag recording that sample faces
 * were copied.
 */
package com.belrivik.maker.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

public class PreferencesUtil {
    private static final String EMOJI_LOCK = "EMOJI_LOCK_1";
    private static final String LIST_LOCK = "LIST_LOCK";

    private static final String IS_COPY = "IS_COPY";
    private static final String COPY_SAMPLE_FACE = "COPY_SAMPLE_FACE";

    private static final String REMIND_APP = "REMIND_APP";
    private static final String TIME_OPEN = "TIME_OPEN";

    /**
     * Shared by every instance and by the static unlock method; it stays null until a loader has
     * run.
     */
    public static ArrayList<String> arrEmojiLock;

    public void addSharePreEmojiLock(Context context) {
        SharedPreferences pref = context.getSharedPreferences(EMOJI_LOCK, Context.MODE_PRIVATE);
        String json = pref.getString(LIST_LOCK, "");

        Gson gson = new Gson();

        // An empty string means nothing was ever saved, so the six default entries are written.
        // Once saved, even a fully unlocked list is stored as "[]", not "", so seeding never
        // repeats.
        if (json.equals("")) {
            SharedPreferences.Editor editor = pref.edit();

            arrEmojiLock = new ArrayList<String>() {
                {
                    add("Shape/25.png");
                    add("Shape/66.png");

                    add("MoreShape/10.png");
                    add("MoreShape/8.png");
                    add("MoreShape/46.png");
                    add("MoreShape/19.png");
                }
            };

            Type addType = new TypeToken<ArrayList<String>>() {
            }.getType();

            json = gson.toJson(arrEmojiLock, addType);

            editor.putString(LIST_LOCK, json);
            editor.apply();
        } else {
            Type addType = new TypeToken<ArrayList<String>>() {
            }.getType();
            arrEmojiLock = gson.fromJson(json, addType);
        }
    }

    public static void setUnlockSharePre(Context context, String namePurchased) {
        if (PreferencesUtil.arrEmojiLock != null) {
            // remove deletes only the first equal entry; a name not in the list leaves it
            // unchanged, but the list is still written back.
            PreferencesUtil.arrEmojiLock.remove(namePurchased);

            SharedPreferences pref = context.getSharedPreferences(EMOJI_LOCK, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();

            Gson gson = new Gson();
            String json;
            Type addType = new TypeToken<ArrayList<String>>() {
            }.getType();

            json = gson.toJson(PreferencesUtil.arrEmojiLock, addType);

            editor.putString(LIST_LOCK, json);
            editor.apply();
        }
    }

    public void reGetSharePreEmojiLock(Context context) {
        SharedPreferences pref = context.getSharedPreferences(EMOJI_LOCK, Context.MODE_PRIVATE);
        String json = pref.getString(LIST_LOCK, "");

        Gson gson = new Gson();

        // Unlike addSharePreEmojiLock this never seeds, so with nothing stored the current static
        // list is left as it is.
        if (!json.equals("")) {
            Type addType = new TypeToken<ArrayList<String>>() {
            }.getType();
            arrEmojiLock = gson.fromJson(json, addType);
        }
    }

    public static long getTimeOpenApp(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(REMIND_APP, Context.MODE_PRIVATE);
        // Returns 0 until setTimeOpenApp has stored a time.
        return sharedPreferences.getLong(TIME_OPEN, 0);
    }

    public static void setTimeOpenApp(Context context) {
        SharedPreferences.Editor sharedEditor = context.getSharedPreferences(REMIND_APP, Context.MODE_PRIVATE).edit();
        Date date = new Date(System.currentTimeMillis());
        // Stores the current epoch time in milliseconds.
        sharedEditor.putLong(TIME_OPEN, date.getTime());
        sharedEditor.apply();
    }

    public static Boolean checkIsCopySampleFace(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(COPY_SAMPLE_FACE, Context.MODE_PRIVATE);
        // False until setIsCopySampleFace runs; nothing here sets it back to false.
        return sharedPreferences.getBoolean(IS_COPY, false);
    }

    public static void setIsCopySampleFace(Context context) {
        SharedPreferences.Editor sharedEditor = context.getSharedPreferences(COPY_SAMPLE_FACE, Context.MODE_PRIVATE).edit();
        sharedEditor.putBoolean(IS_COPY, true);
        sharedEditor.apply();
    }
}
