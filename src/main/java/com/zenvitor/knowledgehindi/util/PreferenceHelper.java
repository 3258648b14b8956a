/*
 * Static wrapper around one SharedPreferences file, named by APP_PREFERENCE_NAME and opened in
 * private mode through the context from SpinnerRoll.getAppContext(). Every method fetches the
 * preferences again and stores them in the static field before reading or writing, so no separate
 * initialisation call is needed. Writers use commit, which writes to disk synchronously on the
 * calling thread before returning.
 */
package com.zenvitor.knowledgehindi.util;

import android.content.SharedPreferences;

import com.zenvitor.knowledgehindi.Application.SpinnerRoll;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import static android.content.Context.MODE_PRIVATE;
import static com.zenvitor.knowledgehindi.util.Constants.APP_PREFERENCE_NAME;

public class PreferenceHelper {

    /**
     * Holds whichever instance the latest helper call fetched, and every method overwrites it, so
     * reading it directly gives null before any call.
     */
    public static SharedPreferences SpinnerRollsharedpreferance;

    public static void putArrayList(String key, ArrayList<String> list) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(APP_PREFERENCE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = SpinnerRollsharedpreferance.edit();

        // Going through a HashSet drops duplicates and order: ["b","a","b"] is stored as
        // {"a","b"}, and getArrayList may return the items in any order. A null list makes addAll
        // throw NullPointerException.
        Set<String> set = new HashSet<>();
        set.addAll(list);

        editor.putStringSet(key, set);
        editor.commit();
    }

    public static ArrayList<String> getArrayList(String key, ArrayList<String> defaultValue) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(APP_PREFERENCE_NAME, MODE_PRIVATE);
        Set<String> set = SpinnerRollsharedpreferance.getStringSet(key, null);
        // The default comes back only when the key is absent; otherwise the caller gets a fresh
        // ArrayList copy of the stored set, so editing it does not touch the preferences.
        return set == null ? defaultValue : new ArrayList<>(set);
    }

    public static void putString(String name, String value) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(APP_PREFERENCE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = SpinnerRollsharedpreferance.edit();
        // A null value removes the key, which is how SharedPreferences.Editor.putString treats
        // null.
        editor.putString(name, value);
        editor.commit();
    }
    public static String getString(String name, String defVal) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(APP_PREFERENCE_NAME, MODE_PRIVATE);
        // defVal is returned when the key is missing, and a key holding a non-String value throws
        // ClassCastException.
        return SpinnerRollsharedpreferance.getString(name, defVal);
    }


    public static void putInt(String name, int value) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(APP_PREFERENCE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = SpinnerRollsharedpreferance.edit();
        editor.putInt(name, value);
        editor.commit();
    }

    public static int getInt(String name, int defVal) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(APP_PREFERENCE_NAME, MODE_PRIVATE);
        return SpinnerRollsharedpreferance.getInt(name, defVal);
    }


    public static void putBoolean(String name, boolean value) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(APP_PREFERENCE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = SpinnerRollsharedpreferance.edit();
        editor.putBoolean(name, value);
        editor.commit();
    }

    public static boolean getBoolean(String name, boolean defVal) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(APP_PREFERENCE_NAME, MODE_PRIVATE);
        return SpinnerRollsharedpreferance.getBoolean(name, defVal);
    }

    /**
     * Returns true whatever type the stored value has, even if it differs from what a getter
     * expects.
     */
    public static boolean contains(String name) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(APP_PREFERENCE_NAME, MODE_PRIVATE);
        return SpinnerRollsharedpreferance.contains(name);
    }


    public static void remove(String name) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(APP_PREFERENCE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = SpinnerRollsharedpreferance.edit();
        editor.remove(name);
        editor.commit();
    }


    /**
     * Removes every key in the file, including the language id written by the messaging service.
     */
    public static void clearPreference() {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(APP_PREFERENCE_NAME, MODE_PRIVATE);
        SpinnerRollsharedpreferance.edit().clear().commit();
    }

}
