/*
 * Room type converters that store a List<Rate> column as a Gson JSON string and rebuild it on
 * read; null maps to null both ways, so a missing list stays missing instead of becoming "null"
 * text.
 */
package com.fenlevia.tjmel.Helpers;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlevia.tjmel.Models.ClinicDetails.Rate;

import java.lang.reflect.Type;
import java.util.List;

public class Converters {
    @TypeConverter
    public static List<Rate> fromString(String value) {
        if (value == null) return null;

        // The anonymous TypeToken keeps the generic element type, so Gson builds Rate objects
        // rather than generic maps.
        Type listType = new TypeToken<List<Rate>>() {}.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromList(List<Rate> list) {
        if (list == null) return null;

        Type listType = new TypeToken<List<Rate>>() {}.getType();
        return new Gson().toJson(list, listType);
    }
}
